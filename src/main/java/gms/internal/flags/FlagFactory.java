/*
 * Builds FlagValue subclasses bound to one Uri. Each subclass supplies a parse that turns the
 * provider's raw text into the flag's type, and a null from parse makes FlagValue.get fall back to
 * the default.
 */
package gms.internal.flags;

import android.net.Uri;

/** Makes typed flags that read their overrides from one phenotype Uri. */
final class FlagFactory {
    private final Uri uri;

    FlagFactory(Uri uri) {
        this.uri = uri;
    }

    /** A flag that takes "true" or "false" (any case). */
    FlagValue<Boolean> createBoolean(String name, boolean defaultValue) {
        return new FlagValue<Boolean>(uri, name, Boolean.valueOf(defaultValue)) {
            @Override
            Boolean parse(String raw) {
                // "TRUE" gives true and "False" gives false, but "yes" or "1" gives null, so the
                // default is used instead.
                if ("true".equalsIgnoreCase(raw)) {
                    return Boolean.TRUE;
                }
                return "false".equalsIgnoreCase(raw) ? Boolean.FALSE : null;
            }
        };
    }

    FlagValue<Long> createLong(String name, long defaultValue) {
        return new FlagValue<Long>(uri, name, Long.valueOf(defaultValue)) {
            @Override
            Long parse(String raw) {
                // Text such as "1.5", or a number past the long range like "9223372036854775808",
                // throws here and yields null rather than a wrong value.
                try {
                    return Long.valueOf(raw);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        };
    }

    FlagValue<Double> createDouble(String name, double defaultValue) {
        return new FlagValue<Double>(uri, name, Double.valueOf(defaultValue)) {
            @Override
            Double parse(String raw) {
                // Double.valueOf also accepts forms such as "1e3" or "NaN". Text it cannot read
                // yields null.
                try {
                    return Double.valueOf(raw);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        };
    }

    FlagValue<String> createString(String name, String defaultValue) {
        return new FlagValue<String>(uri, name, defaultValue) {
            @Override
            String parse(String raw) {
                // Every override text is accepted unchanged, so any value the provider holds
                // replaces the default.
                return raw;
            }
        };
    }
}
