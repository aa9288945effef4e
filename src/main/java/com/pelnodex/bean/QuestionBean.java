/*
 * One question with its text, knowledge point name, type code and option list. questionType is an
 * int, so an unset value reads as 0, which is neither of the documented codes. dataQuestionId has
 * the same name as MaterialQuestionBean.dataQuestionId in QuestionListDataBean. Lists of these sit
 * under KnowledgePoint and can be stored in MApplication through setQuestionList.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 一道题：questionType 1 单选，2 多选
 */
public class QuestionBean {
	private String questionId;
	private String dataQuestionId;
	private String description;
	private String knowledgePointName;
	private int questionType;
	/**
	 * Each option pairs a letter name with its text, in stored order.
	 */
	private List<QuestionOptionBean> questionOptions;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getDataQuestionId() {
		return dataQuestionId;
	}

	public void setDataQuestionId(String dataQuestionId) {
		this.dataQuestionId = dataQuestionId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getKnowledgePointName() {
		return knowledgePointName;
	}

	public void setKnowledgePointName(String knowledgePointName) {
		this.knowledgePointName = knowledgePointName;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public List<QuestionOptionBean> getQuestionOptions() {
		return questionOptions;
	}

	public void setQuestionOptions(List<QuestionOptionBean> questionOptions) {
		this.questionOptions = questionOptions;
	}
}
