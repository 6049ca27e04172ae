package com.beldetec.doafavour_user.http.bean.help;

/**
 * @Description： <p>下帮帮单回复接口</p>
 */

public class ReplyHelpBean {
}
