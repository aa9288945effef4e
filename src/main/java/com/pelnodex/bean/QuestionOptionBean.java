/*
 * One answer option: name holds its letter and description its text, both strings, null until set.
 */
package com.pelnodex.bean;

/**
 * 题目的一个选项：name 为选项字母
 */
public class QuestionOptionBean {
	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
