/*
 * Carries a question-bank answer result: a result and message pair wrapping a data object that
 * holds the per-question outcomes and a practice history id. The nesting runs three deep and both
 * inner types are non-static, so a BankResultItemBean needs a BankResultDataBean instance, which
 * in turn needs a JsonBankResultBean. Each layer is Serializable, and serializing an inner
 * instance also carries its enclosing instance along. The practice history id sits both on the
 * data object and on every item, and the two are set separately.
 */
package com.pelnodex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述题库结果的对象封装
 * 
 */
public class JsonBankResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String message;

	/**
	 * The only route to the item list; getData hands back the stored object itself, so edits made
	 * through it change this response.
	 */
	private BankResultDataBean data;

	public JsonBankResultBean() {
		super();
	}

	public JsonBankResultBean(String result, String message, BankResultDataBean data) {
		super();
		this.result = result;
		this.message = message;
		this.data = data;
	}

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

	public BankResultDataBean getData() {
		return data;
	}

	public void setData(BankResultDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The nested toString calls print every item, so the output grows with the number of
		// answered questions.
		return "BankResultBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

	// 对data字段进行描述的对象
	public class BankResultDataBean implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * These fields are package-private, so other classes in com.pelnodex.bean can reach them
		 * without the accessors.
		 */
		List<BankResultItemBean> answerResultList;
		/**
		 * Holds the same kind of id as each item's practiceHistoryId, but neither the constructor
		 * nor the setters copy it down to the items.
		 */
		String practiceHistoryId;

		public BankResultDataBean() {
			super();
		}

		/**
		 * Keeps the given list reference as is; a null list stays null and getAnswerResultList
		 * then returns null.
		 */
		public BankResultDataBean(List<BankResultItemBean> answerResultList, String practiceHistoryId) {
			super();
			this.answerResultList = answerResultList;
			this.practiceHistoryId = practiceHistoryId;
		}

		public List<BankResultItemBean> getAnswerResultList() {
			return answerResultList;
		}

		public void setAnswerResultList(List<BankResultItemBean> answerResultList) {
			this.answerResultList = answerResultList;
		}

		public String getPracticeHistoryId() {
			return practiceHistoryId;
		}

		public void setPracticeHistoryId(String practiceHistoryId) {
			this.practiceHistoryId = practiceHistoryId;
		}

		@Override
		public String toString() {
			return "BankResultDataBean [answerResultList=" + answerResultList
					+ ", practiceHistoryId=" + practiceHistoryId + "]";
		}
		
		/**
		 * Non-static, so create one from an existing data object, as data.new
		 * BankResultItemBean().
		 */
		public class BankResultItemBean implements Serializable {
			private static final long serialVersionUID = 1L;
			
			public String questionId; // 题目id
			/**
			 * An int here, while the mock and analysis beans keep answer status as a String, so
			 * copying between them needs a conversion.
			 */
			public int answerStatus; // 回答状态
			public int pepleNumber; // 做过该题的人数
			/**
			 * A float, unlike the double rates in the other beans, so a value copied in from them
			 * keeps only about seven significant digits.
			 */
			public float correctRate; // 正确率
			public String answerResultId; // 答题结果id
			/**
			 * Kept as text, so any arithmetic on it needs parsing first.
			 */
			public String useTime; // 使用时间
			public String submitOptions; // 提交的选项
			public String practiceHistoryId; // 练习记录id

			public BankResultItemBean() {
				super();
			}

			/**
			 * Arguments are assigned in declaration order; answerStatus and pepleNumber are
			 * adjacent ints, so passing them swapped compiles without warning.
			 */
			public BankResultItemBean(String questionId, int answerStatus,
					int pepleNumber, float correctRate, String answerResultId,
					String useTime, String submitOptions,
					String practiceHistoryId) {
				super();
				this.questionId = questionId;
				this.answerStatus = answerStatus;
				this.pepleNumber = pepleNumber;
				this.correctRate = correctRate;
				this.answerResultId = answerResultId;
				this.useTime = useTime;
				this.submitOptions = submitOptions;
				this.practiceHistoryId = practiceHistoryId;
			}

			public String getQuestionId() {
				return questionId;
			}

			public void setQuestionId(String questionId) {
				this.questionId = questionId;
			}

			public int getAnswerStatus() {
				return answerStatus;
			}

			public void setAnswerStatus(int answerStatus) {
				this.answerStatus = answerStatus;
			}

			public int getPepleNumber() {
				return pepleNumber;
			}

			public void setPepleNumber(int pepleNumber) {
				this.pepleNumber = pepleNumber;
			}

			public float getCorrectRate() {
				return correctRate;
			}

			public void setCorrectRate(float correctRate) {
				this.correctRate = correctRate;
			}

			public String getAnswerResultId() {
				return answerResultId;
			}

			public void setAnswerResultId(String answerResultId) {
				this.answerResultId = answerResultId;
			}

			public String getUseTime() {
				return useTime;
			}

			public void setUseTime(String useTime) {
				this.useTime = useTime;
			}

			public String getSubmitOptions() {
				return submitOptions;
			}

			public void setSubmitOptions(String submitOptions) {
				this.submitOptions = submitOptions;
			}

			public String getPracticeHistoryId() {
				return practiceHistoryId;
			}

			public void setPracticeHistoryId(String practiceHistoryId) {
				this.practiceHistoryId = practiceHistoryId;
			}

			@Override
			public String toString() {
				return "BankResultItemBean [questionId=" + questionId
						+ ", answerStatus=" + answerStatus + ", pepleNumber="
						+ pepleNumber + ", correctRate=" + correctRate
						+ ", answerResultId=" + answerResultId + ", useTime="
						+ useTime + ", submitOptions=" + submitOptions
						+ ", practiceHistoryId=" + practiceHistoryId + "]";
			}
		}
	}
}
