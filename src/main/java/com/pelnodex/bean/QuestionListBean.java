/*
 * Response wrapper with result and message strings and a QuestionListDataBean payload.
 * MApplication can hold the same type through setQuestionListDataBean.
 */
package com.pelnodex.bean;

/**
 * queryQuestions 的返回
 */
public class QuestionListBean {
	private String result;
	private String message;
	private QuestionListDataBean data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public QuestionListDataBean getData() {
		return data;
	}

	public void setData(QuestionListDataBean data) {
		this.data = data;
	}
}
