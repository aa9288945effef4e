/*
 * Carries one record as eleven String fields, each with a plain getter and setter pair that stores
 * or returns the value unchanged, with no null or format checks. Because every field is a String,
 * counts such as replyTimes and times such as createTime arrive as text and must be parsed before
 * any arithmetic or date handling.
 */
package com.pelnodex.bean;

public class UnSolve {
	private String picUrl;
	private String createTime;
	private String isseek;
	/**
	 * nickname alone is public, so callers can bypass getNickname and setNickname and change it
	 * directly.
	 */
	public  String nickname;
	private String replyTimes;
	private String shareTimes;
	private String seekhelpTimes;
	/**
	 * problemId and userId are text as well, so they compare by string equality, not by numeric
	 * value.
	 */
	private String problemId;
	private String userId;
	private String problemDescr;
	private String problemPicUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsseek() {
		return isseek;
	}

	public void setIsseek(String isseek) {
		this.isseek = isseek;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReplyTimes() {
		return replyTimes;
	}

	public void setReplyTimes(String replyTimes) {
		this.replyTimes = replyTimes;
	}

	public String getShareTimes() {
		return shareTimes;
	}

	public void setShareTimes(String shareTimes) {
		this.shareTimes = shareTimes;
	}

	public String getSeekhelpTimes() {
		return seekhelpTimes;
	}

	public void setSeekhelpTimes(String seekhelpTimes) {
		this.seekhelpTimes = seekhelpTimes;
	}

	public String getProblemId() {
		return problemId;
	}

	public void setProblemId(String problemId) {
		this.problemId = problemId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProblemDescr() {
		return problemDescr;
	}

	public void setProblemDescr(String problemDescr) {
		this.problemDescr = problemDescr;
	}

	public String getProblemPicUrl() {
		return problemPicUrl;
	}
	public void setProblemPicUrl(String problemPicUrl) {
		this.problemPicUrl = problemPicUrl;
	}
}
