package gms.internal.flags;

/** Builds a message of one type. */
public interface MessageBuilder extends ProtoMessageBase {
}
