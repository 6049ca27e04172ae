package com.beldetec.doafavour_user.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat pay for a prepay id the server made. The app holds no WeChat app id, merchant id or
 * signing key, so the request carries only what the app has; without them (or without WeChat
 * installed) WeChat does not take the request and nothing is paid.
 */
public class WxPayUtils {

    public static void pay(Activity activity, String prepayId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        PayReq req = new PayReq();
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!api.sendReq(req)) {
            Toast.show(activity, "微信支付启动失败");
        }
    }
}
