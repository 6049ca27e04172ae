/*
 * Holds one page of help posts read from a response. It carries a count and a list of entries.
 * Each entry has a post id, an avatar, a nickname, the text, a creation time string and a reply
 * number.
 */
package com.beldetec.doafavour_user.http.bean.help;

import java.util.List;

/**
 * help/getHelpList 的返回
 */
public class GetHelpListBean {

    private int count;
    /**
     * Stays null if the response has no such list, so callers must check it before iterating.
     */
    private List<HelpInfoResultEntity> helpInfoResult;

    public int getCount() {
        return count;
    }

    public List<HelpInfoResultEntity> getHelpInfoResult() {
        return helpInfoResult;
    }

    public static class HelpInfoResultEntity {

        private int helpId;
        private String headUrl;
        private String nickName;
        private String content;
        private String ctime;
        private int replyNum;

        public int getHelpId() {
            return helpId;
        }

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
    }
}
