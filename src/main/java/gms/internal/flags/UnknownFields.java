package gms.internal.flags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The fields of a message that its type does not know, kept by field number. */
final class UnknownFields {
    private final TreeMap<Integer, List<Object>> fields = new TreeMap<>();

    /** Adds a value of the field with the given number. */
    void add(int number, Object value) {
        List<Object> values = fields.get(number);
        if (values == null) {
            values = new ArrayList<>();
            fields.put(number, values);
        }
        values.add(value);
    }

    /** Prints each value as "number: value" at the given indent, fields in number order. */
    void appendTo(StringBuilder builder, int level) {
        for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
            TextFormatPrinter.printField(builder, level, String.valueOf(field.getKey()), field.getValue());
        }
    }
}
