/*
 * Holds one entry of the user's own question list: the asker, the question text and picture,
 * counters for replies, shares and help requests, whether help was asked for, and the asker's
 * nickname, avatar and creation time. Every value is a String, including the counts and the flag,
 * so callers parse them before comparing or adding. No constructor is declared, and each field
 * stays null until its setter runs.
 */
package com.pelnodex.bean;

/**
 * 个人中心--“我得提问”item项对应的实体bean类
 */
public class MyQues {

	private String userId;    //用户id
	private String problemId;  //问题id
	private String problemDescr; //问题描述
	private String problemPicUrl;  //问题配图url地址
	private String replyTimes; //回复总数
	private String shareTimes; //分享次数
	private String seekhelpTimes; //求助分享次数
	private String isseek;      //是否提交过求助
	/**
	 * Public unlike the other fields, so it can be read or written directly as well as through
	 * getNickname and setNickname.
	 */
	public String nickname;  //该提问的用户昵称
	private String picUrl;   //用户头像
	private String createTime; //问题创建时间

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
