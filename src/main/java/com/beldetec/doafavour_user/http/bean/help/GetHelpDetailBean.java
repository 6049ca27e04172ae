package com.beldetec.doafavour_user.http.bean.help;

import java.util.List;

/**
 * help/getHelpDetail 的返回：帖子和一页回复
 */
public class GetHelpDetailBean {

    private String headUrl;
    private String nickName;
    private String content;
    private String ctime;
    private int replyNum;
    private int count;
    private List<HelpReplyResultListBean> helpReplyResultList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getCount() {
        return count;
    }

    public List<HelpReplyResultListBean> getHelpReplyResultList() {
        return helpReplyResultList;
    }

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
