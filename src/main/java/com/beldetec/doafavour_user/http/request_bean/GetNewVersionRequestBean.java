/*
 * Two ints describing the client build; both are always sent, so versionId must be set or 0 is
 * reported.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * version/getNewVersion 的请求；versionAgent 0 为安卓
 */
public class GetNewVersionRequestBean {

    private int versionAgent;
    private int versionId;

    public void setVersionAgent(int versionAgent) {
        this.versionAgent = versionAgent;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
