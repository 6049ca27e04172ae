package com.beldetec.doafavour_user.event;

/**
 * Function: 分享事件
 */
public class ShareEvent {
}
