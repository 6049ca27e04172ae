/*
 * Shows a four-page intro pager, with each page a GuideFragment given an image and an index from 0
 * to 3. The back key is swallowed, so the guide can only be left by going forward to
 * MainActivity's home page. go switches to the home page only when it is passed the fragment on
 * the final page; any other fragment does nothing.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseFragmentAdapter;
import com.beldetec.doafavour_user.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.id_viewpager)
    ViewPager activityGuideVp;
    private List<BaseFragment> fragments;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        fragments.add(GuideFragment.newInstance(R.drawable.t1, 0));
        fragments.add(GuideFragment.newInstance(R.drawable.t2, 1));
        fragments.add(GuideFragment.newInstance(R.drawable.t3, 2));
        fragments.add(GuideFragment.newInstance(R.drawable.t4, 3));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, null);
        // The value is in pixels, which puts a 5 px gap between neighbouring pages while swiping.
        activityGuideVp.setPageMargin(5);
        activityGuideVp.setAdapter(adapter);
    }

    public void go(BaseFragment fragment) {
        // The check compares object identity with the last list entry, so only that exact instance
        // moves on to the home page.
        if (fragment == fragments.get(fragments.size() - 1)) {
            MainActivity.start(this, MainActivity.PAGE_HOME);
            finish();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super means the back press is never tracked, so the
        // guide does not close.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }
}
