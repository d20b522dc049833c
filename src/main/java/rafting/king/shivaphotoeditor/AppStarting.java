package rafting.king.shivaphotoeditor;

import android.app.Application;

/**
 * Keeps the running Application in a static field so callers without a context can reach it.
 */
public class AppStarting extends Application {

    static AppStarting instance;
    public static AppStarting getInstance()
    {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
