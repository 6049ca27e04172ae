/*
 * Shares a link or text through ShareSDK to WeChat Moments, a WeChat chat or Sina Weibo, then
 * reports a completed share to the server. Each public method follows the same steps: initialise
 * the SDK, fill a ShareParams with a title, the app icon and either a URL or text, get the target
 * Platform, attach a listener and call share. Only the listener's onComplete continues into
 * doShare or doShareOrder, which post the report through RetrofitClient with the user's token.
 * When the server responds, its message is shown and a ShareEvent is posted on the default
 * EventBus; error and cancel only show a toast.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.event.ShareEvent;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.DoShareRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.DoShareOrderRequestBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ShareUtil {
    /**
     * Shares a webpage link to WeChat Moments, with the app name as title and a fixed promotional
     * text. A completed share is reported through doShare, which sends the city id.
     */
    public static void share(final Context context, String url) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The webpage type makes the share a link card built from the URL, title, text and image
        // set below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setText("快来下载帮帮忙儿！");
        sp.setUrl(url);
        // The app icon is decoded again on every call and passed as bitmap data for the card
        // thumbnail.
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        // ShareSDK.initSDK runs at the start of every entry point, before getPlatform looks up the
        // target platform.
        Platform wechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        // The listener is attached before share so that the result callbacks reach it.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share reaches the server; the error and cancel callbacks show a
                // toast and stop there.
                doShare(context);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * Same as share(Context, String), but a completed share is reported through doShareOrder with
     * the given order id instead of the city id. orderId is final so the anonymous listener can
     * capture it.
     */
    public static void shareOrder(final Context context, String url, final String orderId) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setText("快来下载帮帮忙儿！");
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShareOrder(context, orderId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * Shares to WeChat Moments with a caller-supplied title and no text, then reports through
     * doShare like the other variants.
     */
    public static void share(final Context context, String url, String title) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShare(context);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * Same parameters as share(Context, String), but sends the link into a WeChat chat (the Wechat
     * platform) rather than to Moments.
     */
    public static void shareFriend(final Context context, String url) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setText("快来下载帮帮忙儿！");
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShare(context);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * WeChat chat variant of shareOrder: a completed share reports the order id through
     * doShareOrder.
     */
    public static void shareFriendOrder(final Context context, String url, final String orderId) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setText("快来下载帮帮忙儿！");
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShareOrder(context, orderId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * Shares the link to Sina Weibo with the app name as title and no text, then reports through
     * doShare.
     */
    public static void shareSina(final Context context, String url) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        // The platform comes from SinaWeibo.NAME; the listener and reporting path are the same as
        // in the WeChat methods.
        Platform wb = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        wb.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShare(context);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wb.share(sp);
    }

    /**
     * Shares plain text to WeChat Moments. The text type uses the content argument as the body,
     * and no URL is set.
     */
    public static void shareText(final Context context, String content) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setTitle(context.getString(R.string.app_name));
        sp.setText(content);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(context, WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShare(context);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                android.widget.Toast.makeText(context, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                android.widget.Toast.makeText(context, "分享取消", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    /**
     * Reports a completed non-order share. The request carries the city id stored in UserData, is
     * wrapped in an HttpRequest and is sent with the user's token.
     */
    private static void doShare(final Context context) {
        DoShareRequestBean doShareRequestBean = new DoShareRequestBean();
        doShareRequestBean.setCityId(UserData.getInstance().getCityId(context));
        RetrofitClient.getInstance().doShare(context, new HttpRequest<>(doShareRequestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                // Any response shows the server's message and posts a ShareEvent, whatever the
                // content of the message.
                Toast.show(context, httpResult.getMsg());
                EventBus.getDefault().post(new ShareEvent());
            }

            // On a network failure nothing is shown and no ShareEvent is posted.
            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a completed order share. It sends the order id captured by shareOrder or
     * shareFriendOrder and uses the same token and callback handling as doShare.
     */
    private static void doShareOrder(final Context context, String orderId) {
        DoShareOrderRequestBean doShareOrderRequestBean = new DoShareOrderRequestBean();
        doShareOrderRequestBean.setOrderId(orderId);
        RetrofitClient.getInstance().doShareOrder(context, new HttpRequest<>(doShareOrderRequestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                Toast.show(context, httpResult.getMsg());
                // Subscribers to ShareEvent are notified here in the same way as for the non-order
                // path.
                EventBus.getDefault().post(new ShareEvent());
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }
}
