/*
 * Holds the result of a home live-list request as plain fields: a count plus a list of entries,
 * where each entry carries its own text details and a nested list of label objects. The types only
 * store and return values. No getter computes, copies or checks anything, so a list reads back as
 * the same reference that was set, or null if it was never set. Nothing links count to the list
 * size, so code that pages or shows totals must treat them as separate values.
 */
package com.beldetec.doafavour_user.http.bean;

import java.util.List;

public class GetHomeLiveListBean {

    /**
     * Set independently of liveInfoResult: it is not derived from the list length and stays 0 when
     * unset.
     */
    private int count;
    private List<LiveInfoResultBean> liveInfoResult;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LiveInfoResultBean> getLiveInfoResult() {
        return liveInfoResult;
    }

    public void setLiveInfoResult(List<LiveInfoResultBean> liveInfoResult) {
        this.liveInfoResult = liveInfoResult;
    }

    /**
     * Static nested, so entries can be built on their own without an outer GetHomeLiveListBean
     * instance; all fields but liveId are strings and default to null.
     */
    public static class LiveInfoResultBean {

        private int liveId;
        private String imageUrl;
        private String businessName;
        private String serverContent;
        private String serverTime;
        private String serverScope;
        private String address;
        private String contactPhone;
        /**
         * May be null or empty; each label is a separate LiveLabelResultBean object rather than a
         * bare string.
         */
        private List<LiveLabelResultBean> liveLabelResult;

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getServerContent() {
            return serverContent;
        }

        public void setServerContent(String serverContent) {
            this.serverContent = serverContent;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public String getServerScope() {
            return serverScope;
        }

        public void setServerScope(String serverScope) {
            this.serverScope = serverScope;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public List<LiveLabelResultBean> getLiveLabelResult() {
            return liveLabelResult;
        }

        public void setLiveLabelResult(List<LiveLabelResultBean> liveLabelResult) {
            this.liveLabelResult = liveLabelResult;
        }

        public static class LiveLabelResultBean {
            /**
             * liveLabelName : 正常
             */

            private String liveLabelName;

            public String getLiveLabelName() {
                return liveLabelName;
            }

            public void setLiveLabelName(String liveLabelName) {
                this.liveLabelName = liveLabelName;
            }
        }
    }
}
