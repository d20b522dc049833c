package com.appnext.core;

/** Stand-in for the Appnext SDK's AppnextAdCreativeType: the kind of a loaded creative. */
public enum AppnextAdCreativeType {
    STATIC, VIDEO
}
