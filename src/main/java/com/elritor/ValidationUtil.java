/*
 * Static helpers that check strings against fixed regular expressions, strip markup from text,
 * encrypt and decrypt with AES-GCM, and apply a character substitution to a line read from
 * standard input. Each validator compiles its pattern on every call and reports whether the whole
 * input matches. encryptMsg and decryptMsg work as a pair with the same SecretKey, such as one
 * from generateKey: the first returns the IV followed by the cipher text, and the second expects
 * the IV in the first 12 bytes. encriptStr and decriptStr use tables that mostly reverse each
 * other, giving letters back in upper case, and both append their output to the string they are
 * given.
 */
package com.elritor;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Validation utilities for regex.
 */

public class ValidationUtil {
    /**
     * Local part of letters, digits, dot, underscore or hyphen, then @, one domain label, optional
     * further dot-separated labels, and one or more dots before a final run of lower-case letters;
     * isValidEmail lowercases first, so upper-case endings still match.
     */
    private static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.+[a-z]+";

    /**
     * 3 to 100 letters, digits, underscores or hyphens and nothing else.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9_-]{3,100}$";
    /**
     * 2 to 100 characters drawn from letters, digits, underscore, dot, space and apostrophe.
     */
    private static final String TITLE_PATTERN = "^[a-zA-Z0-9_. ']{2,100}$";
    /**
     * Same set without the apostrophe and with no minimum length, so an empty title matches.
     */
    private static final String TITLE_WITH_SPACE_PATTERN = "^[a-zA-Z0-9_. ]{0,100}$";
    /**
     * Any run of letters and whitespace, including the empty string.
     */
    private static final String NAME_PATTERN = "^[a-zA-Z\\s]*$";
    /**
     * 6 to 20 characters overall; the lookaheads require a lower-case letter, an upper-case
     * letter, and either a digit or one of @ # $ %. Example: Abcde1 passes, while abcde1 fails
     * because it has no upper-case letter.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d|.*[@#$%])(?=.*[a-z])(?=.*[A-Z]).{6,20})";
    /**
     * Day 1 to 31 and month 1 to 12, each with an optional leading zero, then a four-digit year
     * from 1900 to 2099, all separated by slashes.
     */
    private static final String DATE_PATTERN = "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";
    private static final String URL_PATTERN = "\\(?\\b(https?://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";

    public static String password = "password";


    /**
     * Holds the Matcher from the latest isValidPassword call; the other validators use local
     * matchers instead.
     */
    private static Matcher matcher;

