/*
 * Process-wide singleton that holds data passed between screens and the list of open activities.
 * onCreate stores the instance and initializes ImageLoader before any activity starts, so BaseAct
 * and the adapters can rely on both. The shared fields are plain references: one screen stores an
 * object with a setter, a later screen reads that same object, and each is null until first set.
 */
package com.pelnodex.base;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelnodex.bean.JsonAnalysisBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.SeleCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局 Application：保存界面间共享的数据，管理已打开的 Activity，初始化图片加载器
 */
public class MApplication extends Application {
	private static MApplication instance;
	/**
	 * BaseAct.onCreate and onDestroy keep this list in sync. add does not check for duplicates,
	 * and remove drops only the first match.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private List<QuestionBean> questionList;
	private QuestionListDataBean questionListDataBean;
	private JsonAnalysisBean analysisBean;
	private Map<String, SeleCity> contactList;

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static MApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有界面，退出程序 */
	public void exit() {
		// Loops over a copy so that removeActivity calls cannot disturb the iteration. finish only
		// requests closing, so clear empties the list right away instead of waiting for each
		// onDestroy.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public List<QuestionBean> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<QuestionBean> questionList) {
		this.questionList = questionList;
	}

	public QuestionListDataBean getQuestionListDataBean() {
		return questionListDataBean;
	}

	public void setQuestionListDataBean(QuestionListDataBean questionListDataBean) {
		this.questionListDataBean = questionListDataBean;
	}

	public JsonAnalysisBean getAnalysisBean() {
		return analysisBean;
	}

	public void setAnalysisBean(JsonAnalysisBean analysisBean) {
		this.analysisBean = analysisBean;
	}

	public Map<String, SeleCity> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, SeleCity> contactList) {
		this.contactList = contactList;
	}
}
