package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/helpSend 的返回，与 HelpBuyBean 同形
 */
public class HelpSendBean extends HelpBuyBean {
}
