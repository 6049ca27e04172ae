/*
 * Runs the me tab: each time it becomes visible it switches between the logged-in and logged-out
 * panels by whether the stored token is empty, and with a token it fetches the profile, the
 * unread-message count and the share state over RetrofitClient to fill the name, signature,
 * avatar, message dot and share hint. A ShareEvent refreshes the share hint alone. Order shortcuts
 * post a MainOrderEvent carrying an order state, which MainActivity uses to switch to the order
 * tab; the other entries open screens, most only when isLogin() is true.
 */
package com.beldetec.doafavour_user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.event.MainOrderEvent;
import com.beldetec.doafavour_user.event.ShareEvent;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.IsShareBean;
import com.beldetec.doafavour_user.http.bean.user.GetUserInfoBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.user.GetUserInfoRequestBean;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.login.ForgetActivity;
import com.beldetec.doafavour_user.ui.login.LoginActivity;
import com.beldetec.doafavour_user.ui.me.AboutActivity;
import com.beldetec.doafavour_user.ui.me.GetCommentActivity;
import com.beldetec.doafavour_user.ui.me.MsgActivity;
import com.beldetec.doafavour_user.ui.me.MyDetailActivity;
import com.beldetec.doafavour_user.ui.me.MyMoneyActivity;
import com.beldetec.doafavour_user.util.GlideUtil;
import com.beldetec.doafavour_user.widget.CircleImageView;
import com.beldetec.doafavour_user.widget.SharePop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@ContentView(contentViewId = R.layout.fragment_me)
public class MeFragment extends BaseFragment {

