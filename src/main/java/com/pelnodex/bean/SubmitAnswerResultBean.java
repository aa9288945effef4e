/*
 * Carries one answer a user submits: the question id, the chosen options and the time taken, all
 * as Strings. It is Serializable, its fields are public alongside accessors, and the
 * three-argument constructor takes them in that order.
 */
package com.pelnodex.bean;

import java.io.Serializable;

/**
 * 提交回答结果的对象封装
 * 
 */
public class SubmitAnswerResultBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	public String questionId;

	public String submitOptions;

	public String useTime;

	public SubmitAnswerResultBean() {
		super();
	}

	public SubmitAnswerResultBean(String questionId, String submitOptions,
			String useTime) {
		super();
		this.questionId = questionId;
		this.submitOptions = submitOptions;
		this.useTime = useTime;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getSubmitOptions() {
		return submitOptions;
	}

	public void setSubmitOptions(String submitOptions) {
		this.submitOptions = submitOptions;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	@Override
	public String toString() {
		return "AnswerResultBean [questionId=" + questionId + ", submitOptions="
				+ submitOptions + ", useTime=" + useTime + "]";
	}

}
