/*
 * Runs the answering home screen: a knowledge-point tree with practice buttons, a card that flips
 * between study stats and a random motto, a teacher image gallery, and title-bar buttons for a
 * side menu and a popup menu. Each server query runs on its own worker thread and posts a Message
 * with one of the MSG_ codes to the shared handler, which updates views on the main thread and
 * drops results once the fragment is no longer added. regListener creates the query logic objects
 * through preLoadData, so it must run before loadData and onResume start threads that use them.
 * Tree data flows from loadQuestionBankInfo through convertToTreeBankBean into SimpleTreeAdapter.
 * A practice click fetches that point's questions, stores them on MApplication and opens
 * BankPaperAct.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.activity.BankPaperAct;
import com.pelnodex.activity.FeedBackAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MockAct;
import com.pelnodex.activity.TeacherListAct;
import com.pelnodex.activity.WrongAct;
import com.pelnodex.adapter.SimpleTreeAdapter;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonQuotationBean;
import com.pelnodex.bean.JsonTreeBankBean;
import com.pelnodex.bean.JsonTreeBankNodeBean;
import com.pelnodex.bean.QuestionListBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.TreeBankBean;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.QueryBankTreeLogic;
import com.pelnodex.logic.QueryCorrectRateLogic;
import com.pelnodex.logic.QueryQuestionsLogic;
import com.pelnodex.logic.QueryQuotationLogic;
import com.pelnodex.logic.QueryRemainDaysLogic;
import com.pelnodex.logic.QueryTotalCountLogic;
import com.pelnodex.logic.TeacherImgListLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.NoScrollListview;
import com.pelnodex.view.Rotate3dAnimation;
import com.pelnodex.view.treeview.Node;
import com.pelnodex.view.treeview.TreeListViewAdapter;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * @Package com.pelnodex.fragment
 * @Description: 我要答题
 */
public class AnswerFrag extends BaseFrag implements View.OnClickListener {
    protected final static String LOG_TAG = "AnswerFrag";
    /**
     * Message codes for the stats and quotation replies. The codes 0 to 5 below share the same
     * handler switch, so every code must stay distinct.
     */
    protected static final int MSG_GET_REMAIN_DAYS = 6;
    protected static final int MSG_GET_CORRECT_RATE = 7;
    protected static final int MSG_GET_TOTAL_COUNT = 8;
    protected static final int MSG_GET_QUOTATION_FAILURE = 9;
    protected static final int MSG_GET_QUOTATION_SUCCESS = 10;
    private Button left_bt, right_bt;
    private LinearLayout ll_left_bt, ll_right_bt;
    private RelativeLayout rl_title_bar;
    private JsonTreeBankBean bank;
    private QuestionListBean questionlistBean;
    private String userId;
    private UserBean userBean;
    private TextView user_head_title;
    private ImageView iv_user_head_title;
    protected static final int MSG_GET_BANK_TREE_FAILURE = 0;
    protected static final int MSG_GET_BANK_TREE_SUCCESS = 1;
    protected static final int MSG_GET_BANK_LIST_FAILURE = 2;
    protected static final int MSG_GET_BANK_LIST_SUCCESS = 3;

    private Intent intent;
    /**
     * Pool of mottos that a flip picks from at random. loadData fills it with three built-in
     * lines, and a successful quotation reply replaces it with the server's list.
     */
    private String[] dayStrs;
    private QueryBankTreeLogic queryBankLogic;
    private QueryQuotationLogic queryQuotationLogic;
    private QueryRemainDaysLogic queryDaysLogic;
    private QueryCorrectRateLogic queryRateLogic;
    private QueryTotalCountLogic queryCountLogic;
    private QueryQuestionsLogic queryQuestionsLogic;
    private PopupWindow rightPopupWindow;
    private ViewGroup mContainer;
    private LinearLayout ll_infos, ll_motto;

    /**
     * Index into dayStrs of the motto shown last.
     */
    private int currentIndexs;

    private LayoutInflater lf;
    private LinearLayout gallery;
    private ImageView imageView;
    private LinearLayout teacherLL;
    private Activity mActivity;
    private NoScrollListview mTree;

