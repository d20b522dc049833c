package gms.internal.flags;

/** Escapes bytes for a quoted string of the text format. */
final class TextEscaping {
    private TextEscaping() {
    }

    /**
     * The bytes as text, with C-style escapes for quotes, backslash and the usual control characters,
     * and a three-digit octal escape for every other byte outside printable ASCII.
     */
    static String escapeBytes(ByteSequence input) {
        // Sized for the case with no escapes; escapes only grow the builder.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            // The mask turns negative bytes into 128–255, so they get octal escapes instead of a
            // negative code.
            int b = input.byteAt(i) & 0xff;
            switch (b) {
                case 0x07: builder.append("\\a"); break;
                case '\b': builder.append("\\b"); break;
                case '\f': builder.append("\\f"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                case 0x0b: builder.append("\\v"); break;
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\\'"); break;
                case '"': builder.append("\\\""); break;
                default:
                    // Only 0x20–0x7e pass unescaped; DEL (0x7f) becomes "\177".
                    if (b >= 0x20 && b < 0x7f) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // Three octal digits, high to low: 0xe9 (233 = 3·64 + 5·8 + 1) becomes
                        // "\351".
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }
}
