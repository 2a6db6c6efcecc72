// Part of the stand-in for the app's backend server: account, login, profile and settings calls, the message inbox,
// user search and reports.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;

class AccountRoutes {
    static void register(BackendServer s) {
        Store st = s.store;

        s.route("services/account/phoneExist.do", r -> obj("exist", st.userByPhone(phone(r)) != null));
        s.route("services/sms/registCode.do", r -> {
            st.smsCode(phone(r));
            return obj();
        });
        s.route("services/sms/resetpwdCode.do", r -> {
            if (st.userByPhone(phone(r)) == null) throw new BackendServer.ApiError(404, "该手机号未注册");
            st.smsCode(phone(r));
            return obj();
        });
        s.route("services/sms/verifyPhoneCode.do", r -> {
            st.useSmsCode(phone(r), r.str("code"));
            return obj();
        });

        s.route("services/account/register.do", r -> {
            String phone = phone(r);
            if (st.userByPhone(phone) != null) throw new BackendServer.ApiError(400, "该手机号已注册");
            if (r.str("password").isEmpty()) throw new BackendServer.ApiError(400, "密码不能为空");
            if (r.str("nickName").isEmpty()) throw new BackendServer.ApiError(400, "昵称不能为空");
            st.useSmsCode(phone, r.str("captcha"));
            Map<String, Object> u = st.addUser(r.str("nickName"), phone, (int) r.num(""), hobby(r.get("hobbies")));
            u.put("password", r.str("password"));
            if (r.get("latitude") != null) {
                u.put("latitude", Double.parseDouble(r.str("latitude")));
                u.put("longitude", Double.parseDouble(r.str("longitude")));
            }
            return loginReply(st, u);
        });
        s.route("services/login/username.do", r -> {
            String name = r.str("userName");
            Map<String, Object> u = st.userByPhone(name);
            for (Map<String, Object> x : st.users) if (u == null && name.equals(x.get("userCode"))) u = x;
            if (u == null) throw new BackendServer.ApiError(404, "该用户不存在");
            if (((String) u.get("password")).isEmpty() || !u.get("password").equals(r.str("password"))) {
                throw new BackendServer.ApiError(401, "用户名或密码错误");
            }
            return loginReply(st, u);
        });
        s.route("services/account/resetPwd.do", r -> {
            Map<String, Object> u = st.userByPhone(phone(r));
            if (u == null) throw new BackendServer.ApiError(404, "该手机号未注册");
            if (r.str("newPassword").isEmpty()) throw new BackendServer.ApiError(400, "密码不能为空");
            st.useSmsCode(phone(r), r.str("captcha"));
            u.put("password", r.str("newPassword"));
            return loginReply(st, u);
        });
        s.route("services/account/setPassword.do", r -> {
            Map<String, Object> u = st.caller(r);
            if (r.str("newPassword").isEmpty()) throw new BackendServer.ApiError(400, "密码不能为空");
            u.put("password", Store.md5(r.str("newPassword")));
            return obj();
        });
        s.route("services/account/resetPassword.do", r -> {
            Map<String, Object> u = st.caller(r);
            if (!u.get("password").equals(Store.md5(r.str("oldPassword")))) {
                throw new BackendServer.ApiError(400, "原密码错误");
            }
            if (r.str("newPassword").isEmpty()) throw new BackendServer.ApiError(400, "密码不能为空");
            u.put("password", Store.md5(r.str("newPassword")));
            return obj();
        });

        s.route("services/account/checkBindPhone.do", r -> {
            Map<String, Object> u = st.caller(r);
            String phone = phone(r);
            st.useSmsCode(phone, r.str("code"));
            st.verifiedPhones.put(r.userId(), phone);
            Map<String, Object> other = st.userByPhone(phone);
            boolean taken = other != null && other != u;
            return obj("isBinding", taken, "lorrozaCode", taken ? other.get("userCode") : "");
        });
        s.route("services/account/bindPhoneNumber.do", r -> {
            Map<String, Object> u = st.caller(r);
            String phone = phone(r);
            if (!phone.equals(st.verifiedPhones.get(r.userId()))) throw new BackendServer.ApiError(400, "请先验证手机号");
            st.verifiedPhones.remove(r.userId());
            Map<String, Object> other = st.userByPhone(phone);
            if (other != null && other != u) {
                other.put("phone", "");
                other.put("userName", "");
            }
            u.put("phone", phone);
            u.put("userName", phone);
            return obj();
        });

        thirdLogin(s, "services/login/wechat.do", "weixin");
        thirdLogin(s, "services/login/qzone.do", "qq");
        thirdLogin(s, "services/login/sina.do", "sina");
        verify(s, "services/account/verifyWechatAccount.do", "weixin");
        verify(s, "services/account/verifyQQAccount.do", "qq");
        verify(s, "services/account/verifyWeiboAccount.do", "sina");
        s.route("services/account/qqBind.do", r -> obj("openId", bind(st, r, "qq", r.str("openId"))));
        s.route("services/account/weiboBind.do", r -> obj("openId", bind(st, r, "sina", r.str("openId"))));
        s.route("services/account/wechatBind.do", r -> obj("unionId",
                bind(st, r, "weixin", r.str("unionid").isEmpty() ? r.str("openId") : r.str("unionid"))));
        unbind(s, "services/account/qqRemoveBind.do", "qq");
        unbind(s, "services/account/wechatRemoveBind.do", "weixin");
        unbind(s, "services/account/weiboRemoveBind.do", "sina");

        s.route("services/user/myHome.do", r -> {
            Map<String, Object> u = st.caller(r);
            long uid = r.userId();
            int dynamics = 0;
            for (Map<String, Object> m : st.moments) {
                Object d = m.get("dynamic") instanceof Map ? m.get("dynamic") : m;
                if (id(((Map<?, ?>) d).get("userId")) == uid) dynamics++;
            }
            int unread = 0;
            for (Map<String, Object> m : st.messages) {
                if (id(m.get("toUserId")) == uid && !"R".equals(m.get("readFlag"))) unread++;
            }
            List<Object> lead = new ArrayList<>();
            List<Object> wanted = new ArrayList<>();
            for (Map<String, Object> a : st.activities) {
                if (id(a.get("captainId")) == uid) lead.add(a);
                if (st.interestsOf(id(a.get("activityId"))).contains(uid)) wanted.add(a);
            }
            st.refreshOrders();
            return obj("userProfile", profile(u), "hasFriends", !st.friendsOf(uid).isEmpty(),
                    "userMsgNotificationSettings", st.notifySettings(uid),
                    "userStatistic", obj("fansCount", st.fansOf(uid).size(), "followCount", st.followingOf(uid).size(), "dynamicCount", dynamics),
                    "orderCount", obj("waitPayCount", orders(st, uid, 0), "appliedCount", orders(st, uid, 1, 2),
                            "completedCount", orders(st, uid, 6), "refundCount", orders(st, uid, 5),
                            "waitReviewCount", orders(st, uid, 7)),
                    "userMsgCount", obj("unReadMsgCount", unread),
                    "leadActivities", lead, "interestActivities", wanted);
        });
        s.route("services/user/updateProfile.do", r -> {
            Map<String, Object> u = st.caller(r);
            if (r.get("nickName") != null) {
                u.put("nickname", r.str("nickName"));
                u.put("nickName", r.str("nickName"));
            }
            // The sex sent here is not the user's choice; it is set by updateSex.do alone.
            if (r.get("hobbys") != null) u.put("hobby", hobby(r.get("hobbys")));
            if (!r.str("birthday").isEmpty()) {
                try {
                    u.put("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(r.str("birthday")).getTime());
                } catch (ParseException e) {
                    throw new BackendServer.ApiError(400, "生日格式错误");
                }
            }
            for (String k : new String[]{"cardType", "idCard", "city", "province", "signature", "emergencyName",
                    "emergencyPhone", "name"}) {
                if (r.get(k) != null) u.put(k, r.str(k));
            }
            return obj();
        });
        s.route("services/user/updateSex.do", r -> {
            Map<String, Object> u = st.caller(r);
            u.put("sex", (int) r.num(""));
            return obj();
        });
        s.route("rest/0.9/user/updateAvatar", r -> {
            Map<String, Object> u = st.caller(r);
            if (r.str("url").isEmpty()) throw new BackendServer.ApiError(400, "头像地址为空");
            u.put("userAvatar", r.str("url"));
            return obj();
        });
        s.route("services/user/setInviteCode.do", r -> {
            Map<String, Object> u = st.caller(r);
            String code = r.str("inviteeCode").trim();
            if (code.length() != 6) throw new BackendServer.ApiError(400, "邀请码只能为6位纯字母");
            Map<String, Object> inviter = st.userByInviteCode(code);
            if (inviter == u) throw new BackendServer.ApiError(400, "推荐人不能为自己");
            if (inviter == null) throw new BackendServer.ApiError(404, "邀请码不存在");
            u.put("inviteeCode", inviter.get("inviteCode"));
            u.put("inviteesFlag", true);
            return obj();
        });
        s.route("services/usersettings/saveNotificationSettings.do", r -> {
            st.caller(r);
            Map<String, Object> set = st.notifySettings(r.userId());
            for (String k : new String[]{"msgAlert", "soundAlert", "vibratingAlert", "shieldStrangers"}) {
                if (!r.str(k).isEmpty()) set.put(k, r.str(k));
            }
            return obj();
        });
        s.route("rest/0.9/feedback/add", r -> {
            if (r.str("body").trim().isEmpty()) throw new BackendServer.ApiError(400, "反馈内容不能为空");
            if (r.userId() != 0) st.caller(r);
            st.feedbacks.add(obj("userId", r.userId(), "body", r.str("body"), "phoneNum", r.str("phoneNum"),
                    "userName", r.str("userName"), "appVersion", r.str("appVersion"), "osVersion", r.str("osVersion"),
                    "phoneModel", r.str("phoneModel"), "createDate", System.currentTimeMillis()));
            return obj();
        });

        s.route("services/message/list.do", r -> {
            st.caller(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : st.messages) if (id(m.get("toUserId")) == r.userId()) mine.add(m);
            Map<String, Object> page = BackendServer.page(r, mine);
            List<Object> items = new ArrayList<>();
            for (Object o : (List<?>) page.get("items")) {
                Map<String, Object> m = obj();
                m.putAll(BackendServer.castMap(o));
                items.add(m);
                BackendServer.castMap(o).put("readFlag", "R");
            }
            page.put("items", items);
            return page;
        });

        s.route("services/user/search.do", r -> {
            String key = r.str("keyword").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> u : st.users) {
                if (!key.isEmpty() && (((String) u.get("nickname")).contains(key) || key.equals(u.get("userCode")))) {
                    found.add(obj("userId", u.get("userId"), "nickname", u.get("nickname"), "userAvatar", u.get("userAvatar"),
                            "sex", u.get("sex"), "hobby", u.get("hobby"), "signature", u.get("signature"),
                            "userType", u.get("userType"), "followed", st.follows(r.userId(), id(u.get("userId"))),
                            "reverseFollowed", st.follows(id(u.get("userId")), r.userId()),
                            "birthday", u.get("birthday"), "distance", 0.0, "latitude", u.get("latitude"),
                            "longitude", u.get("longitude")));
                }
            }
            return BackendServer.page(r, found);
        });
        report(s, "services/accusation/reportDynamic.do", "dynamic", "dynamicId");
        report(s, "services/accusation/reportActivity.do", "activity", "activityId");
        report(s, "services/accusation/reportArticle.do", "article", "articleId");
        report(s, "services/accusation/reportMessage.do", "message", "messageId");
    }

