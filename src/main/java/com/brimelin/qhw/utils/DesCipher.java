/*
 * Static helpers that build a fresh DES cipher on each call from a string key and convert between
 * plain text and Base64 ciphertext. Encryption failures throw; decryption failures return null.
 */
package com.brimelin.qhw.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding，IV 为密钥字节，文本按 UTF-8，密文为不换行的 Base64。
 * 相同的密钥和明文总是得到相同的密文。
 */
public class DesCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptString(String key, String text) {
        try {
            // PKCS5 padding rounds up to 8-byte blocks: 5 UTF-8 bytes become 8 cipher bytes, or 12
            // Base64 characters, and 8 bytes become 16.
            byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a key that is too short, reaches the caller as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * 无法解密时返回 null
     */
    public static String decryptString(String key, String data) {
        try {
            byte[] text = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(text, UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        // DESKeySpec and the IV both read only the first 8 key bytes, so the key needs at least 8
        // UTF-8 bytes and anything after them has no effect.
        byte[] keyBytes = key.getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        return cipher;
    }
}
