/*
 * Broadcast receiver that asks the screen it was created for to reload its content whenever a
 * broadcast it is registered for arrives.
 */
package rafting.king.shivaphotoeditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rafting.king.shivaphotoeditor.rk_UI.rkEndScreen;
import rafting.king.shivaphotoeditor.rk_UI.rkMainActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkSecondSplashActivity;

public class RefreshReceiver extends BroadcastReceiver {
    Context context;


    public RefreshReceiver(Context con) {
        context = con;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

            if (this.context instanceof rkEndScreen) ((rkEndScreen) this.context).refreshApps();
            if (this.context instanceof rkMainActivity) ((rkMainActivity) this.context).refreshContent();
            if (this.context instanceof  rkSecondSplashActivity) ((rkSecondSplashActivity) this.context).refreshContent();


    }
}
