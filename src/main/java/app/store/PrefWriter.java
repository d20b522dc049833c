/*
 * Declares one method for storing a string value under a string key.
 */
package app.store;

public interface PrefWriter {
    void write(String key, String value);
}
