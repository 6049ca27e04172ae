/*
 * Answers the backend paths listed in PATHS from the shared in-memory Store. call routes each
 * request by path prefix to one handler per area. Each handler reads parameters through Req,
 * changes the Store's lists and objects in place, and returns the data to send. Message, wallet
 * and help calls resolve the user through store.user first, while contacts resolves it per path.
 * Failures are thrown as Fail with code 0 and a text for the user, and success texts go into
 * r.msg. A reply to a help post can also add a message to the post owner's list, so help and
 * message share store.messages.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;
import stubserver.Store.Contact;
import stubserver.Store.Help;
import stubserver.Store.Msg;
import stubserver.Store.Reply;
import stubserver.Store.User;
import stubserver.Store.Wallet;

/**
 * Stand-in for the app's backend, for runs and tests: the user's messages, contacts, wallet
 * (balance, red packets, details, daily share reward) and the help board (posts and replies).
 */
final class MeApi implements StandInServer.Api {

    static final String[] PATHS = {"message/getMessageList", "message/view", "message/delete", "message/getNewMessage",
            "contacts/list", "contacts/get", "contacts/edit", "contacts/top", "contacts/del",
            "wallet/getAccountInfo", "wallet/getWalletDetailList", "wallet/doShare", "wallet/isShare",
            "help/getHelpList", "help/getHelpDetail", "help/replyHelp", "help/releaseHelp"};

    private final Store store;

    MeApi(Store store) {
        this.store = store;
    }

    @Override
    public Object call(String path, Req r) {
        if (path.startsWith("message/")) return message(path, store.user(r), r);
        if (path.startsWith("contacts/")) return contacts(path, r);
        if (path.startsWith("wallet/")) return wallet(path, store.user(r), r);
        if (path.startsWith("help/")) return help(path, store.user(r), r);
        throw new Fail(0, "没有这个接口: " + path);
    }

    private Object message(String path, User u, Req r) {
        List<Msg> mine = new ArrayList<Msg>();
        // Only this user's messages, in Store.newestFirst order; count and the unread total below
        // are over all of them, not one page.
        for (Msg m : Store.newestFirst(store.messages)) if (m.userId == u.id) mine.add(m);
        if (path.equals("message/getMessageList")) {
            return Store.map("count", mine.size(), "messageInfoResult", Store.page(mine, r));
        }
        if (path.equals("message/getNewMessage")) {
            int unread = 0;
            for (Msg m : mine) if (m.isView == 0) unread++;
            return unread;
        }
        // This is neither the list nor the unread count, so view marks the message and any other
        // path removes it. A msgId not among this user's messages ends in Fail, so one user cannot
        // view or delete another's.
        int msgId = r.num("msgId", 0);
        for (Msg m : mine) {
            if (m.msgId != msgId) continue;
            if (path.equals("message/view")) {
                // Marking it read lowers the getNewMessage count by one.
                m.isView = 1;
                return m;
            }
            // mine is a separate list, so removing from store.messages does not disturb this loop,
            // which returns at once.
            store.messages.remove(m);
            r.msg = "删除成功";
            return r.msg;
        }
        throw new Fail(0, "消息不存在");
    }

    private Object contacts(String path, Req r) {
        if (path.equals("contacts/list")) {
            User u = store.user(r);
            List<Contact> list = new ArrayList<Contact>();
            // Two passes put pinned contacts first and then the rest, each group in newestFirst
            // order.
            for (Contact c : Store.newestFirst(store.contacts)) if (c.userId == u.id && c.top) list.add(c);
            for (Contact c : Store.newestFirst(store.contacts)) if (c.userId == u.id && !c.top) list.add(c);
            return list;
        }
        if (path.equals("contacts/edit")) {
            User u = store.user(r);
            String name = r.need("name", "请输入联系人姓名");
            String phone = r.need("phone", "请输入联系电话");
            Contact c;
            // With an id, the user's own contact is updated, and contact throws Fail for a missing
            // id or one owned by another user. Without an id, a new contact gets the next number
            // from the store's contact counter.
            if (r.has("id")) {
                c = contact(u, r.str("id"));
            } else {
                c = new Contact();
                c.id = String.valueOf(store.next("contact"));
                c.userId = u.id;
                store.contacts.add(c);
            }
            c.name = name;
            c.phone = phone;
            // Each field below is set from this request on every save, so an edit replaces what
            // the contact had instead of merging.
            c.addr = r.str("addr");
            c.addrDetail = r.str("addrDetail");
            c.sex = r.num("sex", 0);
            c.lat = r.dbl("lat");
            c.lng = r.dbl("lng");
            r.msg = "保存成功";
            return Store.map("id", c.id);
        }
        // contacts/top and contacts/del carry no token field; a token header, when sent, must be known.
        boolean tokenSent = (r.token != null && !r.token.isEmpty()) || r.has("token");
        User u = tokenSent ? store.user(r) : null;
        // contacts/get shares this branch, so it also matches by id alone when no token is sent.
        if (path.equals("contacts/get")) return contact(u, r.need("id", "缺少联系人id"));
        Contact c = contact(u, r.need("id", "缺少联系人id"));
        if (path.equals("contacts/top")) {
            // opt defaults to 1, so a request without it pins the contact and any other value
            // unpins it; top and isTop are kept equal.
            c.top = r.num("opt", 1) == 1;
            c.isTop = c.top;
            r.msg = c.top ? "已置顶" : "已取消置顶";
            return r.msg;
        }
        if (path.equals("contacts/del")) {
            store.contacts.remove(c);
            r.msg = "删除成功";
            return r.msg;
        }
        throw new Fail(0, "没有这个接口: " + path);
    }

