package gms.internal.flags;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An unchangeable sequence of bytes, compared by content. */
public final class ByteSequence {
    /** The sequence of no bytes. */
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    private final byte[] bytes;

    private ByteSequence(byte[] bytes) {
        // The array is kept, not copied. The only callers pass a fresh array, so nothing else
        // holds it.
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static ByteSequence copyFromUtf8(String text) {
        // Size counts bytes, not characters: "é" gives a sequence of size 2.
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }

    int size() {
        return bytes.length;
    }

    byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        // Compared by content, so two sequences made from equal text are equal.
        return other instanceof ByteSequence && Arrays.equals(bytes, ((ByteSequence) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
