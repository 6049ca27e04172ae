package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/expensePrice 的请求，与 AppendAmountRequestBean 同形
 */
public class ExpensePriceRequestBean extends AppendAmountRequestBean {
}
