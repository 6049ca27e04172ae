/*
 * Shows one intro image whose drawable id comes from the fragment arguments. On the page whose
 * index is 3, the fourth page GuideActivity adds, tapping the image opens MainActivity's home page
 * and finishes the host activity. The arguments must come from newInstance, because initView reads
 * both keys.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.MainActivity;

@ContentView(contentViewId = R.layout.fragment_guide)
public class GuideFragment extends BaseFragment {
    @BindView(R.id.fragment_guide_iv)
    ImageView fragmentGuideIv;

    /**
     * Argument key for the drawable resource that is shown.
     */
    public static final String GUIDE_ID = "GUIDE_ID";
    /**
     * Argument key for the page index; index 3 is treated as the last page.
     */
    public static final String GUIDE_NUM = "guide_num";

    public static GuideFragment newInstance(int guide_id, int id) {
        //用来传参数的bundle
        Bundle bundle = new Bundle();
        GuideFragment fragment = new GuideFragment();
        //携带需要传递给fragment的参数
        bundle.putInt(GUIDE_ID, guide_id);
        bundle.putInt(GUIDE_NUM, id);
        fragment.setArguments(bundle);
        //返回fragment
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        fragmentGuideIv.setImageDrawable(getResources().getDrawable(getArguments().getInt(GUIDE_ID)));
        // Earlier pages get no click handler, so tapping their image does nothing and the user has
        // to swipe onward.
        if (getArguments().getInt(GUIDE_NUM) == 3) {
            fragmentGuideIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(getActivity(), MainActivity.PAGE_HOME);
                    getActivity().finish();
                }
            });
        }
    }

}
