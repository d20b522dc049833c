/*
 * Checks the text that BaseMessage.toString prints for a hand-built message, and the sorted
 * entry-set view of SortedEntryMap. Note supplies only fields, accessors and a default instance.
 * Its serialization and builder methods return 0 or null or do nothing, because printing does not
 * depend on them. The second test adds, finds and removes entries through entrySet and checks that
 * keySet stays in key order.
 */
package gms.internal.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class MessagesTest {
    /** A message with a string, a number, a nested message and a list. */
    static final class Note extends BaseMessage {
        /**
         * The default instance that getDefaultInstanceForType returns and getChild falls back to;
         * fields equal to it are left out of the printed text.
         */
        static final Note DEFAULT = new Note();
        private String title = "";
        private int count;
        private Note child;
        private final List<String> tags = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Note getChild() {
            // An unset child reads as DEFAULT rather than null.
            return child == null ? DEFAULT : child;
        }

        public void setChild(Note child) {
            this.child = child;
        }

        public List<String> getTagsList() {
            return tags;
        }

        @Override
        public ProtoMessage getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        public int getSerializedSize() {
            return 0;
        }

        @Override
        public MessageBuilder newBuilder() {
            return null;
        }

        @Override
        public MessageBuilder getDefaultInstance() {
            return null;
        }

        @Override
        public void mergeFrom(CodedStream stream) {
        }

        @Override
        public ByteSequence toByteString() {
            return null;
        }
    }

    @Test
    public void messagePrintsSetAndUnknownFieldsAndSkipsDefaults() {
        Note child = new Note();
        child.setCount(3);
        Note note = new Note();
        note.setTitle("say \"hi\"\n\u00e9");
        note.setChild(child);
        note.getTagsList().addAll(Arrays.asList("a", "b"));
        note.unknownFields = new UnknownFields();
        // Unknown field 9 with value 5 is printed after the known fields, as "9: 5".
        note.unknownFields.add(9, 5);

        String text = note.toString();
        assertTrue(text.startsWith("# " + Note.class.getName() + "@"));
        // Expected order: the header "# class@…", then the fields by name (child, tags, title),
        // with count 0 left out as a default. The child is printed as a nested block indented two
        // spaces, and each list element gets its own line. In the title, quotes and newline are
        // backslash-escaped and é appears as its UTF-8 bytes in octal, \303\251.
        assertTrue(text, text.endsWith("\nchild {\n  count: 3\n}\ntags: \"a\"\ntags: \"b\"\n"
                + "title: \"say \\\"hi\\\"\\n\\303\\251\"\n9: 5"));
    }

    @Test
    public void entrySetViewKeepsEntriesInKeyOrder() {
        SortedEntryMap<String, Integer> map = new SortedEntryMap<>();
        Set<java.util.Map.Entry<String, Integer>> entries = map.entrySet();
        assertTrue(entries.add(new SimpleEntry<>("c", 3)));
        assertTrue(entries.add(new SimpleEntry<>("a", 1)));
        assertTrue(entries.add(new SimpleEntry<>("b", 2)));
        // Adding an entry equal to one already present returns false and leaves the size
        // unchanged.
        assertFalse(entries.add(new SimpleEntry<>("a", 1)));
        assertTrue(entries.contains(new SimpleEntry<>("b", 2)));
        // Removal matches key and value together: "b" mapped to 9 is not present, so nothing is
        // removed.
        assertFalse(entries.remove(new SimpleEntry<>("b", 9)));
        assertTrue(entries.remove(new SimpleEntry<>("b", 2)));
        // Inserted as c, a, b and then b removed, the keys read back sorted as a, c.
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(map.keySet()));
        assertEquals(2, entries.size());
    }
}
