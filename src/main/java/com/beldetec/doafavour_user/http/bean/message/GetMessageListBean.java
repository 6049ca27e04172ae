/*
 * Holds a message-list reply: a count and a list of message entries, each with an id, name,
 * content, time text, a view flag and a base URL. The outer class and the nested entry type only
 * store and return values, with no checks or copies, so a list set here reads back as the same
 * reference. The count is a separate field and is not kept in step with the list size.
 */
package com.beldetec.doafavour_user.http.bean.message;

import java.util.List;

/**
 * 描述：<p>获取消息列表</p>
 */
public class GetMessageListBean {
    /**
     * messageInfoResult : [{"baseUrl":"BaseUrl","ctime":"Ctime","isView":0,"msgContent":"MsgContent","msgId":0,"msgName":"MsgName"}]
     * count : 0
     */

    private int count;
    private List<MessageInfoResultEntity> messageInfoResult;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageInfoResultEntity> getMessageInfoResult() {
        return messageInfoResult;
    }

    public void setMessageInfoResult(List<MessageInfoResultEntity> messageInfoResult) {
        this.messageInfoResult = messageInfoResult;
    }
    public static class MessageInfoResultEntity {
        /**
         * baseUrl : BaseUrl
         * ctime : Ctime
         * isView : 0
         * msgContent : MsgContent
         * msgId : 0
         * msgName : MsgName
         */

        private String baseUrl;
        /**
         * ctime is kept as text, so any date parsing or formatting happens in callers.
         */
        private String ctime;
        /**
         * An int, not a boolean, so the meaning of each value is left to callers; unset it reads
         * as 0, the same as in the sample above.
         */
        private int isView;
        private String msgContent;
        private int msgId;
        private String msgName;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getIsView() {
            return isView;
        }

        public void setIsView(int isView) {
            this.isView = isView;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgName() {
            return msgName;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }
    }
}
