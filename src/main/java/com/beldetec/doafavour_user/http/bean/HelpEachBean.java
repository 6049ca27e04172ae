/*
 * Row of the help search list holding an image, name, pro text, time and a number. All are set
 * once in the constructor and only read afterwards.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * 帮帮忙搜索页的列表项，只在界面里用
 */
public class HelpEachBean {

    private String img;
    private String name;
    private String pro;
    private String time;
    private int number;

    public HelpEachBean(String img, String name, String pro, String time, int number) {
        this.img = img;
        this.name = name;
        this.pro = pro;
        this.time = time;
        this.number = number;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPro() {
        return pro;
    }

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }
}
