/*
 * Holds a quotation-list response: result and message strings, plus a data block whose contentList
 * holds the quotation texts. Every field stays null until set.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 名言列表
 */
public class JsonQuotationBean {
	private String result;
	private String message;
	private DataEntity data;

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

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Exists only to wrap the list, so reading it takes getData().getContentList(), and either
	 * step may be null.
	 */
	public static class DataEntity {
		private List<String> contentList;

		public List<String> getContentList() {
			return contentList;
		}

		public void setContentList(List<String> contentList) {
			this.contentList = contentList;
		}
	}
}
