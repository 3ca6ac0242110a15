/*
 * Hashes strings with MD5 and renders the 16-byte digest as lowercase hex. encryptMD5WithSafeWord
 * appends MD5_SAFE_WORD to the input before hashing. encryptMD5 digests the input's UTF-8 bytes
 * and passes them to toHexadecimal.
 */
package com.QuaraRio.dejaloYa;

import java.io.ByteArrayInputStream;

import static com.QuaraRio.dejaloYa.QuitNowConstants.MD5_SAFE_WORD;

public class Md5Util {

    public static String encryptMD5WithSafeWord(String code){
        return encryptMD5(code.concat(MD5_SAFE_WORD));
    }

    public static String encryptMD5(String code){
        // If the digest cannot be computed, the exception is swallowed and the input itself is
        // returned.
        String result = code;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(code.getBytes("UTF-8"));
            byte byteData[] = md.digest();
            result = toHexadecimal(byteData);
        } catch (Exception e){
        }
        return result;
    }

    private static String toHexadecimal(byte[] digest){
        String hash = "";
        ByteArrayInputStream is = new ByteArrayInputStream(digest);
        boolean isLastZero = false;

        // read() returns each byte as 0 to 255, so no sign handling is needed. A value under 16,
        // such as 0x0a, gets a leading 0 and becomes "0a", so 16 bytes give 32 characters.
        for(int b = is.read(); b != -1; b = is.read()){
            String digits = Integer.toHexString(b);
            if(digits.length() < 2){
                hash += "0";
                if (digits.length()==0){
                    isLastZero = true;
                }
            } else {
                isLastZero = false;
            }
            hash += digits;
        }

        if (isLastZero){
            hash = hash.substring(0, hash.length()-2) + hash.charAt(hash.length()-1);
        }

        return hash;
    }
}
