/*
 * Holds one teacher-detail response in three levels: result and message at the top, then a data
 * block, then inside it a single TeacherDetail with the profile texts. JsonTeacherInfoBean carries
 * a list of short entries; this carries one full record. Every value is a string and is null until
 * set.
 */
package com.pelnodex.bean;

/**
 * 名师详情
 */
public class JsonTeacherDetailBean {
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
	 * Wraps a single teacherDetail rather than a list, so reaching the profile takes
	 * getData().getTeacherDetail().
	 */
	public static class DataEntity {
		private TeacherDetail teacherDetail;

		public TeacherDetail getTeacherDetail() {
			return teacherDetail;
		}

		public void setTeacherDetail(TeacherDetail teacherDetail) {
			this.teacherDetail = teacherDetail;
		}

		/**
		 * Shares userName, slogan and picUrl with JsonTeacherInfoBean.DataEntity.TeacherInfo but
		 * has no userId. It adds introduction, positionalTitles, schoolTeach and yearsOfTeaching.
		 */
		public static class TeacherDetail {
			private String userName;
			private String slogan;
			private String introduction;
			private String picUrl;
			private String positionalTitles;
			private String schoolTeach;
			/**
			 * Kept as a String, so any arithmetic on it needs parsing first, and an unset value is
			 * null rather than 0.
			 */
			private String yearsOfTeaching;

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getSlogan() {
				return slogan;
			}

			public void setSlogan(String slogan) {
				this.slogan = slogan;
			}

			public String getIntroduction() {
				return introduction;
			}

			public void setIntroduction(String introduction) {
				this.introduction = introduction;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

			public String getPositionalTitles() {
				return positionalTitles;
			}

			public void setPositionalTitles(String positionalTitles) {
				this.positionalTitles = positionalTitles;
			}

			public String getSchoolTeach() {
				return schoolTeach;
			}

			public void setSchoolTeach(String schoolTeach) {
				this.schoolTeach = schoolTeach;
			}

			public String getYearsOfTeaching() {
				return yearsOfTeaching;
			}

			public void setYearsOfTeaching(String yearsOfTeaching) {
				this.yearsOfTeaching = yearsOfTeaching;
			}
		}
	}
}
