/*
 * Holds the analysis of one answered question: the submitted options and time taken, the correct
 * options, how often it was answered, its correct rate, the commonly wrong options, the
 * explanation and the source. These are the records the paper-analysis response keeps in its data
 * list. Only correctRate is numeric; everything else, including the answer status and the answer
 * count, is a String.
 */
package com.pelnodex.bean;

import java.io.Serializable;

/**
 * 问题解析对象封装
 * 
 */
public class QuestionAnalysisBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String questionId;
		
	private String answerStatus;
		
	private String submitOptions;
		
	private String useTime;
		
	private String correctOptions;
	
	/**
	 * Text, so the answer count must be parsed before arithmetic.
	 */
	private String times; // 该题回答次数
		
	/**
	 * Defaults to 0.0 when never set, so an unset rate cannot be told apart from a real zero.
	 */
	private double correctRate; // 正确率
	
	private String errorProneOptions; // 易错项
		
	private String answerAnalysis; // 解析
		
	private String source; // 来源
		
	public QuestionAnalysisBean() {
		super();
	}
	/**
	 * Ten arguments in field order, with five Strings in a row before the double, so swapping two
	 * of them compiles and silently misfills the fields.
	 */
	public QuestionAnalysisBean(String questionId, String answerStatus,
			String submitOptions, String useTime, String correctOptions,String times,
			double correctRate, String errorProneOptions, String answerAnalysis,
			String source) {
		super();
		this.questionId = questionId;
		this.answerStatus = answerStatus;
		this.submitOptions = submitOptions;
		this.useTime = useTime;
		this.correctOptions = correctOptions;
		this.times = times;
		this.correctRate = correctRate;
		this.errorProneOptions = errorProneOptions;
		this.answerAnalysis = answerAnalysis;
		this.source = source;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getAnswerStatus() {
		return answerStatus;
	}
	public void setAnswerStatus(String answerStatus) {
		this.answerStatus = answerStatus;
	}
	public String getSubmitOptions() {
		return submitOptions;
	}
	public void setSubmitOptions(String submitOptions) {
		this.submitOptions = submitOptions;
	}
	public String getUseTime() {
		return useTime;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	public String getCorrectOptions() {
		return correctOptions;
	}
	public void setCorrectOptions(String correctOptions) {
		this.correctOptions = correctOptions;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public double getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(double correctRate) {
		this.correctRate = correctRate;
	}
	public String getErrorProneOptions() {
		return errorProneOptions;
	}
	public void setErrorProneOptions(String errorProneOptions) {
		this.errorProneOptions = errorProneOptions;
	}
	public String getAnswerAnalysis() {
		return answerAnalysis;
	}
	public void setAnswerAnalysis(String answerAnalysis) {
		this.answerAnalysis = answerAnalysis;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	@Override
	public String toString() {
		// Includes the full answerAnalysis text, so the output can be long.
		return "QuestionAnalysisBean [questionId=" + questionId
				+ ", answerStatus=" + answerStatus + ", submitOptions="
				+ submitOptions + ", useTime=" + useTime + ", correctOptions="
				+ correctOptions + ", times=" + times + ", correctRate="
				+ correctRate + ", errorProneOptions=" + errorProneOptions
				+ ", answerAnalysis=" + answerAnalysis + ", source=" + source
				+ "]";
	}


}
