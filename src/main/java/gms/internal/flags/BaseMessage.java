package gms.internal.flags;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A message whose toString() prints its set fields in text format. */
public abstract class BaseMessage implements ProtoMessage {
    /** The fields read that the message's type does not know; null when there are none. */
    UnknownFields unknownFields;

    /** "# " and the object's identity, then one line a set field (nested messages in braces). */
    @Override
    public String toString() {
        // super.toString() is Object's class@hash form, which becomes the "# " identity line.
        return TextFormatPrinter.printToString(this, super.toString());
    }

    /** Calls the method without arguments; what it throws is rethrown unchecked. */
    static Object invokeOrThrow(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot call " + method.getName(), e);
        } catch (InvocationTargetException e) {
            // The unwrapped cause, so callers see the getter's own exception and not the
            // reflection wrapper.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Errors pass through unchanged.
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // A checked cause cannot be rethrown without a throws clause, so it is wrapped.
            throw new RuntimeException(method.getName() + " failed", cause);
        }
    }

    /** A message that can hold extension fields as well. */
    public abstract static class Extendable extends BaseMessage {
        /** The extension values by field number. */
        final SortedEntryMap<Integer, Object> extensions = new SortedEntryMap<>();
    }
}
