/*
 * Flat holder for the current user's profile plus a result and message pair, so one object can
 * carry both a user record and a status. Every field is a String, including age, totalPoint and
 * createTime. Numeric use therefore needs parsing, and an unset value is null rather than 0.
 */
package com.pelnodex.bean;

/**
 * 当前用户
 */
public class UserBean {
	private String userId;
	/**
	 * Spelled nickName with a capital N, unlike nickname in MyQuesDetai; the two are fields of
	 * separate classes.
	 */
	private String nickName;
	private String mobilePhone;
	private String password;
	private String picUrl;
	private String sex;
	private String age;
	private String email;
	private String major;
	private String schoolName;
	private String createTime;
	private String currentExamType;
	/**
	 * Paired with thirdPartyLoginId, but the class does not require the two to be set together.
	 */
	private String thirdPartyLoginType;
	private String thirdPartyLoginId;
	private String totalPoint;
	/**
	 * Free text here; this class does not restrict its values.
	 */
	private String userType;
	/**
	 * result and message sit beside the profile fields, so a caller can check the status on the
	 * same object that carries the user data.
	 */
	private String result;
	private String message;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCurrentExamType() {
		return currentExamType;
	}

	public void setCurrentExamType(String currentExamType) {
		this.currentExamType = currentExamType;
	}

	public String getThirdPartyLoginType() {
		return thirdPartyLoginType;
	}

	public void setThirdPartyLoginType(String thirdPartyLoginType) {
		this.thirdPartyLoginType = thirdPartyLoginType;
	}

	public String getThirdPartyLoginId() {
		return thirdPartyLoginId;
	}

	public void setThirdPartyLoginId(String thirdPartyLoginId) {
		this.thirdPartyLoginId = thirdPartyLoginId;
	}

	public String getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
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
}
