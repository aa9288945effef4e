/*
 * Two-string holder for a paper entry: its id and its display name, both null until set.
 */
package com.pelnodex.bean;

/**
 * 模考试卷
 */
public class PaperBean {
	private String testPaperId;
	private String testPaperName;

	public String getTestPaperId() {
		return testPaperId;
	}

	public void setTestPaperId(String testPaperId) {
		this.testPaperId = testPaperId;
	}

	public String getTestPaperName() {
		return testPaperName;
	}

	public void setTestPaperName(String testPaperName) {
		this.testPaperName = testPaperName;
	}
}
