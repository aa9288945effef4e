package com.pelnodex.bean;

/**
 * 城市选择页面 数据的bean类
 *
 */
public class SeleCity {

	// 名字
	public String userName;
	// 分类的字母
	public String sortLetters;
	// 图片路径
	public String cityPicture;
	/**
	 * Named for a city name but backed by the public userName field, so both paths reach the same
	 * value.
	 */
	public String getSeleCityName() {
		return userName;
	}

	public void setSeleCityName(String userName) {
		this.userName = userName;
	}

	public String getCityPicture() {
		return cityPicture;
	}

	public void setCityPicture(String cityPicture) {
		this.cityPicture = cityPicture;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}


}