    /** The contact by id; u null means any user's. */
    private Contact contact(User u, String id) {
        for (Contact c : store.contacts) {
            if (c.id.equals(id) && (u == null || c.userId == u.id)) return c;
        }
        throw new Fail(0, "联系人不存在");
    }

    private Object wallet(String path, User u, Req r) {
        // The first ten characters of Store.now() serve as the day key, and sharedDay holds the
        // same prefix, so isShare and doShare compare whole days.
        String today = Store.now().substring(0, 10);
        if (path.equals("wallet/getAccountInfo")) return Store.map("amount", u.balance, "redBag", u.redBag);
        if (path.equals("wallet/isShare")) return Store.map("share", today.equals(u.sharedDay) ? 1 : 0);
        if (path.equals("wallet/getWalletDetailList")) {
            int type = r.num("walletType", 0);
            List<Wallet> list = new ArrayList<Wallet>();
            // walletType defaults to 0; count covers every matching entry, while the returned list
            // is one Store.page of them.
            for (Wallet w : Store.newestFirst(store.wallet)) if (w.userId == u.id && w.walletType == type) list.add(w);
            return Store.map("count", list.size(), "walletDetailInfoResult", Store.page(list, r));
        }
        if (path.equals("wallet/doShare")) {
            JsonObject city = store.city(r.num("cityId", 0));
            if (city == null) throw new Fail(0, "请先选择所在城市");
            // The city must be known before the once-a-day check runs, and sharedDay is written
            // before the reward is booked.
            if (today.equals(u.sharedDay)) throw new Fail(0, "今天已经分享过了，明天再来吧");
            u.sharedDay = today;
            // The reward is the city's shareRedBag, or 0 when it is absent; a value of 2 gives the
            // text 分享成功，获得红包2元.
            int reward = Store.num(city, "shareRedBag", 0);
            store.book(u, 1, "分享红包", reward);
            r.msg = "分享成功，获得红包" + reward + "元";
            return r.msg;
        }
        throw new Fail(0, "没有这个接口: " + path);
    }

    private Object help(String path, User u, Req r) {
        if (path.equals("help/releaseHelp")) {
            Help h = store.newHelp(u.id, u.nickName, u.headUrl, r.need("content", "请输入内容"), Store.now());
            r.msg = "发布成功";
            return Store.map("helpId", h.helpId);
        }
        if (path.equals("help/getHelpList")) {
            String content = r.str("content");
            int last = r.num("lastHelpId", 0);
            boolean mine = r.num("isMyRelease", 0) == 1;
            // count is every post that passes the mine and content filters, and the page below is
            // cut from these.
            List<Help> all = new ArrayList<Help>();
            for (Help h : Store.newestFirst(store.helps)) {
                if (mine && h.userId != u.id) continue;
                if (content != null && !content.isEmpty() && !h.content.contains(content)) continue;
                all.add(h);
            }
            List<Help> page = new ArrayList<Help>();
            for (Help h : all) {
                // Cursor paging: with lastHelpId 0 the first pageSize posts are taken. With
                // lastHelpId 16 and pageSize 10, only posts whose helpId is below 16 qualify, at
                // most 10 of them, in list order.
                if ((last == 0 || h.helpId < last) && page.size() < r.num("pageSize", 10)) page.add(h);
            }
            return Store.map("count", all.size(), "helpInfoResult", page);
        }
        Help h = null;
        // The scan does not stop at the first match, so the last post with a duplicate id wins; a
        // missing helpId means 0.
        for (Help x : store.helps) if (x.helpId == r.num("helpId", 0)) h = x;
        if (h == null) throw new Fail(0, "帖子不存在");
        if (path.equals("help/replyHelp")) {
            store.reply(h, u.nickName, u.headUrl, r.need("replyContent", "请输入回复内容"), Store.now());
            // The owner is told of a reply only when the post's userId is not 0 and the replier is
            // someone else.
            if (h.userId != 0 && h.userId != u.id) {
                store.message(h.userId, "帮帮忙有新回复", u.nickName + "回复了您的帖子。");
            }
            r.msg = "回复成功";
            return Store.map();
        }
        if (path.equals("help/getHelpDetail")) {
            int after = r.num("helpReplyId", 0);
            List<Reply> page = new ArrayList<Reply>();
            // Takes replies after helpReplyId, up to pageSize, in h.replies order; count is the
            // total number of replies, not the page size.
            for (Reply x : h.replies) {
                if (x.helpReplyId > after && page.size() < r.num("pageSize", 10)) page.add(x);
            }
            return Store.map("helpId", h.helpId, "headUrl", h.headUrl, "nickName", h.nickName, "content", h.content,
                    "ctime", h.ctime, "replyNum", h.replyNum, "count", h.replies.size(), "helpReplyResultList", page);
        }
        throw new Fail(0, "没有这个接口: " + path);
    }
}
