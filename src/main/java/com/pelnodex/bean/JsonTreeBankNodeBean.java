/*
 * One node of a recursive tree. Each node carries an id, a name, counters and a subNodeList of
 * nodes of the same type. The whole tree is walked by recursing into subNodeList, where a null or
 * empty list means the node has no children.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 题库知识点树的一个节点
 */
public class JsonTreeBankNodeBean {
	private String id;
	private String name;
	/**
	 * The int and double counters default to 0 and 0.0 when never set, while the string fields
	 * stay null.
	 */
	private int answerNumber;
	private int questionNumber;
	private double correctRateOfLastTime;
	/**
	 * Holds children of this same class, so the depth of the tree is limited only by the data.
	 */
	private List<JsonTreeBankNodeBean> subNodeList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAnswerNumber() {
		return answerNumber;
	}

	public void setAnswerNumber(int answerNumber) {
		this.answerNumber = answerNumber;
	}

	public int getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}

	public double getCorrectRateOfLastTime() {
		return correctRateOfLastTime;
	}

	public void setCorrectRateOfLastTime(double correctRateOfLastTime) {
		this.correctRateOfLastTime = correctRateOfLastTime;
	}

	public List<JsonTreeBankNodeBean> getSubNodeList() {
		return subNodeList;
	}

	public void setSubNodeList(List<JsonTreeBankNodeBean> subNodeList) {
		this.subNodeList = subNodeList;
	}
}
