/*
 * Tests the message centre. The first test hosts MeFragment alone in a plain FragmentActivity and
 * waits for the unread dot. It opens the welcome message from the list and checks it is marked
 * read on the server and shown grey. After a resume the dot must be gone, and a long press must
 * delete the message locally and on the server. The second test makes ten reply messages from a
 * second account so the list needs a second page after an offline load-more attempt.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.MeFragment;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.SocialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MsgTest extends SocialTestBase {

    @Test
    public void meDotOpensListDetailMarksReadLongPressDeletes() {
        loggedIn();
        // commitNow attaches the fragment synchronously, so getView() is usable on the next line.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MeFragment me = MeFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View dot = me.getView().findViewById(R.id.iv_dot);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        me.getView().findViewById(R.id.iv_title).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        MsgActivity list = Robolectric.buildActivity(MsgActivity.class, started).setup().get();
        RecyclerView rv = list.findViewById(R.id.msg_list);
        // The new account has a single message at adapter position 1, with position 0 taken by an
        // extra row.
        waitUntil(() -> rows(rv, 0) == 1);
        View item = row(rv, 1);
        assertEquals("欢迎加入", ((TextView) item.findViewById(R.id.msg_title)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.msg_content)).getText().toString().startsWith("欢迎注册！"));
        // Unread rows are white; the same row turns 0xFFEEEEEE once read.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) item.getBackground()).getColor());

        item.performClick();
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("欢迎加入", ((TextView) detail.findViewById(R.id.textView_title)).getText().toString());
        // Opening the detail marks the message read on the server. The unread count reaching 0 is
        // awaited before the row colour is checked.
        waitUntil(() -> get("message/getNewMessage?token=" + token()).contains("\"data\":0"));
        assertEquals(0xFFEEEEEE, ((ColorDrawable) row(rv, 1).getBackground()).getColor());

        // After pause/resume the fragment shows the dot only while unread messages remain.
        host.pause().resume();
        waitUntil(() -> dot.getVisibility() == View.GONE);

        row(rv, 1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除消息", dialog.getListView().getAdapter().getItem(0).toString());
        // Item 0 of the long-press dialog is the delete option.
        dialog.getListView().performItemClick(null, 0, 0);
        waitUntil(() -> rows(rv, 0) == 0);
        assertFalse(get("message/getMessageList?token=" + token()).contains("欢迎加入"));
    }

    @Test
    public void listLoadsTheNextPageOnScroll() throws Exception {
        loggedIn();
        // token() returns the current account's token. The second loggedIn() switches accounts, so
        // other keeps the first account's token.
        String other = token();
        loggedIn();
        // Pulls the numeric helpId out of the JSON reply; for example, {"data":{"helpId":42}}
        // yields "42".
        String id = get("help/releaseHelp?token=" + token() + "&content=abc").replaceAll("(?s).*\"helpId\":(\\d+).*", "$1");
        for (int i = 0; i < 10; i++) {
            get("help/replyHelp?token=" + other + "&helpId=" + id + "&replyContent=r" + i);
        }
        MsgActivity list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.msg_list);
        waitUntil(() -> rows(rv, 0) == 10);
        OrderTabTest.loadMoreOffline(rv); // then page 2, not 3, comes next
        // Scrolling to the last row starts the next page load.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(rv, 0) == 11);
        // The welcome message is the oldest, so it arrives alone on page 2 at position 11.
        assertEquals("欢迎加入", rowText(rv, 11, R.id.msg_title));
    }
}
