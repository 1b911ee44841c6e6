/*
 * Shows an exit confirmation screen with a grid of app entries, where tapping an entry opens its
 * URL through an ACTION_VIEW intent. When the device is online the list is requested from
 * AppListJSONParser, which reports back through OnAppListReceivedExit. That result is cached in
 * the static Utils.exitAppLists and displayed by setRecyclerView. When offline, the screen falls
 * back to JSON stored under the exit_json preference. Yes finishes with RESULT_OK for the
 * launching activity, while No finishes without setting a result.
 */
package melsario.logomaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melsario.logomaker.R;
import melsario.logomaker.adapter.AppListAdapterBack;
import melsario.logomaker.parser.AppList;
import melsario.logomaker.parser.AppListJSONParser;
import melsario.logomaker.parser.NetworkChangeReceiver;
import melsario.logomaker.parser.PreferencesUtils;
import melsario.logomaker.parser.Utils;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    private TextView yes,no;
    /**
     * Backs the grid. setRecyclerView refills this same list, and the item click listener indexes
     * it by grid position.
     */
    ArrayList<AppList> appLists;
    GridView appGrid;
    private PreferencesUtils pref;
    AppListJSONParser appListParser;
    BroadcastReceiver networkReceiver;
    @Override
    public void onBackPressed() {
        // Back is ignored; the user has to answer with yes or no.
    }@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        appListParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        // Must run before setNetworkdetail and the listener below, because it creates appLists and
        // looks up appGrid, and both are used right away.
        bindConfirmExit();
        setNetworkdetail();

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                try {

                    // Grid positions line up with appLists because setRecyclerView builds the
                    // adapter from this same list.
                    Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse(appLists.get(position).getAppUrl()));
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void bindConfirmExit() {
        appLists = new ArrayList<>();
        appGrid = (GridView) findViewById(R.id.gvAppList);
        no = (TextView) findViewById(R.id.btnNo);
        yes = (TextView) findViewById(R.id.btnYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the launching activity see that the user confirmed the exit.
                setResult(RESULT_OK);
                ExitActivity.this.finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives the platform default RESULT_CANCELED.
                ExitActivity.this.finish();
                overridePendingTransition(R.anim.enter_transition, 0);
            }
        });
    }
    private void requestAppListExit() {
        appListParser.SelectAllAppsExit(this, Utils.strURLExitHalf);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers a fresh receiver each time, so unregistering here keeps each
        // registration paired with exactly one removal.
        this.unregisterReceiver(this.networkReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.networkReceiver = new NetworkChangeReceiver(this);
        this.registerReceiver(this.networkReceiver, new IntentFilter
                (ConnectivityManager.CONNECTIVITY_ACTION));
    }


    /**
     * Copies the items into the existing appLists instead of replacing it, so the click listener
     * and the new adapter share one list; clearing first stops repeated calls from piling up
     * duplicates.
     */
    private void setRecyclerView(ArrayList<AppList> appLists1) {
        appLists.clear();
        for (int i = 0; i < appLists1.size(); i++) {
            appLists.add(appLists1.get(i));
            Log.d("size", "setRecyclerView: "+appLists.size());
        }
        final AppListAdapterBack adapter = new AppListAdapterBack(this, appLists);
        // Posting setAdapter to the UI thread keeps it valid even when this runs from a callback
        // on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appGrid.setAdapter(adapter);
            }
        });

        appGrid.setVisibility(View.VISIBLE);
    }

    private void showMoreApps() {
        // An empty or absent preference skips everything, leaving the grid as the layout defines
        // it.
        String data = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(data)) {
            try {

                JSONObject jsonObj = new JSONObject(data);
                JSONArray result = jsonObj.getJSONArray("data");
                // An empty "data" array leaves the grid untouched.
                if (result.length() != 0) {
                    ArrayList<AppList> appList = appListParser.SetAppListPropertiesFromJSONArray(result);
                    setRecyclerView(appList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> applist_exit) {
        // Null or empty results are ignored, so the current grid and the static cache stay as they
        // are.
        if (applist_exit != null && applist_exit.size() > 0) {
            // Kept in a static field, so later openings in the same process can show the list
            // before a new response arrives.
            Utils.exitAppLists = applist_exit;
            setRecyclerView(applist_exit);
        }
    }

    public void setNetworkdetail() {

        if (Utils.CheckNet(this)) {
            // Online, a request is started, and a non-empty in-memory cache is shown at once until
            // OnAppListReceivedExit replaces it.
            requestAppListExit();
            if (Utils.exitAppLists.size() > 0)
                setRecyclerView(Utils.exitAppLists);
            else
                requestAppListExit();
        } else {
            showMoreApps();

        }
    }

}
