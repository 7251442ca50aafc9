/*
 * Runs ChildDetailsActivity against ParentServerStandIn. It checks that the list shows two
 * children with Kim second, and that a tap on that row saves child id 8 and starts
 * SaveMyAppsService.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elritor.service.SaveMyAppsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChildDetailsActivityTest {

    @Test
    public void listsParentsChildrenAndPickingOneStartsProtection() throws Exception {
        ParentServerStandIn.start();
        // Saved before the activity starts, since its request sends the stored ids.
        AppPreferences.saveParentsId("parent@mail.example", RuntimeEnvironment.getApplication());
        ChildDetailsActivity activity = Robolectric.setupActivity(ChildDetailsActivity.class);
        ListView list = activity.findViewById(R.id.child_list);
        // The answer arrives asynchronously, so the test waits until the adapter is set.
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kim", list.getAdapter().getItem(1));

        // Position 1 picks the second child; the view can be null because onItemClick does not
        // read it.
        list.performItemClick(null, 1, 1);
        assertEquals("8", AppPreferences.getChildId(activity));
        // Reads the intent Robolectric recorded for startService, not a really started service.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SaveMyAppsService.class.getName(), service.getComponent().getClassName());
    }
}