    /**
     * An empty string returns false before any matching is done, and a null email throws
     * NullPointerException from equalsIgnoreCase.
     */
    public static boolean isValidEmail(String email) {
        if (email.equalsIgnoreCase("")) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher matcher = pattern.matcher(email.toLowerCase());
            return matcher.matches();
        }
    }

    /**
     * Steps run in order, and later ones see the output of earlier ones. Example: "b> hi <i>x</i>"
     * first loses <i> and </i>, giving "b> hi  x "; no < is left for the second step; the third
     * step replaces the leading "b>", giving "  hi  x ". Tags that span a line break are not
     * matched by the first step, because the dot does not cross newlines.
     */
    public static String removeHtml(String description) {
        description = description.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
        description = description.replaceAll("<(.*?)\\\n", " ");//Must be undeneath
        description = description.replaceFirst("(.*?)\\>", " ");//Removes any text up to a leftover closing bracket
        description = description.replaceAll("&nbsp;", " ");
        description = description.replaceAll("&amp;", " ");

        return description;
    }

    /**
     * TextUtils.isEmpty turns both null and empty input into false, so this validator accepts a
     * null argument.
     */
    public static boolean isValidUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        } else {
           Pattern pattern = Pattern.compile(USERNAME_PATTERN);
            Matcher matcher = pattern.matcher(username);
            return matcher.matches();
        }
    }



    /**
     * Whole-string match against TITLE_PATTERN, so a single character or any character outside the
     * set fails.
     */
    public static boolean isValidTitle(String title) {
        Pattern pattern = Pattern.compile(TITLE_PATTERN);
        Matcher matcher = pattern.matcher(title);
        return matcher.matches();
    }

    /**
     * Accepts the empty string, so an unset title passes here but fails isValidTitle; an
     * apostrophe, which isValidTitle allows, is rejected here.
     */
    public static boolean isValidTitleWithSpace(String title) {
        Pattern pattern = Pattern.compile(TITLE_WITH_SPACE_PATTERN);
        Matcher matcher = pattern.matcher(title);
        return matcher.matches();
    }

    /**
     * Only letters and whitespace pass; any digit or punctuation fails, and an empty name passes.
     */
    public static boolean isValidNameFormat(String name) {
        name = name.toLowerCase();
        Pattern pattern = Pattern.compile(NAME_PATTERN);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();

    }


    // Returns true when the password matches PASSWORD_PATTERN.
 public static boolean isValidPassword(String pass) {
        // Stores the new Matcher in the shared static field rather than a local, replacing the one
        // left by any earlier call.
        matcher = Pattern.compile(PASSWORD_PATTERN).matcher(pass);
        return matcher.matches();
    }

    /**
     * Checks shape only through DATE_PATTERN; for example, 5/07/2021 matches and 2021-07-05 does
     * not.
     */
    public static boolean isValidDateFormat(String date) {
        Pattern pattern = Pattern.compile(DATE_PATTERN);
        Matcher matcher = pattern.matcher(date);
        return matcher.matches();
    }

   public static boolean isValidURLFormat(String url) {
       Pattern pattern = Pattern.compile(URL_PATTERN);
       Matcher matcher = pattern.matcher(url);

       return matcher.matches();
   }

    /**
     * One or more ASCII letters or characters in the range U+0621 to U+064A, with no spaces or
     * digits; an empty string fails because of the +. Every result is also written to the error
     * log.
     */
    public static boolean validateTeameName(String team) {
        boolean isMatched = team.matches("^[A-Za-z\\u0621-\\u064A]+$");
        Log.e("TEst", "test " + isMatched);
        return isMatched;
    }


    /**
     * Returns a fresh random 128-bit AES key from the platform KeyGenerator; decryptMsg needs this
     * same key to read what encryptMsg produced with it.
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        return keyGenerator.generateKey();
    }

    //encryption method, enc
    public static byte[] encryptMsg(String message, SecretKey secret) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
    /* Encrypt the message. */
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed in, so the provider picks a random one, and encrypting the same message
        // twice gives different bytes.
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        // The random IV that init chose goes in front of the cipher text.
        byte[] iv = cipher.getIV();
        // In GCM mode, doFinal appends the authentication tag to the cipher text; the message is
        // encoded as UTF-8, and decryptMsg decodes it the same way.
        byte[] cipherText = cipher.doFinal(message.getBytes("UTF-8"));
        // The layout is IV followed by cipher text and tag, the form decryptMsg reads back.
        // Example: a 12-byte IV and a 5-byte message with a 16-byte tag give 33 bytes.
        return ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
    }

    //decryption method, dec
    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException
    {
    /* Decrypt the message: its first 12 bytes are the IV. */
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is taken from offset 0 with length 12, and the tag length is set to 128 bits.
        cipher.init(Cipher.DECRYPT_MODE, secret, new GCMParameterSpec(128, cipherText, 0, 12));
        // Everything after the first 12 bytes is decrypted; a wrong key or altered bytes make
        // doFinal fail the tag check with a BadPaddingException subclass, and no text is returned.
        return new String(cipher.doFinal(cipherText, 12, cipherText.length - 12), "UTF-8");
    }


    // Reads a line from standard input and appends its substituted form to the given string.
    public static String encriptStr(String encri) {
        // Encryption
        System.out.print("Enter the String you want to Encrypt: ");
        // The Scanner over System.in blocks until a line arrives. Any exception, such as having no
        // line to read, is only printed, and whatever was appended before it is still returned.
        try {
            Scanner scan = new Scanner(System.in);
            String p = scan.nextLine();
            // Each character is lowercased first, so 'A' and 'a' map alike. Letters become
            // punctuation, digits become letters, some punctuation becomes digits, and space is
            // kept. Example with encri empty: input "Hi 2!" gives "@/ k8".
            for (int i = 0; i < p.length(); i++) {
                char k = p.charAt(i);
                k = Character.toLowerCase(k);
                switch (k) {
                    case 'a':
                        encri = encri + "{";
                        break;
                    case 'b':
                        encri = encri + "}";
                        break;
                    case 'c':
                        encri = encri + "#";
                        break;
                    case 'd':
                        encri = encri + "~";
                        break;
                    case 'e':
                        encri = encri + "+";
                        break;
                    case 'f':
                        encri = encri + "-";
                        break;
                    case 'g':
                        encri = encri + "*";
                        break;
                    case 'h':
                        encri = encri + "@";
                        break;
                    case 'i':
                        encri = encri + "/";
                        break;
                    case 'j':
                        encri = encri + "\\";
                        break;
                    case 'k':
                        encri = encri + "?";
                        break;
                    case 'l':
                        encri = encri + "$";
                        break;
                    case 'm':
                        encri = encri + "!";
                        break;
                    case 'n':
                        encri = encri + "^";
                        break;
                    case 'o':
                        encri = encri + "(";
                        break;
                    case 'p':
                        encri = encri + ")";
                        break;
                    case 'q':
                        encri = encri + "<";
                        break;
                    case 'r':
                        encri = encri + ">";
                        break;
                    case 's':
                        encri = encri + "=";
                        break;
                    case 't':
                        encri = encri + ";";
                        break;
                    case 'u':
                        encri = encri + ",";
                        break;
                    case 'v':
                        encri = encri + "_";
                        break;
                    case 'w':
                        encri = encri + "[";
                        break;
                    case 'x':
                        encri = encri + "]";
                        break;
                    case 'y':
                        encri = encri + ":";
                        break;
                    case 'z':
                        encri = encri + "\"";
                        break;
                    case ' ':
                        encri = encri + " ";
                        break;
                    case '0':
                        encri = encri + "z";
                        break;
                    case '1':
                        encri = encri + "r";
                        break;
                    case '2':
                        encri = encri + "k";
                        break;
                    case '3':
                        encri = encri + "b";
                        break;
                    case '4':
                        encri = encri + "e";
                        break;
                    case '5':
                        encri = encri + "q";
                        break;
                    case '6':
                        encri = encri + "h";
                        break;
                    case '7':
                        encri = encri + "u";
                        break;
                    case '8':
                        encri = encri + "y";
                        break;
                    case '9':
                        encri = encri + "w";
                        break;
                    case '?':
                        encri = encri + "2";
                        break;
                    case '!':
                        encri = encri + "8";
                        break;
                    case '"':
                        encri = encri + "5";
                        break;
                    case '(':
                        encri = encri + "4";
                        break;
                    case ')':
                        encri = encri + "7";
                        break;
                    case '-':
                        encri = encri + "6";
                        break;
                    case ',':
                        encri = encri + "1";
                        break;
                    case '.':
                        encri = encri + "3";
                        break;
                    case '%':
                        encri = encri + "9";
                        break;
                    // Every unlisted character, such as '&', becomes "0", so different unlisted
                    // characters cannot be told apart when decoding.
                    default:
                        encri = encri + "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Encryption Ends
        System.out.println("The encrypted string is: " + "\n" + encri);
        // Returns encri with the substitutions appended, so any text passed in stays at the front.
        return encri;
    }

    // Reads a line from standard input and appends its substituted form to the given string.
    public static String decriptStr(String decri){
        //DeCryption
        System.out.print("Enter the String you want to Decrypt: ");
        try {
        Scanner sc = new Scanner(System.in);
        String s = sc.nextLine();
            for (int i = 0; i < s.length(); i++) {
                char k = s.charAt(i);
                // Lowercasing leaves the symbol keys unchanged but folds upper-case letters onto
                // the digit codes, so 'Z' and 'z' both give "0". Letters come back in upper case:
                // "@/ k8" decodes to "HI 2!".
                k = Character.toLowerCase(k);
                switch (k) {
                    case '{':
                        decri = decri + "A";
                        break;
                    case '}':
                        decri = decri + "B";
                        break;
                    case '#':
                        decri = decri + "C";
                        break;
                    case '~':
                        decri = decri + "D";
                        break;
                    case '+':
                        decri = decri + "E";
                        break;
                    case '-':
                        decri = decri + "F";
                        break;
                    case '*':
                        decri = decri + "G";
                        break;
                    case '@':
                        decri = decri + "H";
                        break;
                    case '/':
                        decri = decri + "I";
                        break;
                    case '\\':
                        decri = decri + "J";
                        break;
                    case '?':
                        decri = decri + "K";
                        break;
                    case '$':
                        decri = decri + "L";
                        break;
                    case '!':
                        decri = decri + "M";
                        break;
                    case '^':
                        decri = decri + "N";
                        break;
                    case '(':
                        decri = decri + "O";
                        break;
                    case ')':
                        decri = decri + "P";
                        break;
                    case '<':
                        decri = decri + "Q";
                        break;
                    case '>':
                        decri = decri + "R";
                        break;
                    case '=':
                        decri = decri + "S";
                        break;
                    case ';':
                        decri = decri + "T";
                        break;
                    case ',':
                        decri = decri + "U";
                        break;
                    case '_':
                        decri = decri + "V";
                        break;
                    case '[':
                        decri = decri + "W";
                        break;
                    case ']':
                        decri = decri + "X";
                        break;
                    case ':':
                        decri = decri + "Y";
                        break;
                    case '"':
                        decri = decri + "Z";
                        break;
                    case ' ':
                        decri = decri + " ";
                        break;
                    case 'z':
                        decri = decri + "0";
                        break;
                    case 'r':
                        decri = decri + "1";
                        break;
                    case 'k':
                        decri = decri + "2";
                        break;
                    case 'b':
                        decri = decri + "3";
                        break;
                    case 'e':
                        decri = decri + "4";
                        break;
                    case 'q':
                        decri = decri + "5";
                        break;
                    case 'h':
                        decri = decri + "6";
                        break;
                    case 'u':
                        decri = decri + "7";
                        break;
                    case 'y':
                        decri = decri + "8";
                        break;
                    case 'w':
                        decri = decri + "9";
                        break;
                    case '2':
                        decri = decri + "?";
                        break;
                    case '8':
                        decri = decri + "!";
                        break;
                    case '5':
                        decri = decri + "\"";
                        break;
                    case '4':
                        decri = decri + "(";
                        break;
                    case '7':
                        decri = decri + ")";
                        break;
                    case '6':
                        decri = decri + "-";
                        break;
                    case '1':
                        decri = decri + ",";
                        break;
                    case '3':
                        decri = decri + ".";
                        break;
                    case '9':
                        decri = decri + "%";
                        break;
                    // There is no case for '0', so the "0" that encriptStr writes for unlisted
                    // characters decodes to "0" here, as does any other unlisted character.
                    default:
                        decri = decri + "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DeCryption ends
        System.out.println("The decrypted string is: " + decri);
        return decri;
    }

}
