package com.facebook.ads;

/** Stand-in for the Facebook ad SDK's AdError: a load failure with its message. */
public class AdError {
    /** The answer to every load here. */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
