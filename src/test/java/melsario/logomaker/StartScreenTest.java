/*
 * Tests SplashActivity and ExitActivity against a CatalogServer that serves a temp copy of the
 * stub catalog, so a test can rewrite it with writeSplash and make the app fetch it again. setUp
 * sets Utils.strURL to the value the server's start returns and empties the static lists and links
 * in Utils. Since fetches finish on other threads, tests poll grids with waitNames, idling the
 * main looper between short sleeps. They also check the raw JSON cached in PreferencesUtils under
 * splash1_json and exit_json, the ACTION_VIEW intents of buttons and grid items, the exit screen's
 * result codes, and AppListJSONParser's null reports, received through the Recorder listener.
 */
package melsario.logomaker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appcatalog.CatalogServer;
import melsario.logomaker.Activity.ExitActivity;
import melsario.logomaker.Activity.MyCreationActivity;
import melsario.logomaker.Activity.SecondActivity;
import melsario.logomaker.Activity.SplashActivity;
import melsario.logomaker.parser.AppList;
import melsario.logomaker.parser.AppListJSONParser;
import melsario.logomaker.parser.PreferencesUtils;
import melsario.logomaker.parser.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The names the stub catalog lists for the start and exit screens, in grid order.
     */
    private static final String[] SPLASH = {"Quick Notes", "Photo Frames", "Daily Planner", "Card Designer"};
    private static final String[] EXIT = {"Quick Notes", "Poster Maker", "Photo Frames"};
    private CatalogServer server;
    /**
     * A temp copy, so writeSplash never changes the stub file other tests start from.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = File.createTempFile("catalog", ".json");
        data.deleteOnExit();
        Files.copy(new File("stubs/appcatalog/catalog.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new CatalogServer(data);
        Utils.strURL = server.start();
        // Utils holds static state that outlives a test; resetting it keeps lists and links from
        // an earlier test from satisfying the assertions here. YOUR_APP_ID is also the key
        // writeSplash edits in the catalog.
        Utils.APP_ID = "YOUR_APP_ID";
        Utils.splashAppLists = new ArrayList<AppList>();
        Utils.exitAppLists = new ArrayList<AppList>();
        Utils.privacyPolicy = "";
        Utils.accountLink = "";
    }

    @After
    public void tearDown() {
        server.stop();
        data.delete();
        // Restored because the parser test sets NO_SUCH_APP and the static would otherwise carry
        // into later tests.
        Utils.APP_ID = "YOUR_APP_ID";
    }

    @Test
    public void startScreenShowsCatalogAppsCachesThemAndOpensLinks() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = (GridView) splash.findViewById(R.id.gvAppList);
        assertEquals(Arrays.asList(SPLASH), waitNames(grid, SPLASH));
        // The response is cached under splash1_json, and its data array holds the same four apps.
        assertEquals(4, new JSONObject(pref("splash1_json")).getJSONArray("data").length());
        assertEquals("https://example.org/privacy", Utils.privacyPolicy);
        assertEquals("https://example.org/apps", Utils.accountLink);
        splash.findViewById(R.id.btnPrivacy).performClick();
        assertView("https://example.org/privacy", shadowOf(splash).getNextStartedActivity());
        // Position 3 is the fourth app; its tap opens that app's catalog link with ACTION_VIEW.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertView("https://example.org/apps/card-designer", shadowOf(splash).getNextStartedActivity());
        // With activity checks on, the account link resolves to no activity, so the screen shows a
        // toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.btnAccount).performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensPickerAndBackClosesOnlyOnExitYes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(SecondActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Back does not finish the start screen; it starts ExitActivity for a result.
        splash.onBackPressed();
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), asked.intent.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, asked.intent).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        // The code btnNo set is handed back and the start screen must stay open; the code from
        // btnYes below must finish it.
        shadowOf(splash).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        assertFalse(splash.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class, asked.intent).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        shadowOf(splash).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineScreensShowCachedListsAndReloadOnConnectivityBroadcast() throws Exception {
        // Caches are filled first so that, with no active network, these are the only lists the
        // screens can show.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setPrefString("splash1_json",
                new JSONObject().put("privacy_link", "p").put("ac_link", "a")
                        .put("data", new JSONArray().put(app("Cached Start"))).toString());
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setPrefString("exit_json",
                new JSONObject().put("data", new JSONArray().put(app("Cached Exit"))).toString());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept to put back later, making the device online again.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView splashGrid = (GridView) splash.findViewById(R.id.gvAppList);
        assertEquals(Arrays.asList("Cached Start"), waitNames(splashGrid, "Cached Start"));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView exitGrid = (GridView) exit.findViewById(R.id.gvAppList);
        assertEquals(Arrays.asList("Cached Exit"), waitNames(exitGrid, "Cached Exit"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // One broadcast reaches both open screens; each fetches its catalog again and replaces its
        // cached list.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList(EXIT), waitNames(exitGrid, EXIT));
        assertEquals(Arrays.asList(SPLASH), waitNames(splashGrid, SPLASH));
    }

    @Test
    public void exitScreenYesNoBackAndAppTap() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = (GridView) exit.findViewById(R.id.gvAppList);
        assertEquals(Arrays.asList(EXIT), waitNames(grid, EXIT));
        assertEquals(3, new JSONObject(pref("exit_json")).getJSONArray("data").length());
        // Position 1 is the second exit app, whose market link opens with ACTION_VIEW.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertView("market://details?id=com.example.poster", shadowOf(exit).getNextStartedActivity());
        // Back alone does not close the exit screen; only btnYes with RESULT_OK or btnNo with
        // RESULT_CANCELED finish it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
    }

    @Test
    public void broadcastAsksCatalogAgainAndAnIncompleteElementKeepsTheGrid() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = (GridView) splash.findViewById(R.id.gvAppList);
        assertEquals(Arrays.asList(SPLASH), waitNames(grid, SPLASH));
        // The served splash section now holds one app, so seeing it proves the broadcast made a
        // fresh request and not a cache read.
        writeSplash(new JSONObject().put("privacy_link", "p2").put("ac_link", "a2")
                .put("data", new JSONArray().put(app("Logo Studio"))));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList("Logo Studio"), waitNames(grid, "Logo Studio"));
        assertEquals("p2", Utils.privacyPolicy);

        // Without icon_link this element is incomplete, which the parser test shows makes the
        // whole parsed list null.
        JSONObject broken = app("Broken");
        broken.remove("icon_link");
        writeSplash(new JSONObject().put("privacy_link", "p3").put("ac_link", "a3")
                .put("data", new JSONArray().put(app("Good")).put(broken)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The response is cached even when parsing fails, so "Broken" in splash1_json means this
        // fetch is done; the extra idle runs UI work posted after that.
        for (int i = 0; i < 250 && !pref("splash1_json").contains("Broken"); i++) {
            idle();
        }
        idle();
        // The grid keeps the previous list: an unparseable response neither clears nor replaces
        // it.
        assertEquals(Arrays.asList("Logo Studio"), names(grid));
    }

    @Test
    public void parserReportsNullForMissingKeyUnknownAppOrMissingPrivacyLink() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        // Any of the three keys missing from any element makes the parser return null for the
        // whole array, even with a good element before it.
        for (String key : new String[] {"application_name", "application_link", "icon_link"}) {
            JSONObject bad = app("Broken");
            bad.remove(key);
            assertNull(key, parser.SetAppListPropertiesFromJSONArray(new JSONArray().put(app("Good")).put(bad)));
        }
        Recorder recorder = new Recorder(RuntimeEnvironment.getApplication());
        // With an id the catalog has no entry for, both the splash and the exit request report
        // null lists.
        Utils.APP_ID = "NO_SUCH_APP";
        parser.SelectAllApps(recorder, Utils.strURLSplashHalf);
        assertEquals(Arrays.asList("splash null"), recorder.waitFor(1));
        parser.SelectAllAppsExit(recorder, Utils.strURLExitHalf);
        assertEquals(Arrays.asList("splash null", "exit null"), recorder.waitFor(2));

        Utils.APP_ID = "YOUR_APP_ID";
        // A splash section without privacy_link also reports null, yet the response is still
        // cached, as the contains check below shows.
        writeSplash(new JSONObject().put("ac_link", "a").put("data", new JSONArray().put(app("Good"))));
        parser.SelectAllApps(recorder, Utils.strURLSplashHalf);
        // waitFor returns every report so far, so index 2 is the third one, from this request.
        assertEquals("splash null", recorder.waitFor(3).get(2));
        assertTrue(pref("splash1_json").contains("Good"));
    }

    /** A context that records what the parser reports. */
    static class Recorder extends ContextWrapper implements AppListJSONParser.AppListListener {
        /**
         * Reports in arrival order, one string per callback, such as "splash 4" or "exit null".
         */
        final List<String> got = new ArrayList<String>();

        /**
         * Wrapping the application context lets one object be passed where the parser calls take
         * both a context and a listener.
         */
        Recorder(Context base) {
            super(base);
        }

        public void OnAppListReceived(ArrayList<AppList> lists) {
            got.add("splash " + (lists == null ? "null" : lists.size()));
        }

        public void OnAppListReceivedExit(ArrayList<AppList> lists) {
            got.add("exit " + (lists == null ? "null" : lists.size()));
        }

        List<String> waitFor(int n) throws InterruptedException {
            // Polls up to 250 times, about 5 seconds, and returns the list even if fewer than n
            // reports arrived, so the assertion shows what did come.
            for (int i = 0; i < 250 && got.size() < n; i++) {
                idle();
            }
            return got;
        }
    }

    private void writeSplash(JSONObject splash) throws Exception {
        // Reads the file as currently served, replaces only the splash section under YOUR_APP_ID
        // and writes it back, leaving the exit section as it was.
        JSONObject catalog = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        catalog.getJSONObject("YOUR_APP_ID").put("splash", splash);
        Files.write(data.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject app(String name) throws Exception {
        // Each app gets all three keys the parser needs, with a market link built from its name.
        return new JSONObject().put("application_name", name)
                .put("application_link", "market://details?id=" + name).put("icon_link", "{base}/icons/x.png");
    }

    private static String pref(String key) {
        return PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getPrefString(key);
    }

    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    /**
     * Idling runs tasks already posted; the 20 ms sleep gives fetch threads time to post theirs.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Reads tv_app_name from each child view, so only items the grid has created as children are
     * counted.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }

    private static List<String> waitNames(GridView grid, String... expected) throws InterruptedException {
        // Up to 250 rounds, about 5 seconds; returning the actual names lets assertEquals show the
        // mismatch when the wait runs out.
        for (int i = 0; i < 250 && !names(grid).equals(Arrays.asList(expected)); i++) {
            idle();
        }
        return names(grid);
    }
}
