/*
 * Stateless static entry point; a null argument comes back as null.
 */
package com.book.step;

/**
 * Resolves the strings the app hides. None is decoded in this build: it returns what it is given.
 */
public final class TextResolver {

    public static String resolve(String text) {
        return text;
    }
}
