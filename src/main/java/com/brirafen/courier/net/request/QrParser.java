/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. The key is the byte form of the given key string. The string-level methods,
 * encrypt and decryptBase64, call the byte-level methods. They turn any failure into an empty
 * string, while encryptToBase64 and decryptBytes rethrow failures wrapped in a new Exception.
 */
package com.brirafen.courier.net.request;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class QrParser {
    public QrParser() {
    }

    public static String encrypt(String secretKeyStr, String contentStr) {
        try {
            // The content is encoded with the platform default charset; any exception, such as a
            // key shorter than 8 bytes, yields an empty string.
            return encryptToBase64(secretKeyStr, contentStr.getBytes());
        } catch (Exception ex) {
            return "";
        }
    }

    public static String decryptBase64(String secretKeyStr, String encryptedData) {
        String sResult = "";

        try {
            byte[] buff = null;
            if (System.getProperty("os.name") != null && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux"))) {
                buff = decryptBytes(secretKeyStr, Base64.decode(encryptedData, 0));
            } else {
                buff = decryptBytes(secretKeyStr, Base64.decode(encryptedData, 0));
            }

            // Decrypted bytes become text with the default charset; if decoding or decryption
            // fails, sResult stays empty.
            sResult = new String(buff);
        } catch (Exception ignored) {
        }

        return sResult;
    }

    public static String encryptToBase64(String secretKeyStr, byte[] bytes) throws Exception {
        try {
            // DESKeySpec uses only the first 8 bytes of the key and throws if fewer than 8 are
            // available.
            DESKeySpec keySpec = new DESKeySpec(secretKeyStr.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey);
            byte[] encryptdata = cipher.doFinal(bytes);
            // Base64 flag 0 (DEFAULT) wraps long output with newlines, which are stripped here so
            // the result is a single line.
            String sResult = Base64.encodeToString(encryptdata, 0).replace("\n", "").trim();
            return sResult;
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    public static byte[] decryptBytes(String secretKeyStr, byte[] bytes) throws Exception {
        try {
            DESKeySpec keySpec = new DESKeySpec(secretKeyStr.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; doFinal throws on bad padding, which is the usual
            // result of a wrong key or truncated input.
            cipher.init(2, secretKey);
            byte[] decryptdata = cipher.doFinal(bytes);
            return decryptdata;
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }
}
