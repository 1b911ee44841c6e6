/*
 * Holds shared static state for the app catalogue: cached splash and exit lists, the URL parts
 * that AppListJSONParser joins, the links it fills in from the splash response, and a connectivity
 * check.
 */
package melsario.logomaker.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    //APP_URL
    public static String APP_ID = "YOUR_APP_ID";
    public static String strURL = "https://appcatalog.example/service";
    /**
     * Passed as the path argument of the parser's Select methods; the leading slash is needed
     * because it is appended directly to strURL.
     */
    public static String strURLSplashHalf = "/app_link/studio_splash";
    public static String strURLExitHalf = "/app_link/studio_exit";

    //MORE INFO LINKS
    public static String privacyPolicy = "";
    public static String accountLink = "";


    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null; otherwise it returns whether that network reports itself connected.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


}
