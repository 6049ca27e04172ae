package com.beldetec.doafavour_user.http.bean.index;

import com.beldetec.doafavour_user.http.bean.OrderHistoryResponseBean;

/**
 * order/top 的一项，与 order/new 的列表项同形
 */
public class IndexTopNewsResponse extends OrderHistoryResponseBean.Data {
}
