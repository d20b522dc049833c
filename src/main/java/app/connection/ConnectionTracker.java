package app.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.ClientLibraryUtils;

public class ConnectionTracker {
    private static volatile ConnectionTracker instance;
    private static final Object instanceLock = new Object();

    private ConnectionTracker() {
    }

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                // Rechecked under the lock so racing threads create one instance; volatile lets
                // lock-free readers see it fully built.
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    @SuppressLint("UntrackedBindService")
    public void unbind(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindWithPackage(context, context.getClass().getName(), intent, serviceConnection, flags);
    }

    public final boolean bindWithPackage(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName component = intent.getComponent();
        // An intent without an explicit component skips the stopped-package check and binds
        // directly.
        boolean canBind = component == null || !ClientLibraryUtils.isPackageStopped(context, component.getPackageName());
        if (!canBind) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            // bindService is never called here, so the connection gets no callbacks and should not
            // be passed to unbind.
            return false;
        }
        return context.bindService(intent, serviceConnection, flags);
    }

}
