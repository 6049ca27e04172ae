package com.beldetec.doafavour_user.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.UserData;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the help board, message, contact and address tests: list rows, taps, the user's token. */
public abstract class SocialTestBase extends AppTestBase {

    protected static String token() {
        return UserData.getToken(RuntimeEnvironment.getApplication());
    }

    /** The app's rows in an XRecyclerView that has this many added headers (besides refresh header and footer). */
    protected static int rows(RecyclerView list, int headers) {
        return list.getAdapter().getItemCount() - 2 - headers;
    }

    /** The row at the list's layout position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForLayoutPosition(position) != null);
        return list.findViewHolderForLayoutPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the main looper run (as after a user's tap). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
