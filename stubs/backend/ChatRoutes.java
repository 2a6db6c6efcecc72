// Part of the stand-in for the app's backend server: chat. Messages sent through the services/im send
// calls are kept and queued for the recipients' IM channel (ecsdk/receive.do, fetched by the IM SDK
// stand-in); group chats, their settings, members, notices and system messages, and 1:1 chat settings.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;

class ChatRoutes {
    /** Where a pushed message belongs (ChatMessage.messageType). */
    static final int PEER = 1, GROUP = 2, GROUP_SYSTEM = 4;
    /** Group system message kinds (GroupMessageBean.msgType). */
    static final int MSG_JOIN = 1, MSG_EXIT = 2, MSG_REMOVE = 3, MSG_APPLY = 4, MSG_DEAL = 6;

    static void register(BackendServer s) {
        Store st = s.store;
        // The contacts screen: the user's groups (type 1), the users they follow (2) and one row with their fans count (3).
        s.route("services/im/getContactList.do", r -> {
            long uid = id(st.caller(r).get("userId"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.chats) {
                if (st.roleIn(c, uid) == 0) continue;
                out.add(obj("type", 1, "contants", obj("chatId", c.get("chatId"), "chatCode", c.get("chatCode"),
                        "chatTitle", c.get("chatTitle"), "chatAvatar", c.get("chatAvatar"), "chatType", 2)));
            }
            for (long f : st.followingOf(uid)) out.add(obj("type", 2, "contants", contact(st, f)));
            out.add(obj("type", 3, "contants", contact(st, uid)));
            return BackendServer.page(r, out);
        });

        s.route("ecsdk/receive.do", r -> {
            List<Map<String, Object>> waiting = st.imInbox.remove(r.userId());
            return waiting == null ? new ArrayList<>() : waiting;
        });

        s.route("services/im/sendTextMessage.do", r -> send(st, r, 1, Json.write(obj("text", r.str("text")))));
        s.route("services/im/sendImageMessage.do", r -> send(st, r, 3,
                Json.write(obj("image", r.str("image"), "userData", r.str("userData")))));
        s.route("services/im/sendPositionMessage.do", r -> send(st, r, 7, Json.write(obj("latitude", dbl(r, "latitude"),
                "longitude", dbl(r, "longitude"), "title", r.str("title"), "address", r.str("address"),
                "imageUrl", r.str("imageUrl")))));
        s.route("services/im/sendActivityCardMessage.do", r -> send(st, r, 12, Json.write(obj(
                "activityId", r.num("activityId"), "activityBatchId", r.num("activityBatchId"),
                "activityTitle", r.str("activityTitle"), "cover", r.str("cover"), "description", r.str("description"),
                "price", (long) dbl(r, "price"),
                "startDate", r.num("startDate"), "endDate", r.num("endDate")))));
        s.route("services/im/sendNotifyMessage.do", r -> {
            Map<String, Object> u = st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            if (st.roleIn(chat, r.userId()) == 1) throw new BackendServer.ApiError(403, "只有领队可以发通知");
            if (r.str("content").trim().isEmpty()) throw new BackendServer.ApiError(400, "通知内容不能为空");
            long id = st.nextId++;
            Map<String, Object> notice = obj("messageId", id, "chatId", chat.get("chatId"), "senderId", r.userId(),
                    "senderNickname", u.get("nickname"), "content", r.str("content"), "createDate", System.currentTimeMillis(),
                    "confirmStatus", 0, "confirmCount", 0, "unconfirmCount", st.chatMembers(chat).size() - 1,
                    "confirmedBy", new ArrayList<Long>());
            st.notices.add(notice);
            deliver(st, r, chat, u, id, 14, Json.write(noticeBean(st, notice, 0)));
            return noticeBean(st, notice, r.userId());
        });

        s.route("services/activityconversation/getDetailPageData.do", r -> {
            st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            Map<String, Object> a = st.activityById(id(chat.get("activityId")));
            Map<String, Object> b = st.batchById(id(chat.get("activityBatchId")));
            int notices = 0;
            for (Map<String, Object> n : st.notices) if (id(n.get("chatId")) == id(chat.get("chatId"))) notices++;
            return obj("activityInfo", obj("activityBatchId", chat.get("activityBatchId"), "activityId", chat.get("activityId"),
                            "activityTitle", a.get("title"), "clubName", "", "cover", a.get("cover"),
                            "endDate", b.get("endTime"), "price", (int) ((Number) b.get("amount")).doubleValue(),
                            "startDate", b.get("beginTime")),
                    "conversationInfo", obj("chatId", chat.get("chatId"), "chatCode", chat.get("chatCode"),
                            "chatTitle", chat.get("chatTitle"), "chatAvatar", chat.get("chatAvatar"), "chatType", 2),
                    "memberCount", st.chatMembers(chat).size(), "memberList", members(st, chat, r.userId()),
                    "roleType", st.roleIn(chat, r.userId()),
                    "settings", obj("chatId", chat.get("chatId"), "followed", 0,
                            "msgAlert", alerts(chat).get(String.valueOf(r.userId())), "msgShield", "E"),
                    "notifyMessageCount", notices);
        });
        s.route("services/activityconversation/getGroupMemberList.do", r -> {
            st.caller(r);
            return BackendServer.page(r, members(st, memberChat(st, r), r.userId()));
        });
        s.route("services/activityconversation/saveNotifySetting.do", r -> {
            st.caller(r);
            alerts(memberChat(st, r)).put(String.valueOf(r.userId()), "E".equals(r.str("msgAlerts")) ? "E" : "U");
            return obj();
        });
        s.route("services/activityconversation/saveChatTitle.do", r -> {
            st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            if (st.roleIn(chat, r.userId()) == 1) throw new BackendServer.ApiError(403, "只有领队可以修改群名称");
            if (r.str("chatTitle").trim().length() < 2) throw new BackendServer.ApiError(400, "长度不得小于2位");
            chat.put("chatTitle", r.str("chatTitle").trim());
            return obj();
        });
        s.route("services/activityconversation/setMemberRole.do", r -> {
            st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            if (st.roleIn(chat, r.userId()) != 10) throw new BackendServer.ApiError(403, "只有领队可以设置副领队");
            String member = r.str("memberUserId");
            if (!st.chatMembers(chat).containsKey(member)) throw new BackendServer.ApiError(404, "该用户不在群中");
            st.chatMembers(chat).put(member, (int) r.num("roleType"));
            return obj();
        });
        s.route("services/activityconversation/deleteActivityGroupMember.do", r -> {
            Map<String, Object> u = st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            if (st.roleIn(chat, r.userId()) == 1) throw new BackendServer.ApiError(403, "只有领队可以移除成员");
            long member = r.num("memberUserId");
            if (st.chatMembers(chat).remove(String.valueOf(member)) == null) {
                throw new BackendServer.ApiError(404, "该用户不在群中");
            }
            systemMessage(st, member, MSG_REMOVE, chat, "你已被移出群", u);
            pushSystem(st, member, 3, chat, member, "你已被" + u.get("nickname") + "移出群“" + chat.get("chatTitle") + "”");
            return obj();
        });
        s.route("services/activityconversation/quitActivityGroup.do", r -> {
            Map<String, Object> u = st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            if (st.roleIn(chat, r.userId()) == 10) throw new BackendServer.ApiError(403, "领队不能退出群");
            st.chatMembers(chat).remove(String.valueOf(r.userId()));
            long owner = id(chat.get("ownerId"));
            systemMessage(st, owner, MSG_EXIT, chat, u.get("nickname") + "退出了群", u);
            pushSystem(st, owner, 2, chat, r.userId(), u.get("nickname") + "退出了群“" + chat.get("chatTitle") + "”");
            return obj();
        });
        s.route("services/activityconversation/getGroupInfoByCode.do", r -> {
            st.caller(r);
            for (Map<String, Object> c : st.chats) {
                if (r.str("chatCode").equals(String.valueOf(c.get("chatCode")))) return groupInfo(st, c, r.userId());
            }
            throw new BackendServer.ApiError(404, "没有找到该群");
        });
        s.route("services/activityconversation/getGroupInfoById.do", r -> {
            st.caller(r);
            Map<String, Object> chat = st.chat(r.num("chatId"));
            if (chat == null) throw new BackendServer.ApiError(404, "没有找到该群");
            return groupInfo(st, chat, r.userId());
        });
        s.route("services/activityconversation/applyJoinGroup.do", r -> {
            Map<String, Object> u = st.caller(r);
            Map<String, Object> chat = null;
            for (Map<String, Object> c : st.chats) {
                if (r.str("chatCode").equals(String.valueOf(c.get("chatCode")))) chat = c;
            }
            if (chat == null) throw new BackendServer.ApiError(404, "没有找到该群");
            if (st.roleIn(chat, r.userId()) != 0) throw new BackendServer.ApiError(400, "你已经在群中");
            long owner = id(chat.get("ownerId"));
            Map<String, Object> m = systemMessage(st, owner, MSG_APPLY, chat, u.get("nickname") + "申请加入群", u);
            m.put("msgValue", r.userId());
            m.put("msgValueType", 1);
            m.put("msgAvatar", u.get("userAvatar"));
            m.put("msgTitle", u.get("nickname"));
            m.put("remark", r.str("applyInfo"));
            m.put("operatorId", 0);
            m.put("operatorName", "");
            pushSystem(st, owner, MSG_APPLY, chat, r.userId(), u.get("nickname") + "申请加入群“" + chat.get("chatTitle") + "”");
            return obj();
        });
        s.route("services/im/getSystemMessageList.do", r -> {
            st.caller(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : st.groupMessages) if (id(m.get("toUserId")) == r.userId()) mine.add(0, m);
            return BackendServer.page(r, mine);
        });
        s.route("services/activityconversation/agreeGroupApply.do", r -> deal(st, r, true));
        s.route("services/activityconversation/rejectGroupApply.do", r -> deal(st, r, false));
        s.route("services/im/deleteSystemMessage.do", r -> {
            st.caller(r);
            st.groupMessages.removeIf(m -> id(m.get("messageId")) == r.num("systemMessageId")
                    && id(m.get("toUserId")) == r.userId());
            return obj();
        });

        s.route("services/im/getAllNotifyMessageList.do", r -> {
            st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : st.notices) {
                if (id(n.get("chatId")) == id(chat.get("chatId"))) all.add(0, noticeBean(st, n, r.userId()));
            }
            return BackendServer.page(r, all);
        });
        s.route("services/im/getNotifyMessageDetail.do", r -> {
            st.caller(r);
            Map<String, Object> chat = memberChat(st, r);
            Map<String, Object> n = notice(st, r);
            confirm(n, r.userId());
            List<Object> confirmed = new ArrayList<>();
            List<Object> unconfirmed = new ArrayList<>();
            for (String member : st.chatMembers(chat).keySet()) {
                long m = Long.parseLong(member);
                if (m == id(n.get("senderId"))) continue;
                Map<String, Object> u = st.user(m);
                Map<String, Object> row = obj("userId", m, "nickName", u.get("nickname"), "userAvatar", u.get("userAvatar"));
                (confirmedBy(n).contains(m) ? confirmed : unconfirmed).add(row);
            }
            return obj("chatMessageResponse", noticeBean(st, n, r.userId()), "unconfirmNotifyList", unconfirmed,
                    "confirmNotifyList", confirmed);
        });
        s.route("services/im/confirmNotifyMessage.do", r -> {
            st.caller(r);
            memberChat(st, r);
            confirm(notice(st, r), r.userId());
            return obj();
        });

        s.route("services/singleconversation/getNotifySettings.do", r -> {
            st.caller(r);
            Map<String, Object> saved = st.peerSettings.get(r.userId() + ":" + r.num("memberUserId"));
            return saved == null ? obj("msgAlerts", "U", "msgShield", "E") : saved;
        });
        s.route("services/singleconversation/saveNotifySettings.do", r -> {
            st.caller(r);
            if (st.user(r.num("memberUserId")) == null) throw new BackendServer.ApiError(404, "该用户不存在");
            st.peerSettings.put(r.userId() + ":" + r.num("memberUserId"),
                    obj("msgAlerts", r.str("msgAlerts"), "msgShield", r.str("msgShield")));
            return obj();
        });
    }

