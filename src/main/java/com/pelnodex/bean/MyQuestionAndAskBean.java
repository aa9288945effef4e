/*
 * Three-string holder for one list item: an image URL, a title and an answer text, each null until
 * set.
 */
package com.pelnodex.bean;

/**
 * 我的提问、收到的回答中的一项
 */
public class MyQuestionAndAskBean {
	private String picUrl;
	private String title;
	private String answer;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
