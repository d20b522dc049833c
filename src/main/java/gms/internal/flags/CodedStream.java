package gms.internal.flags;

/** The encoded bytes a message is merged from. */
public interface CodedStream {
}