    /**
     * A chat message: to the peer (targetType 1, targetId the user) or to the group chatId's other
     * members. The reply carries nothing but the code.
     */
    private static Object send(Store st, BackendServer.Request r, int contentType, String content) {
        Map<String, Object> u = st.caller(r);
        long id = st.nextId++;
        if (r.num("targetType") == 1) {
            long to = r.num("targetId");
            if (st.user(to) == null) throw new BackendServer.ApiError(404, "该用户不存在");
            st.chatMessages.add(obj("messageId", id, "chatId", 0, "senderId", r.userId(), "targetId", to,
                    "contentType", contentType, "content", content, "createDate", System.currentTimeMillis()));
            st.push(to, r.userId(), Json.write(obj("messageId", id, "chatId", 0, "senderId", r.userId(),
                    "senderNickname", u.get("nickname"), "senderAvatar", u.get("userAvatar"), "messageType", PEER,
                    "contentType", contentType, "content", content)));
        } else {
            deliver(st, r, memberChat(st, r), u, id, contentType, content);
        }
        return obj();
    }

    /** Keeps a group message and queues it for every other member. */
    private static void deliver(Store st, BackendServer.Request r, Map<String, Object> chat, Map<String, Object> u,
                                long id, int contentType, String content) {
        st.chatMessages.add(obj("messageId", id, "chatId", chat.get("chatId"), "senderId", r.userId(), "targetId", 0,
                "contentType", contentType, "content", content, "createDate", System.currentTimeMillis()));
        for (Map.Entry<String, Object> m : st.chatMembers(chat).entrySet()) {
            long to = Long.parseLong(m.getKey());
            if (to == r.userId()) continue;
            st.push(to, r.userId(), Json.write(obj("messageId", id, "chatId", chat.get("chatId"), "senderId", r.userId(),
                    "senderNickname", u.get("nickname"), "senderAvatar", u.get("userAvatar"),
                    "senderRoleType", st.roleIn(chat, r.userId()), "receiverRoleType", m.getValue(),
                    "phone", u.get("phone"), "chatTitle", chat.get("chatTitle"), "chatAvatar", chat.get("chatAvatar"),
                    "messageType", GROUP, "contentType", contentType, "content", content)));
        }
    }