    private static String phone(BackendServer.Request r) {
        String phone = r.str("phoneNum").trim();
        if (!phone.matches("1\\d{10}")) throw new BackendServer.ApiError(400, "手机号格式错误");
        return phone;
    }

    private static long id(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    /** A list of labels as the stored "a-b-c" text. */
    private static String hobby(Object v) {
        if (!(v instanceof List)) return "";
        List<String> names = new ArrayList<>();
        for (Object o : (List<?>) v) names.add(String.valueOf(o));
        return String.join("-", names);
    }

    /** UserProfile: the user's fields; of the password only whether one is set. */
    static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = obj();
        for (String k : new String[]{"userId", "nickname", "password", "userName", "phone", "userAvatar", "signature",
                "name", "cardType", "idCard", "province", "city", "userType", "birthday", "hobby", "sex", "qq", "weixin",
                "sina", "emergencyName", "emergencyPhone", "sexFlag", "inviteCode", "inviteeCode", "inviteesFlag",
                "userCode", "imKey", "imToken"}) {
            p.put(k, u.get(k));
        }
        p.put("password", ((String) u.get("password")).isEmpty() ? "" : "******");
        return p;
    }

    /** How many of the user's orders are in one of the given states (Store.orders). */
    private static int orders(Store st, long uid, int... states) {
        int count = 0;
        for (Map<String, Object> o : st.orders) {
            for (int s : states) if (id(o.get("userId")) == uid && id(o.get("orderStatus")) == s) count++;
        }
        return count;
    }

