/*
 * Wraps a paper list response: a result and message pair with a data object holding the list of
 * test paper beans. The fields are public as well as having accessors, and the data type is a
 * non-static inner class that needs an enclosing PaperListBean.
 */
package com.pelnodex.bean;

import java.util.List;

public class PaperListBean {
	public String result;
	public String message;
	public PaperListDataBean data;

	public PaperListBean() {
		super();
	}

	@Override
	public String toString() {
		return "PaperListBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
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

	public PaperListDataBean getData() {
		return data;
	}

	public void setData(PaperListDataBean data) {
		this.data = data;
	}

	/**
	 * Stores the three values as given; a null data makes getData return null and toString print
	 * data=null.
	 */
	public PaperListBean(String result, String message,
			PaperListDataBean data) {
		super();
		this.result = result;
		this.message = message;
		this.data = data;
	}

	public class PaperListDataBean {
		/**
		 * Package-private, so code in com.pelnodex.bean can reach it directly; null until set.
		 */
		List<PaperBean> testPaperList;

		public PaperListDataBean() {
			super();
		}

		public PaperListDataBean(List<PaperBean> testPaperList) {
			super();
			this.testPaperList = testPaperList;
		}

		public List<PaperBean> getTestPaperList() {
			return testPaperList;
		}

		public void setTestPaperList(List<PaperBean> testPaperList) {
			this.testPaperList = testPaperList;
		}

		@Override
		public String toString() {
			return "PaperListDataBean [testPaperList=" + testPaperList + "]";
		}
	}
}
