/*
 * Grid cell of the life-service page, holding an image as an int and a name, both fixed at
 * construction.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * 生活服务页的一格，只在界面里用
 */
public class LifeServiceBean {

    private int img;
    private String name;

    public LifeServiceBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
