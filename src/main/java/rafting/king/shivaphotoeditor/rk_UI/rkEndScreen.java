/*
 * Exit screen with yes and no buttons above a four-column grid of app entries. Entries come from a
 * network request whose reply arrives in onResult, or, when offline, from JSON cached in
 * preferences. refreshApps chooses between the two. A connectivity receiver is registered in
 * onResume and unregistered in onPause, and yes returns RESULT_OK to the caller.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import rafting.king.shivaphotoeditor.AdAdapter;
import rafting.king.shivaphotoeditor.AdItem;
import rafting.king.shivaphotoeditor.AppDataAdListGetResponse;
import rafting.king.shivaphotoeditor.PrefsHelper;
import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.RefreshReceiver;

public class rkEndScreen extends AppCompatActivity implements View.OnClickListener, AppDataAdListGetResponse.ResultCallback {
    AdAdapter appAdapter;
    RecyclerView appList;
    AppDataAdListGetResponse adLoader;
    PrefsHelper appPreferences;
    ImageView yesButton, noButton;
    /**
     * A new receiver is made on each resume, so the one onPause unregisters is always the one
     * registered last.
     */
    BroadcastReceiver connectivityReceiver;

    /**
     * Shows the grid and replaces its adapter; an empty list gives an empty grid.
     */
    private void showApps(ArrayList<AdItem> apps) {
        appList.setVisibility(View.VISIBLE);
        appAdapter = new AdAdapter(this, apps);
        appList.setAdapter(appAdapter);
    }

    private void bindViews() {
        yesButton = (ImageView) findViewById(R.id.yes);
        noButton = (ImageView) findViewById(R.id.no);
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        setupGrid();
    }

    private void requestAds() {
        // Type 1 is the only type onResult handles.
        adLoader.fetchAppData(this, 1);
    }

    private void setupGrid() {
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
    }

    /**
     * Shows the data array from the JSON saved under exit_json. Nothing happens if the string is
     * empty, the array has no entries or the JSON can't be parsed; a null from parseAds shows an
     * empty grid.
     */
    private void loadCachedApps() {
        String data = appPreferences.getString("exit_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    ArrayList<AdItem> ads = new ArrayList<>();
                    ArrayList<AdItem> adItems = adLoader.parseAds(jsonArray);
                    if (adItems != null) ads = adItems;
                    showApps(ads);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResult(ArrayList<AdItem> ads, int type) {
        // A non-empty list becomes AppConfig.adList and is shuffled in place; ads is the same
        // object, so the grid shows the shuffled order. A null or empty list leaves an empty
        // shared list and an empty grid.
        if (type == 1) {
            if (ads != null && ads.size() > 0) {
                AppConfig.adList = ads;
                Collections.shuffle(AppConfig.adList);
            } else {
                AppConfig.adList = new ArrayList<>();
                ads = AppConfig.adList;
            }
            showApps(ads);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // No finishes with the default result, yes sets RESULT_OK first, and any other view does
        // nothing.
        int id = view.getId();
        if (id != R.id.no) {
            if (id != R.id.yes) {
                return;
            }
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end_screen);
        adLoader = new AppDataAdListGetResponse();
        appPreferences = PrefsHelper.getInstance(this);
        bindViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new RefreshReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Online, it requests a fresh list and also shows AppConfig.adList at once if it has entries;
     * if not, it requests again. Offline, it shows the JSON cached in preferences.
     */
    public void refreshApps() {
        if (AppConfig.isNetworkAvailable(this)) {
            requestAds();
            if (AppConfig.adList.size() > 0) {
                showApps(AppConfig.adList);
            } else {
                requestAds();
            }
        } else {
            loadCachedApps();
        }
    }
}
