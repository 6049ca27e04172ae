/*
 * Gives the app's screens one shared way to call the backend HTTP API through a lazily created
 * singleton. The private constructor builds one OkHttpClient with 20-second timeouts and three
 * interceptors, then a Gson-backed Retrofit instance that generates the ApiService all wrappers
 * call. Most wrappers build a CallbackCommon bound to the caller's Context, attach the caller's
 * OnHttpResultListener and enqueue the ApiService call, so results arrive through that listener
 * instead of a return value. Three methods instead run the call synchronously on a shared
 * single-thread executor and post the outcome back to the main looper. Callers reach everything
 * through getInstance.
 */
package com.beldetec.doafavour_user.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.http.bean.DoRechargeBean;
import com.beldetec.doafavour_user.http.bean.GetCityListBean;
import com.beldetec.doafavour_user.http.bean.GetDetailBean;
import com.beldetec.doafavour_user.http.bean.GetHomeLiveListBean;
import com.beldetec.doafavour_user.http.bean.GetLoveListBean;
import com.beldetec.doafavour_user.http.bean.GetNewVersionBean;
import com.beldetec.doafavour_user.http.bean.GetOrderWeChatPrepayIdBean;
import com.beldetec.doafavour_user.http.bean.GetRechargeListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.IsShareBean;
import com.beldetec.doafavour_user.http.bean.IsShareOrderBean;
import com.beldetec.doafavour_user.http.bean.OrderHistoryRequestBean;
import com.beldetec.doafavour_user.http.bean.OrderHistoryResponseBean;
import com.beldetec.doafavour_user.http.bean.OrderUploadPicResponseBean;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoDetailBean;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoListBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactAddRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactAddResponse;
import com.beldetec.doafavour_user.http.bean.contact.ContactDelRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactPersonInfoBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactPersonInfoRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactTopRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactlistRequestBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactlistResponseBean;
import com.beldetec.doafavour_user.http.bean.help.GetHelpDetailBean;
import com.beldetec.doafavour_user.http.bean.help.GetHelpListBean;
import com.beldetec.doafavour_user.http.bean.help.HelpBuyResponseBean;
import com.beldetec.doafavour_user.http.bean.help.HelpDriveCarBean;
import com.beldetec.doafavour_user.http.bean.help.ReleaseHelpBean;
import com.beldetec.doafavour_user.http.bean.help.ReplyHelpBean;
import com.beldetec.doafavour_user.http.bean.index.IndexTopNewsRequest;
import com.beldetec.doafavour_user.http.bean.index.IndexTopNewsResponse;
import com.beldetec.doafavour_user.http.bean.live.GetLiveDetailBean;
import com.beldetec.doafavour_user.http.bean.live.GetLiveListBean;
import com.beldetec.doafavour_user.http.bean.message.GetMessageListBean;
import com.beldetec.doafavour_user.http.bean.order.AppendAmountBean;
import com.beldetec.doafavour_user.http.bean.order.ExpensePriceBean;
import com.beldetec.doafavour_user.http.bean.order.GetOrderDetailBean;
import com.beldetec.doafavour_user.http.bean.order.GetOrderListBean;
import com.beldetec.doafavour_user.http.bean.order.GetReviewListBean;
import com.beldetec.doafavour_user.http.bean.order.OrderPicResponseBean;
import com.beldetec.doafavour_user.http.bean.question.GetQuestionDetailBean;
import com.beldetec.doafavour_user.http.bean.question.GetQuestionListBean;
import com.beldetec.doafavour_user.http.bean.release.GetOrderTipAmountBean;
import com.beldetec.doafavour_user.http.bean.release.GetRandomRedBagBean;
import com.beldetec.doafavour_user.http.bean.release.GetTimeListBean;
import com.beldetec.doafavour_user.http.bean.release.GetUserAddressListBean;
import com.beldetec.doafavour_user.http.bean.release.HelpBuyBean;
import com.beldetec.doafavour_user.http.bean.release.HelpEveryBodyBean;
import com.beldetec.doafavour_user.http.bean.release.HelpMeBean;
import com.beldetec.doafavour_user.http.bean.release.HelpSendBean;
import com.beldetec.doafavour_user.http.bean.release.HelpSendGuestBean;
import com.beldetec.doafavour_user.http.bean.user.FindPwdBean;
import com.beldetec.doafavour_user.http.bean.user.GetUserInfoBean;
import com.beldetec.doafavour_user.http.bean.user.LoginBean;
import com.beldetec.doafavour_user.http.bean.user.RegisterBean;
import com.beldetec.doafavour_user.http.bean.user.UpdatePasswordBean;
import com.beldetec.doafavour_user.http.bean.user.UploadHeadBean;
import com.beldetec.doafavour_user.http.bean.wallet.GetAccountInfoBean;
import com.beldetec.doafavour_user.http.bean.wallet.GetWalletDetailListBean;
import com.beldetec.doafavour_user.http.request_bean.DoRechargeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.DoShareRequestBean;
import com.beldetec.doafavour_user.http.request_bean.DoUserChooseCityRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetAppendWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetExpenseWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetHomeLiveListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetLoveListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetNewVersionRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetOrderTipAmountRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetOrderWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetQuestionDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetRechargeListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetRechargeWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HelpMeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.IsShareOrderRequestBean;
import com.beldetec.doafavour_user.http.request_bean.UpdatePasswordRequestBean;
import com.beldetec.doafavour_user.http.request_bean.adInfo.GetAdInfoDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.adInfo.GetAdInfoListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.GetHelpDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.GetHelpListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.HelpDriveCarRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.ReleaseHelpRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.ReplyHelpRequestBean;
import com.beldetec.doafavour_user.http.request_bean.live.GetLiveDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.live.GetLiveListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.message.DeleteRequestBean;
import com.beldetec.doafavour_user.http.request_bean.message.GetMessageListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.message.GetUserAddressListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.message.ViewRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.AddMoneyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.AppendAmountRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.DoHanderReviewRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.DoShareOrderRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.DoUserCancelOrderRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.ExpensePriceRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderPicRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetReviewListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.GetRandomRedBagRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.GetTimeListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpBuyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpEveryBodyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendGuestRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.CodeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.CompleteInfoRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.FindPwdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.GetUserInfoRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.LoginRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.RegisterRequestBean;
import com.beldetec.doafavour_user.http.request_bean.wallet.GetWalletDetailListRequestBean;

