package util;

public final class TextUtils2 {
    private TextUtils2() {
    }

    /** prefix followed by the number: concat(5, "native") is "native5". */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }
}
