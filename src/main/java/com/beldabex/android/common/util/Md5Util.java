package com.beldabex.android.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class that computes MD5 hash values of strings.
 * 
 */
public class Md5Util
{
    /**
     * One shared digest and buffer serve all calls, which is why md5 is synchronized.
     */
    private static MessageDigest md5MessageDigest = null;
    private static StringBuilder stringBuilder = null;

    /**
     * Initializes the shared digest and buffer.
     */
    static
    {
        try
        {
            md5MessageDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException ex)
        {
        }

        stringBuilder = new StringBuilder();
    }

    /**
     * Hide constructor, that is not allowed for utility classes.
     */
    private Md5Util()
    {
    }

    /**
     * Computes the MD5 hash of the given string.
     * @param text the string to hash
     * @return the hash as a hexadecimal string
     */
    public static synchronized String md5(String text)
    {
        // The shared digest is reset before each use so earlier input cannot leak into this hash.
        md5MessageDigest.reset();
        // The bytes come from the platform default charset.
        md5MessageDigest.update(text.getBytes());
        byte[] digest = md5MessageDigest.digest();
        stringBuilder.setLength(0);

        for (int i = 0; i < digest.length; i++)
        {
            // Each byte is written without a leading zero, so a byte of 0x0A becomes "a", not
            // "0a", and the result can be shorter than 32 characters.
            stringBuilder.append(Integer.toHexString(digest[i] & 0xFF));
        }

        return stringBuilder.toString();
    }
}
