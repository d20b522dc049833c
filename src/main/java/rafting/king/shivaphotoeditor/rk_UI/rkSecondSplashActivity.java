package rafting.king.shivaphotoeditor.rk_UI;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import config.AppConfig;
import rafting.king.shivaphotoeditor.AdItem;
import rafting.king.shivaphotoeditor.AppDataAdListGetResponse;
import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.RefreshReceiver;

/**
 * Start screen, the app's launcher. Start opens the home screen; while the screen is resumed a
 * connectivity change fetches the splash app list. Back asks through rkEndScreen whether to exit.
 */
public class rkSecondSplashActivity extends AppCompatActivity implements View.OnClickListener, AppDataAdListGetResponse.ResultCallback {
    /** Request code of the exit prompt. */
    static final int EXIT_REQUEST = 1001;
    AppDataAdListGetResponse adLoader;
    BroadcastReceiver connectivityReceiver;
    Button startButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        adLoader = new AppDataAdListGetResponse();
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start) {
            startActivity(new Intent(this, rkMainActivity.class));
        }
    }

    /**
     * Type 0 is the splash list; a non-empty result is kept, shuffled, in AppConfig.appList for
     * the home screen. Other results leave the kept list as it is.
     */
    @Override
    public void onResult(ArrayList<AdItem> result, int type) {
        if (type == 0 && result != null && result.size() > 0) {
            AppConfig.appList = result;
            Collections.shuffle(AppConfig.appList);
        }
    }

    /**
     * Called by RefreshReceiver: with a network connection it requests the splash list (type 0).
     */
    public void refreshContent() {
        if (AppConfig.isNetworkAvailable(this)) {
            adLoader.fetchAppData(this, 0);
        }
    }

    /**
     * Opens the exit prompt instead of closing right away.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, rkEndScreen.class), EXIT_REQUEST);
    }

    /**
     * RESULT_OK from the exit prompt (its Yes) finishes the app; its No leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new RefreshReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }
}
