/*
 * Drives the order detail screen under Robolectric against the test server. Orders are posted
 * through OrderProTest.order, opened by id or from the progress screen's detail button, and the
 * screen's texts are flattened with OrderProTest.texts for pattern checks. The static field last
 * keeps the most recently opened activity, because open returns only text and the tests still need
 * its views. One test follows a single helpSend order through its uploaded picture, the preview
 * screen and the map screen. The other checks that each errand type and several drive car types
 * show their own labels.
 */
package com.beldetec.doafavour_user.ui.order;

import android.content.*;
import android.view.*;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.map.MapView;
import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.PicturePreviewActivity;
import com.beldetec.doafavour_user.ui.location.MapLocActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.net.*;

import static com.beldetec.doafavour_user.ui.order.OrderProTest.order;
import static com.beldetec.doafavour_user.ui.order.OrderProTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Order details: the layout of each order type, the pictures, the addresses on the map. */
public class OrderDetailTest extends AppTestBase {

    static String open(Intent intent) {
        // setup runs create, start and resume. The wait below then polls until no view with id
        // od_stub can be found, which is taken as the sign that the order's layout has been filled
        // in.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> a.findViewById(R.id.od_stub) == null);
        // Set before the texts are read, so callers can reach views of the same instance; each
        // call overwrites it.
        last = a;
        return texts(a.getWindow().getDecorView());
    }

    static OrderDetailActivity last;

    static String open(String orderId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId));
    }

    /** A picture uploaded for the order (multipart). */
    static void upload(String orderId) throws Exception {
        // Posts a hand-built multipart body with boundary XB and a single part named file.
        // getInputStream sends the request and reads the reply, and an error status makes it
        // throw, which fails the test.
        HttpURLConnection h = (HttpURLConnection) new URL(server.baseUrl() + "order/uploadImg?orderId=" + orderId).openConnection();
        h.setDoOutput(true);
        h.setRequestProperty("Content-Type", "multipart/form-data; boundary=XB");
        h.getOutputStream().write(("--XB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\npicture\r\n--XB--\r\n").getBytes("ISO-8859-1"));
        h.getInputStream().close();
    }

    @Test
    public void detailsFromProgressShowFieldsPicturesAndMap() throws Exception {
        loggedIn();
        // The begin address has coordinates and the end address has none, which the two map clicks
        // at the end of this test rely on.
        String id = order("helpSend", "description", "合同文件", "weight", "3", "driver", "1",
                "beginAddress", "北京站", "beginName", "张三", "beginLat", "39.9025", "beginLng", "116.4273",
                "endAddress", "国贸大厦", "endName", "李四");
        upload(id);
        OrderProActivity pro = OrderProTest.open(id).get();
        pro.findViewById(R.id.order_pro_detail).performClick();
        // The detail button is expected to start OrderDetailActivity, and its intent is replayed
        // here to build that screen.
        String shown = open(shadowOf(pro).getNextStartedActivity());
        OrderDetailActivity a = last;
        // The pattern checks order, not just presence: each value must come after the previous
        // one, each followed by the | that texts appends.
        assertTrue(shown, shown.matches(".*合同文件\\|.*机动车\\|.*3KG\\|.*张三\\|.*取件地址\\|北京站\\|.*国贸大厦\\|.*订单金额\\|21元\\|.*"));
        ViewGroup pictures = a.findViewById(R.id.order_pic_contain);
        // Pictures load asynchronously, and the one uploaded above must become the container's
        // only child.
        waitUntil(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Picture urls are expected under the server's upload/ path, found by swapping api/ in the
        // base url.
        assertTrue(preview.getStringExtra("url").startsWith(server.baseUrl().replace("api/", "upload/")));
        Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup();
        a.findViewById(R.id.beginAddress_l).performClick();
        MapLocActivity map = Robolectric.buildActivity(MapLocActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        LatLng at = ((MapView) map.findViewById(R.id.location_mapView)).getMap().getMapStatus().target;
        // The sum of both coordinate differences must stay under 1e-4 degrees, so the map is
        // centred on the begin coordinates given to order.
        assertTrue(Math.abs(at.latitude - 39.9025) + Math.abs(at.longitude - 116.4273) < 1e-4);
        a.findViewById(R.id.endAddress_l).performClick();
        // With no end coordinates, the click only shows a toast and starts nothing.
        assertTrue("无法获取位置信息".equals(ShadowToast.getTextOfLatestToast()) && shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void eachOrderTypeHasItsLayout() {
        loggedIn();
        String[][] cases = {{"helpBuy", "购买地点"}, {"helpMe", "任务描述"}, {"helpSendGuest", "接客地点"}, {"helpEveryBody", "需要人数"}};
        for (String[] c : cases) {
            String shown = open(order(c[0], "description", "事项", "num", "2"));
            // Each errand type must show its own label as a whole text between separators, and
            // every one of these layouts keeps the picture container.
            assertTrue(shown, shown.contains("|" + c[1] + "|") && last.findViewById(R.id.order_pic_contain) != null);
        }
        // drive orders: type 7 has its own layout; repair, upkeep, beauty, wash end at a store
        String[][] cars = {{"7", "用车时长", "事项"}, {"0", "指定门店", "车辆维修"}, {"6", "指定门店", "洗车"}, {"4", "送车地址", "取车"}};
        for (String[] c : cars) {
            loggedIn(); // a fresh balance for each drive order
            String shown = open(order("helpDriveCar", "carType", c[0], "description", "事项"));
            assertTrue(shown, shown.contains("|" + c[1] + "|") && shown.contains("|" + c[2] + "|"));
            View od1 = last.findViewById(R.id.od_1);
            // od_1 is missing from some layouts; where it is present, it is hidden only for
            // carType 6.
            if (od1 != null) assertEquals(c[0].equals("6"), od1.getVisibility() == View.GONE);
        }
    }
}
