package com.beldetec.doafavour_user.http.bean.help;

/**
 * @Description： <p>发布帮帮的bean</p>
 */

public class ReleaseHelpBean {
}
