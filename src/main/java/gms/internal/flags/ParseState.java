/*
 * Mutable tag, offset and value of a parse step, tied to a stream that must not be null.
 */
package gms.internal.flags;

final class ParseState {
    public final ParseContext stream;
    public int tag;
    public long offset;
    public Object value;

    ParseState(ParseContext stream) {
        if (stream == null) {
            throw new NullPointerException();
        } else {
            this.stream = stream;
        }
    }
}
