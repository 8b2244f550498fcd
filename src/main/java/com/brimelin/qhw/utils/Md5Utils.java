/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or an empty string if the
 * algorithm is unavailable.
 */
package com.brimelin.qhw.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, so the digest depends on it; a null input
        // throws here.
        md5.update(inStr.getBytes());
        StringBuffer sb = new StringBuffer();
        byte[] digest = md5.digest();

        for (int i = 0; i < digest.length; i++) {
            // Each signed byte is widened to 0–255 and padded to two digits: byte -1 becomes 255
            // and gives "ff", and 10 gives "0a".
            int e = digest[i];
            if(e < 0){
                e += 256;
            }
            if(e < 16){
                sb.append("0");
            }
            sb.append(Integer.toHexString(e));
        }

        return sb.toString();
    }
}
