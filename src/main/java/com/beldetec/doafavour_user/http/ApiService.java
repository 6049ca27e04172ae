/*
 * Declares the app's REST endpoints for Retrofit, which generates an implementation whose methods
 * each build a Call that is sent only when executed or enqueued. Every method wraps its payload in
 * HttpResult, so its Call can be enqueued with CallbackCommon, whose status check and error-body
 * parsing rely on that wrapper. All parameters travel through @QueryMap, so even the POST
 * endpoints put their fields in the URL query string rather than a request body. The two Multipart
 * uploads are the only methods that send a body part. Endpoints for a signed-in user take the
 * session token as a "token" header.
 */
package com.beldetec.doafavour_user.http;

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
import com.beldetec.doafavour_user.http.bean.OrderHistoryResponseBean;
import com.beldetec.doafavour_user.http.bean.OrderUploadPicResponseBean;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoDetailBean;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoListBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactAddResponse;
import com.beldetec.doafavour_user.http.bean.contact.ContactPersonInfoBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactlistResponseBean;
import com.beldetec.doafavour_user.http.bean.help.GetHelpDetailBean;
import com.beldetec.doafavour_user.http.bean.help.GetHelpListBean;
import com.beldetec.doafavour_user.http.bean.help.HelpBuyResponseBean;
import com.beldetec.doafavour_user.http.bean.help.HelpDriveCarBean;
import com.beldetec.doafavour_user.http.bean.help.ReleaseHelpBean;
import com.beldetec.doafavour_user.http.bean.help.ReplyHelpBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * The path is fixed by the annotation and the result type by the method, so some endpoints appear
 * twice with different types. For example, helpSend and helpSend1 both post to release/helpSend
 * but read the data as HelpSendBean and HelpBuyBean, and getHomeLiveList and getLiveList both call
 * live/getLiveList. The method a caller picks only changes how the same JSON is mapped, so its
 * bean must match what the server returns. Retrofit rejects a null query map, and any null key or
 * value in it, when the call is built.
 */
public interface ApiService {

    /**
     * The annotation paths have no leading slash, so when this string is given to Retrofit as its
     * base URL each path resolves relative to it. For example, city/getCityList lands under the
     * api segment instead of replacing it. Retrofit also refuses a base URL that lacks this
     * trailing slash.
     */
    String BASE_URL = "https://www.app-server.example/user/api/";

    /**
     *  获取验证码
     */
    @GET("code")
    Call<HttpResult<String>> code(@QueryMap HashMap<String, String> params);

    /**
     * 注册
     */
    @GET("register")
    Call<HttpResult<RegisterBean>> register(@QueryMap HashMap<String, String> params);


    /**
     * 登录
     */
    @GET("login")
    Call<HttpResult<LoginBean>> login(@QueryMap HashMap<String, String> params);

    /**
     * 找回密码
     */
    @GET("findPwd")
    Call<HttpResult<FindPwdBean>> findPwd(@QueryMap HashMap<String, String> params);

    /**
     * 获取系统时间
     */
    @GET("systime")
    Call<HttpResult<Long>> getSystemTime(@QueryMap HashMap<String, String> params);

