/*
 * Maps a mock exam result: a top-level result and message around a DataEntity with rates, counts,
 * submit time and a list of knowledge points, each of which holds the answer records for its
 * questions. Unlike the other response beans here, the nested types are static, so each can be
 * created on its own without an outer instance. No constructors are declared, so objects are built
 * empty and filled through setters. Every field is private and reached only through its getter and
 * setter.
 */
package com.pelnodex.bean;

import java.io.Serializable;
import java.util.List;

// 模拟考卷结果的Bean
public class JsonMockResultBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private DataEntity data;
	private String message;
	private String result;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Static nested, so new JsonMockResultBean.DataEntity() works without a JsonMockResultBean.
	 */
	public static class DataEntity implements Serializable{
		private static final long serialVersionUID = 1L;

		/**
		 * Both rates are stored as given and neither is computed from answerNumber and
		 * answerCorrectNumber, so a caller that changes the counts must set the rates too.
		 */
		private double avgCorrectRate;
		private double correctRate;
		private int answerNumber; // 模拟卷中题目总数
		private int answerCorrectNumber; // 模拟卷中回答正确的题目数
		private String submitTime; // 提交时间
		/**
		 * Answer records are grouped by knowledge point: reaching a single answered question means
		 * walking this list and then each entry's answerResultList.
		 */
		private List<KnowledgePointListEntity> knowledgePointList;
		/**
		 * Each AnswerResultListEntity has its own practiceHistoryId, set independently of this
		 * one.
		 */
		private String practiceHistoryId;

		public void setAvgCorrectRate(double avgCorrectRate) {
			this.avgCorrectRate = avgCorrectRate;
		}

		public void setCorrectRate(double correctRate) {
			this.correctRate = correctRate;
		}

		public void setAnswerNumber(int answerNumber) {
			this.answerNumber = answerNumber;
		}

		public void setAnswerCorrectNumber(int answerCorrectNumber) {
			this.answerCorrectNumber = answerCorrectNumber;
		}

		public void setSubmitTime(String submitTime) {
			this.submitTime = submitTime;
		}

		public void setKnowledgePointList(List<KnowledgePointListEntity> knowledgePointList) {
			this.knowledgePointList = knowledgePointList;
		}

		public void setPracticeHistoryId(String practiceHistoryId) {
			this.practiceHistoryId = practiceHistoryId;
		}

		public double getAvgCorrectRate() {
			return avgCorrectRate;
		}

		public double getCorrectRate() {
			return correctRate;
		}

		public int getAnswerNumber() {
			return answerNumber;
		}

		public int getAnswerCorrectNumber() {
			return answerCorrectNumber;
		}

		public String getSubmitTime() {
			return submitTime;
		}

		public List<KnowledgePointListEntity> getKnowledgePointList() {
			return knowledgePointList;
		}

		public String getPracticeHistoryId() {
			return practiceHistoryId;
		}

		/**
		 * Static and nested inside DataEntity, so it is named
		 * JsonMockResultBean.DataEntity.KnowledgePointListEntity and needs no outer instance.
		 */
		public static class KnowledgePointListEntity implements Serializable{
			private static final long serialVersionUID = 1L;

			private List<AnswerResultListEntity> answerResultList;
			private String knowledgePointDescr;
			private String knowledgePointName;
			private String knowledgePointId;

			public void setAnswerResultList(List<AnswerResultListEntity> answerResultList) {
				this.answerResultList = answerResultList;
			}

			public void setKnowledgePointDescr(String knowledgePointDescr) {
				this.knowledgePointDescr = knowledgePointDescr;
			}

			public void setKnowledgePointName(String knowledgePointName) {
				this.knowledgePointName = knowledgePointName;
			}

			public void setKnowledgePointId(String knowledgePointId) {
				this.knowledgePointId = knowledgePointId;
			}

			public List<AnswerResultListEntity> getAnswerResultList() {
				return answerResultList;
			}

			public String getKnowledgePointDescr() {
				return knowledgePointDescr;
			}

			public String getKnowledgePointName() {
				return knowledgePointName;
			}

			public String getKnowledgePointId() {
				return knowledgePointId;
			}

			public static class AnswerResultListEntity implements Serializable {
				private static final long serialVersionUID = 1L;
				
				private String questionId;
				/**
				 * Text here, whereas BankResultItemBean keeps answer status as an int.
				 */
				private String answerStatus; // 回答状态
				private String answerResultId;
				private String practiceHistoryId;
				/**
				 * Kept as a String, so it must be parsed before any time arithmetic.
				 */
				private String useTime; // 用时
				private String submitOptions; // 提交的选项


				public void setQuestionId(String questionId) {
					this.questionId = questionId;
				}

				public void setAnswerStatus(String answerStatus) {
					this.answerStatus = answerStatus;
				}

				public void setAnswerResultId(String answerResultId) {
					this.answerResultId = answerResultId;
				}

				public void setPracticeHistoryId(String practiceHistoryId) {
					this.practiceHistoryId = practiceHistoryId;
				}

				public void setUseTime(String useTime) {
					this.useTime = useTime;
				}

				public void setSubmitOptions(String submitOptions) {
					this.submitOptions = submitOptions;
				}

				public String getQuestionId() {
					return questionId;
				}

				public String getAnswerStatus() {
					return answerStatus;
				}

				public String getAnswerResultId() {
					return answerResultId;
				}

				public String getPracticeHistoryId() {
					return practiceHistoryId;
				}

				public String getUseTime() {
					return useTime;
				}

				public String getSubmitOptions() {
					return submitOptions;
				}
			}
		}
	}
}
