/*
 * Base fragment that gives subclasses shared helpers once their layout is bound: login check,
 * titles, toasts, a future-only date-time picker, a vertical XRecyclerView setup, coloured service
 * tags and a request that shows the city's minimum tip as an EditText hint. Each onCreateView
 * binds ButterKnife and runs initView on the root view, and onDestroyView detaches that root from
 * its parent. Most helpers look up views on fragmentRootView, so they only work after the first
 * onCreateView.
 */
package com.beldetec.doafavour_user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.release.GetOrderTipAmountBean;
import com.beldetec.doafavour_user.http.request_bean.GetOrderTipAmountRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.login.LoginActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.Toast;
import com.beldetec.doafavour_user.util.UiUtils;

import java.util.Date;

import retrofit2.Call;

/**
 * Base fragment. The layout comes from the ContentView annotation's contentViewId, and the root view is
 * inflated once and reused whenever the view is recreated.
 */
public abstract class BaseFragment extends Fragment {

    protected View fragmentRootView;
    protected int mContentViewId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass without @ContentView fails with a RuntimeException when its view is created.
        if (!this.getClass().isAnnotationPresent(ContentView.class)) {//判断当前类有没有注解
            throw new RuntimeException("Class must add annotations of ContentView.class");//抛出错误
        } else {
            ContentView annotation = this.getClass().getAnnotation(ContentView.class);//获取当前类的注解对象
            mContentViewId = annotation.contentViewId();//获取注解对象 配置的layoutId
            // On later calls the cached root is returned as is, but initView still runs each time,
            // so subclasses must cope with setting up views that are already set up.
            if (fragmentRootView == null) {
                fragmentRootView = inflater.inflate(mContentViewId, container, false);//获取碎片的根节点
            }
            // Binding is redone on every onCreateView against the same root view.
            ButterKnife.bind(this, fragmentRootView);
            initView(fragmentRootView);
        }
        return fragmentRootView;
    }

    protected abstract void initView(View rootView);

    protected boolean isLogin() {
        // An empty token opens the login screen and returns false, the same rule as in
        // BaseActivity2.
        String token = UserData.getToken(getActivity());
        if (token.isEmpty()) {
            LoginActivity.start(getActivity());
            return false;
        } else {
            return true;
        }
    }

    protected void setToolbarTitle(String title) {
        // The layout must contain textView_title; without it this fails with a
        // NullPointerException.
        TextView tv = (TextView) fragmentRootView.findViewById(R.id.textView_title);
        tv.setText(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //将布局从父view中移除，不然会发生重复显示问题
        ViewGroup parent = (ViewGroup) fragmentRootView.getParent();
        // A view that still has a parent cannot be added to a new container, so the cached root is
        // detached here before the next onCreateView returns it.
        if (parent != null) {
            parent.removeView(fragmentRootView);
        }
    }

    public void toast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.show(getContext(), msg);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(Drawable title) {
        ImageView view = (ImageView) fragmentRootView.findViewById(R.id.iv_title);
        if (view != null) {
            view.setImageDrawable(title);
        }
    }

    protected void getOrderTipAmount(final EditText editText) {
        GetOrderTipAmountRequestBean bean = new GetOrderTipAmountRequestBean();
        // The tip amount depends on the city stored in UserData.
        bean.setCityId(UserData.getInstance().getCityId(getActivity()));
        RetrofitClient.getInstance().getOrderTipAmount(getActivity(), new HttpRequest<>(bean),
                UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetOrderTipAmountBean>>() {

                    @Override
                    public void onResponse(Call<HttpResult<GetOrderTipAmountBean>> call, HttpResult<GetOrderTipAmountBean> response) {
                        // On success the hint reads, say, 奖励小费5元起 for an amount of 5; otherwise
                        // the server message is toasted, and empty ones are dropped by toast.
                        if (response.isSuccessful()) {
                            editText.setHint("奖励小费" + response.getData().getAmount() + "元起");
                        } else {
                            toast(response.getMsg());
                        }
                    }

                    // Network failures leave the hint unchanged and show nothing.
                    @Override
                    public void onFailure(Call<HttpResult<GetOrderTipAmountBean>> call, Throwable t) {

                    }
                });

    }

    //得到服务时间
    protected void getTimeList(final TextView tv) {
        showPicker(tv);
    }

    private void showPicker(final TextView hsGetOrdeTtimeBt) {


        TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        // Taken when the picker opens; only a later time is written into the view, anything else
        // gives a toast.
        final Date d = new Date();
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间
        pvTime.setRange(2017, 2100);

        pvTime.setTime(d);
        pvTime.setTitle("选择时间");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                if (d.before(date)) {
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                } else {
                    toast("请选择现在之后的时间");

                }

            }
        });
        pvTime.show();
    }

    protected void setVerticalRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());//线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直分布
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    protected TextView addTagForService(Integer type, String liveLabelName) {
        TextView view = new TextView(getActivity());
        int textColor = 0xFF529FE7;
        int res = R.drawable.tag_blue;
        // Here 0 is yellow, 1 green and 2 orange; 3 and any other value keep the blue default. The
        // Integer must not be null.
        switch (type) {
            case 0:
                res = R.drawable.tag_yellow;
                textColor = 0xFFF7C600;
                break;
            case 1:
                res = R.drawable.tag_green;
                textColor = 0xFF89C92F;
                break;
            case 2:
                res = R.drawable.tag_orange;
                textColor = 0xFFFF9540;
                break;
            case 3:
            default:
                break;
        }

        // The tag gets 6dp of padding at the sides and half that at top and bottom.
        int dim = UiUtils.dipToPx(getActivity(), 6);
        view.setPadding(dim, dim / 2, dim, dim / 2);
        view.setText(liveLabelName);
        view.setTextColor(textColor);
        view.setTextSize(11);
        view.setBackgroundDrawable(getResources().getDrawable(res));

        return view;

    }

}
