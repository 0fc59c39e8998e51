/*
 * Starts the app from its launcher intent under Robolectric and waits on the main looper for the
 * list to settle. It then prints whether the bonus buttons show, the texts of each row and the
 * snackbar text. The recycler, row, snackbar and waiting helpers come from TicketsActivityTest, so
 * the wait stops after the same 10 s.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

import static ke.co.cbdevelopers.dev.dailysureodds.TicketsActivityTest.recycler;
import static ke.co.cbdevelopers.dev.dailysureodds.TicketsActivityTest.row;
import static ke.co.cbdevelopers.dev.dailysureodds.TicketsActivityTest.snackbarText;
import static ke.co.cbdevelopers.dev.dailysureodds.TicketsActivityTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

//The start (README): opens the launcher's activity, lets it load from the servers that the proxy
//settings point at, and prints what the screen shows. Surefire's plain run leaves it out.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // the class is read from the launch intent rather than named; the cast below fails with
        // ClassCastException unless it is TicketsActivity
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final TicketsActivity activity = (TicketsActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        try {
            //until the advert row follows the tickets, or the list could not load
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    RecyclerView.Adapter adapter = recycler(activity).getAdapter();
                    int rows = adapter.getItemCount();
                    // && binds before ||, so this is true once the last row is an advert (type 2)
                    // or the snackbar reports the connection error
                    return rows > 0 && adapter.getItemViewType(rows - 1) == 2
                            || "Connection Error!".equals(snackbarText(activity));
                }
            });
        } finally {
            // printed in finally so the screen is shown even when waitFor times out with an
            // AssertionError
            System.out.println("bonus buttons: " + (activity.findViewById(R.id.bonusesLinearLayout).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            for (int i = 0; i < recycler(activity).getAdapter().getItemCount(); i++) {
                // row scrolls each position into view first, since the recycler binds only the
                // rows on screen
                System.out.println("row " + i + ":" + texts(row(activity, i)));
            }
            System.out.println("snackbar: " + snackbarText(activity));
        }
    }

    /**
     * walks the view tree depth first in child order, giving " [text]" for each TextView, buttons
     * included; a row holding "Boost One" then "Install" yields " [Boost One] [Install]"
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        // a view that is neither text nor a group adds nothing
        String texts = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }
}
