/*
 * Turns the JSON text of a profile response into one `User`, a set of counters and a list of club
 * activities. `parse` reads `code` first; a code other than 200 keeps only `message`. On success
 * it fills the `User` from `result.userProfile`, plus two fields taken from `result` itself. It
 * then adds optional notification settings, then the counters from `userStatistic`, `orderCount`
 * and `userMsgCount`. Last, the user's leader flag decides which activity array is read.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineStatic extends Base {

	private int fansCount;
	private int followCount;
	/**
	 * Filled from `userMsgCount.unReadMsgCount`, so it counts unread messages only.
	 */
	private int messageCount;
	private int dynamicCount;
	private int refundCount;

	public int getDynamicCount() {
		return dynamicCount;
	}

	public void setDynamicCount(int dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public int getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}

	private User user;
	/**
	 * Holds the led activities for a leader, the interest activities otherwise.
	 */
	private List<ClubActivity> activities;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<ClubActivity> getActivities() {
		return activities;
	}

	public void setActivities(List<ClubActivity> activities) {
		this.activities = activities;
	}

	private int waitPayCount;

	public int getWaitPayCount() {
		return waitPayCount;
	}

	public void setWaitPayCount(int waitPayCount) {
		this.waitPayCount = waitPayCount;
	}

	private int appliedCount;

	public int getAppliedCount() {
		return appliedCount;
	}

	public void setAppliedCount(int appliedCount) {
		this.appliedCount = appliedCount;
	}

	private int waitReviewCount;

	public int getWaitReviewCount() {
		return waitReviewCount;
	}

	public void setWaitReviewCount(int waitReviewCount) {
		this.waitReviewCount = waitReviewCount;
	}

	private int completedCount;

	public int getCompletedCount() {
		return completedCount;
	}

	public void setCompletedCount(int completedCount) {
		this.completedCount = completedCount;
	}

	public static MineStatic parse(String content) throws JSONException {
		JSONObject object = new JSONObject(content);
		MineStatic mineStatic = new MineStatic();
		// `optInt` gives 0 when `code` is missing, which falls into the error branch below.
		mineStatic.setCode(object.optInt("code"));
		if (mineStatic.getCode() != 200) {
			mineStatic.setMessage(object.optString("message"));
		} else {

			JSONObject result = object.optJSONObject("result");
			JSONObject userProfile = result.getJSONObject("userProfile");
			User u = new User();
			u.setUid(userProfile.getInt("userId"));
			u.setNickName(userProfile.getString("nickname"));
			// The password itself is never kept: an empty value stores "", and any other value
			// stores a fixed placeholder. The `User` thus records only whether a password exists.
			if (StringUtils.isEmpty(userProfile.getString("password"))) {
				u.setPassWord("");
			} else {
				u.setPassWord("pengyounitingshuoguoanlima");
			}
			u.setUid(userProfile.getInt("userId"));
			u.setUserName(userProfile.getString("userName"));
			u.setPhone(userProfile.getString("phone"));
			u.setPortrait(userProfile.getString("userAvatar"));
			u.setNickName(userProfile.getString("nickname"));
			u.setSignature(userProfile.getString("signature"));
			u.setName(userProfile.getString("name"));
			u.setCertificates(userProfile.getString("cardType"));
			u.setCertificatesNum(userProfile.getString("idCard"));
			u.setProvince(userProfile.getString("province"));
			u.setCity(userProfile.getString("city"));
			// `userType` 1 marks a leader, and this flag later chooses between `leadActivities`
			// and `interestActivities`.
			u.setLeader((userProfile.getInt("userType") == 1) ? true : false);
			u.setBirthday(userProfile.getLong("birthday"));
			// `optString` yields "" when `hobby` is absent, leaving interests unset. Otherwise
			// "a-b" becomes ["a", "b"]; `split` drops trailing empty pieces, so "a-" gives just
			// ["a"].
			String hobby = userProfile.optString("hobby");

			if (!hobby.equals("")) {
				ArrayList<String> interests = new ArrayList<String>(Arrays.asList(hobby.split("-")));
				u.setInterests(interests);
			}
			// Only `sex` 1 maps to "男"; every other number maps to "女".
			u.setSex(userProfile.getInt("sex") == 1 ? "男" : "女");
			u.setQq(userProfile.getString("qq"));
			u.setWx(userProfile.getString("weixin"));
			u.setSina(userProfile.getString("sina"));
			// hasFriends and lorrozaSecretaryUserId sit in result, not in userProfile.
			u.setHasFriends((result.getBoolean("hasFriends")));
			u.setLorrozaSecretaryUserId(result
					.optInt("lorrozaSecretaryUserId"));
			u.setContact(userProfile.getString("emergencyName"));
			u.setContactPhone(userProfile.getString("emergencyPhone"));
			u.setSexFlag(userProfile.getString("sexFlag"));
			u.setInviteCode(userProfile.getString("inviteCode"));
            u.setInviteeCode(userProfile.getString("inviteeCode"));
            u.setInviteesFlag(userProfile.getBoolean("inviteesFlag"));
            u.setUserCode(userProfile.getString("userCode"));
			u.setIMKey(userProfile.getString("imKey"));
			u.setIMToken(userProfile.getString("imToken"));


			// These settings are optional. When the block is absent, the four alert flags keep
			// whatever defaults `User` has. When present, a value of "U" sets a flag true and
			// anything else sets it false.
			if (result.has("userMsgNotificationSettings")) {
				JSONObject alert = result
						.getJSONObject("userMsgNotificationSettings");
				u.setMsgAlert("U".equals(alert.getString("msgAlert")));
				u.setSoundAlert("U".equals(alert.getString("soundAlert")));
				u.setVibratingAlert("U".equals(alert
						.getString("vibratingAlert")));
                u.setShieldStrangers("U".equals(alert
                        .getString("shieldStrangers")));
			}

			mineStatic.setUser(u);

			// Unlike the settings above, `userStatistic`, `orderCount` and `userMsgCount` are
			// required; a missing one throws `JSONException`.
			JSONObject statistics = result.getJSONObject("userStatistic");

			mineStatic.setFansCount((statistics.getInt("fansCount")));

			mineStatic.setFollowCount((statistics.getInt("followCount")));

			mineStatic.setDynamicCount((statistics.getInt("dynamicCount")));

			JSONObject orderCount = result.getJSONObject("orderCount");
			mineStatic.setWaitPayCount(orderCount.getInt("waitPayCount"));
			mineStatic.setAppliedCount(orderCount.getInt("appliedCount"));
			mineStatic.setCompletedCount(orderCount.getInt("completedCount"));
			mineStatic.setRefundCount(orderCount.getInt("refundCount"));
			mineStatic.setWaitReviewCount(orderCount.getInt("waitReviewCount"));

			JSONObject messageCount = result.getJSONObject("userMsgCount");
			mineStatic.setMessageCount((messageCount.getInt("unReadMsgCount")));

			// Each array element is converted back to JSON text and mapped into a `ClubActivity`
			// by `GsonUtils`. An empty array yields an empty, non-null list.
			List<ClubActivity> props = new ArrayList<>();
			if (u.isLeader()) {
				JSONArray cities = result.getJSONArray("leadActivities");
				for (int i = 0; i < cities.length(); i++) {
					JSONObject item = cities.getJSONObject(i);
					ClubActivity activity = GsonUtils.toBean(item.toString(),
							ClubActivity.class);
					props.add(activity);
				}
			} else {
				JSONArray cities = result.getJSONArray("interestActivities");
				for (int i = 0; i < cities.length(); i++) {
					JSONObject item = cities.getJSONObject(i);
					ClubActivity activity = GsonUtils.toBean(item.toString(),
							ClubActivity.class);
					props.add(activity);
				}
			}

			mineStatic.setActivities(props);
		}
		// On the error branch, `user` and `activities` stay null and every counter stays 0.
		return mineStatic;

	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
}
