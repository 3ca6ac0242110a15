/*
 * Counts the UTF-8 bytes of a string; at class load it also picks an encoder variant based on
 * platform fast-path support and debugging.
 */
package unnamed;

public abstract class Utf8Length {
    public static final Utf8Encoder encoder;

    static {
        boolean fast_path = false;
        Utf8Encoder encoder2;

        if (Platform.FAST_PATH && Platform.ALIGNED && !Environment.isDebugging()) {
            fast_path = true;
        }

        if (fast_path) {
            encoder2 = new Utf8Encoder(1);
        } else {
            encoder2 = new Utf8Encoder(0);
        }

        encoder = encoder2;
    }
    public static int utf8Length(final String string) {
        final int length1 = string.length();
        int i;

        for (i = 0; i < length1 && string.charAt(i) < '\u0080'; i++) {
        }

        int length = length1;

        // Each char starts as one byte. Chars from U+0080 add one and other chars add two, while a
        // surrogate pair adds two for both chars together; for example, "é€" gives 2+1+2 = 5.
        while (i < length1) {
            final char char1 = string.charAt(i);
            if (char1 < '\u0800') {
                length += '\u007f' - char1 >>> 31;
                i++;
            } else {
                final int length2 = string.length();
                int extra = 0;

                for (; i < length2; i++) {
                    final char c = string.charAt(i);
                    if (c < '\u0800') {
                        extra += '\u007f' - c >>> 31;
                    } else {
                        extra += 2;
                        if ('\ud800' <= c && c <= '\udfff') {
                            // A lone surrogate reads back as a code point below 65536 and throws.
                            if (Character.codePointAt(string, i) < 65536) {
                                throw new IllegalSurrogateException(i, length2);
                            }

                            i++;
                        }
                    }
                }

                length += extra;
                break;
            }
        }

        // A total below the char count means the int wrapped, so the true count, plus 2^32, is
        // reported.
        if (length >= length1) {
            return length;
        }

        Errors.reportOverflow(4294967296L + length);
        return 0;
    }
}
