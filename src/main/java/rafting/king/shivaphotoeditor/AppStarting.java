/*
 * Application subclass that keeps a static reference to itself, which getInstance returns, null
 * until onCreate runs. On creation it points the shared save directory at an app-named folder in
 * public Pictures storage.
 */
package rafting.king.shivaphotoeditor;

import android.app.Application;
import android.os.Environment;

import java.io.File;

import config.AppConfig;

public class AppStarting extends Application {

    static AppStarting instance;
    public static AppStarting getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name)).getPath();
    }
}