    /** The request's chat (chatId), which the caller must belong to. */
    private static Map<String, Object> memberChat(Store st, BackendServer.Request r) {
        Map<String, Object> chat = st.chat(r.num("chatId"));
        if (chat == null) throw new BackendServer.ApiError(404, "该群不存在");
        if (st.roleIn(chat, r.userId()) == 0) throw new BackendServer.ApiError(403, "你不在该群中");
        return chat;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> alerts(Map<String, Object> chat) {
        return (Map<String, Object>) chat.get("msgAlerts");
    }

    /** The members as GroupMemberBean rows, leaders first. */
    private static List<Object> members(Store st, Map<String, Object> chat, long viewer) {
        List<Object> out = new ArrayList<>();
        for (int role : new int[]{10, 5, 1}) {
            for (Map.Entry<String, Object> m : st.chatMembers(chat).entrySet()) {
                if (((Number) m.getValue()).intValue() != role) continue;
                Map<String, Object> u = st.user(Long.parseLong(m.getKey()));
                out.add(obj("member", obj("userId", u.get("userId"), "chatId", chat.get("chatId"),
                        "nickname", u.get("nickname"), "userName", u.get("userName"), "userAvatar", u.get("userAvatar"),
                        "phone", u.get("phone"), "roleType", role), "followed", false, "reverseFollowed", false));
            }
        }
        return out;
    }

    private static Map<String, Object> groupInfo(Store st, Map<String, Object> chat, long viewer) {
        return obj("chatId", chat.get("chatId"), "chatCode", chat.get("chatCode"), "chatTitle", chat.get("chatTitle"),
                "chatAvatar", chat.get("chatAvatar"), "hadJoin", st.roleIn(chat, viewer) != 0,
                "memberCount", st.chatMembers(chat).size());
    }

    /** Adds a row to the user's group system messages (getSystemMessageList.do). */
    private static Map<String, Object> systemMessage(Store st, long toUserId, int type, Map<String, Object> chat,
                                                     String content, Map<String, Object> operator) {
        long id = st.nextId++;
        long t = System.currentTimeMillis();
        Map<String, Object> m = obj("messageId", id, "groupMessageId", id, "toUserId", toUserId, "userId", toUserId,
                "msgType", type, "msgTitle", chat.get("chatTitle"), "msgAvatar", chat.get("chatAvatar"),
                "msgValue", chat.get("chatId"), "msgValueType", 2, "content", content,
                "targetName", chat.get("chatTitle"), "targetValue", chat.get("chatId"), "targetType", 2,
                "dealResult", type == MSG_APPLY ? 1 : 0, "remark", "", "operatorId", operator.get("userId"),
                "operatorName", operator.get("nickname"), "operate", "操作人：", "readFlag", "N", "state", "",
                "creator", operator.get("userId"), "modifier", operator.get("userId"), "createDate", t, "modifyDate", t);
        st.groupMessages.add(m);
        return m;
    }

    /** Tells the user's app of a group system message (messageType 4); its content type says what happened. */
    private static void pushSystem(Store st, long toUserId, int contentType, Map<String, Object> chat, long aboutUserId,
                                   String text) {
        st.push(toUserId, 0, Json.write(obj("messageId", st.nextId++, "chatId", chat.get("chatId"), "senderId", 0,
                "messageType", GROUP_SYSTEM, "contentType", contentType, "content", Json.write(obj("text", text,
                        "userId", aboutUserId, "chatId", chat.get("chatId"), "chatTitle", chat.get("chatTitle"))))));
    }

    /** Agrees to or rejects a join request sent to the caller; agreeing adds the applicant. */
    private static Object deal(Store st, BackendServer.Request r, boolean agree) {
        Map<String, Object> u = st.caller(r);
        Map<String, Object> m = null;
        for (Map<String, Object> x : st.groupMessages) {
            if (id(x.get("messageId")) == r.num("systemMessageId") && id(x.get("toUserId")) == r.userId()) m = x;
        }
        if (m == null || id(m.get("msgType")) != MSG_APPLY) throw new BackendServer.ApiError(404, "该申请不存在");
        if (id(m.get("dealResult")) != 1) throw new BackendServer.ApiError(400, "该申请已处理");
        Map<String, Object> chat = st.chat(id(m.get("targetValue")));
        long applicant = id(m.get("msgValue"));
        m.put("dealResult", agree ? 2 : 3);
        if (agree) {
            st.chatMembers(chat).put(String.valueOf(applicant), 1);
            alerts(chat).put(String.valueOf(applicant), "U");
            pushSystem(st, applicant, 11, chat, applicant, "你已加入群“" + chat.get("chatTitle") + "”");
        }
        systemMessage(st, applicant, agree ? MSG_JOIN : MSG_DEAL, chat,
                agree ? "你的入群申请已通过" : "你的入群申请被拒绝", u);
        pushSystem(st, applicant, agree ? 1 : 6, chat, applicant, agree ? "你的入群申请已通过" : "你的入群申请被拒绝");
        return obj();
    }

    private static Map<String, Object> notice(Store st, BackendServer.Request r) {
        for (Map<String, Object> n : st.notices) {
            if (id(n.get("messageId")) == r.num("messageId") && id(n.get("chatId")) == r.num("chatId")) return n;
        }
        throw new BackendServer.ApiError(404, "该通知不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Long> confirmedBy(Map<String, Object> notice) {
        return (List<Long>) notice.get("confirmedBy");
    }

    private static void confirm(Map<String, Object> notice, long userId) {
        if (userId != id(notice.get("senderId")) && !confirmedBy(notice).contains(userId)) {
            confirmedBy(notice).add(userId);
        }
    }

    /** The notice as NotifyMessageBean, its confirm state as the viewer sees it. */
    private static Map<String, Object> noticeBean(Store st, Map<String, Object> n, long viewer) {
        Map<String, Object> chat = st.chat(id(n.get("chatId")));
        int confirmed = confirmedBy(n).size();
        return obj("messageId", n.get("messageId"), "chatId", n.get("chatId"), "senderId", n.get("senderId"),
                "senderNickname", n.get("senderNickname"), "content", n.get("content"), "createDate", n.get("createDate"),
                "confirmStatus", confirmedBy(n).contains(viewer) || viewer == id(n.get("senderId")) ? 1 : 0,
                "confirmCount", confirmed, "unconfirmCount", Math.max(0, st.chatMembers(chat).size() - 1 - confirmed));
    }

    private static double dbl(BackendServer.Request r, String key) {
        return r.str(key).isEmpty() ? 0 : Double.parseDouble(r.str(key));
    }

    private static long id(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
    }

    private static Map<String, Object> contact(Store st, long userId) {
        Map<String, Object> u = st.user(userId);
        return obj("userId", userId, "followUserId", userId, "nickName", u.get("nickname"), "nickname", u.get("nickname"),
                "userAvatar", u.get("userAvatar"), "fansCount", st.fansOf(userId).size(),
                "followCount", st.followingOf(userId).size());
    }
}