    /** The reply of every login: the profile, the switches and a new session token. */
    private static Map<String, Object> loginReply(Store st, Map<String, Object> u) {
        long uid = id(u.get("userId"));
        String token = st.login(uid);
        return obj("userProfile", profile(u), "hasFriends", !st.friendsOf(uid).isEmpty(), "userMsgNotificationSettings", st.notifySettings(uid),
                "dkToken", token, "token", token, "imKey", u.get("imKey"), "imToken", u.get("imToken"), "userId", uid);
    }

    /** Login with a third-party account: the user bound to the openId, or a new one made from the account. */
    private static void thirdLogin(BackendServer s, String path, String platform) {
        Store st = s.store;
        s.route(path, r -> {
            String openId = r.str("openId");
            if (openId.isEmpty()) throw new BackendServer.ApiError(400, "授权信息无效");
            Long uid = st.thirdBinds.get(platform + ":" + openId);
            Map<String, Object> u = uid == null ? null : st.user(uid);
            if (u == null) {
                String nick = r.str("userName").isEmpty() ? "游客" + st.nextId : r.str("userName");
                u = st.addUser(nick, "", r.num("gender") == 1 ? 1 : 0, hobby(r.get("hobbies")));
                if (!r.str("avatar").isEmpty()) u.put("userAvatar", r.str("avatar"));
                u.put(platform, openId);
                st.thirdBinds.put(platform + ":" + openId, id(u.get("userId")));
            }
            return loginReply(st, u);
        });
    }

