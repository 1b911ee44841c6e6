/*
 * onResume registers a NetworkChangeReceiver for connectivity broadcasts and onPause unregisters
 * it, so the two must stay paired. setNetworkdetail, called from onCreate, either asks
 * AppListJSONParser to fetch the list, whose answer comes back through OnAppListReceived, or reads
 * the cached JSON. Every list, whatever its source, passes through setRecyclerView into appLists.
 * The grid's click listener indexes that same list by position.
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

/**
 * Start screen. Start opens the sticker picker, My creations the saved logos; it shows the
 * catalog's apps, loaded from the network when online and from the cached "splash1_json"
 * preference when offline. Back asks ExitActivity, whose RESULT_OK closes the app.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    /**
     * Links ExitActivity's result to the check in onActivityResult; it only has to differ from any
     * other request code this activity uses.
     */
    private static final int EXIT_REQUEST = 222;
    private TextView btnStart, btnMyCreation, btnPrivacy, btnAccount;
    /**
     * appLists is the one list that both the grid adapter and the item click listener read.
     * setRecyclerView replaces its contents but keeps the same object.
     */
    ArrayList<AppList> appLists;
    GridView appGrid;
    private PreferencesUtils pref;
    AppListJSONParser appListParser;
    BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appListParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        // bindView must run before setNetworkdetail, because setRecyclerView uses appGrid and
        // appLists, which bindView creates; the other order would throw a NullPointerException.
        bindView();
        setNetworkdetail();

        // The position indexes appLists, which matches the adapter's items because the adapter was
        // given that same list.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openLink(appLists.get(position).getAppUrl());
            }
        });
    }

    private void bindView() {
        appLists = new ArrayList<>();
        appGrid = (GridView) findViewById(R.id.gvAppList);
        btnStart = (TextView) findViewById(R.id.btnStart);
        btnMyCreation = (TextView) findViewById(R.id.btnMyCreation);
        btnPrivacy = (TextView) findViewById(R.id.btnPrivacy);
        btnAccount = (TextView) findViewById(R.id.btnAccount);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, SecondActivity.class));
            }
        });
        btnMyCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
            }
        });
        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Utils.privacyPolicy);
            }
        });
        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Utils.accountLink);
            }
        });
    }

    /**
     * If no installed app handles the link, the user sees a toast instead of the activity
     * crashing.
     */
    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen directly; it only closes after ExitActivity answers
        // RESULT_OK.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user backs out of ExitActivity, keeps
        // the splash screen open.
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the receiver removed here is the one registered
        // there.
        this.unregisterReceiver(this.networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is created on every resume and stored in the field, so onPause
        // unregisters exactly this instance.
        this.networkReceiver = new NetworkChangeReceiver(this);
        this.registerReceiver(this.networkReceiver, new IntentFilter
                (ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The argument must not be appLists itself, because clear would empty it before addAll. A new
     * adapter is set on every call, and the grid is made visible only once there is data.
     */
    private void setRecyclerView(ArrayList<AppList> appLists1) {
        appLists.clear();
        appLists.addAll(appLists1);
        appGrid.setAdapter(new AppListAdapterBack(this, appLists));
        appGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Offline fallback: the "data" array of the cached answer, when there is one.
     */
    private void showMoreApps() {
        // getPrefString returns "" for a key that was never set, so isEmpty also covers a cache
        // that was never written.
        String data = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                // The cache must be a JSON object with a "data" array. Malformed text or a missing
                // key ends in the catch block, which leaves the grid as it was.
                JSONArray result = new JSONObject(data).getJSONArray("data");
                ArrayList<AppList> appList = appListParser.SetAppListPropertiesFromJSONArray(result);
                if (appList != null && appList.size() > 0) {
                    setRecyclerView(appList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> applist_splash) {
        // A null or empty answer keeps the grid as it is.
        if (applist_splash != null && applist_splash.size() > 0) {
            // The static copy outlives this activity, so the next setNetworkdetail can show it at
            // once while a new request is in flight.
            Utils.splashAppLists = applist_splash;
            setRecyclerView(applist_splash);
        }
    }

    /**
     * This screen uses only the splash list, so the exit list callback does nothing here.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appLists) {

    }

    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            // The parser reports back to this activity through the AppListListener methods above.
            appListParser.SelectAllApps(this, Utils.strURLSplashHalf);
            // The list of an earlier answer shows at once; the new answer replaces it.
            if (Utils.splashAppLists.size() > 0) {
                setRecyclerView(Utils.splashAppLists);
            }
        } else {
            showMoreApps();
        }
    }
}
