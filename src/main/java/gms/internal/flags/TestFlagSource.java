package gms.internal.flags;

/** The measurement test flags of each type. */
public interface TestFlagSource {
    /**
     * The int test flag, returned widened to a long.
     */
    long getIntFlag();

    double getDoubleFlag();

    String getStringFlag();

    boolean getBooleanFlag();

    long getLongFlag();
}
