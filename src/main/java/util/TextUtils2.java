package util;

public final class TextUtils2 {
    private TextUtils2() {
    }

    /** prefix followed by the number: concat(5, "native") is "native5". */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /** text without its last n characters: dropLast(1, 0, "a, b,") is "a, b". The middle argument is unused. */
    public static String dropLast(int n, int unused, String text) {
        return text.substring(0, text.length() - n);
    }
}
