/*
 * Payload of a question query, split into two lists. knowledgePointList groups QuestionBean items
 * under each knowledge point. dataQuestionList holds MaterialQuestionBean entries with their
 * material text. Questions exist only inside KnowledgePoint entries, so counting them means
 * summing each questionList: two points with 3 and 2 questions give 5. All lists stay null until
 * set.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 一组题目：按知识点分组，另有材料题的材料
 */
public class QuestionListDataBean {
	private List<KnowledgePoint> knowledgePointList;
	private List<MaterialQuestionBean> dataQuestionList;

	public List<KnowledgePoint> getKnowledgePointList() {
		return knowledgePointList;
	}

	public void setKnowledgePointList(List<KnowledgePoint> knowledgePointList) {
		this.knowledgePointList = knowledgePointList;
	}

	public List<MaterialQuestionBean> getDataQuestionList() {
		return dataQuestionList;
	}

	public void setDataQuestionList(List<MaterialQuestionBean> dataQuestionList) {
		this.dataQuestionList = dataQuestionList;
	}

	/**
	 * Carries the id, name and description of a point alongside its questions; each QuestionBean
	 * also stores its own knowledgePointName copy.
	 */
	public static class KnowledgePoint {
		private String knowledgePointId;
		private String knowledgePointName;
		private String knowledgePointDescr;
		private List<QuestionBean> questionList;

		public String getKnowledgePointId() {
			return knowledgePointId;
		}

		public void setKnowledgePointId(String knowledgePointId) {
			this.knowledgePointId = knowledgePointId;
		}

		public String getKnowledgePointName() {
			return knowledgePointName;
		}

		public void setKnowledgePointName(String knowledgePointName) {
			this.knowledgePointName = knowledgePointName;
		}

		public String getKnowledgePointDescr() {
			return knowledgePointDescr;
		}

		public void setKnowledgePointDescr(String knowledgePointDescr) {
			this.knowledgePointDescr = knowledgePointDescr;
		}

		public List<QuestionBean> getQuestionList() {
			return questionList;
		}

		public void setQuestionList(List<QuestionBean> questionList) {
			this.questionList = questionList;
		}
	}

	/**
	 * Holds only an id and description text, with no options or type.
	 */
	public static class MaterialQuestionBean {
		private String dataQuestionId;
		private String description;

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
	}
}
