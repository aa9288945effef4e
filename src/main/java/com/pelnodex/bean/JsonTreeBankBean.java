/*
 * Wraps a question-bank knowledge-point tree response: a result and message pair with a data
 * object holding the list of tree node beans. Neither this class nor its data type implements
 * Serializable, unlike several sibling beans. The data type is a non-static inner class, so it can
 * only be created through an enclosing JsonTreeBankBean.
 */
package com.pelnodex.bean;

import java.util.List;

// 题库的知识点树对象封装
public class JsonTreeBankBean {
	private String result;

	private String message;

	private JsonTreeBankDataBean data;

	public JsonTreeBankBean() {
		super();
	}

	public JsonTreeBankBean(String result, String message,
			JsonTreeBankDataBean data) {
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

	public JsonTreeBankDataBean getData() {
		return data;
	}

	public void setData(JsonTreeBankDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "JsonTreeBankBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

	// 下面是对Data字段进行描述的对象
	public class JsonTreeBankDataBean {
		/**
		 * Null after the no-argument constructor; getNodeList returns null until a list is set.
		 */
		private List<JsonTreeBankNodeBean> nodeList;

		public JsonTreeBankDataBean() {
			super();
		}

		public JsonTreeBankDataBean(List<JsonTreeBankNodeBean> nodeList) {
			super();
			this.nodeList = nodeList;
		}

		public List<JsonTreeBankNodeBean> getNodeList() {
			return nodeList;
		}

		public void setNodeList(List<JsonTreeBankNodeBean> nodeList) {
			this.nodeList = nodeList;
		}

		@Override
		public String toString() {
			return "JsonTreeBankDataBean [nodeList=" + nodeList + "]";
		}
	}
}
