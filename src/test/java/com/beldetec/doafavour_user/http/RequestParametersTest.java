/*
 * Checks how HttpRequest.getRequestParameters turns a request bean into a string map, first on its
 * own and then through real getHelpList calls to the test server. The map leaves out fields never
 * set, holds numbers and text as plain strings with no escaping, and is empty for a null bean. The
 * server side then shows that a content value filters the list and that lastHelpId with pageSize
 * continues after the given help.
 */
package com.beldetec.doafavour_user.http;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.GetHelpListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.GetHelpListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HttpRequest.getRequestParameters: what a request bean sends, and what the server makes of it. */
public class RequestParametersTest extends AppTestBase {

    @Test
    public void unsetFieldsAreLeftOutAndValuesAreSentAsText() {
        GetHelpListRequestBean bean = new GetHelpListRequestBean();
        bean.setPageSize(10);
        HashMap<String, String> expected = new HashMap<>();
        expected.put("pageSize", "10");
        // isMyRelease appears as "0" though the test never sets it, so the bean itself starts it
        // at 0.
        expected.put("isMyRelease", "0");
        assertEquals(expected, new HttpRequest<>(bean).getRequestParameters());

        // Spaces, &, ?, = and quotes stay in the map exactly as set.
        bean.setContent("修 自行车&?=\"");
        bean.setLastHelpId(7);
        expected.put("content", "修 自行车&?=\"");
        expected.put("lastHelpId", "7");
        assertEquals(expected, new HttpRequest<>(bean).getRequestParameters());

        HelpSendRequestBean send = new HelpSendRequestBean();
        // The float 39.9087f comes back as "39.9087", its shortest string form, not the longer
        // exact binary value.
        send.setBeginLat(39.9087f);
        send.setBeginAddress("北京市朝阳区建国路88号");
        HashMap<String, String> sent = new HttpRequest<>(send).getRequestParameters();
        assertEquals("39.9087", sent.get("beginLat"));
        assertEquals("北京市朝阳区建国路88号", sent.get("beginAddress"));
        assertFalse(sent.containsKey("endAddress"));
        // A null bean gives an empty map rather than an exception.
        assertTrue(new HttpRequest<>(null).getRequestParameters().isEmpty());
    }

    @Test
    public void theServerGetsTheParametersAsTheBeanHoldsThem() {
        // loggedIn registers a user and stores its token, which helpList sends with each request.
        loggedIn();
        GetHelpListRequestBean all = new GetHelpListRequestBean();
        all.setPageSize(10);
        List<GetHelpListBean.HelpInfoResultEntity> everything = helpList(all);
        // The list needs at least two helps, and later some without 自行车, for the filter and paging
        // checks below to mean anything.
        assertTrue(everything.size() >= 2);

        GetHelpListRequestBean search = new GetHelpListRequestBean();
        search.setPageSize(10);
        search.setContent("自行车");
        List<GetHelpListBean.HelpInfoResultEntity> found = helpList(search);
        assertFalse(found.isEmpty());
        for (GetHelpListBean.HelpInfoResultEntity h : found) {
            assertTrue(h.getContent().contains("自行车"));
        }
        assertTrue(found.size() < everything.size());

        GetHelpListRequestBean older = new GetHelpListRequestBean();
        older.setPageSize(1);
        // Paging from the first help with pageSize 1 must return exactly the second; with helps a,
        // b, c in list order, lastHelpId a gives [b].
        older.setLastHelpId(everything.get(0).getHelpId());
        List<GetHelpListBean.HelpInfoResultEntity> next = helpList(older);
        assertEquals(1, next.size());
        assertEquals(everything.get(1).getHelpId(), next.get(0).getHelpId());
    }

    private static List<GetHelpListBean.HelpInfoResultEntity> helpList(GetHelpListRequestBean bean) {
        // A one-slot array lets the anonymous listener hand its result back; it ends up holding
        // either the HttpResult or the Throwable.
        final Object[] answer = new Object[1];
        RetrofitClient.getInstance().getHelpList(RuntimeEnvironment.getApplication(), new HttpRequest<>(bean),
                UserData.getToken(RuntimeEnvironment.getApplication()), new OnHttpResultListener<HttpResult<GetHelpListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetHelpListBean>> call, HttpResult<GetHelpListBean> httpResult) {
                        answer[0] = httpResult;
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetHelpListBean>> call, Throwable t) {
                        answer[0] = t;
                    }
                });
        // Both callbacks fill answer[0], so the wait ends on success and failure alike; a
        // Throwable then makes the cast throw ClassCastException.
        waitUntil(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        HttpResult<GetHelpListBean> result = (HttpResult<GetHelpListBean>) answer[0];
        // The server's message becomes the assertion text, so a refused request shows why it was
        // refused.
        assertTrue(result.getMsg(), result.isSuccessful());
        return result.getData().getHelpInfoResult();
    }
}
