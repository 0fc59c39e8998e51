/*
 * Holds the app-wide constants: the log tag shared with TicketsActivity, the tips server's API
 * base, the version sent with bonus requests, the AdMob ids and the store page link.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

public class Utils {
    public static final String TAG = TicketsActivity.TAG;
    //the app's own api on the tips server
    public static final String URL_API = "http://tips-host.example/public/api";
    //the versionName of the manifest
    public static final String APP_VERSION = "1.0";
    public static final String ADMOB_ADS_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String ADMOB_ADS_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_ADS_REWARD = "ca-app-pub-3940256099942544/5224354917";
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=ke.co.cbdevelopers.dev.dailysureodds";
}
