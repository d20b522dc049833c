package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's VideoOptions: default options. */
public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
