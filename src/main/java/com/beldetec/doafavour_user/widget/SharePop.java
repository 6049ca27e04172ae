/*
 * Shows a share sheet at the bottom of an Activity and dims that Activity's window while the sheet
 * is open. The constructor inflates layout_popup_share into a focusable PopupWindow and wires its
 * three buttons. show() sets the window alpha to 0.5 before placing the sheet, and the dismiss
 * listener sets it back to 1 on any close. Both share buttons hand the same fixed link to
 * ShareUtil, and the cancel button closes the sheet through dismiss().
 */
package com.beldetec.doafavour_user.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.util.ShareUtil;

public class SharePop {

    private LinearLayout popupView;
    private PopupWindow mPopupWindow;
    private Context ctx;
    private int id;

    /**
     * The context has to be an Activity, because changeWindow casts it to get the window it dims.
     */
    public SharePop(Context context, int id) {
        this.ctx = context;
        this.id = id;
        initPop();
    }

    private void initPop() {

        popupView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_popup_share, null);
        // The last argument makes the popup focusable, so it takes key events such as the back key
        // while it is open.
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, by the cancel button, the back key or dismiss(), so the
                // dimming from show() is always undone.
                changeWindow(1f);
            }
        });
        initView();
    }

    private void initView() {
        if (popupView != null) {

            // Each share button leaves the sheet open; only cancel or an outside dismissal closes
            // it.
            popupView.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtil.shareFriend(ctx,"http://www.download.example/images/download.html");
                }
            });
            popupView.findViewById(R.id.share_moment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtil.share(ctx,"http://www.download.example/images/download.html");
                }
            });
            popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }


    /**
     * Changes the alpha of the whole Activity window under the popup: 0.5 shows it at half opacity
     * and 1 fully restores it. A context that is not an Activity makes the cast throw
     * ClassCastException.
     */
    private void changeWindow(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) ctx).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) ctx).getWindow().setAttributes(lp);
    }


    public void dismiss(){
        // The isShowing check means calling this on a hidden sheet does nothing, so the dismiss
        // listener is not triggered again.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }


    public void show(View viewRoot){
        if (mPopupWindow != null){
            // Dimming happens first so the sheet appears over an already darkened window.
            changeWindow(0.5f);
            mPopupWindow.showAtLocation(viewRoot,Gravity.BOTTOM,0,0);
        }
    }

}
