/*
 * Checks DBHelper through its public calls on two stores. Blocked packages are stored once each,
 * listed in insertion order, found with verification and deleted singly or all at once. Blocked
 * mobile numbers are stored once per number, whatever the first argument.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void blockedPackagesAreStoredOnceFoundDeletedAndCleared() {
        db.insertApp("com.example.game");
        // A second insert of the same package adds no row, so two packages give a count of 2.
        db.insertApp("com.example.game");
        db.insertApp("com.example.chat");
        assertTrue(db.verification("com.example.game"));
        assertEquals(2, db.numberOfRows());
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), db.getAllApps());

        assertTrue(db.deleteApp("com.example.game"));
        // Deleting reports whether a row went: true the first time, false once the package is
        // gone.
        assertFalse(db.deleteApp("com.example.game"));
        assertFalse(db.verification("com.example.game"));
        assertEquals(Collections.singletonList("com.example.chat"), db.getAllApps());

        db.deleteAllData();
        // deleteAllData leaves no rows.
        assertEquals(0, db.numberOfRows());
    }

    @Test
    public void blockedNumbersAreStoredOncePerNumberAndCleared() {
        db.insertBlockMobile("1", "5550100");
        // The same number under another first argument is not added again, so the list holds
        // 5550100 once, then 5550199.
        db.insertBlockMobile("2", "5550100");
        db.insertBlockMobile("1", "5550199");
        assertEquals(Arrays.asList("5550100", "5550199"), db.getAllMobile());

        db.deleteAllMobile();
        assertTrue(db.getAllMobile().isEmpty());
    }
}
