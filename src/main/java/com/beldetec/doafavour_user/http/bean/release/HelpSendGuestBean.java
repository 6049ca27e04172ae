package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/helpSendGuest 的返回，与 HelpBuyBean 同形
 */
public class HelpSendGuestBean extends HelpBuyBean {
}