    /**
     * 正确率
     */
    private TextView tv_frag_answer_people;
    /**
     *   答题总题数
     */
    private TextView tv_frag_answer_count;
    /**
     *   包考剩余天数
     */
    private TextView tv_frag_answer_day;
    /**
     *   每日一言
     */
    private TextView tv_motto;
    /**
     * Latest server values, kept as strings. Worker threads write them, and the handler then
     * reformats them for display.
     */
    String totalCount;
    String remainDays;
    String correctRate;
    private SimpleTreeAdapter<TreeBankBean> mAdapter;

    /**
     * Flat list of tree rows built by convertToTreeBankBean. Each row has an id and a parent id,
     * and the adapter uses the pair to rebuild the hierarchy.
     */
    private List<TreeBankBean> mDatas;
    /**
     * While true, loadData fetches the teacher gallery. onStop clears it once image URLs have
     * arrived, so later loadData calls don't fetch the images again and append a second set of
     * views.
     */
    private boolean isTeacherListFirstInit = true;
    private String[] imageUrls;
    private TeacherImgListLogic logic;
    Map<String, Object> map;
    String examType;
    /**
     * Gallery images show the avatar drawable while loading and on failure, and are cached in
     * memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. Corners are
     * rounded with radius 100.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(100))
            .build();
    private static final int MSG_GET_TEACHERIMAGE_SUCCESS = 4;
    private static final int MSG_GET_TEACHERIMAGE_FAILURE = 5;
    JsonQuotationBean jsonQuotationBean;
    /**
     * Holds the fetched question list so BankPaperAct can read it after this fragment starts it.
     */
    MApplication mApplication;
    /**
     * Name of the knowledge point whose practice button was pressed last. It is sent to
     * BankPaperAct as the "name" extra.
     */
    String name;
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (!isAdded()) {
                return; // 界面已销毁后才回来的结果
            }
            switch (msg.what) {
                case MSG_GET_BANK_TREE_SUCCESS:
                    JsonTreeBankBean bank = (JsonTreeBankBean) msg.obj;
                    // The first successful reply creates the adapter. Later replies, such as one
                    // after each onResume, refresh the existing adapter in place so the list isn't
                    // rebuilt.
                    mDatas = convertToTreeBankBean(bank);
                    if(mAdapter!=null){
                        mAdapter.refreshDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        setAdapter();
                    }
                    break;
                case MSG_GET_BANK_TREE_FAILURE:
                    SystemInfo.toast(mActivity, "加载失败，请检查网络后重试~");
                    break;
                case MSG_GET_BANK_LIST_FAILURE:
                    SystemInfo.toast(mActivity, "加载失败，请检查网络后重试~");
                    break;
                case MSG_GET_BANK_LIST_SUCCESS:
                    LogUtils.e(LOG_TAG, "获取题目list成功");
                    // Hands the question data to BankPaperAct through the application object
                    // rather than the Intent. Only the point name travels as an extra.
                    QuestionListDataBean data = (QuestionListDataBean) msg.obj;
                    mApplication.setQuestionListDataBean(data);
                    Intent intent = new Intent(mActivity, BankPaperAct.class);
                    intent.putExtra("name", name);
                    startActivity(intent);
                    break;
                case MSG_GET_TEACHERIMAGE_SUCCESS:
                    // imageUrls was set by the worker thread before this message was sent, so
                    // initView can read it here.
                    initView();
                    break;
                case MSG_GET_TEACHERIMAGE_FAILURE:
                    LogUtils.e(LOG_TAG, "获取名师列表失败");
                    break;
                case MSG_GET_REMAIN_DAYS:
                    remainDays = (String) msg.obj;
                    // "- -" is shown unchanged. Any other value is parsed as a day count, and a
                    // negative count is shown as "- -": "12" shows 12, and "-3" shows "- -".
                    if (remainDays.equals("- -")) {
						tv_frag_answer_day.setText(remainDays);
						} else {
                        int i = Integer.parseInt(remainDays);
                        if (i < 0) {
                            remainDays = "- -";
                        }
                        tv_frag_answer_day.setText(remainDays);
                    }
                    break;
                case MSG_GET_CORRECT_RATE:
                    correctRate = (String) msg.obj;
                    if (correctRate.equals("- -")) {
                        tv_frag_answer_people.setText(correctRate);
                    } else {
						// The server value is a fraction. It is scaled to a percentage and cut to
						// an int, not rounded: "0.856" becomes 85.6, then 85, then "85%".
						double i = Double.parseDouble(correctRate);
                        i = i * 100;
                        int k = (int) i;
                        correctRate = k + "%";
                        tv_frag_answer_people.setText(correctRate);
                    }
                    break;
                case MSG_GET_TOTAL_COUNT:
                    totalCount = (String) msg.obj;
                    tv_frag_answer_count.setText(totalCount);
                    break;
                case MSG_GET_QUOTATION_SUCCESS:
                    // Replaces the motto pool on the main thread. The worker thread has already
                    // assigned the same array.
                    dayStrs = (String[]) msg.obj;
                    LogUtils.e(LOG_TAG, "获取名人名言成功");
                    break;
                case MSG_GET_QUOTATION_FAILURE:
                    LogUtils.e(LOG_TAG, "获取名人名言失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected int loadLayout() {
    	// Cached here because loadLayout is the first hook that the handler and later code depend
    	// on.
    	mApplication=MApplication.getInstance();
        return R.layout.frag_answer;
    }

    @Override
    protected void findView(View view) {
        teacherLL = (LinearLayout) view.findViewById(R.id.ll_teacherpicgallery);
        gallery = (LinearLayout) view.findViewById(R.id.gallery);
        ll_infos = (LinearLayout) view.findViewById(R.id.ll_frag_answer_infos);
        mContainer = (ViewGroup) view.findViewById(R.id.container_frag_answer);
        ll_motto = (LinearLayout) view.findViewById(R.id.ll_frag_answer_motto);
        tv_motto = (TextView) view.findViewById(R.id.tv_frag_answer_motto);
        tv_frag_answer_day = (TextView) view.findViewById(R.id.tv_frag_answer_day);
        tv_frag_answer_people = (TextView) view.findViewById(R.id.tv_frag_answer_people);
        tv_frag_answer_count = (TextView) view.findViewById(R.id.tv_frag_answer_count);
        mTree = (NoScrollListview) view.findViewById(R.id.treeview_frag_answer);
        left_bt = (Button) view.findViewById(R.id.left_bt);
        right_bt = (Button) view.findViewById(R.id.right_bt);
        ll_left_bt = (LinearLayout) view.findViewById(R.id.ll_left_bt);
        ll_right_bt = (LinearLayout) view.findViewById(R.id.ll_right_bt);
        rl_title_bar = (RelativeLayout) view.findViewById(R.id.titlebar_rl);
        user_head_title = (TextView) view.findViewById(R.id.user_head_title);
        iv_user_head_title = (ImageView) view.findViewById(R.id.iv_user_head_title);

        // The buttons are drawn but not clickable or focusable, so taps fall through to the
        // enclosing ll_left_bt and ll_right_bt layouts, which own the click listeners.
        left_bt.setVisibility(View.VISIBLE);
        right_bt.setVisibility(View.VISIBLE);

        left_bt.setFocusable(false);
        left_bt.setClickable(false);
        right_bt.setFocusable(false);
        right_bt.setClickable(false);
    }

    @Override
    protected void regListener() {
        ll_infos.setOnClickListener(this);
        ll_motto.setOnClickListener(this);

        ll_left_bt.setOnClickListener(this);
        ll_right_bt.setOnClickListener(this);

        teacherLL.setOnClickListener(this);

        // Logic objects are created here so they exist before loadData and onResume start threads
        // that call them.
        preLoadData();
    }

    /**
     * Builds one logic object per server query. bank is only a placeholder until
     * loadQuestionBankInfo replaces it with the query result.
     */
    private void preLoadData() {
    	//加载题库和每日一言
        queryBankLogic = new QueryBankTreeLogic();
        queryQuestionsLogic = new QueryQuestionsLogic();
        
        queryDaysLogic = new QueryRemainDaysLogic();
        queryRateLogic = new QueryCorrectRateLogic();
        queryCountLogic = new QueryTotalCountLogic();
        queryQuotationLogic = new QueryQuotationLogic();

        bank = new JsonTreeBankBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bank tree is queried again on every resume, so the answer counts in the rows are
        // refetched after returning from practice.
        loadQuestionBankInfo();
    }

    @Override
    protected void loadData() {
        // The teacher gallery is fetched only on the first load, or until an earlier fetch has
        // returned URLs.
        if (isTeacherListFirstInit) {
            initData();
        }

        left_bt.setBackgroundResource(R.drawable.btn_left_user_header_title);
        right_bt.setBackgroundResource(R.drawable.btn_right_user_header_title);
        user_head_title.setText("公考行测");
        user_head_title.setTextColor(Color.WHITE);
        iv_user_head_title.setVisibility(View.GONE);

        // Starts four independent query threads. Their replies can reach the handler in any order.
        loadFlipViewInfo();

        // Built-in mottos, so a flip has text before or without a quotation reply.
        dayStrs = new String[]{"真理惟一可靠的标准就是永远自相符合。 —— 欧文", "理想犹如天上的星星,我们犹如水手,虽不能到达天上,但是我们的航程可凭他指引  —— 舒尔茨",
                "时间是一切财富中最宝贵的财富。 —— 德奥弗拉斯多"};

    }

    /**
     * 顶部左右布局
     */
    private void loadFlipViewInfo() {
    	//获取倒计时
    	   new Thread(new Runnable() {
               // Remaining days depend on the user's current exam type, which is read from the
               // stored current user.
               @Override
               public void run() {
                   try {
                       userBean = ShareUtil.getCurrentUser(mActivity);
                       examType = userBean.getCurrentExamType();

                       Map<String, String> parmas = new HashMap<String, String>();
                       parmas.put("examType",examType);
                       LogUtils.e("examType",examType);
                       // 将参数转换为json
                       JSONObject jsonObject = new JSONObject(parmas);

                       // The reply goes both into the field and into the message. The handler
                       // later overwrites the field with the formatted value.
                       remainDays = queryDaysLogic.queryRemainDays(jsonObject);

                       Message msg = Message.obtain();
                       msg.what = MSG_GET_REMAIN_DAYS;
                       msg.obj = remainDays;
                       handler.sendMessage(msg);

                   } catch (Exception ex) {
                       LogUtils.e(LOG_TAG, "获取remainDays异常" + ex.getMessage(), ex);
                   }
               }
           }).start();
    	//获取正确率
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Correct rate is queried per user id.
                    Map<String, String> parmas = new HashMap<String, String>();
                    String userId = ShareUtil.getCurrentUser(mActivity).getUserId();
                    parmas.put("userId",userId);
                    // 将参数转换为json
                    JSONObject jsonObject = new JSONObject(parmas);

                    correctRate = queryRateLogic.queryCorrectRate(jsonObject);

                    Message msg = Message.obtain();
                    msg.what = MSG_GET_CORRECT_RATE;
                    msg.obj = correctRate;
                    handler.sendMessage(msg);

                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取correctRate异常" + ex.getMessage(), ex);
                }
            }
        }).start();
        //获取题目数量
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Total answered count is queried per user id and shown by the handler without
                    // change.
                    Map<String, String> parmas = new HashMap<String, String>();
                    String userId = ShareUtil.getCurrentUser(mActivity).getUserId();
                    parmas.put("userId", userId);
                    // 将参数转换为json
                    JSONObject jsonObject = new JSONObject(parmas);

                    totalCount = queryCountLogic.queryTotalCount(jsonObject);

                    Message msg = Message.obtain();
                    msg.what = MSG_GET_TOTAL_COUNT;
                    msg.obj = totalCount;
                    handler.sendMessage(msg);

                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取totalCount异常" + ex.getMessage(), ex);
                }
            }
        }).start();
      //获取名人名言
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("", "");
                    // 将参数转换为json
                    JSONObject jsonObject = new JSONObject(parmas);

                    // A result of "1" means success. Any other result posts a failure, which is
                    // only logged, and the built-in mottos stay in use.
                    jsonQuotationBean = queryQuotationLogic.queryQuotation(jsonObject);
 
                    if (!jsonQuotationBean.getResult().equals("1")) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_QUOTATION_FAILURE;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_QUOTATION_SUCCESS;
                        List<String> quotationList = jsonQuotationBean.getData().getContentList();
                        // Converts the server list to the array that onClick indexes at random.
                        dayStrs = quotationList.toArray(new String[quotationList.size()]);
                        msg.obj = dayStrs;
                        handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取名人名言异常" + ex.getMessage(), ex);
                }
            }
        }).start();
    }

    /**
     * Queries the knowledge-point tree for the current user on a worker thread. The outcome is
     * posted to the handler, and exceptions are only logged.
     */
    private void loadQuestionBankInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    userBean = ShareUtil.getCurrentUser(mActivity);
                    userId = userBean.getUserId();

                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("userId",userId);
                    LogUtils.e("userId", userId);
                    // 将参数转换为json
                    JSONObject jsonObject = new JSONObject(parmas);

                    // The server bean replaces the field. Its result "1" decides between the
                    // success and failure messages.
                    bank = queryBankLogic.queryBankTree(jsonObject);

                    if (!bank.getResult().equals("1")) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_BANK_TREE_FAILURE;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取题库tree失败");
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_BANK_TREE_SUCCESS;
                        msg.obj = bank;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取题库tree成功");

                    }
                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取题库tree异常" + ex.getMessage(), ex);
                }
            }
        }).start();
    }

    /**
     * Builds the tree adapter once and wires its two callbacks.
     */
    private void setAdapter() {
        // Keeps the container's animation drawing cache, which the flip rotations started on
        // mContainer use.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        // If the adapter constructor throws, the trace is printed, mAdapter stays null, and the
        // list receives a null adapter.
        try {
            mAdapter = new SimpleTreeAdapter<TreeBankBean>(mTree, mActivity, mDatas,
                    0);
            //练习按钮事件
            mAdapter.setOnPracticeClickListener(new SimpleTreeAdapter.OnPracticeClickListener() {

                @Override
                public void onPracticeClick(String md5Id, String name) {
                	LogUtils.e("MD5Id", md5Id);
                	AnswerFrag.this.name=name;
                	queryBankList(md5Id);
                }
            });
            //节点的点击事件
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                // Node taps need no action here.
                @Override
                public void onClick(Node node, int position) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTree.setAdapter(mAdapter);
    }

    /**
     * 题目列表获取
     */
    protected void queryBankList(final String md5Id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    userBean = ShareUtil.getCurrentUser(mActivity);
                    userId = userBean.getUserId();

                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("queryType","2");
                    parmas.put("userId",userId);
                    parmas.put("knowledgePointId",md5Id);
                    parmas.put("testPaperId","");
                    // 将参数转换为json
                    JSONObject jsonObject = new JSONObject(parmas);
                    // Logs the full request JSON before the call.
                    LogUtils.e(LOG_TAG,"请求参数"+jsonObject.toString());

                    questionlistBean = queryQuestionsLogic.queryQuestions(jsonObject);

                    if (!questionlistBean.getResult().equals("1")) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_BANK_LIST_FAILURE;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取题目list信息失败");
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_BANK_LIST_SUCCESS;
                        msg.obj = questionlistBean.getData();
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取题目list信息成功");

                    }
                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取题目list异常" + ex.getMessage(), ex);
                }
            }
        }).start();
    }
    
    /**
     * Routes taps from the flip card, the gallery and the two title-bar areas.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_frag_answer_infos:
                // Position 0 makes the second half of the flip show the motto side. A random index
                // in [0, length) picks the text.
                applyRotation(0, 0, 90);
                // Skipping an empty pool also avoids Random.nextInt(0), which throws
                // IllegalArgumentException.
                if (dayStrs.length != 0) {
                    Random random = new Random();
                    currentIndexs = random.nextInt(dayStrs.length);
                    tv_motto.setText(dayStrs[currentIndexs]);
                }

                break;
            case R.id.ll_frag_answer_motto:
                // Position -1 makes the second half of the flip return to the stats side.
                applyRotation(-1, 0, 90);
                Log.e("Main", "点击了ll_motto");
                break;
            case R.id.ll_teacherpicgallery:
                Intent intent = new Intent(mActivity, TeacherListAct.class);
                startActivity(intent);
                break;

            case R.id.ll_left_bt:
                //侧边栏
                ((MainActt) mActivity).showMenu();
                break;
            case R.id.ll_right_bt:
                // showPopWindow builds a fresh popup on each tap. If it is showing it is closed.
                // Otherwise it drops below the title bar, shifted right by the button's x position
                // on screen.
                showPopWindow(right_bt);
                if (rightPopupWindow.isShowing()) {
                    rightPopupWindow.dismiss();
                    return;
                }
                int[] location = new int[2];
                right_bt.getLocationOnScreen(location);
                rightPopupWindow.showAsDropDown(rl_title_bar, location[0], 0);
                break;
            default:
                break;
        }

    }

    @SuppressLint("InflateParams")
    private void showPopWindow(View v) {

        // A null root is used because the popup window, not a view tree, becomes the parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_pop_window, null);

        // The final true makes the popup focusable, so it takes key events such as Back while
        // open.
        rightPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout ll_pop_mock_test = (LinearLayout) view.findViewById(R.id.ll_pop_mock_test);
        LinearLayout ll_pop_error_test = (LinearLayout) view.findViewById(R.id.ll_pop_error_test);
        LinearLayout ll_pop_feedback = (LinearLayout) view.findViewById(R.id.ll_pop_feedback);

        // A background drawable is set because on older Android versions a PopupWindow without one
        // does not close on outside touches.
        rightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        rightPopupWindow.setOutsideTouchable(true);
        rightPopupWindow.setFocusable(true);

        // Each entry closes the popup first, then starts its screen, reusing the intent field.
        ll_pop_mock_test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightPopupWindow.dismiss();
                intent = new Intent(mActivity, MockAct.class);
                startActivity(intent);
            }
        });

        ll_pop_error_test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightPopupWindow.dismiss();
                intent = new Intent(mActivity, WrongAct.class);
                startActivity(intent);
            }
        });

        ll_pop_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightPopupWindow.dismiss();
                intent = new Intent(mActivity, FeedBackAct.class);
                startActivity(intent);
            }
        });

    }

    /**
     * First half of the card flip: the container turns from start to end degrees, 0 to 90, around
     * its center over 350 ms, speeding up. At 90 degrees the card is edge-on, so the listener can
     * swap sides without a visible jump.
     */
    private void applyRotation(int position, float start, float end) {
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0, true);
        rotation.setDuration(350);
        // Fill-after keeps the container at the edge-on angle until the second half starts.
        // Without it the card would snap back to face front for a frame.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(position));
        mContainer.startAnimation(rotation);
    }

    /**
     * Carries the flip direction from applyRotation to the side swap.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // The swap is posted rather than run inline, so it happens on a later pass of the main
            // loop, after the animation callback has returned.
            mContainer.post(new SwapViews(mPosition));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        /**
         * Second half of the flip: the visible side is swapped, then the container turns from -90
         * to 0 degrees over 350 ms while slowing down, so the whole flip takes 700 ms.
         */
        public void run() {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            // Any position of 0 or more shows the motto side, and -1 shows the stats side.
            if (mPosition > -1) {
                ll_infos.setVisibility(View.GONE);
                ll_motto.setVisibility(View.VISIBLE);
                ll_motto.requestFocus();
                rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0, false);
            } else {
                ll_motto.setVisibility(View.GONE);
                ll_infos.setVisibility(View.VISIBLE);
                ll_infos.requestFocus();
                rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0, false);
            }

            rotation.setDuration(350);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mContainer.startAnimation(rotation);
        }
    }

    /**
     * Flattens the three-level bank reply into rows in depth-first order: each top node, then each
     * of its second-level nodes, each followed by its third-level nodes. It also assigns the list
     * to mDatas before returning it.
     */
    private List<TreeBankBean> convertToTreeBankBean(JsonTreeBankBean bank) {
        mDatas = new ArrayList<TreeBankBean>();
        List<JsonTreeBankNodeBean> nodeList = bank.getData().getNodeList();
        List<JsonTreeBankNodeBean> subNodeList;
        List<JsonTreeBankNodeBean> thirdNodeList;
        JsonTreeBankNodeBean node;
        JsonTreeBankNodeBean subNode;
        JsonTreeBankNodeBean thirdNode;
        TreeBankBean treeBean;
        TreeBankBean subTreeBean;
        TreeBankBean thirdTreeBean;
        // Ids are numbered in three blocks so parent links never clash. Top nodes get 1..size with
        // parent 0, second-level nodes continue from size+1, and third-level nodes start after
        // every second-level id.
        int size = nodeList.size();

        int total = 0;
        int lastiId = 0;
        int imId = 1;
        int subImId = size + imId;
        int thirdImId;

        for (int i = 0; i < size; i++) {
            total += nodeList.get(i).getSubNodeList().size();
        }
        // Example: two top nodes with 3 and 2 children give total 5. Top ids are 1 and 2,
        // second-level ids are 3 to 7, and third-level ids start at 1 + 5 + 2 = 8.
        thirdImId = imId + total + size;

        for (int i = 0; i < size; i++) {
            node = nodeList.get(i);
            // The label shows answered over total questions, such as "(12/40)". The last correct
            // rate is multiplied by 5, so 0.6 becomes 3.0.
            treeBean = new TreeBankBean(imId, lastiId, node.getId(), node
                    .getName(), "(" + node.getAnswerNumber() + "/" + node.getQuestionNumber() + ")", (float) (node
                    .getCorrectRateOfLastTime() * 5));
            mDatas.add(treeBean);

            subNodeList = nodeList.get(i).getSubNodeList();
            int sLength = subNodeList.size();

            for (int s = 0; s < sLength; s++) {
                subNode = subNodeList.get(s);

                subTreeBean = new TreeBankBean(subImId, imId, subNode.getId
                        (), subNode.getName(), "(" + subNode.getAnswerNumber() + "/" + subNode.getQuestionNumber() + ")",
                        (float) (subNode.getCorrectRateOfLastTime() * 5));
                mDatas.add(subTreeBean);

                thirdNodeList = subNodeList.get(s).getSubNodeList();

                // Third-level lists may be null, which means no children. The second-level list is
                // read without this check.
                if (thirdNodeList != null) {
                    int tLength = thirdNodeList.size();
                    for (int t = 0; t < tLength; t++) {
                        thirdNode = thirdNodeList.get(t);
                        thirdTreeBean = new TreeBankBean(thirdImId, subImId, thirdNode
                                .getId(), thirdNode.getName(), "(" + thirdNode.getAnswerNumber() + "/" + thirdNode.getQuestionNumber() + ")",
                                (float) (thirdNode.getCorrectRateOfLastTime() * 5));
                        mDatas.add(thirdTreeBean);
                        thirdImId++;
                    }
                }
                // subImId advances once per second-level node even when it has no children, so ids
                // match the block started at size+1.
                subImId++;
            }
            imId++;
        }

        return mDatas;
    }


    /**
     * Adds one inflated item per teacher image URL to the gallery. Each image loads through
     * ImageLoader with the avatar options, and each click opens the teacher list. Views are
     * appended, not replaced.
     */
    private void initView() {
        lf = LayoutInflater.from(mActivity);
        for (int i = 0; i < imageUrls.length; i++) {
            View techerview = lf.inflate(R.layout.item_frag_answer_gallery,
                    gallery, false);
            imageView = (ImageView) techerview.findViewById(R.id.iv_teacher);
            ImageLoader.getInstance().displayImage(imageUrls[i], imageView, options);
            techerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, TeacherListAct.class);
                    startActivity(intent);
                }
            });
            gallery.addView(techerview);
        }
    }

    /**
     * Fetches teacher image URLs on a worker thread. Result "1" stores the String[] and posts
     * success, and "0" posts failure.
     */
    private void initData() {
        new Thread() {
            public void run() {
                logic = new TeacherImgListLogic();
                map = logic.getTeacherImageUrl();
                // The message is sent after imageUrls is assigned, so the handler sees the array
                // when it calls initView.
                Message msg = new Message();
                if (map.get("result").equals("1")) {
                    imageUrls = (String[]) map.get("teacherImageList");
                    msg.what = MSG_GET_TEACHERIMAGE_SUCCESS;
                } else if (map.get("result").equals("0")) {
                    msg.what = MSG_GET_TEACHERIMAGE_FAILURE;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity is the context for the worker threads, toasts and Intents. Worker
        // threads read it after the fragment starts them.
        this.mActivity = activity;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages; handleMessage also ignores results that arrive after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The first-load flag is cleared only after URLs arrived, so a failed or pending fetch is
        // tried again on the next loadData.
        if (imageUrls != null) {
            isTeacherListFirstInit = false;
        }
    }

}
