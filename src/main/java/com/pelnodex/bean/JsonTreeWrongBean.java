/*
 * Wraps the knowledge-point tree response for wrong questions: a result and message pair with a
 * data object holding the list of wrong-question node beans. Neither this class nor its data type
 * implements Serializable. The data type is a non-static inner class, so building one needs an
 * existing JsonTreeWrongBean, as in outer.new JsonTreeWrongDataBean().
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 错题知识点树对象封装
 * 
 */
public class JsonTreeWrongBean {
	private String result;

	private String message;

	private JsonTreeWrongDataBean data;

	public JsonTreeWrongBean() {
		super();
	}

	public JsonTreeWrongBean(String result, String message,
			JsonTreeWrongDataBean data) {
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

	public JsonTreeWrongDataBean getData() {
		return data;
	}

	public void setData(JsonTreeWrongDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "JsonTreeBankBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

	// 下面是对Data字段进行描述的对象
	public class JsonTreeWrongDataBean {
		/**
		 * Null after the no-argument constructor, and the list passed to the other constructor is
		 * stored by reference.
		 */
		private List<JsonTreeWrongNodeBean> nodeList;

		public JsonTreeWrongDataBean() {
			super();
		}

		public JsonTreeWrongDataBean(List<JsonTreeWrongNodeBean> nodeList) {
			super();
			this.nodeList = nodeList;
		}

		public List<JsonTreeWrongNodeBean> getNodeList() {
			return nodeList;
		}

		public void setNodeList(List<JsonTreeWrongNodeBean> nodeList) {
			this.nodeList = nodeList;
		}

		@Override
		public String toString() {
			return "JsonTreeBankDataBean [nodeList=" + nodeList + "]";
		}

	}
}
