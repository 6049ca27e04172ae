/*
 * Shows the progress screen for one order, identified by the id it was launched with. It fetches
 * the order detail from the server and then fills two ViewStubs. The top stub gets either a
 * fixed-height layout or one card per helper, and the bottom stub gets one layout chosen by the
 * order state. Each bottom layout wires its own buttons, which add a reward through
 * PayAddActivity, cancel the order, send a review or open a share popup. Cancel and review
 * responses call recreate() so the screen is rebuilt, and share results arrive through EventBus to
 * refresh the red-packet hint.
 */
package com.beldetec.doafavour_user.ui.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.event.ShareEvent;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.IsShareOrderBean;
import com.beldetec.doafavour_user.http.bean.order.GetOrderDetailBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.IsShareOrderRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.AddMoneyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.DoHanderReviewRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.DoUserCancelOrderRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderDetailRequestBean;
import com.beldetec.doafavour_user.ui.pay.PayAddActivity;
import com.beldetec.doafavour_user.util.SpanUtil;
import com.beldetec.doafavour_user.util.DateUtils;
import com.beldetec.doafavour_user.util.GlideUtil;
import com.beldetec.doafavour_user.util.UiUtils;
import com.beldetec.doafavour_user.widget.CircleImageView;
import com.beldetec.doafavour_user.widget.SharePopOrder;
import com.beldetec.doafavour_user.widget.SimpleRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class OrderProActivity extends BaseActivity {
    /**
     * Top area stub, inflated once in initOrder with a layout picked by the order state.
     */
    @BindView(R.id.order_pro_top)
    ViewStub orderProTop;
    @BindView(R.id.order_pro_price)
    TextView orderProPrice;
    /**
     * Bottom action area stub; both its layout and the click handlers wired into it depend on the
     * order state.
     */
    @BindView(R.id.order_pro_bottom)
    ViewStub orderProBottom;
    /**
     * Root view, used as the anchor when the share popup is shown.
     */
    @BindView(R.id.parent)
    View parent;
    /**
     * Id read from the launching intent's "orderId" extra; every request this screen sends carries
     * it.
     */
    private String orderId;
    /**
     * Red-packet hint, found only when the state-3 bottom layout is inflated and null for every
     * other state, which is why isShareOrder checks it before writing.
     */
    private TextView me_red;

    /**
     * The extra key must match the one read in initView and onNewIntent, or the screen starts with
     * a null order id.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OrderProActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // The layout has to be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_order_pro);
        ButterKnife.bind(this);
        setTitle("订单详情");
        // Read before getOrderDetail, which puts it into the request.
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail();
        // Stays registered until onDestroy, so share results reach onEventMainThread while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    //分享结果
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        // The event's fields are not read; the hint is refreshed from the server's share flag
        // instead.
        isShareOrder();
    }

    //查询订单分享状态，更新红包提示
    private void isShareOrder() {
        // Runs once when the state-3 bottom is built and again after each ShareEvent; a network
        // failure leaves the hint as it was.
        IsShareOrderRequestBean requestBean = new IsShareOrderRequestBean();
        requestBean.setOrderId(orderId);
        RetrofitClient.getInstance().isShareOrder(context, new HttpRequest<>(requestBean), UserData.getToken(OrderProActivity.this), new OnHttpResultListener<HttpResult<IsShareOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<IsShareOrderBean>> call, HttpResult<IsShareOrderBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Share flag 0 shows the share-for-red-packet prompt, and any other value
                    // clears the hint text.
                    if (httpResult.getData().getShare() == 0) {
                        if (me_red != null) {
                            me_red.setText("分享即得红包");
                        }
                    } else {
                        if (me_red != null) {
                            me_red.setText("");
                        }
                    }
                } else {
                    // An unsuccessful result shows the server's message and leaves the hint
                    // untouched.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<IsShareOrderBean>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the EventBus default instance would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("orderId");
        // Both ViewStubs have already been inflated, and a ViewStub can inflate only once, so the
        // activity is rebuilt rather than re-bound in place. The rebuilt screen reads getIntent(),
        // so the new intent is kept first.
        setIntent(intent);
        recreate();
    }

    /**
     * Builds the whole screen from one detail response. Each ViewStub can inflate only once, so
     * this runs at most once per activity instance, and any later refresh goes through recreate().
     */
    private void initOrder(final GetOrderDetailBean bean) {
        if (bean.getState() == 0) {
            // A ViewStub passes its own LayoutParams to the view it inflates, so for state 0 this
            // full-width, 80dp-high size replaces the one the layout declares.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dipToPx(context, 80));
            orderProTop.setLayoutParams(layoutParams);
            orderProTop.setLayoutResource(R.layout.include_order_top_wait);
            orderProTop.inflate();
        } else {
            orderProTop.setLayoutResource(R.layout.include_order_top_person);
            orderProTop.inflate();
            // The person layout holds item_parent, which initTop fills with one card per helper.
            initTop(bean.getHanderListResult());
        }
        //底部布局随订单状态变化
        switch (bean.getState()) {
            // States -1 to 3 each inflate one bottom layout, and any other value leaves the bottom
            // stub uninflated. The init helpers look up views by id, so each must run after its
            // matching inflate() call.
            case -1:
                orderProBottom.setLayoutResource(R.layout.include_order_b_4);
                orderProBottom.inflate();
                break;
            case 0:
                orderProBottom.setLayoutResource(R.layout.include_order_b_0);
                orderProBottom.inflate();
                initBottomWait();
                break;
            case 1:
                orderProBottom.setLayoutResource(R.layout.include_order_b_1);
                orderProBottom.inflate();
                initBottomIng(bean);
                break;
            case 2:
                orderProBottom.setLayoutResource(R.layout.include_order_b_2);
                orderProBottom.inflate();
                initBottomCom();
                break;
            case 3:
                orderProBottom.setLayoutResource(R.layout.include_order_b_3);
                orderProBottom.inflate();
                // Must be looked up before initBottomSuccess, because that method calls
                // isShareOrder, whose response writes to this view.
                me_red = findViewById(R.id.me_red);
                initBottomSuccess(bean);
                break;
        }
        // Runs for every state. The amount and the 元 unit are passed as two parts, each with its
        // own size and colour argument.
        SpanUtil.setTwoPartText(String.valueOf(bean.getAmount()), "元", 60, 15,
                R.color.text_black_deep_more, R.color.text_black_deep_more, orderProPrice, OrderProActivity.this);
    }

    /**
     * Review form; the rating is cast to int, so a bar showing 3.5 sends 3.
     */
    private void initBottomCom() {
        final SimpleRatingBar simpleRatingBar = findViewById(R.id.order_b2_srb);
        final EditText reviewEdit = findViewById(R.id.order_b2_et);
        findViewById(R.id.order_b2_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReview((int) simpleRatingBar.getRating(), reviewEdit);
            }
        });
    }

    /**
     * Sends the rating and the text exactly as typed, including empty text. Any server response
     * shows its message and recreates the screen to reload the detail, while a network failure
     * does nothing.
     */
    private void doReview(int rating, EditText reviewEdit) {
        DoHanderReviewRequestBean requestBean = new DoHanderReviewRequestBean();
        requestBean.setOrderId(orderId);
        requestBean.setReview(rating);
        requestBean.setReviewContent(reviewEdit.getText().toString());
        RetrofitClient.getInstance().doReview(context,
                new HttpRequest<>(requestBean),
                UserData.getToken(OrderProActivity.this),
                new OnHttpResultListener<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                        toast(httpResult.getMsg());
                        recreate();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * Shows the stored user rating and review text, wires the share button, and starts the
     * share-flag query.
     */
    private void initBottomSuccess(final GetOrderDetailBean bean) {
        SimpleRatingBar srb = findViewById(R.id.order_b3_srb);
        srb.setRating(bean.getUserReview());
        TextView com = findViewById(R.id.order_b3_com);
        // A null or empty review hides the line entirely, so no blank row takes space.
        if (bean.getReviewContent() == null || bean.getReviewContent().isEmpty()) {
            com.setVisibility(View.GONE);
        } else {
            com.setText(bean.getReviewContent());
            com.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.order_b3_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the root view bound as parent.
                new SharePopOrder(context, orderId).show(parent);
            }
        });
        // Queried at once so the hint is right when the screen first appears, before any
        // ShareEvent.
        isShareOrder();
    }

    private void initBottomIng(GetOrderDetailBean bean) {
        final int orderType = bean.getOrderType();
        // Pay time is parsed once, when the layout is built. The cancel check later compares it
        // with server time rather than the device clock.
        final long payTime = DateUtils.stringToDate(bean.getPayTime()).getTime();
        findViewById(R.id.order_b0_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is capped at 10 number characters; parsing and range checks happen in
                // addMoney, not here.
                final EditText editText = new EditText(context);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    editText.setBackground(getResources().getDrawable(R.drawable.et_bg_dia));
                }
                editText.setHint("请输入金额");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // x is 10dp in pixels, so the field gets 10dp padding and is inset 20dp left and
                // right and 10dp at the top of the dialog.
                int x = UiUtils.dipToPx(context, 10);
                editText.setPadding(x, x, x, x);
                builder.setTitle("增加奖励").setView(editText, x * 2, x, x * 2, 0).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMoney(editText.getText().toString(), dialog);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
            }
        });
        // Order type 5 skips the server-time check and always shows the plain confirmation.
        if (orderType == 5) {
            findViewById(R.id.order_b0_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("是否确认取消订单？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doUserCancelOrder();
                        }
                    }).setNegativeButton("取消", null).setCancelable(false).create().show();
                }
            });
        } else {
            findViewById(R.id.order_b0_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Server time is fetched on each tap, so the time elapsed since payment is
                    // current when the user decides.
                    RetrofitClient.getInstance().getSystemTime(OrderProActivity.this, new HttpRequest<>(null), new OnHttpResultListener<HttpResult<Long>>() {
                        @Override
                        public void onResponse(Call<HttpResult<Long>> call, HttpResult<Long> httpResult) {
                            // On an unsuccessful result or a network failure no dialog appears, so
                            // the tap has no visible effect.
                            if (httpResult.isSuccessful()) {
                                long sysTime = httpResult.getData();
                                //支付超过5分钟后取消会扣费
                                if (sysTime - payTime > 300000) {
                                    new AlertDialog.Builder(context).setTitle("提示").setMessage("取消订单会扣除您5元派遣费，是否继续？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            doUserCancelOrder();
                                        }
                                    }).setNegativeButton("取消", null).setCancelable(false).create().show();
                                } else {
                                    new AlertDialog.Builder(context).setTitle("提示").setMessage("是否确认取消订单？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            doUserCancelOrder();
                                        }
                                    }).setNegativeButton("取消", null).setCancelable(false).create().show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<Long>> call, Throwable t) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Same reward dialog as initBottomIng, but cancelling always gets a plain confirmation with no
     * time check.
     */
    private void initBottomWait() {
        findViewById(R.id.order_b0_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText editText = new EditText(context);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    editText.setBackground(getResources().getDrawable(R.drawable.et_bg_dia));
                }
                editText.setHint("请输入金额");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                int x = UiUtils.dipToPx(context, 10);
                editText.setPadding(x, x, x, x);
                builder.setTitle("增加奖励").setView(editText, x * 2, x, x * 2, 0).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMoney(editText.getText().toString(), dialog);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
            }
        });
        findViewById(R.id.order_b0_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle("提示").setMessage("是否确认取消订单？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doUserCancelOrder();
                    }
                }).setNegativeButton("取消", null).setCancelable(false).create().show();
            }
        });
    }

    //校验金额后进入支付页面增加奖励
    private void addMoney(String money, DialogInterface dialog) {
        int moneyInt = 0;
        try {
            // An empty field, or a 10-digit value above Integer.MAX_VALUE such as 9999999999,
            // throws here and is reported as bad input.
            moneyInt = Integer.valueOf(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            toast("增加奖励金额输入有误");
            return;
        }
        // Rejects zero, whether typed as 0 or 000; a leading zero such as 05 parses to 5 and
        // passes.
        if (moneyInt <= 0) {
            toast("增加奖励金额输入有误");
            return;
        }
        AddMoneyRequestBean requestBean = new AddMoneyRequestBean();
        requestBean.setAmount(moneyInt);
        requestBean.setOrderId(orderId);
        // No request is sent here; the amount and order id travel to PayAddActivity inside the
        // request bean.
        PayAddActivity.start(context, requestBean);
    }

    /**
     * Replaces whatever item_parent held with one card per helper; an empty list leaves it empty.
     */
    private void initTop(List<GetOrderDetailBean.HanderListResultEntity> handerListResult) {
        LinearLayout parent = findViewById(R.id.item_parent);
        parent.removeAllViews();
        for (final GetOrderDetailBean.HanderListResultEntity data : handerListResult) {
            // Inflated with attachToRoot false, so the card is added only once, by addView below,
            // after its views are filled.
            View top = LayoutInflater.from(OrderProActivity.this).inflate(R.layout.include_order_top, parent, false);
            CircleImageView imageView = top.findViewById(R.id.order_top_head);
            GlideUtil.loadHead(OrderProActivity.this, data.getHeadUrl(), imageView);
            TextView name = top.findViewById(R.id.order_top_name);
            // A null nickname leaves the layout's default text in place.
            if (data.getNickName() != null) {
                name.setText(data.getNickName());
            }
            SimpleRatingBar srb = top.findViewById(R.id.order_top_srb);
            srb.setRating(data.getHanderReview());
            TextView number = top.findViewById(R.id.order_top_number);
            number.setText(data.getServerNum() + "单");
            top.findViewById(R.id.order_top_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty contact gives a toast instead of a dialog.
                    if (data.getContact() == null || data.getContact().isEmpty()) {
                        toast("帮手暂无联系方式");
                    } else {
                        new AlertDialog.Builder(context).setTitle("联系方式").setMessage(data.getContact()).setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call. Any exception, such as no app
                                    // handling the intent, is only logged.
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + data.getContact()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false).create().show();
                    }
                }
            });
            parent.addView(top);
        }
    }

    /**
     * Wired through the generated view binding, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.order_pro_detail)
    public void onClick() {
        OrderDetailActivity.start(context, orderId);
    }

    /**
     * Shared by every cancel confirmation. Any server response shows its message and recreates the
     * screen, while a network failure leaves it unchanged.
     */
    private void doUserCancelOrder() {
        DoUserCancelOrderRequestBean requestBean = new DoUserCancelOrderRequestBean();
        requestBean.setOrderId(orderId);
        RetrofitClient.getInstance().doUserCancelOrder(context,
                new HttpRequest<>(requestBean),
                UserData.getToken(OrderProActivity.this),
                new OnHttpResultListener<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                        toast(httpResult.getMsg());
                        recreate();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * Called from initView. Only a successful response that carries data builds the screen through
     * initOrder.
     */
    private void getOrderDetail() {
        GetOrderDetailRequestBean requestBean = new GetOrderDetailRequestBean();
        requestBean.setOrderId(orderId);
        RetrofitClient.getInstance().getOrderDetail(context,
                new HttpRequest<>(requestBean),
                UserData.getToken(OrderProActivity.this),
                new OnHttpResultListener<HttpResult<GetOrderDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderDetailBean>> call, HttpResult<GetOrderDetailBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A successful result without data leaves both stubs uninflated, and
                            // no message is shown.
                            if (httpResult.getData() != null) {
                                initOrder(httpResult.getData());
                            }
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderDetailBean>> call, Throwable t) {

                    }
                });
    }

}