    @BindView(R.id.me_head)
    CircleImageView meHead;
    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.me_sig)
    TextView meSig;
    @BindView(R.id.me_vip)
    TextView meVip;
    @BindView(R.id.me_login)
    LinearLayout meLogin;
    @BindView(R.id.me_unlogin)
    LinearLayout meUnlogin;
    /**
     * Shown when the unread count is above zero, hidden otherwise.
     */
    @BindView(R.id.iv_dot)
    View ivDot;
    /**
     * Share hint: set to a reward prompt while the server reports share as zero, emptied
     * otherwise.
     */
    @BindView(R.id.me_red)
    TextView meRed;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // Registered for ShareEvent here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        getShareState();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeLogin();
        getNewMessage();
        getShareState();
    }

    private void getShareState() {
        // With no token no request is made and the hint keeps its last text.
        if (UserData.getToken(getActivity()).isEmpty()) return;
        RetrofitClient.getInstance().isShare(getActivity(), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<IsShareBean>>() {
            @Override
            public void onResponse(Call<HttpResult<IsShareBean>> call, HttpResult<IsShareBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Only a share value of exactly zero shows the prompt; meRed is null-checked
                    // before each write.
                    if (httpResult.getData().getShare() == 0) {
                        if (meRed != null)
                            meRed.setText("分享即得红包");
                    } else {
                        if (meRed != null)
                            meRed.setText("");
                    }
                } else toast(httpResult.getMsg());
            }

            // Network failures are ignored here, as in the other requests of this class; only an
            // unsuccessful server reply shows its message as a toast.
            @Override
            public void onFailure(Call<HttpResult<IsShareBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changeLogin();
            getNewMessage();
            getShareState();
        }
    }

    @OnClick({R.id.iv_title, R.id.me_login, R.id.me_unlogin, R.id.me_all_order, R.id.me_order_dqd
            , R.id.me_order_jxz, R.id.me_order_dpj, R.id.me_order_yqx, R.id.me_lxr, R.id.me_qb, R.id.me_pj, R.id.me_xg, R.id.me_fx, R.id.me_gy})
    public void onClick(View view) {
        // All entries except me_unlogin, me_fx and me_gy act only when isLogin() returns true.
        switch (view.getId()) {
            case R.id.iv_title:
                if (isLogin())
                    MsgActivity.start(getActivity());
                break;
            case R.id.me_login:
                if (isLogin())
                    MyDetailActivity.start(getActivity());
                break;
            case R.id.me_unlogin:
                LoginActivity.start(getActivity());
                break;
            // Order shortcuts post these states: all orders -2, me_order_dqd 0, me_order_jxz 1,
            // me_order_dpj 2, me_order_yqx -1; MainActivity stores the value on the order button
            // and passes it to OrderFragment only when that fragment is first created.
            case R.id.me_all_order:
                if (isLogin())
                    EventBus.getDefault().post(new MainOrderEvent(-2));
                break;
            case R.id.me_order_dqd:
                if (isLogin())
                    EventBus.getDefault().post(new MainOrderEvent(0));
                break;
            case R.id.me_order_jxz:
                if (isLogin())
                    EventBus.getDefault().post(new MainOrderEvent(1));
                break;
            case R.id.me_order_dpj:
                if (isLogin())
                    EventBus.getDefault().post(new MainOrderEvent(2));
                break;
            case R.id.me_order_yqx:
                if (isLogin())
                    EventBus.getDefault().post(new MainOrderEvent(-1));
                break;
            case R.id.me_lxr:
                if (isLogin())
                    ContactManagerActivity.openActivity(getActivity(),null);
                break;
            case R.id.me_qb:
                if (isLogin())
                    MyMoneyActivity.start(getActivity());
                break;
            case R.id.me_pj:
                if (isLogin())
                    GetCommentActivity.start(getActivity());
                break;
            case R.id.me_xg:
                if (isLogin())
                    ForgetActivity.start(getActivity(), 2);
                break;
            case R.id.me_fx:
                // Sharing needs no login; the popup is shown over this fragment's root view.
                new SharePop(getActivity(), 1).show(fragmentRootView);
                break;
            case R.id.me_gy:
                AboutActivity.start(getActivity());
                break;
        }
    }

    /**
     * An empty token shows the logged-out panel; otherwise the logged-in panel is shown and the
     * profile is fetched again on every show.
     */
    private void changeLogin() {
        if (UserData.getToken(getActivity()).isEmpty()) {
            meLogin.setVisibility(View.GONE);
            meUnlogin.setVisibility(View.VISIBLE);
        } else {
            meLogin.setVisibility(View.VISIBLE);
            meUnlogin.setVisibility(View.GONE);
            getUserInfo();
        }
    }

    /**
     * The reply data is the unread count; with no token the request is skipped, leaving the dot as
     * it was.
     */
    private void getNewMessage() {
        if (!UserData.getToken(getActivity()).isEmpty()) {
            RetrofitClient.getInstance().getNewMessage(getContext(), UserData.getToken(getContext()), new OnHttpResultListener<HttpResult<Integer>>() {
                @Override
                public void onResponse(Call<HttpResult<Integer>> call, HttpResult<Integer> httpResult) {
                    if (httpResult.isSuccessful()) {
                        if (httpResult.getData() > 0)
                            ivDot.setVisibility(View.VISIBLE);
                        else ivDot.setVisibility(View.GONE);
                    } else
                        toast(httpResult.getMsg());
                }

                @Override
                public void onFailure(Call<HttpResult<Integer>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Called only from changeLogin once a token is present; sends an empty GetUserInfoRequestBean
     * wrapped in HttpRequest along with the token.
     */
    private void getUserInfo() {
        RetrofitClient.getInstance().getUserInfo(getActivity(), new HttpRequest<>(new GetUserInfoRequestBean()), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    meName.setText(httpResult.getData().getNickName());
                    // An empty signature clears the text so the hint is shown in its place.
                    if (httpResult.getData().getSignature().isEmpty()) {
                        meSig.setText("");
                        meSig.setHint("(暂无签名)");
                    } else meSig.setText(httpResult.getData().getSignature());
                    GlideUtil.loadHead(getActivity(), httpResult.getData().getHeadUrl(), meHead);
                } else
                    toast(httpResult.getMsg());
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoBean>> call, Throwable t) {
            }
        });
    }
}
