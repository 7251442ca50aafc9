/*
 * Pins ValidationUtil's behavior in three groups. The first covers the input validators and HTML
 * stripping, the second an AES round trip with fresh keys, and the third a character substitution
 * cipher that reads its text from standard input and takes a prefix argument.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {

    @Test
    public void validators() {
        assertTrue(ValidationUtil.isValidEmail("parent@mail.example"));
        assertTrue(ValidationUtil.isValidEmail("parent@mail.school-board.example"));
        assertFalse(ValidationUtil.isValidEmail("parent@mail"));
        assertFalse(ValidationUtil.isValidEmail(""));
        assertTrue(ValidationUtil.isValidUsername("sam_7"));
        assertFalse(ValidationUtil.isValidUsername("sa"));
        assertTrue(ValidationUtil.isValidPassword("Secret12"));
        assertFalse(ValidationUtil.isValidPassword("secret"));
        assertTrue(ValidationUtil.isValidURLFormat("https://example.com/news"));
        // Each tag and the &nbsp; entity become one space, which gives the leading space and the
        // two spaces before text.
        assertEquals(" bold  text ", ValidationUtil.removeHtml("<b>bold</b>&nbsp;text "));
    }

    @Test
    public void aesRoundTrip() throws Exception {
        SecretKey key = ValidationUtil.generateKey();
        // Two generated keys differ, so keys are not fixed.
        assertFalse(Arrays.equals(key.getEncoded(), ValidationUtil.generateKey().getEncoded()));
        byte[] cipherText = ValidationUtil.encryptMsg("meet at 5", key);
        // The cipher text must not contain the plain word.
        assertFalse(new String(cipherText, StandardCharsets.UTF_8).contains("meet"));
        assertEquals("meet at 5", ValidationUtil.decryptMsg(cipherText, key));
        // Equal blocks of a message don't give equal blocks of cipher text.
        byte[] twoBlocks = ValidationUtil.encryptMsg("0123456789abcdef0123456789abcdef", key);
        // Bytes 0 to 15 and 16 to 31 are the first two 16-byte AES blocks.
        assertFalse(Arrays.equals(Arrays.copyOfRange(twoBlocks, 0, 16), Arrays.copyOfRange(twoBlocks, 16, 32)));
    }

    /**
     * Swaps System.in for a single line of text while call runs, and puts the old stream back in
     * finally even if call throws.
     */
    private static String withInput(String line, java.util.function.Supplier<String> call) {
        InputStream in = System.in;
        // A newline is added so a line-reading call sees a complete line.
        System.setIn(new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8)));
        try {
            return call.get();
        } finally {
            System.setIn(in);
        }
    }

    @Test
    public void substitutionCipherReadsStandardInput() {
        // The prefix x comes out first, and decryption returns the letters upper-cased, so case is
        // not kept.
        assertEquals("x@+$$(", withInput("Hello", () -> ValidationUtil.encriptStr("x")));
        assertEquals("xHELLO", withInput("@+$$(", () -> ValidationUtil.decriptStr("x")));
        // With an empty prefix, a line with digits, spaces and punctuation round-trips to the same
        // text upper-cased.
        String cipherText = withInput("Room 42, at 9?", () -> ValidationUtil.encriptStr(""));
        assertEquals("ROOM 42, AT 9?", withInput(cipherText, () -> ValidationUtil.decriptStr("")));
    }
}
