package com.pelnodex.bean;

/**
 * 我的回答详情中的一条回复
 */
public class MyReplyDetai {
	private String replyId;
	private String userId;
	private String nickname;
	private String userPicUrl;
	private String replyDescr;
	private String replyPicUrl;
	private String publishTime;
	private String isAccept;
	private String isShare;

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

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
}
