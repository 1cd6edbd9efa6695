/*
 * Provides hashing and signing helpers that return lowercase hex, plus converters between text and
 * backslash-u escapes. The HMAC and SHA-256 paths both encode strings with the platform default
 * charset and pass the resulting bytes through toHex.
 */
package app.tools;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static String toHex(byte[] in) {
        StringBuilder hex = new StringBuilder();

        // Each byte is masked to 0 to 255 and padded to two digits, so 0x0A becomes 0a and -1
        // becomes ff; a null array yields an empty string.
        for(int i = 0; in != null && i < in.length; i++) {
            String s = Integer.toHexString(in[i] & 0xFF);
            if(s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        return hex.toString();
    }

    /**
     * Signs text with HMAC-SHA256 under a fixed key and returns the hex MAC, or null when the MAC
     * cannot be computed.
     */
    public static String signRequest(String text) {

        String prikey = "YOUR_SIGNING_KEY";


        return hmacSha256Hex(text, prikey);
    }

    public static String hmacSha256Hex(String data, String key) {
        return hmacSha256(data.getBytes(), key.getBytes());
    }

    public static String hmacSha256(byte[] data, byte[] key) {
        final String algorithm="HmacSHA256";
        // Stays null when the algorithm is unavailable or the key is rejected, so callers must
        // handle a null result.
        String result = null;

        try {
            SecretKeySpec signKey = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signKey);

            result = toHex(mac.doFinal(data));

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public static String sha256Hex(String text) {

        // falls back to the input when SHA-256 is unavailable
        String result = text;
        byte[] bytes = text.getBytes();
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(bytes);
            result = toHex(sha256.digest());
        }
        catch (NoSuchAlgorithmException e) {

        }
        return result;
    }


    public static String toUnicodeEscape(String text) {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append("\\u" + Integer.toHexString(c));
        }

        return builder.toString();
    }

    public static String fromUnicodeEscape(String input) {
        StringBuilder builder = new StringBuilder();

        String[] hexs = input.split("\\\\u");

        for(int i = 1; i < hexs.length; i++) {
            // Each segment must be pure hex, otherwise parseInt throws NumberFormatException.
            int data = Integer.parseInt(hexs[i], 16);
            builder.append((char) data);
        }

        return builder.toString();
    }
}
