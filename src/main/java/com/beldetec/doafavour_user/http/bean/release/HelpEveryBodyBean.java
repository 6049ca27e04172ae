package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/helpEveryBody 的返回，与 HelpBuyBean 同形
 */
public class HelpEveryBodyBean extends HelpBuyBean {
}
