package com.QuaraRio.dejaloYa;

/**
 * The digests the community server checks: the MD5 (hex) of the text followed by the safe word,
 * as Md5Util makes them. md5 and hash are the same digest, under the two names callers use.
 */
public class Md5Hasher {

    public static String md5(String text) {
        return Md5Util.encryptMD5WithSafeWord(text);
    }

    public static String hash(String text) {
        return md5(text);
    }
}
