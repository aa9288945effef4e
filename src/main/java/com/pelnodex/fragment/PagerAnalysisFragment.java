/*
 * Shows one page of an answer-analysis pager: the question for a page index, a coloured summary of
 * the correct and submitted answers, the question's source, and the explanation text. The
 * constructor reads the shared question and analysis data from MApplication. onCreateView maps the
 * page index through the host AnalysisAct's index list to find the question, and loadData picks
 * the analysis entry at the same page index. Worker threads turn the HTML of the description and
 * the explanation into styled text, downloading any images, and post the result to the handler,
 * which sets it on the views. onAttach must run before onCreateView, because the host activity
 * stored there is cast and used for screen size.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.activity.AnalysisAct;
import com.pelnodex.adapter.AnalysisOptionAdapter;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonAnalysisBean;
import com.pelnodex.bean.QuestionAnalysisBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.Tools;
import com.pelnodex.view.NoScrollListview;
import com.dorverix.ekl.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PagerAnalysisFragment extends Fragment {
	Activity mActivity;
	/**
	 * Maps a page index to a position in MApplication's question list, for example [3, 7] makes
	 * page 1 show question position 7.
	 */
	private ArrayList<Integer> analysisIndexList;
	private AnalysisOptionAdapter adapter;
	QuestionBean questionBean;
	/**
	 * Indexed directly by the page index, not by the mapped question position.
	 */
	private List<QuestionAnalysisBean> list;// 解析
	private QuestionAnalysisBean analysisBean;
	private NoScrollListview lv;
	private LinearLayout ll_origin;
	private TextView tv_paper_name;
	private TextView tv_sequence;
	private TextView tv_total_count;
	private TextView tv_description;
	private TextView tv_result;
	private TextView tv_analysis;
	private TextView tv_origin; // 试题来源

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_description.setText((CharSequence) msg.obj);
				break;
			case 2:
				tv_analysis.setText((CharSequence) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	MApplication mApplication = MApplication.getInstance();
	int index; // 当前试题序号
	/**
	 * Read once at construction. The source row is shown only when this is exactly 1.
	 */
	int pointSize; // 知识点的个数;
	private JsonAnalysisBean analysis;
	private List<QuestionListDataBean.MaterialQuestionBean> dataQuestionList;

	/**
	 * The index is also stored in the arguments so onCreateView can read it back. MApplication
	 * must already hold the analysis bean and the question-list data, or the size and list lookups
	 * here fail.
	 */
	public PagerAnalysisFragment(int index) {
		super();
		this.index = index;
		setArguments(new Bundle());
		getArguments().putInt("index", index);
		analysis = mApplication.getAnalysisBean();
		pointSize = mApplication.getQuestionListDataBean()
				.getKnowledgePointList().size();
		dataQuestionList = mApplication.getQuestionListDataBean()
				.getDataQuestionList();
	}

	/** 系统重建界面时用：序号在 onCreateView 里从参数取回 */
	public PagerAnalysisFragment() {
		this(0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reading the index from the arguments again keeps the page index that was stored there.
		index = getArguments().getInt("index");
		View rootView = inflater.inflate(R.layout.pager_act_analysis,
				container, false);
		lv = (NoScrollListview) rootView
				.findViewById(R.id.lv_act_analysis_pager_options);
		tv_paper_name = (TextView) rootView
				.findViewById(R.id.tv_act_analysis_pager_paper_name);
		tv_sequence = (TextView) rootView
				.findViewById(R.id.tv_act_analysis_pager_sequence);
		tv_total_count = (TextView) rootView
				.findViewById(R.id.tv_act_analysis_pager_total);
		tv_description = (TextView) rootView
				.findViewById(R.id.tv_act_analysis_pager_description);
		tv_result = (TextView) rootView.findViewById(R.id.tv_act_analysis_result);
		tv_analysis = (TextView) rootView.findViewById(R.id.tv_frag_analysis_analysis);
		tv_origin = (TextView) rootView.findViewById(R.id.tv_frag_analysis_origin);
		ll_origin = (LinearLayout) rootView.findViewById(R.id.ll_frag_analysis_origin);
		// The host must be an AnalysisAct. mActivity is set in onAttach, which runs earlier.
		analysisIndexList = ((AnalysisAct) mActivity).getAnalysisIndexList();
		// The question comes from the mapped position, so with the list [3, 7] page 0 shows
		// question 3.
		questionBean = mApplication.getQuestionList().get(analysisIndexList.get(index));
		loadData();
		adapter = new AnalysisOptionAdapter(getActivity(),
				questionBean.getQuestionOptions(), analysisBean);
		lv.setAdapter(adapter);
		lv.setFocusable(false);
		tv_paper_name.setText(questionBean.getKnowledgePointName()); // 设置知识点名称
		// Shows the mapped position plus one, so page 1 with [3, 7] reads "8".
		tv_sequence.setText((analysisIndexList.get(index)+1)+"");  //答题卡序号
		tv_total_count.setText("/" + mApplication.getQuestionList().size());

		int questionType = questionBean.getQuestionType(); // 判断题型
		String dataQuestionId = questionBean.getDataQuestionId(); // 获取DataQuestionId
		String dataQuestionDescription = "";
		String dataQuestionName = ""; // 资料题中的试题名称
		// The material text of a linked data question goes before the stem. If several entries
		// share the id, the last match wins, and "<br/>" puts the stem on a new line.
		if (!TextUtils.isEmpty(dataQuestionId) && dataQuestionList != null
				&& dataQuestionList.size() != 0) {
			int dataListSize = dataQuestionList.size();
			for (int i = 0; i < dataListSize; i++) {
				if (dataQuestionId.equals(dataQuestionList.get(i)
						.getDataQuestionId())) {
					dataQuestionDescription = dataQuestionList.get(i)
							.getDescription()
							+ "<br/>";
				}
			}
		}

		String desc = dataQuestionName + dataQuestionDescription
				+ (analysisIndexList.get(index) + 1) + "、" + questionBean.getDescription(); // 拼接试题说明

		final String description = processDescriptionString(desc);
		// Only types 1 and 2 render the description. Any other type leaves that view as the layout
		// set it.
		if (questionType == 1) { // 单选
			new Thread(new Runnable() {
				// Obtained when the runnable is built. Each thread fills and sends its message
				// exactly once.
				Message msg = Message.obtain();

				@Override
				public void run() {
					// Html.fromHtml calls this for each img tag on this worker thread, so the
					// network reads stay off the main thread.
					Html.ImageGetter imageGetter = new Html.ImageGetter() { // 加载网络图片

						@SuppressLint("NewApi")
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							try {
								URL url = new URL(source);
								Display display = mActivity.getWindowManager()
										.getDefaultDisplay();
								Point size = new Point();
								display.getSize(size);
								int width = size.x;
								Bitmap bm;
								try (InputStream in = url.openStream()) { // 读完即关
									bm = BitmapFactory.decodeStream(in);
								}

								drawable = new BitmapDrawable(bm);
								// Both sides are scaled by width/720 minus dip2px(40)/width. With
								// a screen width of 1080 and a dip2px result of 120 that is 1.5 −
								// 0.111 ≈ 1.389, so a 200×100 image is drawn at 277×138.
								drawable.setBounds(0, 0, (int) (bm.getWidth() * (width / 720f - (float) Tools
										.dip2px(getActivity(), 40) / width)),
										(int) (bm.getHeight() * (width / 720f - (float) Tools
												.dip2px(getActivity(), 40) / width)));
								LogUtils.e("图片大小", bm.getWidth() + ""
										+ bm.getHeight());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return drawable;
						}

					};

					CharSequence result = Html.fromHtml(description,
							imageGetter, null);

					msg.what = 1;
					msg.obj = result;

					handler.sendMessage(msg);
				}
			}).start();
		} else if (questionType == 2) { // 多选题
			// Multiple choice renders exactly like single choice and sends what 1.
			new Thread(new Runnable() {
				Message msg = Message.obtain();

				@Override
				public void run() {
					Html.ImageGetter imageGetter = new Html.ImageGetter() { // 加载网络图片

						@SuppressLint("NewApi")
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							try {
								URL url = new URL(source);
								Display display = mActivity.getWindowManager()
										.getDefaultDisplay();
								Point size = new Point();
								display.getSize(size);
								int width = size.x;
								Bitmap bm;
								try (InputStream in = url.openStream()) { // 读完即关
									bm = BitmapFactory.decodeStream(in);
								}

								drawable = new BitmapDrawable(bm);
								drawable.setBounds(0, 0, (int) (bm.getWidth() * (width / 720f - (float) Tools
										.dip2px(getActivity(), 40) / width)),
										(int) (bm.getHeight() * (width / 720f - (float) Tools
												.dip2px(getActivity(), 40) / width)));
								LogUtils.e("图片大小", bm.getWidth() + ""
										+ bm.getHeight());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return drawable;
						}

					};

					CharSequence result = Html.fromHtml(description,
							imageGetter, null);

					msg.what = 1;
					msg.obj = result;

					handler.sendMessage(msg);
				}
			}).start();
		}

		// The explanation is rendered for every question type and sent with what 2.
		String answerAnalysis = analysisBean.getAnswerAnalysis();
		// This local shadows the JsonAnalysisBean field of the same name inside this method.
		final String analysis = processDescriptionString(answerAnalysis);
		new Thread(new Runnable() {
			Message msg = Message.obtain();

			@Override
			public void run() {
				Html.ImageGetter imageGetter = new Html.ImageGetter() {

					@SuppressLint("NewApi")
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						try {
							URL url = new URL(source);
							Display display = mActivity.getWindowManager()
									.getDefaultDisplay();
							Point size = new Point();
							display.getSize(size);
							int width = size.x;
							Bitmap bm;
							try (InputStream in = url.openStream()) { // 读完即关
								bm = BitmapFactory.decodeStream(in);
							}

							drawable = new BitmapDrawable(bm);
							drawable.setBounds(
									0,
									0,
									(int) (bm.getWidth() * (width / 720f - (float) Tools
											.dip2px(getActivity(), 40) / width)),
									(int) (bm.getHeight() * (width / 720f - (float) Tools
											.dip2px(getActivity(), 40) / width)));
							LogUtils.e("图片大小",
									bm.getWidth() + "" + bm.getHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
						return drawable;
					}

				};
				CharSequence result = Html.fromHtml(analysis, imageGetter, null);

				msg.what = 2;
				msg.obj = result;

				handler.sendMessage(msg);
			}

		}).start();

		return rootView;
	}

	/**
	 * This runs before the adapter is built, because it sets analysisBean, which the adapter and
	 * the explanation text both read.
	 */
	private void loadData() {
		list = analysis.getData().getAnalyticalList();
		analysisBean = list.get(index);

		SpannableStringBuilder ssb = formatResultString();
		tv_result.setText(ssb);
		if (pointSize == 1) { // 一个知识点时加载来源
			tv_origin.setText(analysisBean.getSource());
		} else {
			ll_origin.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Only the "正确答案" prefix and the correct options are tinted. The status text, the count and
	 * the rate follow in the default colour.
	 */
	private SpannableStringBuilder formatResultString() {
		SpannableStringBuilder ssb = new SpannableStringBuilder("正确答案"
				+ analysisBean.getCorrectOptions());
		ssb.setSpan(new ForegroundColorSpan(0xff1bc0be), 0, ("正确答案"
				+ analysisBean.getCorrectOptions()).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A status of "0" means wrong and shows the submitted options, and "1" means right. Any
		// other trimmed value is reported as not answered.
		if (analysisBean.getAnswerStatus().trim().equals("0")) {
			ssb.append("，你的答案是" + analysisBean.getSubmitOptions() + ""
					+ "，回答错误");
		} else if (analysisBean.getAnswerStatus().trim().equals("1")) {
			ssb.append("，回答正确");
		} else {
			ssb.append("，你未作答");
		}
		ssb.append("，本题共被作答" + analysisBean.getTimes() + "次，");
		// The cast truncates, so a rate of 0.756 gives 75.6 and is shown as 75%.
		ssb.append("正确率为" + (int) (analysisBean.getCorrectRate() * 100.0) + "%");
		// The error-prone options are added only when the field is non-empty. Either way the
		// sentence ends with "。".
		if (!TextUtils.isEmpty(analysisBean.getErrorProneOptions())) {
			ssb.append("，易错项为" + analysisBean.getErrorProneOptions() + "。");
		} else {
			ssb.append("。");
		}
		return ssb;
	}

	/**
	 * 处理Html 图片信息
	 * 
	 * @param desc
	 * @return
	 */
	private String processDescriptionString(String desc) {
		// The three-break run is replaced before the pair, and that order matters. "<br /><br
		// /><br />" becomes a single "<br />", while doing the pair first would leave two breaks.
		// Only the spaced "<br />" form matches, so "<br/>" stays. Both the two-character text
		// "\t" and real tab characters are removed.
		desc = desc.replace("<p>", "").replace("</p>", "")
				.replace("&nbsp;", "").replace("\\t", "")
				.replace("\t", "")
				.replace("<br /><br /><br />", "<br />")
				.replace("<br /><br />", "<br />").replace("<div>", "")
				.replace("</div>", "");
		return desc;
	}
}
