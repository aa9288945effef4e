/*
 * Same recursive shape as JsonTreeBankNodeBean, with only a questionNumber counter. Children sit
 * in subNodeList, and a null or empty list means no children.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 错题知识点树的一个节点
 */
public class JsonTreeWrongNodeBean {
	private String id;
	private String name;
	/**
	 * Defaults to 0 when never set.
	 */
	private int questionNumber;
	private List<JsonTreeWrongNodeBean> subNodeList;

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

	public int getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}

	public List<JsonTreeWrongNodeBean> getSubNodeList() {
		return subNodeList;
	}

	public void setSubNodeList(List<JsonTreeWrongNodeBean> subNodeList) {
		this.subNodeList = subNodeList;
	}
}
