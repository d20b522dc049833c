/*
 * Runs the home screen: the camera, gallery and My Creations buttons, a banner, and a horizontal
 * list of promoted apps. A picture taken or picked comes back through onActivityResult and opens
 * the eraser screen with its URI. The promoted list comes from AppDataAdListGetResponse through
 * onResult when online, or from JSON cached in PrefsHelper when not, and both paths end in
 * showSplashList. A one-time app token send is guarded by the "gm" preference. Both broadcast
 * receivers are registered in onResume and removed in onPause, so they are live only while the
 * screen is in front.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import config.AppConfig;
import editor.EditorState;
import rafting.king.shivaphotoeditor.AdAdapter;
import rafting.king.shivaphotoeditor.AdItem;
import rafting.king.shivaphotoeditor.AdManager;
import rafting.king.shivaphotoeditor.AppDataAdListGetResponse;
import rafting.king.shivaphotoeditor.PrefsHelper;
import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.RefreshReceiver;
import rafting.king.shivaphotoeditor.SendAppToken;

public class rkMainActivity extends AppCompatActivity implements View.OnClickListener, AppDataAdListGetResponse.ResultCallback {

    /** A token ready for the server is sent as on the first start, unless it was sent already. */
    private BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendAppToken(getResources().getString(R.string.app_name));
        }
    };
    private BroadcastReceiver connectivityReceiver;
    /**
     * Read by sendAppToken. Only the value 0 lets it seed an empty "gm" flag.
     */
    private int launchCount;
    private AppDataAdListGetResponse adListParser;
    private PrefsHelper prefsHelper;

    RecyclerView splashList;
    private AdAdapter splashAdapter;
    private ImageView camButton, galleryButton, myCreationButton;
    RelativeLayout moreAppsHeader;

    /**
     * Camera output file and its file Uri, set by openCamera. cameraUri is also set by a gallery
     * pick, and it is saved when the screen is recreated.
     */
    private File cameraFile = null;
    private Uri cameraUri;

    String gmState;

    /**
     * Static, so every instance of this screen shares them. sendAppToken assigns them on each
     * call.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    LinearLayout adContainer;

    private void openMyCreations() {
        startActivity(new Intent(this, rkMyCreationActivity.class));
        AdManager.showSecondInterstitialChainAds();
    }

    /**
     * Offline fallback for the promoted list. A link is overridden only when its cached value is
     * non-empty, so a blank field keeps the current AppConfig link. The "data" array is required:
     * if it is missing, getJSONArray throws, the catch only logs it, and the list stays as it was.
     * An empty array also leaves the list unchanged, and a null parse result is shown as an empty
     * list.
     */
    private void loadSplashJson() {
        String splashData = prefsHelper.getString("splash_json");
        if (!TextUtils.isEmpty(splashData)) {
            try {
                JSONObject root = new JSONObject(splashData);
                if (!(root.optString("ac_link") == null || TextUtils.isEmpty(root.optString("ac_link")))) {
                    AppConfig.acLink = root.optString("ac_link");
                }
                if (!(root.optString("privacy_link") == null || TextUtils.isEmpty(root.optString("privacy_link")))) {
                    AppConfig.privacyLink = root.optString("privacy_link");
                }
                JSONArray dataArray = root.getJSONArray("data");
                if (dataArray.length() != 0) {
                    ArrayList<AdItem> items = adListParser.parseAds(dataArray);
                    showSplashList(items != null ? items : new ArrayList<AdItem>());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the list and its header visible and builds a new adapter on every call. The grid has
     * one row and is laid out horizontally, so it scrolls sideways.
     */
    private void showSplashList(ArrayList<AdItem> splashItems) {
        splashList.setVisibility(View.VISIBLE);
        moreAppsHeader.setVisibility(View.VISIBLE);
        splashList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        splashAdapter = new AdAdapter(this, splashItems);
        splashList.setAdapter(splashAdapter);
    }

    /**
     * Keeps the "gm" flag in the app's private prefs. Empty means it is not set up, "0" means the
     * token still has to be sent, and "1" means it was sent. When launchCount is 0, an empty flag
     * is first seeded with "0" and read back. With a network, the token is sent only at "0" and
     * the flag then becomes "1", so later calls send nothing. Offline, or if starting the task
     * throws, the flag stays "0" and the next call tries again.
     */
    private void sendAppToken(String appName) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = prefs.getString("gm", "");
        if (launchCount == 0) {
            if (gmState.equals("")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                gmState = prefs.getString("gm", "");
            }
        }
        if (AppConfig.isNetworkAvailable(this)) {
            try {
                if (gmState.equals("0")) {
                    new SendAppToken(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only type 0 (the main list) and type 1 (the secondary list) are fetched. Any other value
     * does nothing.
     */
    private void requestAds(int type) {
        if (type == 0 || type == 1) {
            adListParser.fetchAppData(this, type);
        }
    }

    private void bindClicks() {
        camButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
    }

    private void bindViews() {
        camButton = (ImageView) findViewById(R.id.imgcam);
        galleryButton = (ImageView) findViewById(R.id.imggal);
        myCreationButton = (ImageView) findViewById(R.id.imgmycreation);
    }

    /**
     * Type 0 fills AppConfig.appList. A null or empty result becomes an empty list and hides the
     * header. Otherwise the list is shuffled in place and shown, and because AppConfig.appList and
     * result are the same list, showing result shows the shuffled order. Type 1 only stores a
     * shuffled or empty secondary list and shows nothing. Any other type is ignored.
     */
    @Override
    public void onResult(ArrayList<AdItem> result, int type) {
        if (type == 0) {
            if (result == null || result.size() <= 0) {
                AppConfig.appList = new ArrayList();
                showSplashList(AppConfig.appList);
                moreAppsHeader.setVisibility(View.GONE);
                return;
            }
            AppConfig.appList = result;
            Collections.shuffle(AppConfig.appList);
            showSplashList(result);
            moreAppsHeader.setVisibility(View.VISIBLE);
        } else if (type != 1) {
        } else {
            if (result != null && result.size() > 0) {
                AppConfig.secondaryAppList = result;
                Collections.shuffle(AppConfig.secondaryAppList);
                return;
            }
            AppConfig.secondaryAppList = new ArrayList();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 907 is the gallery pick, whose URI comes back in the result
        // intent. Request 906 is the camera, which wrote to the cameraUri prepared before the
        // launch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 907) {
                cameraUri = data.getData();
                // Only the gallery path stores the picked URI in EditorState. In both paths the
                // eraser also gets the URI as the intent data.
                EditorState.imageUri = cameraUri;
                Intent intent = new Intent(this, rkEraserActivity.class);
                intent.setData(cameraUri);
                startActivity(intent);
            }
            if (requestCode == 906) {
                Intent intent = new Intent(this, rkEraserActivity.class);
                intent.setData(cameraUri);
                startActivity(intent);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgcam:
                openCamera();
                return;
            case R.id.imgmycreation:
                openMyCreations();
                return;
            case R.id.imggal:
                openGallery();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        // An empty VM policy turns off StrictMode's VM checks. That includes the check that throws
        // when a file Uri is sent to another app, as openCamera does with cameraUri.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        adListParser = new AppDataAdListGetResponse();
        prefsHelper = PrefsHelper.getInstance(this);
        // First token attempt. tokenReceiver repeats it if its broadcast arrives while the screen
        // is resumed.
        sendAppToken(getResources().getString(R.string.app_name));
        splashList = (RecyclerView) findViewById(R.id.rv_splash);
        moreAppsHeader = (RelativeLayout) findViewById(R.id.rlmoreappshead);
        bindViews();
        bindClicks();
        adContainer = findViewById(R.id.ll_ad_container);
        AdManager.loadBannerAd(rkMainActivity.this, adContainer);
    }

    /** Keeps the camera's output Uri, so a screen recreated while the camera is open still finds it. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        // The lifecycle pairs this with onResume, so both receivers are registered at this point.
        // Unregistering one that is not registered would throw IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyFbInterstitial2();
        super.onDestroy();
    }

    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, s, context, attributeSet);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    protected void onResume() {
        super.onResume();
        AdManager.loadSecondInterstitialChain(this);
        // A new RefreshReceiver is built on each resume to listen for connectivity broadcasts.
        // onPause removes it, so only one is registered at a time.
        connectivityReceiver = new RefreshReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("token_for_server_successful"));
    }

    /**
     * Creates temp.jpg in the external storage root and asks the camera to write to it through the
     * "output" extra, with request code 906. If createNewFile fails, the error is only logged and
     * the camera still starts with the same Uri.
     */
    public void openCamera() {
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        try {
            cameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (cameraFile != null) {
            cameraUri = Uri.fromFile(cameraFile);
            it.putExtra("output", cameraUri);
            startActivityForResult(it, 906);
        }
    }

    /**
     * The PICK action set afterwards replaces OPEN_DOCUMENT, so the chooser lists apps that handle
     * PICK for images. The result comes back as request 907.
     */
    public void openGallery() {
        Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        pickIntent.setType("image/*");
        pickIntent.setAction("android.intent.action.PICK");
        startActivityForResult(Intent.createChooser(pickIntent, getResources().getString(R.string.select_picture)), 907);
    }

    /**
     * Online, the main list is always requested and the secondary list only when it is empty. A
     * non-empty cached main list is shown at once; an empty one causes type 0 to be requested a
     * second time. Offline, the cached JSON is used instead.
     */
    public void refreshContent() {
        if (AppConfig.isNetworkAvailable(this)) {
            requestAds(0);
            if (AppConfig.secondaryAppList.size() <= 0) {
                requestAds(1);
            }
            if (AppConfig.appList.size() > 0) {
                showSplashList(AppConfig.appList);
            } else {
                requestAds(0);
            }
        } else {
            loadSplashJson();
        }
    }
}
