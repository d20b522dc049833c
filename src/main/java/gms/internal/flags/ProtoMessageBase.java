package gms.internal.flags;

/** What messages and their builders share: the default instance of their type. */
public interface ProtoMessageBase {
    /** The message of this type with no field set. */
    ProtoMessage getDefaultInstanceForType();
}
