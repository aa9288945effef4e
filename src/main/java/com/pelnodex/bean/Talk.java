package com.pelnodex.bean;

/**
 * 追问列表中的一条
 */
public class Talk {
	private String replyId;
	private String userId;
	private String nickname;
	private String userPicUrl;
	private String replyDescr;
	private String replyPicUrl;

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserPicUrl() {
		return userPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		this.userPicUrl = userPicUrl;
	}

	public String getReplyDescr() {
		return replyDescr;
	}

	public void setReplyDescr(String replyDescr) {
		this.replyDescr = replyDescr;
	}

	public String getReplyPicUrl() {
		return replyPicUrl;
	}

	public void setReplyPicUrl(String replyPicUrl) {
		this.replyPicUrl = replyPicUrl;
	}
}
