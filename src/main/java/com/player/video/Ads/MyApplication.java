/*
 * Process-wide Application that stores itself as a static instance, sets up OneSignal, then asks
 * the server for a list of image ads. Volley posts the request and parses the JSON reply on its
 * callback. Each valid entry becomes an AdItem in a shared list that getAdItems() hands out. The
 * list is cleared when the request is sent and fills later, so callers may see it empty or partly
 * filled until the reply arrives.
 */
package com.player.video.Ads;

import android.app.Application;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.player.video.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    String logTag = "MyApplication";
    /**
     * Null until onCreate() runs, so getInstance() returns null before that.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The endpoint path is appended straight after this value, so an override through the
     * server.url property needs a trailing slash.
     */
    public static String serverUrl() {
        return System.getProperty("server.url", "http://203.0.113.10/");
    }

    /**
     * getAdItems() returns this list itself, so readers share it with the response handler that
     * fills it.
     */
    List<AdItem> adItems = new ArrayList<AdItem>();

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public void fetchImageList() {
        adItems.clear();
        // The reply arrives on a later callback, after this method has returned.
        Request<String> stringRequest = new StringRequest(Request.Method.POST, serverUrl() + "six_video_player/service_video//get_image_list2", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());

                try {
                    // strip the UTF-8 byte order mark before parsing
                    response = response.replace("\u00ef\u00bb\u00bf", "");
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    String url = jsonObject.getString("IMAGE_URL");
                    Log.e(logTag, "status = " + status + "\nmessage = " + message + "\nAPP_IMAGE = " + url + "\n");

                    // A status of "0" ends here, and the list stays empty because it was cleared
                    // before sending.
                    if (status.equalsIgnoreCase("0")) {
                        return;
                    } else {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Each entry is parsed on its own, so an entry missing a field is
                            // logged and skipped while the rest are still added.
                            try {
                                JSONObject object = array.getJSONObject(i);

                                AdItem adItem = new AdItem();
                                adItem.setId(object.getString("id"));
                                adItem.setTitle(object.getString("name"));
                                adItem.setBody(object.getString("desc"));
                                // The base URL and photo name are joined with no separator. For
                                // example, "img/" and "a.jpg" give "img/a.jpg".
                                adItem.setImageUrl(url + object.getString("photo"));
                                adItems.add(adItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(logTag, e.toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing status, message, IMAGE_URL or data field drops the rest of the
                    // reply, keeping only the items already added.
                    e.printStackTrace();
                    Log.e(logTag, e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure is only logged, and the list stays as it was.
                Log.e(logTag, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the POST form body.
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_UID");
                return params;
            }
        };
        // Allows 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds a new request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before fetchImageList() runs, because that call goes through getInstance().
        instance = this;

        // Sends verbose OneSignal logs to logcat and shows no on-screen alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        MyApplication.getInstance().fetchImageList();
    }
}
