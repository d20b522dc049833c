package com.appnext.core;

/** Stand-in for the Appnext SDK's AppnextAdCreativeType: the kind of a loaded creative (none loads here). */
public enum AppnextAdCreativeType {
}
