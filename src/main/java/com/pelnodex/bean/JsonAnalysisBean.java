/*
 * Holds a parsed paper-analysis response in three layers: a result and message pair, a data
 * object, and inside that the list of per-question analysis records. The data type is a non-static
 * inner class, so each AnalysisDataBean instance is tied to an enclosing JsonAnalysisBean and
 * cannot be created without one. Every instance field stays null until a constructor or setter
 * fills it.
 */
package com.pelnodex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷解析对象的封装
 * 
 */

public class JsonAnalysisBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String result;

	private String message;

	private AnalysisDataBean data;

	public JsonAnalysisBean() {
		super();
	}

	public JsonAnalysisBean(String result, String message,
			AnalysisDataBean data) {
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

	public AnalysisDataBean getData() {
		return data;
	}

	public void setData(AnalysisDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Concatenation calls data's toString, which prints the whole question list in turn; a
		// null data prints as null.
		return "AnalysisBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

	// 下面是对Data对象进行描述的类
	public class AnalysisDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Public and also exposed through accessors; the constructor stores the given list by
		 * reference, so later changes to that list show here.
		 */
		public List<QuestionAnalysisBean> analyticalList;

		public AnalysisDataBean(List<QuestionAnalysisBean> analyticalList) {
			super();
			this.analyticalList = analyticalList;
		}

		public AnalysisDataBean() {
			super();
		}

		public List<QuestionAnalysisBean> getAnalyticalList() {
			return analyticalList;
		}

		public void setAnalyticalList(List<QuestionAnalysisBean> analyticalList) {
			this.analyticalList = analyticalList;
		}

		@Override
		public String toString() {
			return "AnalysisDataBean [analyticalList=" + analyticalList + "]";
		}

	}
}