import java.io.File;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single OkHttpClient, the generated ApiService and an optional background executor. All
 * of them live as long as the static instance does. A caller never constructs this class directly;
 * it goes through getInstance and then picks the wrapper for the endpoint it needs.
 */
public class RetrofitClient {

    //超时
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * Assigned exactly once in the constructor and never replaced, so every request made through
     * apiService shares its timeouts, interceptors and connection pool; getClient hands the same
     * object out.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Static holder for the singleton; it stays null until the first getInstance call runs init,
     * and after that the same instance is returned for the life of the process.
     */
    private static RetrofitClient retrofitClient;
    /**
     * Created from the Retrofit instance at the end of the constructor, so it is non-null by the
     * time any wrapper method can be called on an instance.
     */
    private ApiService apiService;
    /**
     * Left null until helpSend1, helpBuy1 or helpDriveCar1 first needs it. Those three methods
     * then share this one thread, so their blocking calls run one after another in the order they
     * were submitted, never in parallel.
     */
    ExecutorService singleThreadExecutor;

    /**
     * Login needs no token because the user has none yet. The two-argument CallbackCommon
     * constructor receives a text argument as well as the Context, unlike the read-only calls
     * further down that pass only the Context.
     */
    public void login(final Context context, HttpRequest<LoginRequestBean> httpRequest, final OnHttpResultListener<HttpResult<LoginBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<LoginBean>> callback = new CallbackCommon<HttpResult<LoginBean>>(context,"登录中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.login(httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Follows the same pattern as login: the parameters object from httpRequest goes straight to
     * ApiService.findPwd, and the parsed HttpResult reaches onHttpResultListener through the
     * callback.
     */
    public void findPwd(final Context context, HttpRequest<FindPwdRequestBean> httpRequest, final OnHttpResultListener<HttpResult<FindPwdBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<FindPwdBean>> callback = new CallbackCommon<HttpResult<FindPwdBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.findPwd(httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * The first call in this class that needs a signed-in user. The token is passed as the first
     * argument of the ApiService method, ahead of the request parameters, and the later
     * token-taking wrappers keep that same argument order.
     */
    public void updatePassword(final Context context, HttpRequest<UpdatePasswordRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<UpdatePasswordBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<UpdatePasswordBean>> callback = new CallbackCommon<HttpResult<UpdatePasswordBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updatePassword(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Registration is sent without a token. The HttpResult carries a RegisterBean payload, which
     * the listener receives once the enqueued call completes.
     */
    public void register(final Context context, HttpRequest<RegisterRequestBean> httpRequest, final OnHttpResultListener<HttpResult<RegisterBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<RegisterBean>> callback = new CallbackCommon<HttpResult<RegisterBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.register(httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * The payload type is a bare String, so the listener gets whatever text the server puts in the
     * result body rather than a structured bean.
     */
    public void code(final Context context, HttpRequest<CodeRequestBean> httpRequest, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.code(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Uses the one-argument CallbackCommon constructor with no text argument. The JSON is parsed
     * by Gson into a List of GetAdInfoListBean inside the HttpResult wrapper.
     */
    public void getAdInfoList(final Context context, HttpRequest<GetAdInfoListRequestBean> httpRequest, final OnHttpResultListener<HttpResult<List<GetAdInfoListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetAdInfoListBean>>> callback = new CallbackCommon<HttpResult<List<GetAdInfoListBean>>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAdInfoList(httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Loads one ad entry; like getAdInfoList it needs no token and passes only the Context to
     * CallbackCommon.
     */
    public void getAdInfoDetail(final Context context, HttpRequest<GetAdInfoDetailRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetAdInfoDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetAdInfoDetailBean>> callback = new CallbackCommon<HttpResult<GetAdInfoDetailBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAdInfoDetail(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * The token comes first in the ApiService call. No text is passed to CallbackCommon, which
     * fits a profile refresh that may run without the user asking for it.
     */
    public void getUserInfo(final Context context, HttpRequest<GetUserInfoRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetUserInfoBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetUserInfoBean>> callback = new CallbackCommon<HttpResult<GetUserInfoBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getUserInfo(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Submits the profile form with the token. The result payload is a plain String, so success or
     * failure has to be read from the HttpResult fields rather than from a bean.
     */
    public void completeInfo(final Context context, HttpRequest<CompleteInfoRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.completeInfo(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Unlike the other wrappers this takes no HttpRequest. The caller must build the
     * MultipartBody.Part, including its form field name and file body, before calling, and the
     * part is sent as given together with the token.
     */
    public void uploadHead(final Context context, MultipartBody.Part uploadfile, String token, final OnHttpResultListener<HttpResult<UploadHeadBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<UploadHeadBean>> callback = new CallbackCommon<HttpResult<UploadHeadBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.uploadHead(token,uploadfile).enqueue(callback);
    }

    /**
     * The payload is declared as an ArrayList rather than a List, so Gson builds an ArrayList of
     * GetTimeListBean for the listener.
     */
    public void getTimeList(final Context context, HttpRequest<GetTimeListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<ArrayList<GetTimeListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<ArrayList<GetTimeListBean>>> callback = new CallbackCommon<HttpResult<ArrayList<GetTimeListBean>>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getTimeList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Token-authenticated read that passes only the Context to CallbackCommon; the listener gets a
     * GetOrderTipAmountBean.
     */
    public void getOrderTipAmount(final Context context, HttpRequest<GetOrderTipAmountRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderTipAmountBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderTipAmountBean>> callback = new CallbackCommon<HttpResult<GetOrderTipAmountBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getOrderTipAmount(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Asynchronous counterpart of helpSend1: Retrofit's enqueue runs the call on OkHttp's own
     * threads and CallbackCommon receives the result, whereas helpSend1 manages its own thread.
     */
    public void helpSend(final Context context, HttpRequest<HelpSendRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpSendBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpSendBean>> callback = new CallbackCommon<HttpResult<HelpSendBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpSend(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Sends the same HelpSendRequestBean as helpSend but through ApiService.helpSend1, and its
     * payload is parsed as HelpBuyBean, not HelpSendBean. The blocking execute call runs on
     * singleThreadExecutor and both outcomes are posted to the main thread, so the listener runs
     * on the UI thread just as it would with enqueue.
     */
    public void helpSend1(final Context context, HttpRequest<HelpSendRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpBuyBean>> onHttpResultListener) {
        // Declared final so the anonymous Runnables below can capture it. The one-argument
        // constructor is used, so no text is handed to CallbackCommon for this call.
        final CallbackCommon<HttpResult<HelpBuyBean>> callback = new CallbackCommon<HttpResult<HelpBuyBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        // Creates the shared executor on first use. Once created it is reused by the other two
        // blocking methods and is never replaced.
        if (singleThreadExecutor == null){
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // The Runnable captures token and httpRequest, which are effectively final. It blocks only
        // the executor thread, never the caller's thread.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // execute() returns a Response even for HTTP error statuses such as 404 or 500, so
                // those reach onResponse; only transport failures such as a timeout after 20
                // seconds or a lost connection throw IOException and go to onFailure.
                try {
                    //调用
                    final Response<HttpResult<HelpBuyBean>> response = apiService.helpSend1(token,httpRequest.getRequestParameters()).execute();
                    //  发送到主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        // The Call argument is null because the blocking call object is not kept,
                        // so CallbackCommon's onResponse has to work from the Response alone.
                        @Override
                        public void run() {
                            // 在主线程回调结果
                            callback.onResponse(null,response);
                        }
                    });

                } catch (final IOException e) {
                    // The stack trace is printed on the executor thread before the failure is
                    // handed to the main thread.
                    e.printStackTrace();
                    //  失败也发送到主线程，回调onFailure
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure is delivered with a null Call and the captured IOException,
                            // on the main looper thread, mirroring the success path.
                            callback.onFailure(null, e);
                        }
                    });
                }
            }
        });
    }
    /**
     * Enqueued variant that parses into HelpBuyBean; compare helpBuy1, which posts the same
     * request type to a different ApiService method and expects HelpBuyResponseBean.
     */
    public void helpBuy(final Context context, HttpRequest<HelpBuyRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpBuyBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpBuyBean>> callback = new CallbackCommon<HttpResult<HelpBuyBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpBuy(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Same blocking pattern as helpSend1: shares the lazily created single-thread executor, so if
     * helpSend1 is still waiting on the network, this request starts only after it returns or
     * times out.
     */
    public void helpBuy1(final Context context, HttpRequest<HelpBuyRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpBuyResponseBean>> onHttpResultListener) {
        final CallbackCommon<HttpResult<HelpBuyResponseBean>> callback = new CallbackCommon<HttpResult<HelpBuyResponseBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        if (singleThreadExecutor == null){
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same outcome split as helpSend1: any HTTP status returns a Response for
                // onResponse, and an IOException is reposted to onFailure on the main looper.
                try {
                    //调用
                    final Response<HttpResult<HelpBuyResponseBean>> response = apiService.helpBuy1(token,httpRequest.getRequestParameters()).execute();
                    //  发送到主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 在主线程回调结果
                            callback.onResponse(null,response);
                        }
                    });

                } catch (final IOException e) {
                    e.printStackTrace();
                    //  失败也发送到主线程，回调onFailure
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, e);
                        }
                    });
                }
            }
        });
    }
    /**
     * Enqueued and token-authenticated; the listener gets a HelpMeBean.
     */
    public void helpMe(final Context context, HttpRequest<HelpMeRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpMeBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpMeBean>> callback = new CallbackCommon<HttpResult<HelpMeBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpMe(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Despite the suffix this one is asynchronous like helpMe. It calls ApiService.helpMe1 with
     * the same request type and expects only a String payload.
     */
    public void helpMe1(final Context context, HttpRequest<HelpMeRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpMe1(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Enqueued submission of a HelpSendGuestRequestBean; the listener gets a HelpSendGuestBean.
     */
    public void helpSendGuest(final Context context, HttpRequest<HelpSendGuestRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpSendGuestBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpSendGuestBean>> callback = new CallbackCommon<HttpResult<HelpSendGuestBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpSendGuest(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Also enqueued rather than run on the executor, and the payload is a String, the same split
     * as helpMe and helpMe1.
     */
    public void helpSendGuest1(final Context context, HttpRequest<HelpSendGuestRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpSendGuest1(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Enqueued and token-authenticated; passes the same text argument to CallbackCommon as the
     * other submission calls and expects a HelpEveryBodyBean.
     */
    public void helpEveryBody(final Context context, HttpRequest<HelpEveryBodyRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpEveryBodyBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpEveryBodyBean>> callback = new CallbackCommon<HttpResult<HelpEveryBodyBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpEveryBody(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Enqueued form of the drive-car request; helpDriveCar1 sends the same request type but blocks
     * on the shared executor.
     */
    public void helpDriveCar(final Context context, HttpRequest<HelpDriveCarRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpDriveCarBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<HelpDriveCarBean>> callback = new CallbackCommon<HttpResult<HelpDriveCarBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.helpDriveCar(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Third method that uses the executor. It keeps the same HelpDriveCarBean payload type as the
     * enqueued version, so a listener can be written for either one.
     */
    public void helpDriveCar1(final Context context, HttpRequest<HelpDriveCarRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<HelpDriveCarBean>> onHttpResultListener) {
        final CallbackCommon<HttpResult<HelpDriveCarBean>> callback = new CallbackCommon<HttpResult<HelpDriveCarBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        if (singleThreadExecutor == null){
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same handling as the other two blocking methods: the Response from execute()
                // goes to onResponse, an IOException goes to onFailure, both through a Handler on
                // the main looper.
                try {
                    //调用
                    final Response<HttpResult<HelpDriveCarBean>> response = apiService.helpDriveCar1(token,httpRequest.getRequestParameters()).execute();
                    //  发送到主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 在主线程回调结果
                            callback.onResponse(null,response);
                        }
                    });

                } catch (final IOException e) {
                    e.printStackTrace();
                    //  失败也发送到主线程，回调onFailure
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, e);
                        }
                    });
                }
            }
        });
    }
    /**
     * Read-only call with the token; only the Context is given to CallbackCommon and the payload
     * is a GetRandomRedBagBean.
     */
    public void getRandomRedBag(final Context context, HttpRequest<GetRandomRedBagRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetRandomRedBagBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetRandomRedBagBean>> callback = new CallbackCommon<HttpResult<GetRandomRedBagBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getRandomRedBag(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Enqueued submission with the token that expects a ReleaseHelpBean.
     */
    public void releaseHelp(final Context context, HttpRequest<ReleaseHelpRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<ReleaseHelpBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<ReleaseHelpBean>> callback = new CallbackCommon<HttpResult<ReleaseHelpBean>>(context,"提交中...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.releaseHelp(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Paged or filtered list read as defined by GetHelpListRequestBean; no text is given to
     * CallbackCommon.
     */
    public void getHelpList(final Context context, HttpRequest<GetHelpListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetHelpListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetHelpListBean>> callback = new CallbackCommon<HttpResult<GetHelpListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHelpList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Loads one help item with the token; the payload is a GetHelpDetailBean.
     */
    public void getHelpDetail(final Context context, HttpRequest<GetHelpDetailRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetHelpDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetHelpDetailBean>> callback = new CallbackCommon<HttpResult<GetHelpDetailBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHelpDetail(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Posts a reply with the token and the two-argument callback; the listener gets a
     * ReplyHelpBean.
     */
    public void replyHelp(final Context context, HttpRequest<ReplyHelpRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<ReplyHelpBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<ReplyHelpBean>> callback = new CallbackCommon<HttpResult<ReplyHelpBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.replyHelp(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Takes a request bean from the message request package, but it is sent to
     * ApiService.getUserAddressList and parsed into GetUserAddressListBean.
     */
    public void getUserAddressList(final Context context, HttpRequest<GetUserAddressListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetUserAddressListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetUserAddressListBean>> callback = new CallbackCommon<HttpResult<GetUserAddressListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getUserAddressList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
        /**
         * Message list for the signed-in user; only the Context is passed to CallbackCommon.
         */
        public void getMessageList(final Context context, HttpRequest<GetMessageListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetMessageListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetMessageListBean>> callback = new CallbackCommon<HttpResult<GetMessageListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMessageList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Needs only the token, no request body. The payload is an Integer, which is a boxed value and
     * may be null if the server omits it, so a listener should check it before unboxing.
     */
    public void getNewMessage(final Context context, String token, final OnHttpResultListener<HttpResult<Integer>> onHttpResultListener) {
        CallbackCommon<HttpResult<Integer>> callback = new CallbackCommon<HttpResult<Integer>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getNewMessage(token).enqueue(callback);
    }

    /**
     * Fetches one message; the payload reuses the nested MessageInfoResultEntity type from
     * GetMessageListBean rather than a separate bean.
     */
    public void view(final Context context, HttpRequest<ViewRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetMessageListBean.MessageInfoResultEntity>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetMessageListBean.MessageInfoResultEntity>> callback = new CallbackCommon<HttpResult<GetMessageListBean.MessageInfoResultEntity>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.view(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Deletes by the parameters in DeleteRequestBean; the String payload carries no structured
     * data.
     */
    public void delete(final Context context, HttpRequest<DeleteRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.delete(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Only the token is sent. The two-argument callback is used even though this is a read.
     */
    public void getAccountInfo(final Context context, String token, final OnHttpResultListener<HttpResult<GetAccountInfoBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetAccountInfoBean>> callback = new CallbackCommon<HttpResult<GetAccountInfoBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAccountInfo(token).enqueue(callback);
    }
    /**
     * Wallet history read with the token and the request bean; the payload is a
     * GetWalletDetailListBean.
     */
    public void getWalletDetailList(final Context context, HttpRequest<GetWalletDetailListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetWalletDetailListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetWalletDetailListBean>> callback = new CallbackCommon<HttpResult<GetWalletDetailListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getWalletDetailList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Records a share with the token; uses the one-argument callback and returns a String.
     */
    public void doShare(final Context context, HttpRequest<DoShareRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doShare(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Token-only query with no request body; the payload is an IsShareBean.
     */
    public void isShare(final Context context, String token, final OnHttpResultListener<HttpResult<IsShareBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<IsShareBean>> callback = new CallbackCommon<HttpResult<IsShareBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.isShare(token).enqueue(callback);
    }

    /**
     * Order list read with the token; the listener gets a GetOrderListBean.
     */
    public void getOrderList(final Context context, HttpRequest<GetOrderListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderListBean>> callback = new CallbackCommon<HttpResult<GetOrderListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getOrderList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Single-order read with the token and the one-argument callback.
     */
    public void getOrderDetail(final Context context, HttpRequest<GetOrderDetailRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderDetailBean>> callback = new CallbackCommon<HttpResult<GetOrderDetailBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getOrderDetail(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Unlike the other order calls this sends no token, only the request parameters, and it
     * expects a List of OrderPicResponseBean.
     */
    public void getOrderDetailPic(final Context context, HttpRequest<GetOrderPicRequestBean> httpRequest, final OnHttpResultListener<HttpResult<List<OrderPicResponseBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<OrderPicResponseBean>>> callback = new CallbackCommon<HttpResult<List<OrderPicResponseBean>>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getOrderDetailPic(httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Cancels an order with the token; success or failure is read from the HttpResult, since the
     * payload is a String.
     */
    public void doUserCancelOrder(final Context context, HttpRequest<DoUserCancelOrderRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doUserCancelOrder(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Review list for an order, fetched with the token.
     */
    public void getReviewList(final Context context, HttpRequest<GetReviewListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetReviewListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetReviewListBean>> callback = new CallbackCommon<HttpResult<GetReviewListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getReviewList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Submits a review; the request type is DoHanderReviewRequestBean and the payload is a String.
     */
    public void doReview(final Context context, HttpRequest<DoHanderReviewRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doReview(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Sends AddMoneyRequestBean with the token through ApiService.addMoney and expects a String
     * back; compare appendAmount, which returns an AppendAmountBean.
     */
    public void addMoney(final Context context, HttpRequest<AddMoneyRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.addMoney(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Same token-first call shape as addMoney, but the listener gets an AppendAmountBean.
     */
    public void appendAmount(final Context context, HttpRequest<AppendAmountRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<AppendAmountBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<AppendAmountBean>> callback = new CallbackCommon<HttpResult<AppendAmountBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.appendAmount(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Records an order share; the one-argument callback is used and the payload is a String.
     */
    public void doShareOrder(final Context context, HttpRequest<DoShareOrderRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doShareOrder(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Asks the server about an order's share state; the payload is an IsShareOrderBean.
     */
    public void isShareOrder(final Context context, HttpRequest<IsShareOrderRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<IsShareOrderBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<IsShareOrderBean>> callback = new CallbackCommon<HttpResult<IsShareOrderBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.isShareOrder(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Token-authenticated read that returns an ExpensePriceBean.
     */
    public void expensePrice(final Context context, HttpRequest<ExpensePriceRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<ExpensePriceBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<ExpensePriceBean>> callback = new CallbackCommon<HttpResult<ExpensePriceBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.expensePrice(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Public list read that sends no token.
     */
    public void getLiveList(final Context context, HttpRequest<GetLiveListRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetLiveListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetLiveListBean>> callback = new CallbackCommon<HttpResult<GetLiveListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getLiveList(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Also tokenless, but it uses the two-argument callback, unlike getLiveList.
     */
    public void getHomeLiveList(final Context context, HttpRequest<GetHomeLiveListRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetHomeLiveListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetHomeLiveListBean>> callback = new CallbackCommon<HttpResult<GetHomeLiveListBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHomeLiveList(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Tokenless detail read with the one-argument callback.
     */
    public void getLiveDetail(final Context context, HttpRequest<GetLiveDetailRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetLiveDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetLiveDetailBean>> callback = new CallbackCommon<HttpResult<GetLiveDetailBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getLiveDetail(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Sends GetNewVersionRequestBean without a token and uses the two-argument callback; the
     * payload is a GetNewVersionBean.
     */
    public void getNewVersion(final Context context, HttpRequest<GetNewVersionRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetNewVersionBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetNewVersionBean>> callback = new CallbackCommon<HttpResult<GetNewVersionBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getNewVersion(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Takes no request parameters and no token; ApiService.getQuestionList is called with no
     * arguments.
     */
    public void getQuestionList(final Context context, final OnHttpResultListener<HttpResult<List<GetQuestionListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetQuestionListBean>>> callback = new CallbackCommon<HttpResult<List<GetQuestionListBean>>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getQuestionList().enqueue(callback);
    }

    /**
     * Tokenless detail read that uses the two-argument callback.
     */
    public void getQuestionDetail(final Context context, HttpRequest<GetQuestionDetailRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetQuestionDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetQuestionDetailBean>> callback = new CallbackCommon<HttpResult<GetQuestionDetailBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getQuestionDetail(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * List payload of GetRechargeListBean, read with the token.
     */
    public void getRechargeList(final Context context, HttpRequest<GetRechargeListRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<List<GetRechargeListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetRechargeListBean>>> callback = new CallbackCommon<HttpResult<List<GetRechargeListBean>>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getRechargeList(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Enqueued with the token and the one-argument callback; the listener gets a DoRechargeBean.
     */
    public void doRecharge(final Context context, HttpRequest<DoRechargeRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<DoRechargeBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<DoRechargeBean>> callback = new CallbackCommon<HttpResult<DoRechargeBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doRecharge(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * The four prepay-id wrappers share one payload type, GetOrderWeChatPrepayIdBean, so a single
     * listener type can handle the order, append, expense and recharge cases.
     */
    public void getOrderWeChatPrepayId(final Context context, HttpRequest<GetOrderWeChatPrepayIdRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>> callback = new CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getOrderWeChatPrepayId(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Differs from getOrderWeChatPrepayId only in its request bean and in calling
     * ApiService.getAppendWeChatPrepayId.
     */
    public void getAppendWeChatPrepayId(final Context context, HttpRequest<GetAppendWeChatPrepayIdRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>> callback = new CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAppendWeChatPrepayId(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Expense variant of the prepay-id request; same callback setup and payload type as the
     * others.
     */
    public void getExpenseWeChatPrepayId(final Context context, HttpRequest<GetExpenseWeChatPrepayIdRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>> callback = new CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getExpenseWeChatPrepayId(token,httpRequest.getRequestParameters()).enqueue(callback);
    }
    /**
     * Recharge variant of the prepay-id request, with the same shape as the three above.
     */
    public void getRechargeWeChatPrepayId(final Context context, HttpRequest<GetRechargeWeChatPrepayIdRequestBean> httpRequest, String token, final OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>> callback = new CallbackCommon<HttpResult<GetOrderWeChatPrepayIdBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getRechargeWeChatPrepayId(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * No parameters and no token; the payload is a List of GetCityListBean.
     */
    public void getCityList(final Context context, final OnHttpResultListener<HttpResult<List<GetCityListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetCityListBean>>> callback = new CallbackCommon<HttpResult<List<GetCityListBean>>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getCityList().enqueue(callback);
    }
    /**
     * Note the parameter order: token comes before httpRequest here, the reverse of the other
     * token-taking wrappers, so callers must not swap the two.
     */
    public void doUserChooseCity(final Context context, String token, HttpRequest<DoUserChooseCityRequestBean> httpRequest, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.doUserChooseCity(token,httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Tokenless list read with the one-argument callback.
     */
    public void getLoveList(final Context context, HttpRequest<GetLoveListRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetLoveListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetLoveListBean>> callback = new CallbackCommon<HttpResult<GetLoveListBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getLoveList(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * Tokenless detail read; the payload is a GetDetailBean.
     */
    public void getDetail(final Context context, HttpRequest<GetDetailRequestBean> httpRequest, final OnHttpResultListener<HttpResult<GetDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetDetailBean>> callback = new CallbackCommon<HttpResult<GetDetailBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getDetail(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 获取联系人列表
     * @param context
     * @param httpRequest
     * @param onHttpResultListener
     */
    public void getContactList(final Context context, HttpRequest<ContactlistRequestBean> httpRequest, final OnHttpResultListener<HttpResult<List<ContactlistResponseBean>>> onHttpResultListener) {
        // No token is sent for any of the contact calls; the list comes back as a List of
        // ContactlistResponseBean.
        CallbackCommon<HttpResult<List<ContactlistResponseBean>>> callback = new CallbackCommon<HttpResult<List<ContactlistResponseBean>>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getContactList(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 添加联系人
     * @param context
     * @param httpRequest
     * @param onHttpResultListener
     */
    public void addContactInfo(final Context context, HttpRequest<ContactAddRequest> httpRequest, final OnHttpResultListener<HttpResult<ContactAddResponse>> onHttpResultListener) {
        // Add uses the one-argument callback and returns a ContactAddResponse.
        CallbackCommon<HttpResult<ContactAddResponse>> callback = new CallbackCommon<HttpResult<ContactAddResponse>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.addContactInfo(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 删除联系人
     * @param context
     * @param httpRequest
     * @param onHttpResultListener
     */
    public void delContactInfo(final Context context, HttpRequest<ContactDelRequest> httpRequest, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Delete returns only a String payload.
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.delContactInfo(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 置顶/取消置顶联系人
     * @param context
     * @param httpRequest
     * @param onHttpResultListener
     */
    public void topContactInfo(final Context context, HttpRequest<ContactTopRequest> httpRequest, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Same shape as delete except that it uses the two-argument callback.
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,"请稍候...");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.topContactInfo(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 联系人详情
     * @param context
     * @param httpRequest
     * @param onHttpResultListener
     */
    public void getContactInfo(final Context context,HttpRequest<ContactPersonInfoRequest> httpRequest,final OnHttpResultListener<HttpResult<ContactPersonInfoBean>> onHttpResultListener){
        // Detail read of one contact with the one-argument callback.
        CallbackCommon<HttpResult<ContactPersonInfoBean>> callback = new CallbackCommon<HttpResult<ContactPersonInfoBean>>(context);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getContactInfo(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 查询订单
     * @param context
     * @param httpRequest
     * @param listener
     */
    public void getOrderHistoryList(final Context context,HttpRequest<OrderHistoryRequestBean> httpRequest,final OnHttpResultListener<HttpResult<OrderHistoryResponseBean>> listener){
        // Tokenless order-history query with the two-argument callback; the payload is an
        // OrderHistoryResponseBean.
        CallbackCommon<HttpResult<OrderHistoryResponseBean>> callback = new CallbackCommon<HttpResult<OrderHistoryResponseBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(listener);
        apiService.getOrderHistoryList(httpRequest.getRequestParameters()).enqueue(callback);
    }

    public void getIndexTopNews(Context context,HttpRequest<IndexTopNewsRequest> httpRequest,final OnHttpResultListener<HttpResult<List<IndexTopNewsResponse>>> listener){
        // Uses the one-argument callback; the payload is a List of IndexTopNewsResponse.
        CallbackCommon<HttpResult<List<IndexTopNewsResponse>>> callback = new CallbackCommon<HttpResult<List<IndexTopNewsResponse>>>(context);
        callback.setOnHttpResultListener(listener);
        apiService.getIndexTopNews(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 获得系统时间
     * @param context
     * @param httpRequest
     * @param listener
     */
    public void getSystemTime(Context context,HttpRequest<Object> httpRequest,final OnHttpResultListener<HttpResult<Long>> listener){

        // HttpRequest is typed with Object because this call has no dedicated request bean. The
        // payload is a boxed Long, which a listener should check for null before unboxing.
        CallbackCommon<HttpResult<Long>> callback = new CallbackCommon<HttpResult<Long>>(context,"请稍后...");
        callback.setOnHttpResultListener(listener);
        apiService.getSystemTime(httpRequest.getRequestParameters()).enqueue(callback);
    }

    /**
     * 上传订单图片
     * @param context
     * @param fileUrl
     * @param listener
     */
    private void uploadFile(Context context, String fileUrl,OnHttpResultListener<HttpResult<OrderUploadPicResponseBean>> listener) {
        File file = new File(fileUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadfile", file.getName(), requestFile);
        CallbackCommon<HttpResult<OrderUploadPicResponseBean>> callback = new CallbackCommon<HttpResult<OrderUploadPicResponseBean>>(context,"请稍候...");
        callback.setOnHttpResultListener(listener);
        apiService.uploadOrderPicture(body).enqueue(callback);
    }

    /**
     * 初始化
     */
    private static void init(){
        // Runs the private constructor, which builds the whole HTTP stack, so the first
        // getInstance call carries that construction cost.
        retrofitClient = new RetrofitClient();
    }

    /**
     * 获取RetrofitClient实例
     */
    public static RetrofitClient getInstance(){
        // Lazy check with no locking, so the instance is created on the first call from whichever
        // thread makes it. Later calls return the stored instance.
        if(retrofitClient==null){
            init();
        }
        return retrofitClient;
    }
    /**
     * 暴露apiService
     * @return
     */
    public ApiService getApiService(){
        // Gives callers the generated ApiService directly, for calls that need a different
        // callback or threading than the wrappers above.
        return apiService;
    }

    /**
     * Builds the HTTP stack once. It reads BaseApplication.sApplicationContext for the
     * interceptors, so that field has to be set before the first getInstance call.
     */
    private RetrofitClient() {

        final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } };
        try {
            //生成SSLContext对象
            SSLContext sc = SSLContext.getInstance("TLS");
            //用上面得到的信任管理器数组初始化它
            sc.init(null, trustAllCerts, null);
        } catch (Exception e) {

            e.printStackTrace();

        }


        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
        // Network interceptors run after the application interceptors and sit next to the wire, so
        // the logger at BODY level prints each actual request and response with headers and full
        // bodies. HeadersInterceptor runs before ChuckInterceptor, so Chuck records the request as
        // HeadersInterceptor left it. Each timeout is 20 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new HeadersInterceptor(BaseApplication.sApplicationContext))
                .addInterceptor(new ChuckInterceptor(BaseApplication.sApplicationContext))//chuck拦截器
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        // Gson parses every response body into the HttpResult type declared by the ApiService
        // method. The base URL can be overridden with the doafavour.server system property and
        // otherwise falls back to ApiService.BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("doafavour.server", ApiService.BASE_URL))
                .build();
        // Generates the ApiService implementation; every wrapper and the getApiService accessor
        // use this one object.
        apiService = retrofit.create(ApiService.class);
    }
    /**
     * Returns the same client the ApiService uses, so code outside this class can share its
     * timeouts and interceptors.
     */
    public OkHttpClient getClient(){
        return okHttpClient;
    }

}
