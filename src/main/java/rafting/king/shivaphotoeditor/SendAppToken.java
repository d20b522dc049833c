/*
 * Posts a device token with a fixed app id to a URL supplied by the native library. When the
 * server replies with exactly status, it records in AppConfig that the token was sent.
 */
package rafting.king.shivaphotoeditor;

import android.content.Context;
import android.os.AsyncTask;

import config.AppConfig;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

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
        // execute must be given at least one string; the first is the token and any others are
        // ignored.
        String token = strings[0];
        String tokenUrl = stringFromJNIstore();


        // doInBackground only enqueues the request. Volley performs it on its own threads and
        // delivers the reply later, so this task finishes before the server answers.
        RequestQueue volleyQueue = Volley.newRequestQueue(context);

        // A POST sends the form fields built in getParams().
        StringRequest request = new StringRequest(Request.Method.POST, tokenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a body equal to status sets the flag; any other body, or an error below,
                // leaves it unchanged.
                if ("status".equals(response)) {
                    AppConfig.putBoolean(context, "token", true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form-encoded POST fields.
                Map<String, String> map = new HashMap<>();
                map.put("app_id", "67");
                map.put("device_token", token);
                return map;
            }
        };
        volleyQueue.add(request);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
