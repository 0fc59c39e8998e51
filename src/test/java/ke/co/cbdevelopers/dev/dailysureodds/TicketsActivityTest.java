/*
 * Tests TicketsActivity under Robolectric against an HttpServer on loopback that the
 * http.proxyHost and http.proxyPort properties send the app's http requests to. The hosts in the
 * URLs are not resolved: the handler rebuilds each URL from the Host header and answers from the
 * responses map. Each test edits that map, starts the activity, and polls through waitFor, which
 * runs the main looper, until rows, a snackbar or a preference appear. Rewarded video outcomes are
 * reported by calling the listener that MobileAds hands back. The static helpers are also used by
 * StartApp.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

//TicketsActivity against a server on loopback, reached through the proxy settings
@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {
    /**
     * URLs as the handler rebuilds them, without their queries; they key the responses map
     */
    private static final String TICKETS = "http://tips-host.example/public/api_tickets";
    private static final String ADVERTS = "http://boost-host.example/public/adverts";
    private static final String BONUS = "http://tips-host.example/public/api";

    //url without its query -> body; a url without one answers 500
    private final Map<String, String> responses = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * every URL received, with its raw query appended, or "?null" when it had none
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // port 0 takes any free port, and a backlog of 0 leaves the queue length to the system
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // the query is dropped so one body answers a URL whatever its parameters
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
                requests.add(url + "?" + exchange.getRequestURI().getRawQuery());
                String body = responses.get(url);
                byte[] bytes = (body == null ? "error" : body).getBytes("UTF-8");
                // the length is counted in UTF-8 bytes, since it can exceed the character count
                exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                // closing the body ends the exchange
                out.close();
            }
        });
        server.start();
        // set after start so the chosen port is known; the properties stay set after stopServer,
        // and the next @Before overwrites them with its own port
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        // defaults of one ticket and two adverts, for the tests that leave them in place
        responses.put(TICKETS, "[{\"id\":\"7\",\"t\":\"Weekend Ticket\",\"st\":\"Won\",\"de\":\"Over 2.5\",\"ig\":\"\","
                + "\"ca\":\"1699920000\",\"d\":\"1700006400\"}]");
        responses.put(ADVERTS, "[{\"id\":\"31\",\"title\":\"Boost One\",\"description\":\"First\",\"image\":\"a.png\",\"action\":\"Install\"},"
                + "{\"id\":\"32\",\"title\":\"Boost Two\",\"description\":\"Second\",\"image\":\"b.png\",\"action\":\"Open\"}]");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void ticketsShowAsRowsWithTheirDates() throws Exception {
        // the second ticket has empty dates and an image name, to reach those branches of the
        // adapter
        responses.put(TICKETS, "[{\"id\":\"7\",\"t\":\"Weekend Ticket\",\"st\":\"Won\",\"de\":\"Over 2.5\",\"ig\":\"\","
                + "\"ca\":\"1699920000\",\"d\":\"1700006400\"},"
                + "{\"id\":\"8\",\"t\":\"Late Ticket\",\"st\":\"Pending\",\"de\":\"BTTS\",\"ig\":\"t.png\",\"ca\":\"\",\"d\":\"\"}]");
        TicketsActivity activity = start();
        // two tickets plus the advert row that follows them
        waitForRows(activity, 3);

        assertEquals("Weekend Ticket", text(activity, 0, R.id.title));
        assertEquals("Won", text(activity, 0, R.id.status));
        assertEquals("Over 2.5", text(activity, 0, R.id.description));
        //the dates are shown at GMT-4: midnight UTC is the day before
        assertEquals("13, Nov", text(activity, 0, R.id.created));
        assertEquals("14, Nov", text(activity, 0, R.id.date));
        assertEquals("Late Ticket", text(activity, 1, R.id.title));
        assertEquals("", text(activity, 1, R.id.created));
        assertEquals("", text(activity, 1, R.id.date));
        // the thumbnail is requested with no query, hence "?null"
        assertTrue(requests.contains("http://tips-host.example/public/uploads/items_images/128/t.png?null"));
    }

    @Test
    public void emptyTicketsSayNoTickets() throws Exception {
        responses.put(TICKETS, "[]");
        waitForSnackbar(start(), "No tickes at this hour!");
    }

    @Test
    public void failedRequestOffersRetryThatLoadsTheList() throws Exception {
        // with no body the server answers 500
        responses.remove(TICKETS);
        TicketsActivity activity = start();
        waitForSnackbar(activity, "Connection Error!");

        retryLoadsOneTicket(activity, "Weekend Ticket");
    }

    @Test
    public void refreshEmptiesTheListAndLoadsItAgain() throws Exception {
        // a short advert rotation, so its timer fires while this test runs
        TicketsActivity activity = start(10);
        waitForRows(activity, 2);

        responses.remove(TICKETS);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // the refresh listener has no public getter, so it is read from the private field
        // mListener, whose name comes from the support library
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        // the list is emptied at once, before any answer arrives
        assertEquals(0, recycler(activity).getAdapter().getItemCount());
        //the advert timer of the emptied list no longer writes to it
        waitForSnackbar(activity, "Connection Error!");
        // real time passes and the looper runs, giving the advert timer a chance to fire; the
        // count staying 0 shows it adds nothing to the emptied list
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recycler(activity).getAdapter().getItemCount());

        retryLoadsOneTicket(activity, "Fresh Ticket");
    }

    @Test
    public void advertRowFollowsTicketsOpensItsAdAndRotates() throws Exception {
        // a longer rotation than the refresh test's 10, so the first advert is still showing for
        // the checks that follow
        final TicketsActivity activity = start(1000);
        waitForRows(activity, 2);
        // adverts are asked with limit=10 and the app id
        assertTrue(requests.contains(ADVERTS + "?limit=10&appId=" + TicketsActivity.APP_ID));
        assertEquals("Boost One", text(activity, 1, R.id.title));
        assertEquals("Install", text(activity, 1, R.id.action));

        row(activity, 1).findViewById(R.id.action).performClick();
        // Robolectric records the started intent instead of opening a browser
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(TicketsActivity.GIANT_BOOST_ADS_SHOW_URL + "?id=31&appId=" + TicketsActivity.APP_ID,
                intent.getDataString());

        // the rotation puts the next advert into row 1
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "Boost Two".equals(text(activity, 1, R.id.title));
            }
        });
    }

    @Test
    public void bonusStateIsAskedWithTheAppIdAndShowsTheButtonsOnTheNextStart() throws Exception {
        // "s":"1" is stored as show_bonuses "true"
        responses.put(BONUS, "{\"s\":\"1\"}");
        start();
        waitForBonusState("true");
        // the app id sent is the one kept in the default preferences under "app_id"
        String appId = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("app_id", null);
        assertTrue(requests.contains(BONUS + "?sp_gsbs=" + appId + "&v=" + Utils.APP_VERSION));

        responses.put(BONUS, "{\"s\":\"0\"}");
        requests.clear();
        // this start shows the buttons from the stored "true" before its own answer arrives; the
        // "0" answer stores "false", so only the third start hides them
        TicketsActivity second = start();
        assertEquals(View.VISIBLE, second.findViewById(R.id.bonusesLinearLayout).getVisibility());
        waitForBonusState("false");
        assertTrue(requests.contains(BONUS + "?sp_gsbs=" + appId + "&v=" + Utils.APP_VERSION));
        assertEquals(View.GONE, start().findViewById(R.id.bonusesLinearLayout).getVisibility());
    }

    @Test
    public void vipTipsDialogOpensTheStorePage() throws Exception {
        TicketsActivity activity = start();
        activity.findViewById(R.id.unlockVipTips).performClick();
        // the dialog's action button reuses the rateNowButton id
        ShadowDialog.getLatestDialog().findViewById(R.id.rateNowButton).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Utils.PLAY_STORE_LINK, intent.getDataString());
    }

    @Test
    public void megaJackpotClosedWithoutRewardOffersTheVideoAgain() throws Exception {
        TicketsActivity activity = start();
        activity.findViewById(R.id.unlockMegaJackpot).performClick();
        // MobileAds returns one shared instance, so this is the listener the activity set; the
        // close is reported without any reward before it
        RewardedVideoAdListener listener = MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener();
        listener.onRewardedVideoAdClosed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = (TextView) dialog.findViewById(R.id.rateNowButton);
        assertEquals(activity.getString(R.string.watch_again), button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
        // tapping Watch Again loads the video again with a new listener
        assertNotSame(listener, MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener());
    }

    @Test
    public void megaJackpotUnlocksAfterTheVideoAndAFailedLoadOffersTryAgain() throws Exception {
        final TicketsActivity activity = start();
        waitForRows(activity, 2);
        activity.findViewById(R.id.unlockMegaJackpot).performClick();
        // the rewarded video's show runs straight through to onRewarded, so one click unlocks
        waitForSnackbar(activity, "Mega Jackpot Unlocked!");

        final RewardedVideoAdListener listener = MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener();
        listener.onRewardedVideoAdFailedToLoad(3);
        waitForSnackbar(activity, "Mega Unlock Failed!");
        // the snackbar's action view from the design library
        TextView tryAgain = (TextView) activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Try Again", tryAgain.getText().toString());
        tryAgain.performClick();
        //the video is loaded again, with a listener of its own
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener() != listener;
            }
        });
    }

    /**
     * setup runs create, start, postCreate, resume and visible in turn
     */
    static TicketsActivity start() {
        return Robolectric.buildActivity(TicketsActivity.class).setup().get();
    }

    //the advert rotation period is set before the adverts load
    static TicketsActivity start(int giantBoostAdvertsTime) {
        // only create has run, so the field is set before start
        ActivityController<TicketsActivity> controller = Robolectric.buildActivity(TicketsActivity.class).create();
        controller.get().GIANT_BOOST_ADVERTS_TIME = giantBoostAdvertsTime;
        // the rest of the lifecycle, as setup would run it
        return controller.start().resume().visible().get();
    }

    static RecyclerView recycler(TicketsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    //the row at the position, scrolled into view
    static View row(final TicketsActivity activity, final int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out
        recycler(activity).scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler(activity).findViewHolderForAdapterPosition(position) != null;
            }
        });
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(TicketsActivity activity, int position, int id) throws Exception {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    static String snackbarText(TicketsActivity activity) {
        TextView snackbarText = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // null while no snackbar has been shown
        return snackbarText == null ? null : snackbarText.getText().toString();
    }

    //runs the main looper until the condition holds, for 10 s at most
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // checked only after the condition, so a condition that holds at the deadline still
            // passes
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock ahead, running callbacks due within 10 ms; the
            // sleep gives real time to the network threads
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static void waitForRows(final TicketsActivity activity, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // an exact count, so a list that grows past it keeps waiting until the timeout
                return recycler(activity).getAdapter().getItemCount() == rows;
            }
        });
    }

    static void waitForSnackbar(final TicketsActivity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(snackbarText(activity));
            }
        });
    }

    //answers the next ticket load with one ticket, taps Retry and waits for the ticket and the advert
    private void retryLoadsOneTicket(TicketsActivity activity, String title) throws Exception {
        // only the title varies; the other fields are empty strings
        responses.put(TICKETS, "[{\"id\":\"7\",\"t\":\"" + title + "\",\"st\":\"\",\"de\":\"\",\"ig\":\"\",\"ca\":\"\",\"d\":\"\"}]");
        // the snackbar's Retry action
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // the ticket and the advert row after it
        waitForRows(activity, 2);
        assertEquals(title, text(activity, 0, R.id.title));
    }

    private void waitForBonusState(final String state) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // reads the show_bonuses preference that the bonus answer writes
                return state.equals(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("show_bonuses", null));
            }
        });
    }
}
