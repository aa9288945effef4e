/*
 * Holds one city row for the city selection page: its name, the letter it is sorted under and a
 * picture path. The fields are public and also have accessors, and all start null.
 */
package com.pelnodex.bean;

/**
 * 城市选择页面 数据的bean类
 *
 */
public class SeleCity {

	// 名字
	public String seleCityName;
	// 分类的字母
	public String sortLetters;
	// 图片路径
	public String cityPicture;
	public String getSeleCityName() {
		return seleCityName;
	}

	public void setSeleCityName(String seleCityName) {
		this.seleCityName = seleCityName;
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
