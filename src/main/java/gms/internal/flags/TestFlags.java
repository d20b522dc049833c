/*
 * Declares five test flags under the measurement package's flag URI: one boolean, one double, two
 * long and one string. Each is created once at class load with its own non-zero default, and each
 * getter reads its flag's current value.
 */
package gms.internal.flags;

public final class TestFlags implements TestFlagSource {
    private static final FlagValue<Boolean> booleanFlag;
    private static final FlagValue<Double> doubleFlag;
    private static final FlagValue<Long> intFlag;
    private static final FlagValue<Long> longFlag;
    private static final FlagValue<String> stringFlag;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        booleanFlag = factory.createBoolean("measurement.test.boolean_flag", false);
        doubleFlag = factory.createDouble("measurement.test.double_flag", -3.0d);
        // Though named as an int flag, it is created with createLong, so getIntFlag returns a
        // long.
        intFlag = factory.createLong("measurement.test.int_flag", -2L);
        longFlag = factory.createLong("measurement.test.long_flag", -1L);
        stringFlag = factory.createString("measurement.test.string_flag", "---");
    }

    @Override
    public final long getIntFlag() {
        return intFlag.get();
    }

    @Override
    public final double getDoubleFlag() {
        return doubleFlag.get();
    }

    @Override
    public final String getStringFlag() {
        return stringFlag.get();
    }

    @Override
    public final boolean getBooleanFlag() {
        return booleanFlag.get();
    }

    @Override
    public final long getLongFlag() {
        return longFlag.get();
    }
}
