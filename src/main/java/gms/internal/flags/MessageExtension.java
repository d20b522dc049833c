/*
 * Generic marker with no members that pairs a containing message type with a value type.
 */
package gms.internal.flags;

public class MessageExtension<ContainingType extends ProtoMessage, Type> {
}
