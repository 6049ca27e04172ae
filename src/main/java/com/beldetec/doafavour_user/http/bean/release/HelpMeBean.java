package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/helpMe 的返回，与 HelpBuyBean 同形
 */
public class HelpMeBean extends HelpBuyBean {
}
