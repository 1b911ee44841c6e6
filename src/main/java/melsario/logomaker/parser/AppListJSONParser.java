/*
 * Fetches a JSON app catalogue over HTTP with Volley and reports the parsed list back to the
 * calling Context, which must implement AppListListener. SelectAllApps and SelectAllAppsExit build
 * a URL from Utils.strURL, a path segment and Utils.APP_ID, queue a GET on a single static
 * RequestQueue, cache the raw response in preferences and turn its data array into AppList objects
 * with SetAppListPropertiesFromJSONArray. The splash call reports through OnAppListReceived and
 * also copies two link fields into Utils; the exit call reports through OnAppListReceivedExit.
 * Setup errors, network errors and parse errors are reported as null in place of a list, so
 * implementers must handle null.
 */
package melsario.logomaker.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    /**
     * Reassigned on every callback by casting the Context that was passed to the Select method.
     */
    AppListListener listener;
    private PreferencesUtils pref;
    /**
     * Static, so every parser instance shares it; it is created from the application context so
     * the queue does not keep an Activity alive.
     */
    private static RequestQueue requestQueue;

    /**
     * Each callback receives either the parsed list or null when the request or parsing failed.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appLists);
        void OnAppListReceivedExit(ArrayList<AppList> appLists);

    }

    /**
     * The URL is strURL + splashHalf + "/" + APP_ID, so splashHalf must begin with its own slash,
     * as Utils.strURLSplashHalf does.
     */
    public void SelectAllApps(final Context context, String splashHalf) {
        pref = PreferencesUtils.getInstance(context);
        try {

            // One RequestQueue serves every call, so its dispatcher threads start only once.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }

            String URL = Utils.strURL + splashHalf + "/" + Utils.APP_ID ;

            // Volley delivers onResponse and onErrorResponse on the main thread, so listener
            // callbacks run there.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URL, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    JSONArray jsonArray;
                    try {
                        Log.e("reponse v splash", response.toString());

                        if (response != null) {
                            // The raw response is cached under splash1_json before any field is
                            // read, so it is saved even if parsing below fails.
                            pref.setPrefString("splash1_json", response.toString());

                            // getString throws when a key is absent, which skips the list and goes
                            // to the catch that reports null.
                            Utils.privacyPolicy = response.getString("privacy_link");
                            Utils.accountLink = response.getString("ac_link");

                            // If the data key is missing, getJSONArray throws and the catch
                            // reports null.
                            jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                listener = (AppListListener) context;
                                // The list passed on is null if any element lacks one of the
                                // required fields.
                                listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                            }
                        } else {
                            listener = (AppListListener) context;
                            listener.OnAppListReceived(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (AppListListener) context;
                        listener.OnAppListReceived(null);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (AppListListener) context;
                    listener.OnAppListReceived(null);
                }
            });

            requestQueue.add(jsonObjReq);

        } catch (Exception ee) {
            // Covers failures while creating the queue or the request; in that case the listener
            // is called with null before this method returns.
            ee.printStackTrace();
            listener = (AppListListener) context;
            listener.OnAppListReceived(null);
        }
    }

    /**
     * Same flow as SelectAllApps, except the response is cached under exit_json, the link fields
     * are not read, and results go to OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String exitHalf) {
        pref = PreferencesUtils.getInstance(context);
        try {

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }

            String URL = Utils.strURL + exitHalf + "/" + Utils.APP_ID ;

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URL, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    JSONArray jsonArray;
                    try {
                        Log.e("reponse v exit", response.toString());

                        if (response != null) {
                            pref.setPrefString("exit_json", response.toString());

                            jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                listener = (AppListListener) context;
                                listener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jsonArray));
                            }

                        } else {
                            listener = (AppListListener) context;
                            listener.OnAppListReceivedExit(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (AppListListener) context;
                        listener.OnAppListReceivedExit(null);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (AppListListener) context;
                    listener.OnAppListReceivedExit(null);
                }
            });

            requestQueue.add(jsonObjReq);

        } catch (Exception ee) {
            ee.printStackTrace();
            listener = (AppListListener) context;
            listener.OnAppListReceivedExit(null);
        }
    }

    /**
     * Maps each array element, in order, to an AppList holding its application_name,
     * application_link and icon_link strings. If any element is not an object or lacks one of
     * those keys, the whole result is null rather than a partial list; an empty array yields an
     * empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> mlist = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                AppList appListPojo = new AppList();
                appListPojo.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                appListPojo.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                appListPojo.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));
                mlist.add(appListPojo);
            }
        } catch (Exception e) {
            mlist = null;
        }
        return mlist;
    }

}
