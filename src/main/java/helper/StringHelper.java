package helper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks in the Kotlin style, for the settings model and dialogs.
 */
public final class StringHelper {
    private StringHelper() {
    }

    // Throws NullPointerException naming the parameter when value is null.
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    // Throws NullPointerException when value is null.
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
