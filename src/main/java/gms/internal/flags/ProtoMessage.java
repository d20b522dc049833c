/*
 * Message contract covering serialized size, builder access, merging from a CodedStream and
 * conversion to bytes.
 */
package gms.internal.flags;

public interface ProtoMessage extends ProtoMessageBase {
    int getSerializedSize();
    MessageBuilder newBuilder();
    MessageBuilder getDefaultInstance();

    void mergeFrom(CodedStream stream);

    ByteSequence toByteString();
}
