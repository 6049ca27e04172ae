/*
 * Tests the help board. It covers the list screen with search and paging, the detail screen with
 * paged replies and replying, the post screen, and the search screen. post() creates an entry
 * through help/releaseHelp and reads its helpId from the raw body. Words carry a nanoTime suffix
 * so that searches match only this test's entries. rows() from SocialTestBase counts entries minus
 * refresh header, footer and any added header. So on the board, entry k sits at layout position k,
 * and on the detail list, which has one added header, reply k sits at k + 1.
 */
package com.beldetec.doafavour_user.ui.help;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.SocialTestBase;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HelpEachTest extends SocialTestBase {

    private static int post(String content) throws Exception {
        String body = get("help/releaseHelp?token=" + token() + "&content=" + URLEncoder.encode(content, "UTF-8"));
        // (?s) lets . span line breaks; the capture is the digits after "helpId":, so a body
        // containing "helpId":42 gives 42. With no match the body is returned unchanged and
        // parseInt throws.
        return Integer.parseInt(body.replaceAll("(?s).*\"helpId\":(\\d+).*", "$1"));
    }

    @Test
    public void listSearchPagesEmptySearchPromptsClearReloads() throws Exception {
        loggedIn();
        String word = "翻页" + System.nanoTime();
        for (int i = 0; i < 12; i++) {
            post(word + " " + i);
        }
        HelpEachActivity a = Robolectric.buildActivity(HelpEachActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.help_each_list);
        // Pages hold 10 entries and the newest comes first, so of 12 posts the first page shows "
        // 11" down to " 2", with " 11" at position 1.
        waitUntil(() -> rows(list, 0) == 10);
        assertEquals(word + " 11", rowText(list, 1, R.id.item_help_each_pro));

        EditText search = a.findViewById(R.id.search_et);
        View cancel = a.findViewById(R.id.search_cancel);
        assertEquals(View.GONE, cancel.getVisibility());
        // Sending the search with an empty box is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText(word + " 1");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        tap(a.findViewById(R.id.search_bt));
        // Searching "word 1" matches " 1", " 10" and " 11", so three rows.
        waitUntil(() -> rows(list, 0) == 3);
        search.setText(word);
        tap(a.findViewById(R.id.search_bt));
        waitUntil(() -> rows(list, 0) == 10);
        list.smoothScrollToPosition(11);
        // The full word matches all 12; scrolling past the first page of 10 loads the last 2, and
        // the oldest, " 0", ends up at position 12.
        waitUntil(() -> rows(list, 0) == 12);
        assertEquals(word + " 0", rowText(list, 12, R.id.item_help_each_pro));

        tap(cancel);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        // Cancel clears the box, hides itself and reloads the unfiltered first page of 10.
        waitUntil(() -> rows(list, 0) == 10);
    }

    @Test
    public void detailsPageRepliesAndAReplyShowsAfterReload() throws Exception {
        loggedIn();
        String content = "求助" + System.nanoTime();
        int id = post(content);
        // Eleven replies make one full page of 10 plus one more, so paging the replies can be
        // checked.
        for (int i = 0; i < 11; i++) {
            get("help/replyHelp?token=" + token() + "&helpId=" + id + "&replyContent=r" + i);
        }
        HelpEachActivity a = Robolectric.buildActivity(HelpEachActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.help_each_list);
        waitUntil(() -> rows(list, 0) > 0);
        row(list, 1).performClick();
        HelpEachDetailActivity d = Robolectric.buildActivity(HelpEachDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView replies = d.findViewById(R.id.hed_list);
        waitUntil(() -> rows(replies, 1) == 10);
        assertEquals(content, ((TextView) d.findViewById(R.id.item_help_each_pro)).getText().toString());
        // Replies come oldest first; with the refresh header at 0 and one added header at 1, r0 is
        // at position 2.
        assertEquals("r0", rowText(replies, 2, R.id.hed_content));
        replies.smoothScrollToPosition(12);
        waitUntil(() -> rows(replies, 1) == 11);
        assertEquals("r10", rowText(replies, 12, R.id.hed_content));

        EditText et = d.findViewById(R.id.feed_back_et);
        tap(d.findViewById(R.id.feed_back_bt));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        et.setText("我来帮你");
        tap(d.findViewById(R.id.feed_back_bt));
        // After a reply the list reloads to its first page and the box is cleared; the head count
        // reads 12, the 11 earlier replies plus this one.
        waitUntil(() -> rows(replies, 1) == 10);
        assertEquals("", et.getText().toString());
        assertEquals("12", ((TextView) d.findViewById(R.id.include_hed_head_number)).getText().toString());
        replies.scrollToPosition(0);
        replies.smoothScrollToPosition(12);
        // Scrolling back to the top and down again loads the second page; the new reply is the
        // 12th, at position 13.
        waitUntil(() -> rows(replies, 1) == 12);
        assertEquals("我来帮你", rowText(replies, 13, R.id.hed_content));
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsIndicatorAndTheNextLoadGoesOn() throws Exception {
        loggedIn();
        String word = "断网" + System.nanoTime();
        int id = 0;
        for (int i = 0; i < 12; i++) {
            // id keeps the last post, the newest, whose replies the detail part of this test pages
            // through.
            id = post(word + " " + i);
        }
        for (int i = 0; i < 11; i++) {
            get("help/replyHelp?token=" + token() + "&helpId=" + id + "&replyContent=r" + i);
        }
        HelpEachActivity a = Robolectric.buildActivity(HelpEachActivity.class).setup().get();
        XRecyclerView list = a.findViewById(R.id.help_each_list);
        waitUntil(() -> rows(list, 0) == 10);
        // After OrderTabTest.refreshOffline on the list, a new refresh must still bring back the
        // first page of 10.
        OrderTabTest.refreshOffline(list);
        list.setRefreshing(true);
        waitUntil(() -> rows(list, 0) == 10);
        OrderTabTest.loadMoreOffline(list);
        list.smoothScrollToPosition(11);
        waitUntil(() -> rows(list, 0) > 10);
        // With load more working again, the list runs past 10, and position 11 holds " 1", as the
        // 12 posts run newest first from " 11" at position 1.
        assertEquals(word + " 1", rowText(list, 11, R.id.item_help_each_pro));

        HelpEachDetailActivity d = Robolectric.buildActivity(HelpEachDetailActivity.class,
                new Intent(a, HelpEachDetailActivity.class).putExtra("helpId", id)).setup().get();
        XRecyclerView replies = d.findViewById(R.id.hed_list);
        waitUntil(() -> rows(replies, 1) == 10);
        OrderTabTest.loadMoreOffline(replies);
        replies.smoothScrollToPosition(12);
        waitUntil(() -> rows(replies, 1) == 11);
        assertEquals("r10", rowText(replies, 12, R.id.hed_content));
        OrderTabTest.refreshOffline(replies);
    }

    @Test
    public void emptyPostRefusedThenPostSentAndListReloads() throws Exception {
        loggedIn();
        HelpEachActivity a = Robolectric.buildActivity(HelpEachActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.help_each_list);
        waitUntil(() -> rows(list, 0) > 0);
        TextView right = a.findViewById(R.id.textView_submit);
        assertEquals("发布需求", right.getText().toString());
        right.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The post screen is started for result with request code 1000; the same intent carries
        // the result back below.
        assertEquals(1000, started.requestCode);

        HelpEachPostActivity p = Robolectric.buildActivity(HelpEachPostActivity.class, started.intent).setup().get();
        tap(p.findViewById(R.id.hep_bt));
        assertEquals("描述一下需要帮您完成的任务~", ShadowToast.getTextOfLatestToast());
        String content = "帮我取快递" + System.nanoTime();
        ((EditText) p.findViewById(R.id.hep_et)).setText(content);
        tap(p.findViewById(R.id.hep_bt));
        waitUntil(p::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful post toasts 发布成功 and finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Handing RESULT_OK back makes the board reload, with the new post as the newest at
        // position 1.
        waitUntil(() -> rows(list, 0) > 0 && content.equals(rowText(list, 1, R.id.item_help_each_pro)));
    }

    @Test
    public void searchScreenOpensWithItsSampleRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HelpEachSearchActivity.start(host);
        HelpEachSearchActivity s = Robolectric.buildActivity(HelpEachSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = s.findViewById(R.id.hes_list);
        // The search screen has its 20 rows right after setup, with no login and no wait; cancel
        // finishes it.
        assertEquals(20, rows(list, 0));
        tap(s.findViewById(R.id.search_cancel));
        assertTrue(s.isFinishing());
    }
}