    /**
     * 补全信息
     */
    @POST("user/completeInfo")
    Call<HttpResult<String>> completeInfo(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取所有城市列表
     */
    @GET("city/getCityList")
    Call<HttpResult<List<GetCityListBean>>> getCityList();

    /**
     * 用户选择城市
     */
    @GET("city/doUserChooseCity")
    Call<HttpResult<String>> doUserChooseCity(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取用户信息
     */
    @GET("user/getUserInfo")
    Call<HttpResult<GetUserInfoBean>> getUserInfo(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 上传订单图片
     */
    @Multipart
    @POST("order/uploadImg")
    Call<HttpResult<OrderUploadPicResponseBean>> uploadOrderPicture(@Part MultipartBody.Part body);

    /**
     * 获取用户地址列表
     */
    @GET("release/getUserAddressList")
    Call<HttpResult<GetUserAddressListBean>> getUserAddressList(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取选定地址的送达时间列表
     */
    @GET("release/getTimeList")
    Call<HttpResult<ArrayList<GetTimeListBean>>> getTimeList(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 直(帮)送
     */
    @POST("release/helpSend")
    Call<HttpResult<HelpBuyBean>> helpSend1(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮取
     */
    @POST("release/helpBuy")
    Call<HttpResult<HelpBuyResponseBean>> helpBuy1(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮我办
     */
    @POST("release/helpMe")
    Call<HttpResult<String>> helpMe1(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 代驾
     */
    @POST("release/helpDriveCar")
    Call<HttpResult<HelpDriveCarBean>> helpDriveCar1(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 首页最新订单信息滚动用接口
     */
    @GET("order/top")
    Call<HttpResult<List<IndexTopNewsResponse>>> getIndexTopNews(@QueryMap HashMap<String, String> params);

    /**
     * 首页爱心列表
     */
    @GET("love/getLoveList")
    Call<HttpResult<GetLoveListBean>> getLoveList(@QueryMap HashMap<String, String> params);

    /**
     * 首页爱心捐助金额
     */
    @GET("love/getDetail")
    Call<HttpResult<GetDetailBean>> getDetail(@QueryMap HashMap<String, String> params);

    /**
     * 首页直播列表
     */
    @GET("live/getLiveList")
    Call<HttpResult<GetHomeLiveListBean>> getHomeLiveList(@QueryMap HashMap<String, String> params);

    /**
     * 直播间列表
     */
    @GET("live/getLiveList")
    Call<HttpResult<GetLiveListBean>> getLiveList(@QueryMap HashMap<String, String> params);

    /**
     * 直播间详情
     */
    @GET("live/getLiveDetail")
    Call<HttpResult<GetLiveDetailBean>> getLiveDetail(@QueryMap HashMap<String, String> params);

    /**
     * 常见问题列表
     */
    @GET("question/getQuestionList")
    Call<HttpResult<List<GetQuestionListBean>>> getQuestionList();

    /**
     * 常见问题-详情
     */
    @GET("question/getQuestionDetail")
    Call<HttpResult<GetQuestionDetailBean>> getQuestionDetail(@QueryMap HashMap<String, String> params);

    /**
     * 修改密码
     */
    @POST("user/updatePassword")
    Call<HttpResult<UpdatePasswordBean>> updatePassword(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 上传头像图片
     */
    @Multipart
    @POST("user/uploadHead")
    Call<HttpResult<UploadHeadBean>> uploadHead(@Header("token") String token, @Part MultipartBody.Part file);

    /**
     * 获取联系人信息
     */
    @GET("contacts/get")
    Call<HttpResult<ContactPersonInfoBean>> getContactInfo(@QueryMap HashMap<String, String> params);

    /**
     * 新增联系人或者修改联系人
     */
    @POST("contacts/edit")
    Call<HttpResult<ContactAddResponse>> addContactInfo(@QueryMap HashMap<String, String> params);

    /**
     * 联系人列表
     */
    @GET("contacts/list")
    Call<HttpResult<List<ContactlistResponseBean>>> getContactList(@QueryMap HashMap<String, String> params);

    /**
     * 设置置顶联系人
     */
    @GET("contacts/top")
    Call<HttpResult<String>> topContactInfo(@QueryMap HashMap<String, String> params);

    /**
     * 删除联系人
     */
    @GET("contacts/del")
    Call<HttpResult<String>> delContactInfo(@QueryMap HashMap<String, String> params);

    /**
     * 用户取消订单
     */
    @GET("order/doUserCancelOrder")
    Call<HttpResult<String>> doUserCancelOrder(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 用户进行评价
     */
    @POST("order/doReview")
    Call<HttpResult<String>> doReview(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取订单列表
     */
    @GET("order/getOrderList")
    Call<HttpResult<GetOrderListBean>> getOrderList(@Header("token")String token, @QueryMap HashMap<String, String> params);


    /**
     * 获取评价列表
     */
    @GET("order/getReviewList")
    Call<HttpResult<GetReviewListBean>> getReviewList(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取订单详情
     */
    @GET("order/getOrderDetail")
    Call<HttpResult<GetOrderDetailBean>> getOrderDetail(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取订单详情图片
     */
    @GET("order/getOrderImg")
    Call<HttpResult<List<OrderPicResponseBean>>> getOrderDetailPic(@QueryMap HashMap<String, String> params);

    /**
     * 查看消息
     */
    @GET("message/view")
    Call<HttpResult<GetMessageListBean.MessageInfoResultEntity>> view(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取订单新消息
     */
    @GET("order/new")
    Call<HttpResult<OrderHistoryResponseBean>> getOrderHistoryList(@QueryMap HashMap<String, String> params);

    /**
     * 获取新消息
     */
    @GET("message/getNewMessage")
    Call<HttpResult<Integer>> getNewMessage(@Header("token")String token);

    /**
     * 获取消息列表
     */
    @GET("message/getMessageList")
    Call<HttpResult<GetMessageListBean>> getMessageList(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 批量删除消息
     */
    @GET("message/delete")
    Call<HttpResult<String>> delete(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 分享
     */
    @GET("wallet/doShare")
    Call<HttpResult<String>> doShare(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 查询用户今日是否分享过
     */
    @GET("wallet/isShare")
    Call<HttpResult<IsShareBean>> isShare(@Header("token") String token);

    /**
     * 获取用户钱包账户信息
     */
    @GET("wallet/getAccountInfo")
    Call<HttpResult<GetAccountInfoBean>> getAccountInfo(@Header("token") String token);

    /**
     * 获取充值列表
     */
    @GET("recharge/getRechargeList")
    Call<HttpResult<List<GetRechargeListBean>>> getRechargeList(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 添加金币流水记录
     */
    @POST("order/addMoney")
    Call<HttpResult<String>> addMoney(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 充值
     */
    @GET("recharge/doRecharge")
    Call<HttpResult<DoRechargeBean>> doRecharge(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取钱包交易明细列表
     */
    @GET("wallet/getWalletDetailList")
    Call<HttpResult<GetWalletDetailListBean>> getWalletDetailList(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取随机红包
     */
    @GET("release/getRandomRedBag")
    Call<HttpResult<GetRandomRedBagBean>> getRandomRedBag(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 查询今日是否完成订单分享
     */
    @GET("order/isShareOrder")
    Call<HttpResult<IsShareOrderBean>> isShareOrder(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 完成订单分享
     */
    @GET("order/doShareOrder")
    Call<HttpResult<String>> doShareOrder(@Header("token")String token, @QueryMap HashMap<String, String> params);

    /**
     * 根据条件获取广告列表
     */
    @GET("adInfo/getAdInfoList")
    Call<HttpResult<List<GetAdInfoListBean>>> getAdInfoList(@QueryMap HashMap<String, String> params);

    /**
     * 获取广告详情
     */
    @GET("adInfo/getAdInfoDetail")
    Call<HttpResult<GetAdInfoDetailBean>> getAdInfoDetail(@QueryMap HashMap<String, String> params);

    /**
     * 获取新版本升级信息
     */
    @GET("version/getNewVersion")
    Call<HttpResult<GetNewVersionBean>> getNewVersion(@QueryMap HashMap<String, String> params);

    /**
     * 根据订单类型获得基础服务费小费配置
     */
    @GET("release/getOrderTipAmount")
    Call<HttpResult<GetOrderTipAmountBean>> getOrderTipAmount(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 小费增加
     */
    @POST("order/appendAmount")
    Call<HttpResult<AppendAmountBean>> appendAmount(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 补缴费用增加
     */
    @POST("order/expensePrice")
    Call<HttpResult<ExpensePriceBean>> expensePrice(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 生成补缴费用的微信预支付id
     */
    @GET("weChatPay/getExpenseWeChatPrepayId")
    Call<HttpResult<GetOrderWeChatPrepayIdBean>> getExpenseWeChatPrepayId(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 生成小费的微信预支付id
     */
    @GET("weChatPay/getAppendWeChatPrepayId")
    Call<HttpResult<GetOrderWeChatPrepayIdBean>> getAppendWeChatPrepayId(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 生成订单的微信预支付id
     */
    @GET("weChatPay/getOrderWeChatPrepayId")
    Call<HttpResult<GetOrderWeChatPrepayIdBean>> getOrderWeChatPrepayId(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 生成充值的微信预支付id
     */
    @GET("weChatPay/getRechargeWeChatPrepayId")
    Call<HttpResult<GetOrderWeChatPrepayIdBean>> getRechargeWeChatPrepayId(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 首页动态列表
     */
    @GET("help/getHelpList")
    Call<HttpResult<GetHelpListBean>> getHelpList(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 回复帮帮忙消息
     */
    @POST("help/replyHelp")
    Call<HttpResult<ReplyHelpBean>> replyHelp(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 发布帮帮忙消息
     */
    @POST("help/releaseHelp")
    Call<HttpResult<ReleaseHelpBean>> releaseHelp(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 获取帮帮忙详情
     */
    @GET("help/getHelpDetail")
    Call<HttpResult<GetHelpDetailBean>> getHelpDetail(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 发单（帮送）
     */
    @POST("release/helpSend")
    Call<HttpResult<HelpSendBean>> helpSend(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮买
     */
    @POST("release/helpBuy")
    Call<HttpResult<HelpBuyBean>> helpBuy(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 代驾
     */
    @POST("release/helpDriveCar")
    Call<HttpResult<HelpDriveCarBean>> helpDriveCar(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮我办
     */
    @POST("release/helpMe")
    Call<HttpResult<HelpMeBean>> helpMe(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮我送
     */
    @POST("release/helpSendGuest")
    Call<HttpResult<HelpSendGuestBean>> helpSendGuest(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮我送
     */
    @POST("release/helpSendGuest")
    Call<HttpResult<String>> helpSendGuest1(@Header("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * 帮大家
     */
    @POST("release/helpEveryBody")
    Call<HttpResult<HelpEveryBodyBean>> helpEveryBody(@Header("token") String token, @QueryMap HashMap<String, String> params);
}
