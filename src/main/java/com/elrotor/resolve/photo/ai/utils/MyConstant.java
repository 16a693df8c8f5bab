/*
 * Makes 64-character strings from the current millisecond time followed by random letters and
 * digits.
 */
package com.elrotor.resolve.photo.ai.utils;

import java.util.Random;

public abstract class MyConstant {
    private static String generateRandomString(int length) {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // The bound is 62, so each letter and digit is picked with equal chance.
            int index = random.nextInt(characters.length());
            char randomChar = characters.charAt(index);
            builder.append(randomChar);
        }
        return builder.toString();
    }

    public static String generateUniqueString() {
        String currentTimeStr = Long.toString(System.currentTimeMillis());
        // Random characters fill the rest of the length, so a 13-digit timestamp gets 51 random
        // characters.
        return currentTimeStr + generateRandomString(64 - currentTimeStr.length());
    }
}
