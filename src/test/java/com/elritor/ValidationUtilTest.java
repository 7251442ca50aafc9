package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {

    @Test
    public void validators() {
        assertTrue(ValidationUtil.isValidEmail("parent@mail.example"));
        assertFalse(ValidationUtil.isValidEmail("parent@mail"));
        assertFalse(ValidationUtil.isValidEmail(""));
        assertTrue(ValidationUtil.isValidUsername("sam_7"));
        assertFalse(ValidationUtil.isValidUsername("sa"));
        // Inverted, as its comment says: true for a password that does not match the rule.
        assertFalse(ValidationUtil.isValidPassword("Secret12"));
        assertTrue(ValidationUtil.isValidPassword("secret"));
        assertEquals(" bold  text ", ValidationUtil.removeHtml("<b>bold</b>&nbsp;text "));
    }

    @Test
    public void aesRoundTrip() throws Exception {
        ValidationUtil.password = "0123456789abcdef";
        SecretKey key = ValidationUtil.generateKey();
        byte[] cipherText = ValidationUtil.encryptMsg("meet at 5", key);
        assertFalse(new String(cipherText, StandardCharsets.UTF_8).contains("meet"));
        assertEquals("meet at 5", ValidationUtil.decryptMsg(cipherText, key));
    }

    private static String withInput(String line, java.util.function.Supplier<String> call) {
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8)));
        try {
            return call.get();
        } finally {
            System.setIn(in);
        }
    }

    @Test
    public void substitutionCipherReadsStandardInput() {
        assertEquals("x@+$$(", withInput("Hello", () -> ValidationUtil.encriptStr("x")));
        assertEquals("xHELLO", withInput("@+$$(", () -> ValidationUtil.decriptStr("x")));
    }
}
