/*
 * Shows the same bottom share sheet as the general share popup, but for one order. The order id is
 * kept from the constructor and passed with a fixed link to ShareUtil's order-sharing methods.
 * show() dims the host Activity window to half alpha and opens the sheet at the bottom. The
 * dismiss listener restores full alpha whichever way the sheet closes, and the cancel button
 * closes it through dismiss().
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

/**订单分享类
 */
public class SharePopOrder {

    private LinearLayout popupView;
    private PopupWindow mPopupWindow;
    private Context ctx;
    /**
     * The order id, passed unchanged to both order-sharing calls in initView().
     */
    private String id;

    //构造函数，参数为两个
    public SharePopOrder(Context context, String id) {
        // The context must be an Activity, since changeWindow casts it to reach the window it
        // dims.
        this.ctx = context;
        this.id = id;
        initPop();//初始化popupwindow
    }

    /**
     * Everything is built once, in the constructor; later show() and dismiss() calls reuse the
     * same window and views.
     */
    private void initPop() {

        popupView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_popup_share, null);//初始化布局
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);//创建包裹内容大小、可获取焦点的弹窗
        mPopupWindow.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);//设置平移动画：分享出来的弹窗由底向上
        mPopupWindow.setTouchable(true);//可触摸
        mPopupWindow.setOutsideTouchable(false);//窗口之外不可触摸
        mPopupWindow.setFocusable(true);//可获取焦点
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//处理键盘弹出与pop视图的关系，pop上移自适应键盘高度

        // Runs on every close, by the cancel button, the back key or dismiss(), so the dimming
        // from show() is always undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindow(1f);//恢复背景亮度
            }
        });//设置消失监听
        initView();
    }

    private void initView() {
        // A null view here would leave all three buttons without listeners, so the sheet could not
        // share anything or be cancelled.
        if (popupView != null) {

            popupView.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the button is clicked, not captured at setup, so it is
                    // always the value given to the constructor.
                    ShareUtil.shareFriendOrder(ctx,"http://a.app.qq.com/o/simple.jsp?pkgname=com.beldetec.doafavour_user",id);
                }
            });
            popupView.findViewById(R.id.share_moment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtil.shareOrder(ctx,"http://a.app.qq.com/o/simple.jsp?pkgname=com.beldetec.doafavour_user",id);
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
     * Applies alpha to the host Activity's window: show() passes 0.5 and the dismiss listener
     * passes 1. If ctx is not an Activity, the cast throws ClassCastException.
     */
    private void changeWindow(float alpha) {

        WindowManager.LayoutParams lp = ((Activity) ctx).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) ctx).getWindow().setAttributes(lp);//背景深浅
    }


    public void dismiss(){
        // Because of this guard, repeated calls are harmless, and the restore in onDismiss runs
        // only for a real close.
        if (mPopupWindow != null && mPopupWindow.isShowing()){//未显示时无需操作
            mPopupWindow.dismiss();//使用popupwindow类的方法强制消失
        }
    }


    public void show(View viewRoot){
        // The null check only skips the call if initPop() failed to create the window.
        if (mPopupWindow != null){
            changeWindow(0.5f);//设置背景灰色
            mPopupWindow.showAtLocation(viewRoot,Gravity.BOTTOM,0,0);//在底部显示弹窗
        }
    }

}
