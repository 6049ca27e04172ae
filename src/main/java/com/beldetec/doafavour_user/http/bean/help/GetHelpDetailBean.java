/*
 * Help post detail reply. It inherits every field of a list entry for the post itself, and adds a
 * reply count and one page of replies. Each reply has an id, avatar URL, nickname, time and text.
 */
package com.beldetec.doafavour_user.http.bean.help;

import java.util.List;

/**
 * help/getHelpDetail 的返回：帖子（字段同列表项）和一页回复
 */
public class GetHelpDetailBean extends GetHelpListBean.HelpInfoResultEntity {

    /**
     * Sent beside the replies, separate from the size of helpReplyResultList.
     */
    private int count;
    private List<HelpReplyResultListBean> helpReplyResultList;

    public int getCount() {
        return count;
    }

    public List<HelpReplyResultListBean> getHelpReplyResultList() {
        return helpReplyResultList;
    }

    /**
     * Reply rows have getters only; every field comes from the server.
     */
    public static class HelpReplyResultListBean {

        private int helpReplyId;
        private String headUrl;
        private String nickName;
        private String ctime;
        private String replyContent;

        public int getHelpReplyId() {
            return helpReplyId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCtime() {
            return ctime;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
