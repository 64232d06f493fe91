package app.text;

/**
 * Small text and hash steps shared by the app's value classes.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String join(String prefix, long value) {
        return prefix + value;
    }

    // One hash step: (accumulator + hash of text) * multiplier.
    public static int combineHash(String text, int accumulator, int multiplier) {
        return (accumulator + text.hashCode()) * multiplier;
    }

    public static String appendAndBuild(StringBuilder builder, String text, String suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
