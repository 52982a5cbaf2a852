/*
 * Converts between a Serializable object and text through standard Java serialization, writing
 * each byte as two lowercase letters. The two methods are inverses: null becomes the empty string,
 * and the empty string becomes null.
 */
package com.cytavio.android.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a string that preferences can hold, and back. Each byte is
 * written as two letters 'a' to 'p', one per half-byte.
 */
public class ObjectSerializer {

    public static String serialize(Serializable object) throws IOException {
        if (object == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // The high nibble comes first. For example, 0x3C becomes 'd' ('a'+3) then 'm'
            // ('a'+12). Masking with 0xF keeps each nibble between 0 and 15 even for negative
            // bytes.
            text.append((char) ('a' + ((b >> 4) & 0xF))).append((char) ('a' + (b & 0xF)));
        }
        return text.toString();
    }

    public static Object deserialize(String text) throws IOException {
        if (text == null || text.length() == 0) {
            return null;
        }
        // If the text has an odd length, the halving drops the last letter.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (((text.charAt(2 * i) - 'a') << 4) + (text.charAt(2 * i + 1) - 'a'));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found while reading surfaces as an IOException that wraps the
            // cause.
            throw new IOException(e);
        }
    }
}
