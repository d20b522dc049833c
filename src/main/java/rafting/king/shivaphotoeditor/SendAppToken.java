package rafting.king.shivaphotoeditor;

import android.content.Context;
import android.os.AsyncTask;

import config.AppConfig;

import i0.p_2;
import i0.u_2;

import j0.n_2;
import j0.o_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's device token to a URL that comes from the native library.
 */
public class SendAppToken extends AsyncTask<String,Void,Void> {
    static {
        System.loadLibrary("native-lib");
    }
    Context context;

    public SendAppToken(Context context) {
        this.context = context;

    }
    public native String stringFromJNIstore();

    @Override
    protected Void doInBackground(final String... strings) {
        // Only the first argument is read; an empty call throws.
        String token = strings[0];
        String TOKEN_URL = stringFromJNIstore();


        // The request is only queued here, so doInBackground returns before any reply.
        i0.o_2 volleyQueue = o_2.a(context);

        // Method 1 sends a POST with the form fields built in q().
        n_2 interns = new n_2(1, TOKEN_URL, new p_2.b_2<String>() {
            @Override
            public void a(String response) {
                // The "token" flag is set only when the reply body is exactly "status".
                if ("status".equals(response)) {
                    AppConfig.putBoolean(context, "token", true);
                }
            }
        }, new p_2.a_2() {
            @Override
            public void a(u_2 volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> q() {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", "67");
                // This sends the app_name string resource, not strings[0].
                map.put("device_token", context.getResources().getString(R.string.app_name));
                return map;
            }
        };
        volleyQueue.a(interns);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
