package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's VideoController: there is never video; a() is hasVideoContent. */
public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean a() {
        return false;
    }

    /** Video events; a() is the end of the video. */
    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
