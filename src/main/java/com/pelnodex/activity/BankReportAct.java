/*
 * Shows the result of a finished practice session from a serialized result bean passed in the
 * launching intent: a line chart of each question's correct rate and a grid of numbered cells
 * colored by the user's answer status. loadData reads that bean and takes the number of cells and
 * chart points from the application's question list. It records which answers were wrong, sets up
 * the chart and binds the grid. A tapped cell or either analysis button starts loadAnalysis on a
 * worker thread, which queries the analysis, reorders it to follow the question list, stores it on
 * the application object and posts an outcome code. The handler, on the main thread, then opens
 * the analysis screen or shows a toast.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonAnalysisBean;
import com.pelnodex.bean.JsonBankResultBean;
import com.pelnodex.bean.QuestionAnalysisBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.logic.QueryAnalysisLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.utils.Tools;
import com.pelnodex.view.LineChartMarkerView;
import com.pelnodex.view.SharePopuWin;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.dorverix.ekl.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BankReportAct extends BaseAct implements View.OnClickListener {

    private LineChart                                                      mChart;
    private GridView                                                       gv;
    private MyGridAdapter                                                  gvAdapter;
    private Intent                                                         intent;
    private Bundle                                                         bundle;
    /**
     * Per-question answer results from the passed-in bean. Grid positions and chart x indexes are
     * used directly as indexes into this list.
     */
    private List<JsonBankResultBean.BankResultDataBean.BankResultItemBean> itemList;
    private TextView                                                       tv_wrong_analysis, tv_all_analysis;
    private TextView                                                       tv_back;
    private TextView                                                       tv_share;
    /**
     * Zero-based positions of status-0 answers. It is filled in loadData, topped up from
     * updateBackground, and handed to the analysis screen with every success message.
     */
    private ArrayList<Integer>                                             wrongIndexList;
    /**
     * One-based labels for the grid cells, so mIds[i] == i + 1. Its length is the grid's cell
     * count.
     */
    private int                                                            mIds[];
    /**
     * Values of msg.what that the loading thread sends to handler.
     */
    protected static final int                                             GET_ANALYSIS_FAILURE    = 0;
    protected static final int                                             GET_ANALYSIS_SUCCESS    = 1;
    protected static final int                                             GET_ANALYSIS_EMPTY      = 2;
    /**
     * analyticalType values sent in the query. Parsed as integers, they are also passed to the
     * analysis screen as msg.arg2. The wrong-analysis button sends "1" and the other entry points
     * send "2".
     */
    protected static final String                                          WRONG_ANALYSIS          = "1";
    protected static final String                                          ALL_ANALYSIS            = "2";
    protected static final String                                          LOG_TAG                 = "ReportAct";
    /**
     * Share controller used by the share popup, and by onActivityResult for sign-on callbacks.
     */
    final UMSocialService                                                  mController             = UMServiceFactory.getUMSocialService("com.umeng.share");
    private JsonBankResultBean                                             bankResultBean;
    /**
     * Set once in loadData. The worker thread in loadAnalysis reads it to tell an empty
     * wrong-answer result from a failure.
     */
    private boolean                                                        hasWrongQuestion;
    int                                                                    status                  = 2;
    /**
     * Written by the worker thread in loadAnalysis. Only the reordered bean is stored on the
     * application object.
     */
    private JsonAnalysisBean                                               analysisBean;
    MApplication                                                           mApplication            = MApplication.getInstance();
    QueryAnalysisLogic                                                     queryLogic;
    /**
     * Read when the activity is constructed. sortAnalysisBean uses its order as the order of the
     * analysis list.
     */
    private List<QuestionBean>                                             questionList            = mApplication.getQuestionList();
    /**
     * Stays 0 when the application holds no question list, which leaves both the grid and the
     * chart without entries.
     */
    private int                                                            count;
    LocalBroadcastManager                                                  mLocalBroadcastManager;
    /**
     * Created on the main thread, so handleMessage runs there. This is what lets the worker thread
     * in loadAnalysis start an activity or show a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler                                                                handler                 = new Handler() {
                                                                                                       public void handleMessage(android.os.Message msg) {
                                                                                                           switch (msg.what) {
                                                                                                               case GET_ANALYSIS_SUCCESS:
                                                                                                                   // arg1 is the grid position that was tapped, or 0
                                                                                                                   // from the buttons. arg2 is the analysis type as a
                                                                                                                   // number, 1 or 2. Both go to the analysis screen
                                                                                                                   // together with wrongIndexList.
                                                                                                                   int analyticalIndex = msg.arg1;
                                                                                                                   int analyticalType = msg.arg2;
                                                                                                                   intent = new Intent(BankReportAct.this, AnalysisAct.class);
                                                                                                                   Bundle bundle = new Bundle();
                                                                                                                   bundle.putInt("index", analyticalIndex);
                                                                                                                   bundle.putInt("analyticalType", analyticalType);
                                                                                                                   bundle.putIntegerArrayList("wrongIndexList", wrongIndexList);
                                                                                                                   intent.putExtras(bundle);
                                                                                                                   startActivity(intent);
                                                                                                                   break;
                                                                                                               case GET_ANALYSIS_FAILURE:
                                                                                                                   SystemInfo.toast(BankReportAct.this, "获取解析失败，请检查网络后重试~");

                                                                                                                   break;
                                                                                                               case GET_ANALYSIS_EMPTY:
                                                                                                                   SystemInfo.toast(BankReportAct.this, "没有错题~");
                                                                                                                   break;
                                                                                                           }
                                                                                                           super.handleMessage(msg);
                                                                                                       };
                                                                                                   };

    public BankReportAct() {
        super(R.string.app_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.act_bank_report;
    }

    @Override
    protected void findView() {
        gv = (GridView) findViewById(R.id.gv_act_report);
        tv_wrong_analysis = (TextView) findViewById(R.id.tv_wrong_analysis);
        tv_all_analysis = (TextView) findViewById(R.id.tv_all_analysis);
        tv_back = (TextView) findViewById(R.id.tv_bar_report_back);
        tv_share = (TextView) findViewById(R.id.tv_bar_report_share);
        mChart = (LineChart) findViewById(R.id.chart_act_report);
    }

    @Override
    protected void regListener() {
        tv_all_analysis.setOnClickListener(this);
        tv_wrong_analysis.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The launching intent must carry a serialized JsonBankResultBean under the key
        // "bankResultBean"; without it the bundle reads below fail.
        bundle = getIntent().getExtras();
        bankResultBean = (JsonBankResultBean) bundle.getSerializable("bankResultBean");
        itemList = bankResultBean.getData().getAnswerResultList();// 答题卡结果详情列表
        // The cell and point count comes from the application's question list, not from itemList.
        // For example, 20 questions give mIds 1..20 and 20 chart points.
        if (mApplication.getQuestionList() != null) {
            count = mApplication.getQuestionList().size();
        }
        mIds = new int[count];
        for (int i = 0; i < count; i++) {
            mIds[i] = i + 1;
        }
        // Must exist before the grid adapter draws, because updateBackground adds to this list.
        wrongIndexList = new ArrayList<Integer>();
        assembleWrongIndexList();
        // Read by loadAnalysis to decide whether a non-success wrong-answer query means "no wrong
        // questions".
        hasWrongQuestion = hasWrongQuestion();
        queryLogic = new QueryAnalysisLogic();

        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        mChart.setHighlightEnabled(true);
        mChart.setExtraBottomOffset(0f);
        mChart.setExtraLeftOffset(0f);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        LineChartMarkerView mv = new LineChartMarkerView(this, R.layout.marker_act_report_chart);
        mChart.setMarkerView(mv);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setXOffset(0f);

        // Y values are correct rates scaled to percent, so the left axis is pinned to 0..100 and
        // its labels get a percent sign.
        ValueFormatter custom = new MyValueFormatter();
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setAxisMaxValue(100f);
        yAxis.setAxisMinValue(0f);
        yAxis.setValueFormatter(custom);
        yAxis.setStartAtZero(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisLineColor(Color.WHITE);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis is shown, so the right axis is switched off.
        mChart.getAxisRight().setEnabled(false);
        // The data must be set before the animation and the legend lookup below, since both work
        // on the chart's current data.
        setChartData(count, 100);
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(0);
        l.setTextColor(Color.WHITE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        // 切换各数据集的数值显示
        for (DataSet<?> set : mChart.getData().getDataSets()) {
            set.setDrawValues(!set.isDrawValuesEnabled());
        }
        mChart.invalidate();
        // Created only after mIds, itemList and wrongIndexList are ready, because getView reads
        // all three.
        gvAdapter = new MyGridAdapter(this);
        setAdapter();
    }

    /**
     * Returns true at the first status-0 item, and false for an empty list.
     */
    private boolean hasWrongQuestion() {
        for (int i = 0; i < itemList.size(); i++) {
            status = itemList.get(i).getAnswerStatus();
            if (status == 0) {// 0错误;1正确;2空白
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the zero-based index of every status-0 item in list order. For example, statuses
     * [1,0,2,0] add 1 and 3.
     */
    private void assembleWrongIndexList() {
        for (int i = 0; i < itemList.size(); i++) {
            status = itemList.get(i).getAnswerStatus();
            if (status == 0) {// 0错误;1正确;2空白
                wrongIndexList.add(i);
            }
        }
    }

    /**
     * X labels are the one-based question numbers. Each y value is that item's correctRate times
     * 100, so a rate of 0.75 for the fourth question plots as 75 at label "4" (index 3).
     */
    private void setChartData(int count, int range) {
        ArrayList<String> xVals = new ArrayList<String>();
        LogUtils.e("count", count + "");
        for (int i = 0; i < count; i++) {
            xVals.add((i + 1) + "");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = bankResultBean.getData().getAnswerResultList().get(i).getCorrectRate() * 100;
            yVals.add(new Entry(val, i));
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, "全站每题作答正确率统计图");
        set1.disableDashedLine();
        set1.setValueTextSize(9f);
        set1.setHighLightColor(Color.WHITE);
        set1.setValueTextColor(Color.WHITE);
        set1.setColor(Color.WHITE);

        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
    }

    /**
     * Formats axis values as whole numbers with digit grouping plus "%". The pattern has no
     * fraction digits, so 75.4 shows as "75%".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value) + "%";
        }
    }

    /**
     * Runs the query off the main thread and reports back only through the handler. A thrown
     * exception is logged and reported as a failure.
     */
    private void loadAnalysis(final String analyticalType, final int analyticalIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("analyticalType", analyticalType);
                    // practiceHistoryId ties the query to the practice session this report came
                    // from.
                    params.put("practiceHistoryId", bankResultBean.getData().getPracticeHistoryId());
                    JSONObject jsonObject = new JSONObject(params);
                    LogUtils.e("交卷请求参数", jsonObject.toString());
                    analysisBean = queryLogic.queryAnalysis(jsonObject);
                    if (analysisBean.getResult().equals("1")) {
                        Message msg = Message.obtain();
                        msg.arg1 = analyticalIndex;
                        msg.arg2 = Integer.parseInt(analyticalType);
                        msg.what = GET_ANALYSIS_SUCCESS;
                        // Runs on the worker thread before the bean is stored. The bean is stored
                        // before the message is sent, so the analysis screen started from the
                        // handler finds the ordered list on the application object.
                        analysisBean = sortAnalysisBean(analysisBean);// 按题目顺序重新排列解析
                        mApplication.setAnalysisBean(analysisBean);
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取解析成功");
                    } else {
                        // A non-success result counts as "no wrong questions" only when the wrong
                        // ones were asked for and the local answers hold none. Otherwise it is
                        // reported as a network failure.
                        if (!hasWrongQuestion && WRONG_ANALYSIS.equals(analyticalType)) {
                            Message msg = Message.obtain();
                            msg.what = GET_ANALYSIS_EMPTY;
                            handler.sendMessage(msg);
                            LogUtils.e(LOG_TAG, "没有错题~");
                        } else {
                            Message msg = Message.obtain();
                            msg.what = GET_ANALYSIS_FAILURE;
                            handler.sendMessage(msg);
                            LogUtils.e(LOG_TAG, "获取解析失败");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "获取解析异常" + e.getMessage(), e);
                    handler.sendEmptyMessage(GET_ANALYSIS_FAILURE);
                }
            }
        }).start();
    }

    /**
     * Rebuilds the analysis list in questionList order by matching questionId, keeping the first
     * match for each question. Analyses with no matching question are dropped, and questions with
     * no analysis are skipped. For example, questions [q1,q2,q3] and analyses [q3,q1] give
     * [q1,q3]. The bean passed in is changed and returned.
     */
    private JsonAnalysisBean sortAnalysisBean(JsonAnalysisBean analysisBean) {
        List<QuestionAnalysisBean> analysisList = analysisBean.getData().getAnalyticalList();
        List<QuestionAnalysisBean> newAnalysisList = new ArrayList<QuestionAnalysisBean>();
        QuestionBean questionBean;
        QuestionAnalysisBean questionAnalysisBean;
        String questionId;
        int listSize = questionList.size();
        int analysisListSize = analysisList.size();
        for (int i = 0; i < listSize; i++) {
            questionBean = questionList.get(i);
            questionId = questionBean.getQuestionId();
            // Linear search, so the whole sort costs up to questions × analyses comparisons.
            for (int j = 0; j < analysisListSize; j++) {
                questionAnalysisBean = analysisList.get(j);
                if (questionId.equals(questionAnalysisBean.getQuestionId())) {
                    newAnalysisList.add(questionAnalysisBean);
                    break;
                }
            }
        }
        analysisBean.getData().setAnalyticalList(newAnalysisList);
        return analysisBean;
    }

    /**
     * Makes a new TextView for every position without reusing convertView. Each cell's background
     * comes from itemList at the same position.
     */
    private class MyGridAdapter extends BaseAdapter { // GridView的数据适配器。

        private Context mContext;

        public MyGridAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            // The cell count follows mIds, which was sized from the question list in loadData.
            return mIds.length;
        }

        public Object getItem(int position) {
            return mIds[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            int side = Tools.dip2px(BankReportAct.this, 45);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(side, side);
            tv.setLayoutParams(lp);// 设置格子大小
            tv.setTextColor(Color.WHITE);
            tv.setPadding(8, 8, 8, 8);
            tv.setText(mIds[position] + "");
            updateBackground(position, tv);
            return tv;
        }
    }

    /**
     * Any status outside 0..2 gets the blank background. Because this runs on every getView call,
     * a status-0 position is added to wrongIndexList here as well as in loadData.
     */
    private void updateBackground(int position, TextView tv) {
        int answerState = itemList.get(position).getAnswerStatus();
        int backgroundId = R.drawable.bg_scantron_wrong;
        switch (answerState) {
            case 0:// 0错误;1正确;2空白
                backgroundId = R.drawable.bg_scantron_wrong;
                if (!wrongIndexList.contains(position)) { // getView runs again on every redraw
                    wrongIndexList.add(position);
                }
                break;
            case 1:
                backgroundId = R.drawable.bg_scantron_right;
                break;
            case 2:
                backgroundId = R.drawable.bg_scantron_blank;
                break;
            default:
                backgroundId = R.drawable.bg_scantron_blank;
                break;
        }
        Drawable background = mContext.getResources().getDrawable(backgroundId);
        tv.setBackgroundDrawable(background);
    }

    private void setAdapter() {
        gv.setAdapter(gvAdapter);
        // A tapped cell always asks for the full analysis and opens it at that cell's position.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                loadAnalysis(ALL_ANALYSIS, index);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_wrong_analysis:
                // Both analysis buttons open the analysis at position 0.
                loadAnalysis(WRONG_ANALYSIS, 0);
                break;
            case R.id.tv_all_analysis:
                loadAnalysis(ALL_ANALYSIS, 0);
                break;
            case R.id.tv_bar_report_back:
                finish();
                break;
            case R.id.tv_bar_report_share:
                // The share popup is anchored to the tapped view and uses the same controller that
                // onActivityResult consults.
                new SharePopuWin(mContext, v, mController);
                break;
            default:
                break;
        }
    }
}
