/*
 * Holds a teacher-list response: result and message, then a data block whose teacherInfoList holds
 * the TeacherInfo items that TeacherListAdapter displays one per row.
 */
package com.pelnodex.bean;

import java.util.List;

/**
 * 名师列表
 */
public class JsonTeacherInfoBean {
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

	public static class DataEntity {
		/**
		 * Null until set; an empty list and a null list both mean no teachers, but only the null
		 * one needs a guard before iterating.
		 */
		private List<TeacherInfo> teacherInfoList;

		public List<TeacherInfo> getTeacherInfoList() {
			return teacherInfoList;
		}

		public void setTeacherInfoList(List<TeacherInfo> teacherInfoList) {
			this.teacherInfoList = teacherInfoList;
		}

		/**
		 * One list entry. TeacherListAdapter.bind reads picUrl, userName and slogan; userId is not
		 * displayed by it.
		 */
		public static class TeacherInfo {
			private String userId;
			private String userName;
			private String picUrl;
			private String slogan;

			public String getUserId() {
				return userId;
			}

			public void setUserId(String userId) {
				this.userId = userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

			public String getSlogan() {
				return slogan;
			}

			public void setSlogan(String slogan) {
				this.slogan = slogan;
			}
		}
	}
}
