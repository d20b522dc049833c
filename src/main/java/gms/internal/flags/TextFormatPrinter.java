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
    static String printToString(ProtoMessage message, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("# ");
        stringBuilder.append(str);
        printMessage(message, stringBuilder, 0);
        return stringBuilder.toString();
    }

    private static final String toSnakeCase(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char charAt = string.charAt(i);
            if (Character.isUpperCase(charAt)) {
                stringBuilder.append("_");
            }
            stringBuilder.append(Character.toLowerCase(charAt));
        }
        return stringBuilder.toString();
    }

    private static void printMessage(ProtoMessage message, StringBuilder stringBuilder, int level) {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        TreeSet treeSet = new TreeSet();
        for (Method method : message.getClass().getDeclaredMethods()) {
            hashMap2.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                hashMap.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    treeSet.add(method.getName());
                }
            }
        }
        Iterator it = treeSet.iterator();
        while (true) {
            String removePrefix;
            boolean equalsAppropriateNull = true;
            if (!it.hasNext()) {
                break;
            }
            Method method2;

            String name = (String) it.next();
            String str = "";
            removePrefix = name.replaceFirst("get", str);
            if (removePrefix.endsWith("List") && !removePrefix.endsWith("OrBuilderList") && !removePrefix.equals("List")) {
                String firstLetter = removePrefix.substring(0, 1).toLowerCase();
                String valueOf = String.valueOf(removePrefix.substring(1, removePrefix.length() - 4));
                StringBuilder stringBuilder2 = new StringBuilder(firstLetter.length() + valueOf.length());
                stringBuilder2.append(firstLetter);
                stringBuilder2.append(valueOf);
                String listName = stringBuilder2.toString();
                method2 = (Method) hashMap.get(name);
                if (method2 != null && method2.getReturnType().equals(List.class)) {
                    printField(stringBuilder, level, toSnakeCase(listName), BaseMessage.invokeOrThrow(method2, message));
                    continue;
                }
            }
            if (removePrefix.endsWith("Map") && !removePrefix.equals("Map")) {
                String firstLetter = removePrefix.substring(0, 1).toLowerCase();
                String valueOf = String.valueOf(removePrefix.substring(1, removePrefix.length() - 3));
                StringBuilder stringBuilder3 = new StringBuilder(firstLetter.length() + valueOf.length());
                stringBuilder3.append(firstLetter);
                stringBuilder3.append(valueOf);
                String mapName = stringBuilder3.toString();
                method2 = (Method) hashMap.get(name);
                if (!(method2 == null || !method2.getReturnType().equals(Map.class) || method2.isAnnotationPresent(Deprecated.class) || !Modifier.isPublic(method2.getModifiers()))) {
                    printField(stringBuilder, level, toSnakeCase(mapName), BaseMessage.invokeOrThrow(method2, message));
                    continue;
                }
            }
            String valueOf2 = String.valueOf(removePrefix);
            if (((Method) hashMap2.get(valueOf2.length() != 0 ? "set".concat(valueOf2) : new String("set"))) != null) {
                if (removePrefix.endsWith("Bytes")) {
                    String valueOf3 = String.valueOf(removePrefix.substring(0, removePrefix.length() - 5));
                    if (hashMap.containsKey(valueOf3.length() != 0 ? "get".concat(valueOf3) : new String("get"))) {
                        continue;
                    }
                }
                String firstLetter = removePrefix.substring(0, 1).toLowerCase();
                String valueOf4 = String.valueOf(removePrefix.substring(1));
                StringBuilder stringBuilder4 = new StringBuilder(firstLetter.length() + valueOf4.length());
                stringBuilder4.append(firstLetter);
                stringBuilder4.append(valueOf4);
                valueOf4 = stringBuilder4.toString();
                String valueOf5 = String.valueOf(removePrefix);
                Method method3 = (Method) hashMap.get(valueOf5.length() != 0 ? "get".concat(valueOf5) : new String("get"));
                String valueOf6 = String.valueOf(removePrefix);
                Method method4 = (Method) hashMap.get(valueOf6.length() != 0 ? "has".concat(valueOf6) : new String("has"));
                if (method3 != null) {
                    Object value = BaseMessage.invokeOrThrow(method3, message);
                    if (method4 != null) {
                        equalsAppropriateNull = ((Boolean) BaseMessage.invokeOrThrow(method4, message)).booleanValue();
                    } else {
                        boolean isDefault;
                        if (value instanceof Boolean) {
                            isDefault = !((Boolean) value).booleanValue();
                        } else if (value instanceof Integer) {
                            isDefault = ((Integer) value).intValue() == 0;
                        } else if (value instanceof Float) {
                            isDefault = ((Float) value).floatValue() == 0.0f;
                        } else if (value instanceof Double) {
                            isDefault = ((Double) value).doubleValue() == 0.0d;
                        } else if (value instanceof String) {
                            isDefault = value.equals(str);
                        } else if (value instanceof ByteSequence) {
                            isDefault = value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            isDefault = value == ((ProtoMessage) value).getDefaultInstanceForType();
                        } else {
                            isDefault = (value instanceof Enum) && ((Enum) value).ordinal() == 0;
                        }
                        if (isDefault) {
                            equalsAppropriateNull = false;
                        }
                    }
                    if (equalsAppropriateNull) {
                        printField(stringBuilder, level, toSnakeCase(valueOf4), value);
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
        UnknownFields unknownFields = ((BaseMessage) message).unknownFields;
        if (unknownFields != null) {
            unknownFields.appendTo(stringBuilder, level);
        }
    }

    static final void printField(StringBuilder stringBuilder, int level, String str, Object obj) {
        int i;
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
                printField(stringBuilder, level, str, obj2);
            }
            return;
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                printField(stringBuilder, level, str, entry);
            }
            return;
        } else {
            stringBuilder.append('\n');
            for (i = 0; i < level; i++) {
                stringBuilder.append(' ');
            }
            stringBuilder.append(str);
            if (obj instanceof String) {
                stringBuilder.append(": \"");
                stringBuilder.append(TextEscaping.escapeBytes(ByteSequence.copyFromUtf8((String) obj)));
                stringBuilder.append('\"');
                return;
            } else if (obj instanceof ByteSequence) {
                stringBuilder.append(": \"");
                stringBuilder.append(TextEscaping.escapeBytes((ByteSequence) obj));
                stringBuilder.append('\"');
                return;
            } else if (obj instanceof BaseMessage) {
                stringBuilder.append(" {");
                printMessage((BaseMessage) obj, stringBuilder, level + 2);
                stringBuilder.append("\n");
                for (i = 0; i < level; i++) {
                    stringBuilder.append(' ');
                }
                stringBuilder.append("}");
                return;
            } else if (obj instanceof Map.Entry) {
                stringBuilder.append(" {");
                Map.Entry entry2 = (Map.Entry) obj;
                int i2 = level + 2;
                printField(stringBuilder, i2, "key", entry2.getKey());
                printField(stringBuilder, i2, "value", entry2.getValue());
                stringBuilder.append("\n");
                for (int i3 = 0; i3 < level; i3++) {
                    stringBuilder.append(' ');
                }
                stringBuilder.append("}");
                return;
            } else {
                stringBuilder.append(": ");
                stringBuilder.append(obj.toString());
                return;
            }
        }
    }
}
