package com.facebook.ads;

/** Stand-in for the Facebook ad SDK's Ad: what listeners are told about. */
public interface Ad {
}
