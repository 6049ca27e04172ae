/*
 * Shared base for portrait-only activities: onCreate records the context and application, locks
 * the orientation, then hands over to the subclass's initView. The class bundles navigation that
 * passes one Serializable under INTENT_OBJ, toasts, a login check, keyboard handling, a
 * future-only date-time picker and a location flow. That flow runs from requestPermissionsLocation
 * through the permission callback to initLocation, whose LocationHelper reports to the overridable
 * locationResult or onLocationFail. The helper is stopped in onPause and restarted in onResume.
 */
package com.beldetec.doafavour_user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.ui.login.LoginActivity;
import com.beldetec.doafavour_user.util.LocationHelper;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.Toast;
import com.beldetec.doafavour_user.util.UiUtils;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseActivity2 extends FragmentActivity {


    /**
     * 上下文
     */
    public Context context = null;

    /**
     * Set in onCreate by casting getApplication, so the manifest must name BaseApplication as the
     * application class or the cast fails.
     */
    public BaseApplication baseApplication   = null;

    /**
     * 页面间传递对象时使用的intent键
     */
    public static String INTENT_OBJ = "obj";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        baseApplication = (BaseApplication) getApplication();

        // Requested before initView runs, so every subclass starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Subclasses set their layout inside initView; until then the title and right-button
        // helpers find no views and return quietly through their null checks.
        initView();
    }

    protected abstract void initView();

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.textView_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 设置标题为图片
     */
    public void setTitle(Drawable title) {
        ImageView view = (ImageView) findViewById(R.id.iv_title);
        if (view != null) {
            view.setImageDrawable(title);
        }
    }

    /**
     * Shows textView_submit with the given text; a layout without that view is left untouched.
     */
    public void setRightText(String title) {
        TextView tv = (TextView) findViewById(R.id.textView_submit);
        if (tv != null) {
            tv.setText(title);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only makes imageView_set visible; its image and click handling come from the layout.
     */
    public void setRightImageView() {
        ImageView iv = (ImageView) findViewById(R.id.imageView_set);
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
        }
    }

    public void goActivity(Class<?> cls) {
        Intent in = new Intent();
        in.setClass(this, cls);
        startActivity(in);
    }

    /**
     * The target reads the object back with getSerializableExtra(INTENT_OBJ); it must be
     * Serializable to be stored in the Intent extras.
     */
    public void goActivity(Class<?> cls, Serializable obj) {
        Intent in = new Intent();
        in.setClass(this, cls);
        in.putExtra(INTENT_OBJ, obj);
        startActivity(in);
    }

    /**
     * Code is the request code that onActivityResult receives back, so one activity can tell
     * several launched screens apart.
     */
    public void goActivityForResult(Class<?> cls, int Code) {
        Intent in = new Intent();
        in.setClass(this, cls);
        startActivityForResult(in, Code);
    }

    public void goActivityForResult(Class<?> cls, int Code, Serializable obj) {
        Intent in = new Intent();
        in.setClass(this, cls);
        in.putExtra(INTENT_OBJ, obj);
        startActivityForResult(in, Code);
    }

    /**
     * Null or empty messages are dropped, so callers can pass a server message straight through.
     */
    public void toast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.show(context, msg);
        }
    }

    /**
     * 是否登录
     */
    protected boolean isLogin() {
        // An empty stored token counts as logged out: the login screen opens and false is
        // returned, so callers stop their action on false. getToken must not return null here,
        // since isEmpty is called on it directly.
        String token = UserData.getToken(this);
        if (token.isEmpty()) {
            LoginActivity.start(this);
            return false;
        } else {
            return true;
        }
    }

    protected void setVerticalRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);//线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直分布
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    /**
     * Takes a View so it matches the signature that a layout's android:onClick needs; it simply
     * closes this screen.
     */
    public void back(View view) {
        this.finish();
    }


    /**
     * Empty onClick-style hook; subclasses override it to handle the submit button.
     */
    public void submit(View view) {

    }

    /**
     * getCurrentFocus is null when no view has focus; then there is no window token and nothing is
     * hidden.
     */
    protected void hideKey() {//隐藏键盘
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showKey() {//显示键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput also hides the keyboard when it is already shown, so two calls in a row
        // close it again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Only touches that reach the activity itself, not consumed by a child view, dismiss the
        // keyboard, and only on finger-down; the event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * type picks the tag style: 1 yellow, 2 green, 3 orange, anything else keeps the blue default.
     * The switch unboxes the Integer, so it must not be null.
     */
    protected TextView addTagForService(Integer type, String liveLabelName) {
        TextView view = new TextView(context);
        int textColor = 0xFF529FE7;
        int res = R.drawable.tag_blue;
        switch (type) {
            case 1:
                res = R.drawable.tag_yellow;
                textColor = 0xFFF7C600;
                break;
            case 2:
                res = R.drawable.tag_green;
                textColor = 0xFF89C92F;
                break;
            case 3:
                res = R.drawable.tag_orange;
                textColor = 0xFFFF9540;
                break;
            default:
                break;
        }

        int dim = UiUtils.dipToPx(context, 6);
        // Vertical padding is half the horizontal: a 12px dim gives 12px left and right, 6px top
        // and bottom.
        view.setPadding(dim, dim / 2, dim, dim / 2);
        view.setText(liveLabelName);
        view.setTextColor(textColor);
        // 11 is in sp, the unit setTextSize(float) uses.
        view.setTextSize(11);
        view.setBackgroundDrawable(getResources().getDrawable(res));

        return view;

    }

    protected void getTimeList(final TextView tv) {
        showPicker(tv);
    }

    private void showPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // d is taken when the picker opens, so the later check compares the choice with that
        // moment, not with the moment of selection.
        final Date d  =new Date();
        Time t=new Time("GMT+8");
        t.setToNow(); // 取得系统时间
        // The picker offers only years 2017 to 2100.
        pvTime.setRange(2017, 2100);

        pvTime.setTime(d);
        pvTime.setTitle("选择时间");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Only a time strictly after d is accepted; picking exactly d or earlier leaves tv
                // unchanged and asks for a later time.
                if (d.before(date)) {
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                } else {
                    toast("请选择现在之后的时间");

                }



            }
        });
        pvTime.show();
    }

    //检查权限，查看是否有获取定位的权限
    protected void requestPermissionsLocation() {

        // Already granted: location starts at once. Runtime requests only exist from API 23, so
        // older devices are sent to the phone settings instead.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // The answer arrives in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, BaseApplication.LOCATION_REQUEST_CODE);
            } else {
                toast("请前往手机设置开启定位权限");
            }
        } else {
            initLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BaseApplication.LOCATION_REQUEST_CODE://定位
                // An empty grantResults, as when the request is cancelled, is handled like a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意
                    initLocation();
                } else {
                    // 权限被用户拒绝
                    toast("请前往手机设置开启定位权限");
                    onLocationFail();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Null until initLocation first runs; onPause and onResume only act once it exists.
     */
    private LocationHelper helper;

    private void initLocation() {
        helper = new LocationHelper(this);
        helper.setOnFindAreaListener(new LocationHelper.OnFindAreaListener() {
            @Override
            public void onFindArea(BDLocation location) {
                // Subclasses override locationResult to use the fix; the base version ignores it.
                locationResult(location);
            }

            @Override
            public void onError() {
                toast("定位失败，请前往手机设置开启定位权限");
                onLocationFail();
            }
        });
        helper.start();

    }

    //百度地图定位后结果
    protected void locationResult(BDLocation location) {

    }

    //定位失败: the permission was denied or no fix came
    protected void onLocationFail() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Updates pause while the activity is in the background and restart in onResume;
        // activities that never asked for location skip both.
        if (helper != null) {
            helper.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (helper != null) {
            helper.start();
        }
    }


}
