/*
 * Shows a list of other apps, fetched from the server, in a dialog with no title and a transparent
 * window background. onCreate wires the views and AppPrefs before calling loadMoreApps, whose
 * request reads the app id from those preferences. The response is parsed into MoreAppItem entries
 * in the apps list and handed to MoreAppAdapter. A click on an entry comes back to onAppClick,
 * which opens its link.
 */
package com.player.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppDialog extends Dialog implements MoreAppAdapter.OnMoreAppClickListener {
    public Activity activity;
    AppPrefs preferences;
    RecyclerView recyclerView;
    /**
     * appName, fullIconUrl, imageBaseUrl, appLink and iconFile are scratch values overwritten for
     * each parsed entry, so only the last entry's values remain after a load.
     */
    String appName;
    String fullIconUrl;
    String imageBaseUrl;
    String appLink;
    MoreAppAdapter adapter;
    /**
     * Filled only by the response handler; each successful load appends, so a second load would
     * add the same entries again.
     */
    ArrayList<MoreAppItem> apps = new ArrayList<>();
    ImageView backButton;
    String iconFile;


    public MoreAppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAppClick(String appLink, String tag, int position) {

        // The first attempt opens the link as a separate document in its own task, kept out of
        // history. If no activity resolves it, a plain ACTION_VIEW is tried, and if that finds
        // none either, a toast says so.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
            } catch (ActivityNotFoundException notFound) {
                Toast.makeText(activity, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a POST to the server's more-app path with app_id from preferences, through a fresh
     * Volley request queue. Volley delivers the listener callbacks on the main thread, so the
     * adapter can be set on the RecyclerView there directly.
     */
    public void loadMoreApps() {

        Request<String> stringRequest = new StringRequest(Request.Method.POST, MyApplication.serverUrl() + "static_store/service/more_app_by_id",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("ContentValues", response.toString());
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            try {
                                String status = jsonobject.getString("status");
                                // A status of "0", compared case-insensitively as text, leaves the
                                // list untouched and shows nothing.
                                if (status.equalsIgnoreCase("0")) {
                                } else {
                                    imageBaseUrl = jsonobject.getString("APP_IMAGE");
                                    JSONArray array = jsonobject.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        appName = object.getString("application_name");
                                        appLink = object.getString("application_link");
                                        iconFile = object.getString("icon");
                                        // Plain string concatenation inserts no separator, so the
                                        // base must already end where the icon name begins.
                                        fullIconUrl = imageBaseUrl + iconFile;
                                        apps.add(new MoreAppItem(fullIconUrl, appName, appLink));
                                    }
                                    // An empty data array closes the dialog through onBackPressed
                                    // after the toast.
                                    if (apps.size() == 0) {
                                        Toast.makeText(activity, "No More App Found !!", Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    } else {
                                        adapter = new MoreAppAdapter(apps, activity, MoreAppDialog.this);
                                        recyclerView.setAdapter(adapter);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("responseData", e.toString());

                            }
                        } catch (JSONException e) {
                            // The outer catch covers a body that is not a JSON object and the
                            // inner one covers missing or wrongly typed keys; both only log.
                            e.printStackTrace();
                            Log.e("responseData", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are only logged; the dialog stays open with an empty
                // list.
                VolleyLog.d("ContentValues", "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so preferences must be
                // set before loadMoreApps, as onCreate does.
                params.put("app_id", preferences.getString(AppPrefs.MORE_APP_ID_KEY));
                return params;
            }

        };
        // Allows 10000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(stringRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_app_dialog);
        recyclerView = findViewById(R.id.more_app);
        backButton = findViewById(R.id.back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        preferences = new AppPrefs(activity);
        loadMoreApps();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreAppDialog.this.onBackPressed();
            }
        });
        // The transparent background lets the layout draw its own shape without the default window
        // background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
