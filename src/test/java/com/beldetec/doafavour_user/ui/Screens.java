package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the city, home and information screens. */
public final class Screens {
    /** As LauncherActivity starts it. */
    public static ActivityController<MainActivity> startMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.MAIN_PAGE, 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts the screen with this intent, or with a plain one to it when null. */
    public static <T extends Activity> T open(Class<T> to, Intent intent) {
        return Robolectric.buildActivity(to, intent == null ? new Intent(RuntimeEnvironment.getApplication(), to) : intent).setup().get();
    }

    public static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.home_head_banner)).getChildAt(0);
    }

    /** Lets the feed's answers arrive, then destroys MainActivity (its fragments leave the event bus). */
    public static void close(ActivityController<MainActivity> main) {
        final int[] turns = {0};
        AppTestBase.waitUntil(() -> banner(main.get()).getAdapter() != null && ++turns[0] > 8 && !waiting());
        main.pause().stop().destroy();
    }

    /** The next activity started, checked to be a to. */
    public static Intent next(Activity from, Class<?> to) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), started.getComponent().getClassName());
        return started;
    }

    public static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        AppTestBase.waitUntil(() -> list.findViewHolderForLayoutPosition(position) != null);
        return list.findViewHolderForLayoutPosition(position).itemView;
    }

    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    public static int pages(Activity activity, int id) {
        return ((ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getAdapter().getCount();
    }

    /** Taps, then runs the main looper (ButterKnife and dialog clicks finish in posted tasks). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert dialog showing over this activity, if any. */
    public static AlertDialog alertOver(Activity activity) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d instanceof AlertDialog && d.isShowing() && c == activity) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Whether a "请稍候..." progress dialog is still on screen. */
    public static boolean waiting() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
