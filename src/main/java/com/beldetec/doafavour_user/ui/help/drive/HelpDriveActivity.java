/*
 * Hosts a set of service pages in one container and switches among them with eight check boxes
 * that act as a single-choice tab bar. On setup, all five page fragments are added hidden, or
 * reused by tag after re-creation, and then the first box is checked, which shows the fix page.
 * Each check of a box unchecks the others and runs one fragment transaction that hides the page on
 * show and shows the page mapped to that box; several boxes map to the same page. Location fixes
 * from the base class are forwarded through a handler to EventBus.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class HelpDriveActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Page codes taken by initFragment; each one selects one of the five fragments.
     */
    public static final int PAGE_FIX = 0;
    public static final int PAGE_WASH = 1;
    public static final int PAGE_SEND = 2;
    public static final int PAGE_ORDER = 3;
    public static final int PAGE_GET = 4;
    /**
     * Fragment tags, used both when a page is added and when it is looked up after the activity is
     * re-created.
     */
    public static final String FIX = "fix";
    public static final String WASH = "wash";
    public static final String SEND = "send";
    public static final String ORDER = "order";
    public static final String GET = "get";
    public static void start(Context context) {
        Intent starter = new Intent(context, HelpDriveActivity.class);
        context.startActivity(starter);
    }

    /**
     * The page currently shown, which initFragment hides before showing the next one; it is null
     * until the first box is checked.
     */
    private Fragment mShowingFragment;
    /**
     * The transaction that the newX() creators add into, so each of them must run only after a
     * transaction has been begun here; initView and onCheckedChanged begin it, and initFragment
     * commits it.
     */
    private FragmentTransaction mFragmentTransaction;
    private DriveFixFragment drivefixfragment;
    private DriveGetFragment drivegetfragment;
    private DriveOrderFragment driveorderfragment;
    private DriveSendFragment drivesendfragment;
    private DriveXiFragment drivewashfragment;
    /**
     * Created as the activity is constructed on the main thread, so its messages are handled on
     * the main thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    /**
     * The eight boxes behave as one single-choice group, because onCheckedChanged unchecks the
     * rest whenever one is checked.
     */
    @BindView(R.id.hd_c0)
    CheckBox hdC0;
    @BindView(R.id.hd_c1)
    CheckBox hdC1;
    @BindView(R.id.hd_c2)
    CheckBox hdC2;
    @BindView(R.id.hd_c3)
    CheckBox hdC3;
    @BindView(R.id.hd_c4)
    CheckBox hdC4;
    @BindView(R.id.hd_c5)
    CheckBox hdC5;
    @BindView(R.id.hd_c6)
    CheckBox hdC6;
    @BindView(R.id.hd_c7)
    CheckBox hdC7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_hd);
        ButterKnife.bind(this);
        initTopBar();
        // All five pages are hidden in one transaction up front. On re-creation the pages the
        // fragment manager restored are found by tag and reused; the lazy newX() creators add a
        // page only when its field is still null.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        drivegetfragment = (DriveGetFragment) getSupportFragmentManager().findFragmentByTag(GET);
        mFragmentTransaction.hide(newGet());
        driveorderfragment = (DriveOrderFragment) getSupportFragmentManager().findFragmentByTag(ORDER);
        mFragmentTransaction.hide(newOrder());
        drivesendfragment = (DriveSendFragment) getSupportFragmentManager().findFragmentByTag(SEND);
        mFragmentTransaction.hide(newSend());
        drivewashfragment = (DriveXiFragment) getSupportFragmentManager().findFragmentByTag(WASH);
        mFragmentTransaction.hide(newWash());
        drivefixfragment = (DriveFixFragment) getSupportFragmentManager().findFragmentByTag(FIX);
        mFragmentTransaction.hide(newFix());
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // at the cost that this change may be lost if that state is later restored.
        mFragmentTransaction.commitAllowingStateLoss();
        // Runs after the commit because checking the first box begins a fresh transaction.
        initCheck();
        requestPermissionsLocation();
    }

    private void initTopBar() {
        // The back button closes the activity and plays a slide-out-right exit animation.
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
        mTopBar.setTitle("\u5e2e\u5f00\u8f66");
    }

    private void initCheck() {
        // Listeners are attached first, so checking hdC0 below fires onCheckedChanged and the fix
        // page is shown on start.
        hdC0.setOnCheckedChangeListener(this);
        hdC1.setOnCheckedChangeListener(this);
        hdC2.setOnCheckedChangeListener(this);
        hdC3.setOnCheckedChangeListener(this);
        hdC4.setOnCheckedChangeListener(this);
        hdC5.setOnCheckedChangeListener(this);
        hdC6.setOnCheckedChangeListener(this);
        hdC7.setOnCheckedChangeListener(this);
        hdC0.setChecked(true);
    }

    /**
     * Hides the page on show, picks the page for type through the lazy creators and commits the
     * open transaction. For example, on start mShowingFragment is null, so PAGE_FIX skips the hide
     * and only shows the fix fragment.
     */
    private void initFragment(int type) {
        if (mShowingFragment != null) {
            mFragmentTransaction.hide(mShowingFragment);
        }
        switch (type) {
            case PAGE_FIX:
                mShowingFragment = newFix();
                break;
            case PAGE_WASH:
                mShowingFragment = newWash();
                break;
            case PAGE_SEND:
                mShowingFragment = newSend();
                break;
            case PAGE_ORDER:
                mShowingFragment = newOrder();
                break;
            case PAGE_GET:
                mShowingFragment = newGet();
                break;
        }
        mFragmentTransaction.show(mShowingFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the fix page, creating it and adding it under tag FIX to the open transaction only
     * when it is not there yet; the four creators below follow the same pattern with their own
     * tags.
     */
    private Fragment newFix() {
        if (drivefixfragment == null) {
            drivefixfragment = DriveFixFragment.newInstance();
            mFragmentTransaction.add(R.id.content, drivefixfragment, FIX);
        }
        return drivefixfragment;
    }

    private Fragment newGet() {
        if (drivegetfragment == null) {
            drivegetfragment = DriveGetFragment.newInstance();
            mFragmentTransaction.add(R.id.content, drivegetfragment, GET);
        }
        return drivegetfragment;
    }

    private Fragment newOrder() {
        if (driveorderfragment == null) {
            driveorderfragment = DriveOrderFragment.newInstance();
            mFragmentTransaction.add(R.id.content, driveorderfragment, ORDER);
        }
        return driveorderfragment;
    }

    private Fragment newSend() {
        if (drivesendfragment == null) {
            drivesendfragment = DriveSendFragment.newInstance();
            mFragmentTransaction.add(R.id.content, drivesendfragment, SEND);
        }
        return drivesendfragment;
    }

    private Fragment newWash() {
        if (drivewashfragment == null) {
            drivewashfragment = DriveXiFragment.newInstance();
            mFragmentTransaction.add(R.id.content, drivewashfragment, WASH);
        }
        return drivewashfragment;
    }

    /**
     * Returns the index of the highest-numbered checked box, since each later test overwrites
     * check, or -1 when none is checked. With the single-choice group in effect this is the one
     * checked box, for example 3 when hdC3 is the one on.
     */
    public int getCheck() {
        int check = -1;
        if (hdC0.isChecked()) {
            check = 0;
        }
        if (hdC1.isChecked()) {
            check = 1;
        }
        if (hdC2.isChecked()) {
            check = 2;
        }
        if (hdC3.isChecked()) {
            check = 3;
        }
        if (hdC4.isChecked()) {
            check = 4;
        }
        if (hdC5.isChecked()) {
            check = 5;
        }
        if (hdC6.isChecked()) {
            check = 6;
        }
        if (hdC7.isChecked()) {
            check = 7;
        }
        return check;
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        // Drops fixes where either coordinate is exactly zero.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            // The location goes through mHandler rather than straight to EventBus, so it is posted
            // from the handler's thread.
            Message m = new Message();
            m.obj = location;
            mHandler.sendMessage(m);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checks act here. The setChecked(false) calls below re-enter this method with
        // isChecked false and fall through, so they don't replace the transaction begun here.
        if (isChecked) {
            mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (buttonView.getId()) {
                // Boxes 0, 1 and 2 all show the fix page, 4 and 5 the get page, 6 the wash page, 3
                // the send page and 7 the order page.
                case R.id.hd_c0:
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_FIX);
                    break;
                case R.id.hd_c1:
                    hdC0.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_FIX);
                    break;
                case R.id.hd_c2:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_FIX);
                    break;
                case R.id.hd_c6:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_WASH);
                    break;
                case R.id.hd_c4:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_GET);
                    break;
                case R.id.hd_c5:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_GET);
                    break;
                case R.id.hd_c3:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    hdC7.setChecked(false);
                    initFragment(PAGE_SEND);
                    break;
                case R.id.hd_c7:
                    hdC0.setChecked(false);
                    hdC1.setChecked(false);
                    hdC2.setChecked(false);
                    hdC3.setChecked(false);
                    hdC4.setChecked(false);
                    hdC5.setChecked(false);
                    hdC6.setChecked(false);
                    initFragment(PAGE_ORDER);
                    break;
            }
        }
    }

    @OnClick({R.id.hd_c0, R.id.hd_c1, R.id.hd_c2, R.id.hd_c3, R.id.hd_c4, R.id.hd_c5, R.id.hd_c6, R.id.hd_c7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hd_c0:
                hdC0.setChecked(true);
                break;
            case R.id.hd_c1:
                hdC1.setChecked(true);
                break;
            case R.id.hd_c2:
                hdC2.setChecked(true);
                break;
            case R.id.hd_c6:
                hdC6.setChecked(true);
                break;
            case R.id.hd_c4:
                hdC4.setChecked(true);
                break;
            case R.id.hd_c5:
                hdC5.setChecked(true);
                break;
            case R.id.hd_c3:
                hdC3.setChecked(true);
                break;
            case R.id.hd_c7:
                hdC7.setChecked(true);
                break;
        }
    }

    /**
     * Holds the activity only weakly, so queued messages don't keep a finished activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HelpDriveActivity> weakReference;

        MyHandler(HelpDriveActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HelpDriveActivity activity = weakReference.get();
            // Posts the location only while the activity is still reachable and the message
            // carries an object.
            if (activity != null) {
                if (msg.obj != null) {
                    EventBus.getDefault().post(msg.obj);
                }
            }
        }
    }
}
