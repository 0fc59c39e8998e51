/*
 * Provides shared helpers for the app's networking and stored settings. GetRequestQueue makes one
 * Volley queue on first use, and every request in the app goes through that queue. CreateGetAppId
 * gives each install one random identifier and keeps it in shared preferences. GetShowBonusState
 * asks the server whether bonus offers should be shown and puts the answer into two places: the
 * "show_bonuses" preference and TicketsActivity.SHOW_BONUSES, as the string "true" or "false". It
 * puts TicketsActivity.APP_ID into the query, so CreateGetAppId has to run before it.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralFunctions {
    /**
     * This is static, so one queue serves every caller for the life of the process. It is built
     * from the application context, so it does not hold on to the activity that first asked for
     * it.
     */
    private static RequestQueue requestQueue;

    //the one request queue of the app, started on first use
    public static RequestQueue GetRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * If the "app_id" key exists, its stored value is returned. Otherwise a random UUID is written
     * under that key and then read back, so later calls return the same string.
     */
    public static String CreateGetAppId(SharedPreferences sharedPreference, SharedPreferences.Editor editor) {
        String app_id = null;

        if (sharedPreference.contains("app_id")) {
            app_id = sharedPreference.getString("app_id",null);
        } else {
            //generate an id  and save to shared preferences
            UUID unique_id = UUID.randomUUID();
            editor.putString("app_id", unique_id.toString());
            // commit writes synchronously, so the read just below already sees the new id.
            editor.commit();

            app_id = sharedPreference.getString("app_id",null);
        }

        return app_id;
    }



    public static void GetShowBonusState(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // The query carries the app id and the app version. APP_ID must already be set, which
        // TicketsActivity.onCreate does before it calls this.
        StringRequest req = new StringRequest(Request.Method.GET, Utils.URL_API + "?sp_gsbs=" + TicketsActivity.APP_ID + "&v=" + Utils.APP_VERSION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(Utils.TAG, "GeneralFunctions GetShowBonusState onResponse: " + response);

                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            String status = jsonResponse.getString("s");

                            // Only the statuses "0" and "1" change anything. Any other value
                            // leaves both the preference and the static field as they were. If the
                            // "s" key is missing, a JSONException is thrown and only logged.
                            if (status.equals("0")) {
                                //don't show
                                editor.putString("show_bonuses", "false");
                                editor.commit();
                                // The response arrives after TicketsActivity.onCreate has already
                                // chosen the layout's visibility. Because of that, this value only
                                // affects the next onCreate, through the stored preference.
                                TicketsActivity.SHOW_BONUSES = "false";
                            } else if (status.equals("1")) {
                                //show the bonuses
                                editor.putString("show_bonuses", "true");
                                editor.commit();

                                TicketsActivity.SHOW_BONUSES = "true";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i(Utils.TAG, "GeneralFuntions SaveTokenToServer JSONException: " + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.i(Utils.TAG, "GeneralFunctions GetShowBonusState onErrorResponse: " + e);
                    }
                });

        // add the request object to the queue to be executed
        RequestQueue requestQueue = GetRequestQueue(context);
        requestQueue.add(req);
    }
}
