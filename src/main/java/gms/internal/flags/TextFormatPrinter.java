/*
 * Renders a ProtoMessage as indented text by reflection. printMessage scans the declared
 * parameterless get methods in sorted order and classifies each one as a list, map or singular
 * field. It skips singular fields that are unset or hold zero values and hands the rest to
 * printField. printField recurses into lists, map entries and nested messages, adding two spaces
 * of indent per level.
 */
package gms.internal.flags;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class TextFormatPrinter {
    /**
     * The comment follows the "# " prefix with no newline. Each printed field starts with its own
     * newline, so the header stays alone on the first line.
     */
    static String printToString(ProtoMessage message, String comment) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("# ");
        stringBuilder.append(comment);
        printMessage(message, stringBuilder, 0);
        return stringBuilder.toString();
    }

    /**
     * Adds an underscore before each uppercase letter and lowercases that letter, so fooBarBaz
     * becomes foo_bar_baz. Callers lowercase the first letter beforehand, so the output does not
     * start with an underscore.
     */
    private static final String toSnakeCase(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char letter = string.charAt(i);
            if (Character.isUpperCase(letter)) {
                stringBuilder.append("_");
            }
            stringBuilder.append(Character.toLowerCase(letter));
        }
        return stringBuilder.toString();
    }

    private static void printMessage(ProtoMessage message, StringBuilder stringBuilder, int level) {
        // methods indexes every declared method, because setters take arguments. noArgMethods and
        // getterNames hold only parameterless methods, and the TreeSet makes fields print in
        // alphabetical getter order.
        Map<String, Method> noArgMethods = new HashMap<>();
        Map<String, Method> methods = new HashMap<>();
        TreeSet<String> getterNames = new TreeSet<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            methods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                noArgMethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String name : getterNames) {
            boolean print = true;
            Method getter;
            String fieldName = name.replaceFirst("get", "");
            // Repeated fields: a name ending in List, but not OrBuilderList and not exactly List,
            // whose getter returns java.util.List. Its elements print under the name without the
            // suffix, so getFooList prints as foo.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                String listName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 4);
                getter = noArgMethods.get(name);
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    printField(stringBuilder, level, toSnakeCase(listName), BaseMessage.invokeOrThrow(getter, message));
                    continue;
                }
            }
            // A map field prints only when its getter returns java.util.Map, is public and is not
            // marked Deprecated. Otherwise the name falls through to the singular-field check.
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                String mapName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 3);
                getter = noArgMethods.get(name);
                if (!(getter == null || !getter.getReturnType().equals(Map.class) || getter.isAnnotationPresent(Deprecated.class) || !Modifier.isPublic(getter.getModifiers()))) {
                    printField(stringBuilder, level, toSnakeCase(mapName), BaseMessage.invokeOrThrow(getter, message));
                    continue;
                }
            }
            // A singular field needs a matching set method, which is looked up among all methods.
            if (methods.get("set" + fieldName) != null) {
                // getFooBytes is skipped when getFoo also exists, so the same field is not printed
                // twice.
                if (fieldName.endsWith("Bytes")) {
                    if (noArgMethods.containsKey("get" + fieldName.substring(0, fieldName.length() - 5))) {
                        continue;
                    }
                }
                String camelName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
                getter = noArgMethods.get("get" + fieldName);
                Method hasMethod = noArgMethods.get("has" + fieldName);
                if (getter != null) {
                    Object value = BaseMessage.invokeOrThrow(getter, message);
                    // A has method, when present, decides whether the field prints. Otherwise the
                    // value is left out when it equals its type's zero: false, 0, 0.0, empty
                    // string, empty bytes, the default instance, or the enum constant with ordinal
                    // 0.
                    if (hasMethod != null) {
                        print = (Boolean) BaseMessage.invokeOrThrow(hasMethod, message);
                    } else {
                        boolean isDefault;
                        if (value instanceof Boolean) {
                            isDefault = !((Boolean) value);
                        } else if (value instanceof Integer) {
                            isDefault = ((Integer) value) == 0;
                        } else if (value instanceof Float) {
                            isDefault = ((Float) value) == 0.0f;
                        } else if (value instanceof Double) {
                            isDefault = ((Double) value) == 0.0d;
                        } else if (value instanceof String) {
                            isDefault = value.equals("");
                        } else if (value instanceof ByteSequence) {
                            isDefault = value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            isDefault = value == ((ProtoMessage) value).getDefaultInstanceForType();
                        } else {
                            // Any other type, for example Long, is not an Enum, so isDefault is
                            // false and the value always prints.
                            isDefault = (value instanceof Enum) && ((Enum) value).ordinal() == 0;
                        }
                        if (isDefault) {
                            print = false;
                        }
                    }
                    if (print) {
                        printField(stringBuilder, level, toSnakeCase(camelName), value);
                    }
                }
            }
        }
        if (message instanceof BaseMessage.Extendable) {
            Iterator extensionIterator = ((BaseMessage.Extendable) message).extensions.entryIterator();
            // extension fields cannot be printed
            if (extensionIterator.hasNext()) {
                ((Map.Entry) extensionIterator.next()).getKey();
                throw new NoSuchMethodError();
            }
        }
        // Unknown fields, when present, are appended at the current indentation level.
        UnknownFields unknownFields = ((BaseMessage) message).unknownFields;
        if (unknownFields != null) {
            unknownFields.appendTo(stringBuilder, level);
        }
    }

    /**
     * A list or map prints each element or entry as a separate field under the same name.
     * Everything else starts a new line indented by level spaces.
     */
    static final void printField(StringBuilder stringBuilder, int level, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                printField(stringBuilder, level, name, element);
            }
            return;
        } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                printField(stringBuilder, level, name, entry);
            }
            return;
        } else {
            stringBuilder.append('\n');
            for (int i = 0; i < level; i++) {
                stringBuilder.append(' ');
            }
            stringBuilder.append(name);
            // Strings are encoded as UTF-8 and then escaped and quoted the same way as raw byte
            // sequences.
            if (value instanceof String) {
                stringBuilder.append(": \"");
                stringBuilder.append(TextEscaping.escapeBytes(ByteSequence.copyFromUtf8((String) value)));
                stringBuilder.append('\"');
                return;
            } else if (value instanceof ByteSequence) {
                stringBuilder.append(": \"");
                stringBuilder.append(TextEscaping.escapeBytes((ByteSequence) value));
                stringBuilder.append('\"');
                return;
            } else if (value instanceof BaseMessage) {
                // At level 0, a nested message prints as name {, then its fields indented by two
                // spaces, then a closing } on its own line.
                stringBuilder.append(" {");
                printMessage((BaseMessage) value, stringBuilder, level + 2);
                stringBuilder.append("\n");
                for (int i = 0; i < level; i++) {
                    stringBuilder.append(' ');
                }
                stringBuilder.append("}");
                return;
            } else if (value instanceof Map.Entry) {
                // A map entry prints as a braced block with key and value subfields two spaces
                // deeper.
                stringBuilder.append(" {");
                Map.Entry entry = (Map.Entry) value;
                printField(stringBuilder, level + 2, "key", entry.getKey());
                printField(stringBuilder, level + 2, "value", entry.getValue());
                stringBuilder.append("\n");
                for (int i = 0; i < level; i++) {
                    stringBuilder.append(' ');
                }
                stringBuilder.append("}");
                return;
            } else {
                // Numbers, booleans, enums and any other values are printed with toString.
                stringBuilder.append(": ");
                stringBuilder.append(value.toString());
                return;
            }
        }
    }
}
