/*
 * Builds an Others object from a user-page response through the static parse method. parse reads
 * the status code and, on 200, fills a User from the profile block, then adds counts, clubs and a
 * follow flag; code and message come from Base. Only the first dynamic and the first led activity
 * are kept, while every club entry is converted. When asked, the raw response is saved to
 * CacheDatabase under the user id once parsing succeeds.
 */
package com.lorroza.app.bean;

import com.lorroza.app.bean.Club.ClubExtendEntity;
import com.lorroza.app.bean.DynamicBean.DynamicEntity;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Others extends Base {
	private User user = null;
	private DynamicEntity dynamic = null;
	private int follows;
	private int fans;
	private boolean isFollowed;
	/**
	 * Holds a single ClubActivity, the first led activity in the response. It stays null when that
	 * list is empty.
	 */
	private ClubActivity leadActivitys = null;
	private List<ClubExtendEntity> inClubs = null;
	private List<Article> articles = null;
	private int dynamicCount, articleCount, leadCount;
	private String accessUrl;

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public List<ClubExtendEntity> getInClubs() {
		return inClubs;
	}

	public void setInClubs(List<ClubExtendEntity> inClubs) {
		this.inClubs = inClubs;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}


	public DynamicEntity getDynamic() {
		return dynamic;
	}

	public void setDynamic(DynamicEntity dynamic) {
		this.dynamic = dynamic;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}


	public ClubActivity getLeadActivitys() {
		return leadActivitys;
	}

	public void setLeadActivitys(ClubActivity leadActivitys) {
		this.leadActivitys = leadActivitys;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public int getDynamicCount() {
		return dynamicCount;
	}

	public void setDynamicCount(int dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public int getLeadCount() {
		return leadCount;
	}

	public void setLeadCount(int leadCount) {
		this.leadCount = leadCount;
	}

	/**
	 * Throws JSONException if str is not a JSON object or a required key is absent, for example a
	 * 200 reply without userStatistic. For {"code":404,"message":"x"} it returns code 404 and
	 * message x, with every other field left null or 0.
	 */
	public static Others parse(String str, boolean isChache)
			throws JSONException {
		Others users = new Others();
		JSONObject json = new JSONObject(str);
		users.setCode(json.getInt("code"));
		if (users.getCode() != 200) {
			users.setMessage(json.getString("message"));
		} else {
			JSONObject jsonResult = json.getJSONObject("result");
			User user = new User();
			JSONObject dataObj = jsonResult.getJSONObject("userProfile");
			users.setAccessUrl(jsonResult.getString("accessUrl"));
			user.setUid(dataObj.getInt("userId"));
			user.setAttention(jsonResult.getBoolean("followed"));
			user.setPortrait(dataObj.getString("userAvatar"));
			user.setNickName(dataObj.getString("nickname"));
			// userType 1 marks a leader; any other value, 0 included, does not.
			user.setLeader(dataObj.getInt("userType") == 1);
			user.setSignature(dataObj.getString("signature"));
			user.setProvince(dataObj.getString("province"));
			user.setCity(dataObj.getString("city"));
			// optString yields an empty string for a missing hobby, and interests are then left
			// unset. Otherwise "a-b" splits into a and b, copied into an ArrayList because
			// Arrays.asList returns a fixed-size list.
			String interests = dataObj.optString("hobby");
			if (!interests.equals("")) {
				user.setInterests(new ArrayList<String>(Arrays
						.asList(interests.split("-"))));
			}
			// Only 1 maps to 男; every other value, 0 or 2 alike, maps to 女.
			user.setSex(dataObj.getInt("sex") == 1 ? "男" : "女");
			user.setLat(dataObj.getDouble("latitude"));
			user.setLng(dataObj.getDouble("longitude"));
			user.setUserType(dataObj.getInt("userType"));
			users.setUser(user);
			users.setUser(user);

			JSONArray latestDynamic = jsonResult.getJSONArray("dynamices");
			// Only element 0 is kept, passed to GsonUtils as JSON text. An empty array leaves
			// dynamic null.
			if (latestDynamic.length() != 0) {
				users.setDynamic(GsonUtils.toBean(latestDynamic.getJSONObject(0)
						.toString(), DynamicEntity.class));

			}


			List<ClubExtendEntity> clubExtList = new ArrayList<ClubExtendEntity>();
			JSONArray clubList = jsonResult.getJSONArray("clubExtends");
			// Every club entry is converted in order, so an empty array gives an empty list rather
			// than null.
			for (int i = 0; i < clubList.length(); i++) {
				clubExtList.add(GsonUtils.toBean(
						clubList.getJSONObject(i).toString(),
						ClubExtendEntity.class));
			}
			users.setInClubs(clubExtList);

			JSONArray leadActivitys = jsonResult.getJSONArray("leadActivities");
			if (leadActivitys.length() != 0) {
				users.setLeadActivitys((GsonUtils.toBean(
						leadActivitys.getJSONObject(0).toString(),
						ClubActivity.class)));

			}

			// These counts come from the statistic block, not from the lengths of the arrays
			// parsed above.
			JSONObject jsonStaCount = jsonResult.getJSONObject("userStatistic");
			users.setFollows(jsonStaCount.getInt("followCount"));
			users.setFans(jsonStaCount.getInt("fansCount"));
			users.setDynamicCount(jsonStaCount.getInt("dynamicCount"));
			users.setArticleCount(jsonStaCount.getInt("articleCount"));
			users.setLeadCount(jsonStaCount.getInt("ledActivityCount"));
			users.setIsFollowed(jsonResult.getBoolean("followed"));
			// Runs last, so any exception above means nothing is cached. The whole raw str is
			// stored, not the parsed fields.
			if (isChache && user != null) {
				CacheDatabase.saveUserInfo(user.getUid(), str);

			}


		}
		return users;
	}

}
