/*
 * Reply of the version check: the flag, the new version's code and type, its notes and its
 * download URL.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * 版本升级 version/getNewVersion 的返回；isNew 为 0 表示有新版本
 */
public class GetNewVersionBean {

    private int isNew;
    /**
     * A string, not a number, so this class does no version comparison.
     */
    private String versionCode;
    private int versionType;
    private String introduce;
    private String downLoadUrl;

    public int getIsNew() {
        return isNew;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionType() {
        return versionType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
