/*
 * Shows a pull-to-refresh list of tickets fetched from the server, followed by one advert row that
 * rotates on a timer, with banner, interstitial and rewarded-video ads around the list. onCreate
 * sets up the install id, the bonus flag, the ads and the RecyclerView, then posts the first
 * getTickets. getTickets appends one row for each ticket and then calls giantBoostAdverts. That
 * method appends one advert row at the end and starts a Timer that keeps replacing that last row
 * with the next advert. ticketsModels is the list the adapter displays, and RECYCLER_READY lets
 * the layout and scroll listeners pause the rotation. Refreshing and onDestroy both stop the timer
 * before the list is cleared or the activity goes away.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsActivity extends AppCompatActivity {
    public static final String TICKETS_URL = "http://tips-host.example/public/api_tickets";
    public static final String GIANT_BOOST_ADS_URL = "http://boost-host.example/public/adverts";
    public static final String GIANT_BOOST_ADS_SHOW_URL = "http://boost-host.example/public/go_ad";
    public static String TICKETS_TIPS_URL = "http://tips-host.example/public/api_ticket_tips?id=";
    public static final String GIANT_BOOST_ADS_IMAGE_URL = "http://boost-host.example/public/uploads/items_images/128/";
    public static final String TAG = "Message";
    public static int SHOW_INTERSTITIAL = 0;
    public static String ITEM_IMAGE = "http://tips-host.example/public/uploads/items_images/";
    public static String ITEM_IMAGE_THUMBNAIL = "http://tips-host.example/public/uploads/items_images/128/";
    /**
     * Holds the string "true" or "false" and is compared with equals.
     * GeneralFunctions.GetShowBonusState writes it from the server's answer.
     */
    static String SHOW_BONUSES = "false";
    /**
     * Each PrepareInterstitialAd call replaces this with a new instance.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Assigned in onCreate from shared preferences. GeneralFunctions and the advert request read
     * it.
     */
    public static String APP_ID;

    /**
     * Becomes true after every layout pass of the list and false on every scroll. The advert timer
     * only swaps the row while it is true, so scrolling pauses the rotation until the next layout.
     */
    private Boolean RECYCLER_READY = false;
    View container;

    private RecyclerView recycler_view;
    private Snackbar snackbar;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager recycler_layout_manager;
    /**
     * The same list object is handed to TicketsAdapter. It is changed only on the main thread, and
     * each change is followed by a notify call.
     */
    private List<TicketsModel> ticketsModels = new ArrayList<>();

    Button unlockVipTips, unlockMegaJackpot;
    LinearLayout bonusesLinearLayout;
    static SharedPreferences sharedPreference;
    static SharedPreferences.Editor editor;

    /**
     * The advert rotation period in milliseconds: 45000 ms is one advert every 45 seconds.
     */
    int GIANT_BOOST_ADVERTS_TIME = 45000, LOAD_GIANT_BOOST_ADVERTS_RETRY_TIME = 5;

    /**
     * These are passed as the first TicketsModel argument to mark what kind of row it is. Ticket
     * rows use 0 and advert rows use 2.
     */
    private final int TICKET_ITEM = 0;
    private final int FEED_ITEM = 1;
    private final int AD_ITEM = 2;

    /**
     * Reset at the start of each loadRewardVideo and set by onRewarded. It is read when the video
     * closes to decide which message to show.
     */
    Boolean REWARD_VIDEO_SUCCESS = false;
    private RewardedVideoAd mRewardedVideoAd;
    //rotates the giant boost advert row of the current list
    private Timer giantBoostAdvertsTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        //root view used for dialogs and the snackbar
        container = findViewById(android.R.id.content);

        // The ads SDK is initialised before any banner, interstitial or rewarded ad is created
        // below.
        MobileAds.initialize(this, Utils.ADMOB_ADS_ID);
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreference.edit();

        // Must come before GetShowBonusState, because that request puts APP_ID in its query.
        APP_ID = GeneralFunctions.CreateGetAppId(sharedPreference, editor);

        //check if we need to show bonus pack
        GeneralFunctions.GetShowBonusState(getApplicationContext());

        if (sharedPreference.contains("show_bonuses")) {
            SHOW_BONUSES = sharedPreference.getString("show_bonuses", "false");
        }


        bonusesLinearLayout = (LinearLayout) findViewById(R.id.bonusesLinearLayout);
        // Only the exact string "true" makes the bonus section visible. In every other case the
        // visibility set in the layout stays.
        if (SHOW_BONUSES.equals("true")) {
            bonusesLinearLayout.setVisibility(View.VISIBLE);
        }

        unlockVipTips = (Button) findViewById(R.id.unlockVipTips);
        unlockVipTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog rate_dialog = new Dialog(container.getContext());
                rate_dialog.setContentView(R.layout.rate_us_five_star);

                Button rateNowButton = (Button) rate_dialog.findViewById(R.id.rateNowButton);
                rateNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This opens the store listing but leaves the dialog open behind it.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Utils.PLAY_STORE_LINK));
                        startActivity(goToMarket);
                    }
                });

                rate_dialog.show();
            }
        });

        unlockMegaJackpot = (Button) findViewById(R.id.unlockMegaJackpot);
        unlockMegaJackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardVideo();
            }
        });

        //AdmobBanner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads once here. Its listener only logs each ad event.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i(TAG, "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i(TAG, "onAdClosed");
            }
        });

        // Also called from onResume whenever the interstitial is not yet loaded.
        PrepareInterstitialAd();
        // The rewarded video instance is fetched once here. Its listener is replaced on each
        // loadRewardVideo call.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_layout_manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(recycler_layout_manager);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        //snackbar
        snackbar = Snackbar.make(container, "Connection Error!", Snackbar.LENGTH_INDEFINITE).setAction("Action", null);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i(TAG, String.valueOf(dy));

                //if scrolling stop the the giant boost advert animation
                RECYCLER_READY = false;
            }
        });

        // A global layout happens after each layout pass, including the ones that follow adapter
        // notifications. This is what lets the advert timer work again after a scroll.
        recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "+");
                RECYCLER_READY = true;
            }
        });

        //refresh the tickets list
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The timer is stopped before the list is cleared. Otherwise it could overwrite
                // the last row of the list that getTickets is about to rebuild.
                stopGiantBoostAdverts();
                if (!ticketsModels.isEmpty()) {
                    ticketsModels.clear();
                    adapter.notifyDataSetChanged();
                }

                getTickets();
            }
        });

        adapter = new TicketsAdapter(ticketsModels, this);
        recycler_view.setAdapter(adapter);

        // Posted so that the SwipeRefreshLayout has been attached and laid out before
        // setRefreshing shows its spinner.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                getTickets();
                swipe_refresh_layout.setRefreshing(true);
            }
        });
    }

    //create load video
    private void loadRewardVideo() {
        //each video earns its own reward
        REWARD_VIDEO_SUCCESS = false;
        // Setting a new listener on each call replaces the previous one. Only the current
        // attempt's callbacks run.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The video is shown as soon as it loads, with no extra tap needed.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.i(TAG, "onRewardedVideoOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.i(TAG, "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                //if a reward was earned
                if (REWARD_VIDEO_SUCCESS) {
                    snackbar.setText("Mega Jackpot Unlocked!");
                    snackbar.setDuration(Snackbar.LENGTH_LONG);
                    // The "Retry" action loads another rewarded video. It is posted through the
                    // list view so it runs on the main thread.
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swipe_refresh_layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardVideo();
                                }
                            });
                        }
                    });
                    snackbar.show();
                } else {
                    final Dialog rate_dialog = new Dialog(container.getContext());
                    // If no reward was earned, a dialog offers to try again. Its button starts a
                    // new load and then closes the dialog.
                    rate_dialog.setContentView(R.layout.mega_unlock_failed);

                    Button rateNowButton = (Button) rate_dialog.findViewById(R.id.rateNowButton);
                    rateNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //continue loading the next reward video
                            loadRewardVideo();

                            rate_dialog.dismiss();
                        }
                    });

                    rate_dialog.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                REWARD_VIDEO_SUCCESS = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.i(TAG, "onRewardedVideoLeft App");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // The failure message stays until the user taps "Try Again", which starts a new
                // load.
                snackbar.setText("Mega Unlock Failed!");
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipe_refresh_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardVideo();
                            }
                        });
                    }
                });
                snackbar.show();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        // The listener is set before this load, so the loaded, failed and reward events all reach
        // it.
        mRewardedVideoAd.loadAd(Utils.ADMOB_ADS_REWARD, new AdRequest.Builder().build());
    }

    private void getTickets() {
        // The server is expected to return a JSON array of ticket objects with the string keys d,
        // ca, id, t, st, de and ig.
        StringRequest req = new StringRequest(Request.Method.GET, TICKETS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "TicketsActivity getTickets onResponse: " + response);

                        //stop swipe refresh from refreshing
                        swipe_refresh_layout.setRefreshing(false);

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            //no tickets at the sent date
                            if (jsonArray.length() == 0) {
                                //show no tickets for today message
                                snackbar.setText("No tickes at this hour!");
                                snackbar.setDuration(Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } else {
                                // Each row is added and announced one at a time. If a
                                // JSONException happens partway through, the rows already added
                                // stay and the rest of the array is skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject singleJsonObject = jsonArray.getJSONObject(i);

                                    String showDateTicket = "";
                                    // "d" holds Unix seconds as a string, multiplied by 1000 to
                                    // get milliseconds. For example, 86400 gives 86400000 ms,
                                    // which is 1970-01-02 00:00 UTC, shown as "01, Jan" in GMT-4.
                                    // An empty string leaves the date blank.
                                    if (!singleJsonObject.getString("d").equals("")) {
                                        long timeStampDateInSeconds = Long.parseLong(singleJsonObject.getString("d"));
                                        Date date = new Date(timeStampDateInSeconds * 1000);
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd, MMM");
                                        // Dates are formatted in the fixed GMT-4 zone, not the
                                        // device's zone.
                                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                        showDateTicket = simpleDateFormat.format(date);
                                    }


                                    String showDateCreated = "";
                                    // "ca" is converted the same way as "d" and becomes
                                    // showDateCreated.
                                    if (!singleJsonObject.getString("ca").equals("")) {
                                        long timeStampDateInSeconds = Long.parseLong(singleJsonObject.getString("ca"));
                                        Date date = new Date(timeStampDateInSeconds * 1000);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd, MMM");
                                        sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                        showDateCreated = sdf.format(date);
                                    }

                                    // The argument order is type, id, t, st, de, an empty slot,
                                    // ig, created date, ticket date. Advert rows fill the empty
                                    // sixth slot with their image and leave the seventh empty.
                                    TicketsModel ticketsModel = new TicketsModel(
                                            TICKET_ITEM,
                                            singleJsonObject.getString("id"),
                                            singleJsonObject.getString("t"),
                                            singleJsonObject.getString("st"),
                                            singleJsonObject.getString("de"),
                                            "",
                                            singleJsonObject.getString("ig"),
                                            showDateCreated,
                                            showDateTicket
                                    );

                                    ticketsModels.add(ticketsModel);
                                    adapter.notifyItemInserted(ticketsModels.size() - 1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //load giant boost adverts
                        giantBoostAdverts();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.i(TAG, "TicketsActivity getTickets VolleyError: " + e);

                        // The spinner stops here too, so a failed request does not leave it
                        // spinning.
                        swipe_refresh_layout.setRefreshing(false);

                        //show snackbar with retry button
                        snackbar.setText("Connection Error!");
                        // The duration is not reset here, so the message keeps whatever an earlier
                        // message set, such as the short duration used for an empty list. Retry
                        // fetches again and shows the spinner.
                        snackbar.setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                swipe_refresh_layout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getTickets();
                                        swipe_refresh_layout.setRefreshing(true);
                                    }
                                });
                            }
                        });
                        snackbar.show();
                    }
                });

        // add the request object to the queue to be executed
        RequestQueue requestQueue = GeneralFunctions.GetRequestQueue(getApplicationContext());
        requestQueue.add(req);
    }

    private void giantBoostAdverts() {
        // Asks for up to 10 adverts for this install.
        StringRequest req = new StringRequest(Request.Method.GET, GIANT_BOOST_ADS_URL + "?limit=10&appId=" + APP_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "TicketsActivity giantBoostAdverts onResponse: " + response);

                        LOAD_GIANT_BOOST_ADVERTS_RETRY_TIME = 5;

                        try {
                            final JSONArray jsonArray = new JSONArray(response);

                            // The first advert is shown right away. If the array is empty,
                            // getJSONObject(0) throws and the exception is caught, so no advert
                            // row is added and no timer starts.
                            TicketsModel ticketsModel = new TicketsModel(
                                    AD_ITEM,
                                    jsonArray.getJSONObject(0).getString("id"),
                                    jsonArray.getJSONObject(0).getString("title"),
                                    "",
                                    jsonArray.getJSONObject(0).getString("description"),
                                    jsonArray.getJSONObject(0).getString("image"),
                                    "",
                                    jsonArray.getJSONObject(0).getString("action"),
                                    ""
                            );

                            // The advert is always the last row. The timer replaces index size-1,
                            // so nothing else may be appended after it while the rotation runs.
                            ticketsModels.add(ticketsModel);
                            adapter.notifyDataSetChanged();

                            // Any earlier rotation is cancelled before a new one starts, so only
                            // one timer changes the last row.
                            stopGiantBoostAdverts();
                            final Timer timer = new Timer();
                            giantBoostAdvertsTimer = timer;
                            // The first run has no delay, then it repeats every 45000 ms. For an
                            // array of 3 adverts, while the list is ready the row shows adverts 0,
                            // 1, 2, 0, and so on, 45 s apart. Element 0 is set again on the first
                            // run.
                            timer.scheduleAtFixedRate(new TimerTask() {
                                int i = 0;

                                @Override
                                public void run() {
                                    // When the index reaches the end of the array it wraps to 0,
                                    // which cycles through the adverts.
                                    if (i >= jsonArray.length()) {
                                        //restart again
                                        i = 0;
                                    }

                                    // This runs on the Timer's background thread. If the list is
                                    // not ready, i stays the same, so the same advert is tried
                                    // again on the next run.
                                    if (RECYCLER_READY) {
                                        try {
                                            //set the model
                                            final TicketsModel ticketsModel = new TicketsModel(
                                                    AD_ITEM,
                                                    jsonArray.getJSONObject(i).getString("id"),
                                                    jsonArray.getJSONObject(i).getString("title"),
                                                    "",
                                                    jsonArray.getJSONObject(i).getString("description"),
                                                    jsonArray.getJSONObject(i).getString("image"),
                                                    "",
                                                    jsonArray.getJSONObject(i).getString("action"),
                                                    ""
                                            );

                                            //the list and its adapter belong to the main thread
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //a stopped timer may have posted this before it stopped
                                                    if (timer == giantBoostAdvertsTimer) {
                                                        ticketsModels.set(ticketsModels.size() - 1, ticketsModel);
                                                        adapter.notifyItemChanged(ticketsModels.size() - 1);
                                                    }
                                                }
                                            });

                                            //continue loop
                                            i++;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, 0, GIANT_BOOST_ADVERTS_TIME);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // A failed advert request is only logged. The list keeps its ticket rows
                        // and gets no advert row.
                        Log.i(TAG, String.valueOf(e));
                    }
                });

        // add the request object to the queue to be executed
        RequestQueue requestQueue = GeneralFunctions.GetRequestQueue(getApplicationContext());
        requestQueue.add(req);
    }

    //stops the advert rotation of the list that is replaced or closed
    private void stopGiantBoostAdverts() {
        // This can be called more than once. Cancelling stops any future runs, and clearing the
        // field makes updates that were already posted fail the timer check.
        if (giantBoostAdvertsTimer != null) {
            giantBoostAdvertsTimer.cancel();
            giantBoostAdvertsTimer = null;
        }
    }

    private void PrepareInterstitialAd() {
        //interstitial
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(Utils.ADMOB_ADS_INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(Utils.TAG, "i onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i(Utils.TAG, "i onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i(Utils.TAG, "i onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i(Utils.TAG, "i onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i(Utils.TAG, "i onAdClosed");
            }
        });
    }

    @Override
    public void onResume() {
        //reload the interstitial if it is not ready
        if (!mInterstitialAd.isLoaded()) {
            PrepareInterstitialAd();
        }

        //reward videos
        mRewardedVideoAd.resume(this);

        super.onResume();
    }

    @Override
    public void onPause() {
        //reward videos
        mRewardedVideoAd.pause(this);

        super.onPause();
    }


    @Override
    public void onDestroy() {
        //reward videos
        mRewardedVideoAd.destroy(this);
        // The timer is stopped so it cannot post row updates to a destroyed activity.
        stopGiantBoostAdverts();

        super.onDestroy();
    }
}