    /** Whether the openId is bound to an account, and whether it is that account's only way to log in. */
    private static void verify(BackendServer s, String path, String platform) {
        Store st = s.store;
        s.route(path, r -> {
            Long uid = st.thirdBinds.get(platform + ":" + r.str("openId"));
            Map<String, Object> u = uid == null ? null : st.user(uid);
            if (u == null) return obj("isBinding", false, "isOnly", false, "isManage", false, "lorrozaCode", "");
            int ways = 0;
            for (String k : new String[]{"phone", "password", "qq", "weixin", "sina"}) {
                if (!((String) u.get(k)).isEmpty()) ways++;
            }
            return obj("isBinding", true, "isOnly", ways == 1, "isManage", id(u.get("userType")) == 1,
                    "lorrozaCode", u.get("userCode"));
        });
    }

    /** Binds the openId to the caller, taking it from any account it was bound to; returns the shown value. */
    private static String bind(Store st, BackendServer.Request r, String platform, String value) {
        Map<String, Object> u = st.caller(r);
        String openId = r.str("openId");
        if (openId.isEmpty()) throw new BackendServer.ApiError(400, "授权信息无效");
        Long old = st.thirdBinds.get(platform + ":" + openId);
        if (old != null && st.user(old) != null) st.user(old).put(platform, "");
        st.thirdBinds.entrySet().removeIf(e -> e.getKey().startsWith(platform + ":") && e.getValue() == r.userId());
        st.thirdBinds.put(platform + ":" + openId, r.userId());
        u.put(platform, value);
        return value;
    }

    private static void unbind(BackendServer s, String path, String platform) {
        Store st = s.store;
        s.route(path, r -> {
            Map<String, Object> u = st.caller(r);
            if (((String) u.get(platform)).isEmpty()) throw new BackendServer.ApiError(400, "未绑定该账号");
            st.thirdBinds.entrySet().removeIf(e -> e.getKey().startsWith(platform + ":") && e.getValue() == r.userId());
            u.put(platform, "");
            return obj();
        });
    }

    private static void report(BackendServer s, String path, String type, String idKey) {
        Store st = s.store;
        s.route(path, r -> {
            st.caller(r);
            st.reports.add(obj("type", type, "userId", r.userId(), "targetId", r.num(idKey),
                    "reportContent", r.str("reportContent"), "createDate", System.currentTimeMillis()));
            return obj();
        });
    }
}
