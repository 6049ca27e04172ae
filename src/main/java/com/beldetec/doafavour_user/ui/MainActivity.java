/*
 * Hosts the four bottom tabs (home, order, service, me) in one container: a radio group check
 * change hides the visible fragment and shows the chosen one, creating and tagging each fragment
 * only the first time it is needed. The starting tab comes from the MAIN_PAGE extra, and a
 * MainOrderEvent from elsewhere switches to the order tab carrying an order state. When the stored
 * city id is zero, a non-cancelable progress dialog stays up while a one-shot location lookup
 * runs, and its success or failure is posted once as a MainLocEvent. Pressing back twice within
 * two seconds finishes the activity.
 */
package com.beldetec.doafavour_user.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.event.MainLocEvent;
import com.beldetec.doafavour_user.event.MainOrderEvent;
import com.beldetec.doafavour_user.util.LocationHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra key whose value should be one of the PAGE_ constants; any other value leaves
     * every tab unchecked in initGroup, so no fragment is shown until the user taps one.
     */
    public static final String MAIN_PAGE = "main_page";
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ORDER = 1;
    public static final int PAGE_SERVICE = 2;
    public static final int PAGE_ME = 3;
    @BindView(R.id.activity_main_home)
    RadioButton activityMainHome;
    @BindView(R.id.activity_main_order)
    RadioButton activityMainOrder;
    @BindView(R.id.activity_main_service)
    RadioButton activityMainService;
    @BindView(R.id.activity_main_me)
    RadioButton activityMainMe;
    @BindView(R.id.activity_main_group)
    RadioGroup activityMainGroup;
    private int mPage;

    /**
     * Begun afresh in onCheckedChanged; the newX helpers add fragments into it and initFragment
     * commits it, so it must exist before initFragment runs.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Fragment now shown; the next switch hides it before showing the new one. It starts null, so
     * the first switch hides nothing.
     */
    private Fragment mShowingFragment;
    public static final String FRAGMENT_TAG_HOME = "fragment_tag_home";
    public static final String FRAGMENT_TAG_ORDER = "fragment_tag_order";
    public static final String FRAGMENT_TAG_SERVICE = "fragment_tag_service";
    public static final String FRAGMENT_TAG_ME = "fragment_tag_me";

    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private ServiceFragment serviceFragment;
    private MeFragment meFragment;

    private boolean mIsExit;

    /**
     * Opens the activity on a given tab, e.g. start(context, PAGE_ME) makes initGroup check the me
     * button, which shows MeFragment.
     */
    public static void start(Context context, int page) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(MAIN_PAGE, page);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mPage = getIntent().getIntExtra(MAIN_PAGE, PAGE_HOME);
        // The listener must be set before initGroup: the setChecked call there fires
        // onCheckedChanged, which is what shows the first fragment.
        activityMainGroup.setOnCheckedChangeListener(this);
        // After a re-creation the fragment manager has restored the fragments: they are reused,
        // not added a second time.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_HOME);
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ORDER);
        serviceFragment = (ServiceFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_SERVICE);
        meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ME);
        initGroup();
        EventBus.getDefault().register(this);
        // A city id of zero starts the location lookup; otherwise no dialog is shown, mainHelper
        // stays null and isLoc stays false, so no MainLocEvent is posted from here.
        if (UserData.getInstance().getCityId(this) == 0) {
            // The user cannot dismiss the dialog; only onLocationFail or MyHandlerLoc close it
            // once location has answered.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage("请稍候...");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result for LOCATION_REQUEST_CODE is not handled in this class.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseApplication.LOCATION_REQUEST_CODE);
                } else {
                    // Below Android M no runtime request is possible, so the user is pointed to
                    // settings and the failure path runs at once, closing the dialog.
                    toast("请前往手机设置开启定位权限");
                    onLocationFail();
                }
            } else {
                initLocation();
            }
        }
    }

    private LocationHelper mainHelper;

    /**
     * Both callbacks stop the helper after the first answer; mainHelper stays non-null afterwards,
     * which is what lets onPause and onResume stop and restart it.
     */
    private void initLocation() {
        mainHelper = new LocationHelper(this);
        mainHelper.setOnFindAreaListener(new LocationHelper.OnFindAreaListener() {
            @Override
            public void onFindArea(BDLocation location) {
                locationResult(location);
                mainHelper.stop();
            }

            @Override
            public void onError() {
                toast("定位失败，请前往手机设置开启定位权限");
                onLocationFail();
                mainHelper.stop();
            }
        });
        mainHelper.start();
    }

    @Override
    protected void onPause() {
        // Location updates end whenever the activity is paused, and start again on resume until
        // the lookup has answered.
        super.onPause();
        if (mainHelper != null)
            mainHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainHelper != null && !isLoc)
            mainHelper.start();
    }

    private void initGroup() {
        switch (mPage) {
            case PAGE_HOME:
                activityMainHome.setChecked(true);
                break;
            case PAGE_ORDER:
                activityMainOrder.setChecked(true);
                break;
            case PAGE_SERVICE:
                activityMainService.setChecked(true);
                break;
            case PAGE_ME:
                activityMainMe.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.activity_main_home:
                initFragment(PAGE_HOME);
                break;
            case R.id.activity_main_order:
                // The order tab needs isLogin() to be true; otherwise home is checked instead,
                // which re-enters this method with the home id and shows home.
                if (isLogin())
                    initFragment(PAGE_ORDER);
                else
                    activityMainHome.setChecked(true);
                break;
            case R.id.activity_main_service:
                initFragment(PAGE_SERVICE);
                break;
            case R.id.activity_main_me:
                initFragment(PAGE_ME);
                break;
        }
    }

    /**
     * Hides the current fragment, shows the one for page and commits in the same transaction;
     * commitAllowingStateLoss lets this run even after the activity's state was saved, at the cost
     * that the change can be lost on restore.
     */
    private void initFragment(int page) {
        if (mShowingFragment != null) {
            mFragmentTransaction.hide(mShowingFragment);
        }
        switch (page) {
            case PAGE_HOME:
                mShowingFragment = newHome();
                break;
            case PAGE_ORDER:
                mShowingFragment = newOrder();
                break;
            case PAGE_SERVICE:
                mShowingFragment = newService();
                break;
            case PAGE_ME:
                mShowingFragment = newMe();
                break;
        }
        mFragmentTransaction.show(mShowingFragment);

        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each newX helper builds its fragment only when the field is null and adds it under its tag,
     * so the findFragmentByTag lookups in initView find it after a re-creation.
     */
    private Fragment newMe() {
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
            mFragmentTransaction.add(R.id.activity_main_content, meFragment, FRAGMENT_TAG_ME);
        }
        return meFragment;
    }

    private Fragment newService() {
        if (serviceFragment == null) {
            serviceFragment = ServiceFragment.newInstance();
            mFragmentTransaction.add(R.id.activity_main_content, serviceFragment, FRAGMENT_TAG_SERVICE);
        }
        return serviceFragment;
    }

    private Fragment newOrder() {
        if (orderFragment == null) {
            // The order state comes from the button's tag set by MainOrderEvent, or -2 with no
            // tag. It is read only when the fragment is first built; later events change the tag
            // but do not reach an OrderFragment that already exists through this path.
            orderFragment = OrderFragment.newInstance(activityMainOrder.getTag() == null ? -2 : (int) activityMainOrder.getTag());
            mFragmentTransaction.add(R.id.activity_main_content, orderFragment, FRAGMENT_TAG_ORDER);
        }
        return orderFragment;
    }

    private Fragment newHome() {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            mFragmentTransaction.add(R.id.activity_main_content, homeFragment, FRAGMENT_TAG_HOME);
        }
        return homeFragment;
    }

    /**
     * Stores the state in the order button's tag, then checks it, so the switch goes through
     * onCheckedChanged and its login rule. If the order button is already checked,
     * setChecked(true) fires no change.
     */
    @Subscribe
    public void onEventMainThread(MainOrderEvent event) {
        activityMainOrder.setTag(event.getState());
        activityMainOrder.setChecked(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 连续按两次退出程序
     */
    public void exit() {
        // First press sets the flag, shows a toast and schedules message 0 after 2000 ms to clear
        // it; a press while the flag is set finishes. E.g. presses at 0 s and 1.5 s exit, presses
        // at 0 s and 2.5 s each only show the toast.
        if (!mIsExit) {
            mIsExit = true;
            toast(getString(R.string.exit));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished
     * activity reachable; a cleared reference makes the message do nothing.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MainActivity> weakReference;

        MyHandler(MainActivity context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.mIsExit = false;
                        break;
                }
            }
        }
    }

    private MyHandler mHandler = new MyHandler(this);
    private MyHandlerLoc mHandlerLoc = new MyHandlerLoc(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set once location has answered, by success or failure; it keeps MainLocEvent to a single
     * post and stops onResume restarting the helper.
     */
    protected boolean isLoc;

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            Message msg = new Message();
            msg.obj = location;
            // City code and name are saved first; the event itself is posted later, when
            // MyHandlerLoc handles the queued message on the main looper.
            UserData.getInstance().setCityCode(context, location.getCityCode());
            UserData.getInstance().setCityName(context, location.getCity());
            mHandlerLoc.sendMessage(msg);
        }
    }

    @Override
    protected void onLocationFail() {
        super.onLocationFail();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (!isLoc) {
            isLoc = true;
            EventBus.getDefault().post(new MainLocEvent(false));
        }
    }

    private ProgressDialog progressDialog = null;


    /**
     * Success counterpart of onLocationFail, run from the message queue: closes the dialog and
     * posts a MainLocEvent with the location and true unless isLoc is already set.
     */
    private static class MyHandlerLoc extends Handler {

        private WeakReference<MainActivity> weakReference;

        MyHandlerLoc(MainActivity context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = weakReference.get();
            if (activity != null && msg.obj != null) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                if (!activity.isLoc) {
                    activity.isLoc = true;
                    EventBus.getDefault().post(new MainLocEvent((BDLocation) msg.obj, true));
                }
            }
        }
    }
}
