package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's VideoController: there is never video. */
public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /** Video events. */
    public abstract static class VideoLifecycleCallbacks {
        /** The video played to its end. */
        public void onVideoEnd() {
        }
    }
}
