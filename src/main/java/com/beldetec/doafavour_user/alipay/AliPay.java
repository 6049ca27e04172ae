package com.beldetec.doafavour_user.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.beldetec.doafavour_user.ui.pay.PaySuccessActivity;
import com.beldetec.doafavour_user.util.NumberUtils;
import com.beldetec.doafavour_user.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Alipay app payment. The order info is built here from the server's id, amount and notify URL;
 * the app holds no Alipay app id or private key, so it goes unsigned and Alipay answers unpaid.
 * PayTask blocks, so it runs on a worker thread; the answer comes back on the main thread:
 * "9000" (paid) opens the pay result screen, anything else shows a toast.
 */
public class AliPay {

    private final Activity activity;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param totalAmount in 元, e.g. "15"
     */
    public void pay(String subject, String body, String outTradeNo, final String totalAmount, String notifyUrl) {
        final String orderInfo = buildOrderInfo(subject, body, outTradeNo, totalAmount, notifyUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            PaySuccessActivity.start(activity, NumberUtils.parseInt(totalAmount), 1);
                        } else {
                            Toast.show(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * alipay.trade.app.pay parameters, sorted by key, values URL-encoded.
     */
    private static String buildOrderInfo(String subject, String body, String outTradeNo, String totalAmount, String notifyUrl) {
        JSONObject biz = new JSONObject();
        try {
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", outTradeNo);
            biz.put("total_amount", totalAmount);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return "biz_content=" + encode(biz.toString())
                + "&charset=utf-8"
                + "&method=alipay.trade.app.pay"
                + "&notify_url=" + encode(notifyUrl)
                + "&sign_type=RSA2"
                + "&timestamp=" + encode(timestamp)
                + "&version=1.0";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
