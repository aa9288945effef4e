/*
 * Shows a list of mock exam papers for a chosen exam type and opens the paper the user picks.
 * loadData sets up the title bar and then starts two background threads: one fetches the paper
 * list for "国考", and the other fetches the exam-type names for the drop-down. Each worker posts a
 * message whose what code selects a case in handler, which runs on the main thread and updates
 * fields, the list adapter or the screen. Tapping a paper row stores its name and id and fetches
 * its questions on another thread. On success the handler saves the data in MApplication and
 * starts MockPaperAct, while picking a type in the popup renames the title and reloads the paper
 * list for that type.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MockListAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.PaperListBean;
import com.pelnodex.bean.QuestionListBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.SeleCity;
import com.pelnodex.bean.UserBean;
import com.pelnodex.interf.NoDoubleOnItemClickListener;
import com.pelnodex.logic.QueryMockListLogic;
import com.pelnodex.logic.QueryQuestionsLogic;
import com.pelnodex.logic.SeleCityTypeLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.NoScrollListview;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Title-bar clicks arrive through onClick on the two wrapper layouts; loadData makes the inner
 * buttons non-clickable so that taps reach those wrappers.
 */
public class MockAct extends BaseAct implements View.OnClickListener {
    
    protected static final String LOG_TAG = "MockAct";

    /**
     * Set in loadLayout; the handler keeps the fetched question data on this application object
     * instead of putting it in the intent.
     */
    MApplication mApplication;
    
    /**
     * These wrappers around the title-bar buttons, not the buttons themselves, receive the clicks
     * that onClick handles.
     */
    private LinearLayout ll_left_bt;
    
    private LinearLayout ll_right_bt;
    
    private Button left_bt;

    private Button right_bt;

    private TextView user_head_title;

    private RelativeLayout rl_title_bar;
    
    
    /**
     * Created in loadData; the paper-list worker thread calls it, so it must exist before
     * queryPaperList runs.
     */
    private QueryMockListLogic queryLogic;
    
    /**
     * Message codes for handler. The six values 0 to 5 are distinct, so each selects exactly one
     * case, and a new code must not reuse any of them.
     */
    protected static final int GET_PAPER_LIST_SUCCESS = 1;
    
    protected static final int GET_PAPER_LIST_FAILURE = 0;
    
    /**
     * The row click indexes into this list by position, so it must be the same list the adapter
     * was built from; setAdapter is rerun each time it changes.
     */
    private PaperListBean paperList;
    
    private NoScrollListview lv_mock_act;
    
    private MockListAdapter adapter;
    
    private QueryQuestionsLogic queryPaperLogic;
    
    protected static final int MSG_GET_PAPER_FAILURE = 2;

    protected static final int MSG_GET_PAPER_SUCCESS = 3;
    
    /**
     * Question data from the last successful paper fetch, also handed to MApplication.
     */
    private QuestionListDataBean data;
    
    private QuestionListBean questionlistBean;
    
    /**
     * Written on the QueryPaper worker thread for each fetch and used only to build that request.
     */
    private UserBean userBean;
    
    private String userId;
    
    /**
     * Set on the main thread when a row is tapped, before QueryPaper starts. The handler reads
     * them when the success message arrives, so they describe the most recently tapped row.
     */
    private String paperName;
    
    private String testPaperId;

    private SeleCityTypeLogic queryCityLogic;

    /**
     * Rebuilt by showPopWindow on every right-button click.
     */
    private PopupWindow selectPopWindow;

    /**
     * Exam-type names for the popup, with index 0 as "国考". The QueryCityList worker writes it
     * directly and the handler writes it again. It stays null until that worker has run, and then
     * the popup shows no rows.
     */
    private String[] cityLists;

    protected static final int MSG_SELE_SUCCESS = 4;

    protected static final int MSG_SELE_FAIL = 5;
    
    public MockAct()
    {
        super(R.string.app_name);
    }
    
    @Override
    protected int loadLayout() {
        mApplication = MApplication.getInstance();
        return R.layout.act_mock_test;
    }
    
    @Override
    protected void findView() {
        left_bt = (Button) findViewById(R.id.left_bt);
        right_bt = (Button) findViewById(R.id.right_bt);
        ll_left_bt = (LinearLayout) findViewById(R.id.ll_left_bt);
        ll_right_bt = (LinearLayout) findViewById(R.id.ll_right_bt);
        user_head_title = (TextView) findViewById(R.id.user_head_title);
        rl_title_bar = (RelativeLayout) findViewById(R.id.titlebar_rl);
        lv_mock_act = (NoScrollListview) findViewById(R.id.lv_mock_act);
    }

    @Override
    protected void regListener() {
        ll_left_bt.setOnClickListener(this);
        ll_right_bt.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The buttons are shown but made non-focusable and non-clickable, so a tap on them falls
        // through to the wrapping LinearLayout whose listener regListener set.
        left_bt.setVisibility(View.VISIBLE);
        right_bt.setVisibility(View.VISIBLE);
        left_bt.setFocusable(false);
        left_bt.setClickable(false);
        right_bt.setFocusable(false);
        right_bt.setClickable(false);
        left_bt.setBackgroundResource(R.drawable.selector_bar_item_back);
        right_bt.setBackgroundResource(R.drawable.btn_right_user_header_title);
        user_head_title.setText("国考");
        // These logic objects must exist before the two fetches below start, because the fetches'
        // worker threads call them.
        queryLogic = new QueryMockListLogic();
        queryPaperLogic = new QueryQuestionsLogic();
        queryCityLogic = new SeleCityTypeLogic();
        // The first request matches the title set above. The two fetches run in parallel, and
        // their messages may arrive in either order.
        queryPaperList("国考");   
        QueryCityList();
    } 
    
    private void setAdapter() {
        // Called only from the GET_PAPER_LIST_SUCCESS case, so paperList is non-null here. Each
        // call replaces the adapter and click listener with new ones.
        adapter = new MockListAdapter(MockAct.this, paperList.getData().getTestPaperList());
        
        lv_mock_act.setAdapter(adapter);
        
        lv_mock_act.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (paperList != null && paperList.getData() != null) {
                    // The name and id are kept in fields because the handler needs them to build
                    // the intent after the question fetch returns.
                    paperName = paperList.getData().getTestPaperList().get(position).getTestPaperName();
                    testPaperId = paperList.getData().getTestPaperList().get(position).getTestPaperId();
                    QueryPaper(testPaperId);
                }
            }
        });
    }
    
    /**
     * 
     * 获取模考列表数据
     */
    private void queryPaperList(final String examType) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The request body is a one-key JSON object such as {"examType":"国考"}. The
                    // value is either the initial title or a name picked in the popup.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("examType", examType);
                    JSONObject jsonObject = new JSONObject(params);
                    // This runs on a worker thread. Success requires the result to equal "1". A
                    // null result or any other exception is reported as a failure. The list the
                    // rows read is replaced only in the handler.
                    PaperListBean paperList = queryLogic.queryMockList(jsonObject);
                    LogUtils.e("paperList", paperList.toString());
                    if (!paperList.getResult().equals("1")) {
                        Message msg = Message.obtain();
                        msg.what = GET_PAPER_LIST_FAILURE;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取paperList失败");
                    } else {
                        Message msg = Message.obtain();
                        msg.what = GET_PAPER_LIST_SUCCESS;
                        msg.obj = paperList;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "获取paperList成功");
                    }
                }
                catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "获取paperList异常" + ex.getMessage(), ex);
                    handler.sendEmptyMessage(GET_PAPER_LIST_FAILURE);
                }
            }
        }).start();
    }
    
    
    /**
     * Created in a field initializer while the activity is constructed, so it is bound to the main
     * thread's looper and every case runs where views may be touched. Worker threads only send
     * messages to it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The question-fetch and list-fetch failures show the same toast.
                case MSG_GET_PAPER_FAILURE:
                    SystemInfo.toast(MockAct.this, "加载失败，请检查网络后重试~");
                    break;
                case MSG_GET_PAPER_SUCCESS:
                    // msg.obj is questionlistBean.getData() from QueryPaper, so this cast matches
                    // what that worker sends.
                    data = (QuestionListDataBean) msg.obj;
                    mApplication.setQuestionListDataBean(data);
                    LogUtils.e("QuestionListDataBean", data.toString());
                    
                    // The extras come from the fields set when the row was tapped; the question
                    // data travels through MApplication, not through the intent.
                    Intent intent = new Intent(MockAct.this, MockPaperAct.class);
                    intent.putExtra("name", paperName);
                    intent.putExtra("testPaperId", testPaperId);

                    startActivity(intent);
                    break;
                case GET_PAPER_LIST_FAILURE:
                    SystemInfo.toast(MockAct.this, "加载失败，请检查网络后重试~");
                    break;
                case GET_PAPER_LIST_SUCCESS:
                    // Reassigning the field and then rebuilding the adapter keeps the row
                    // positions and the click lookup in step.
                    paperList = (PaperListBean) msg.obj;
                    setAdapter();
                    break;
                case MSG_SELE_SUCCESS:
                    LogUtils.e(LOG_TAG, "获取cityList成功");
                    // This is the same array the worker already assigned; here it is reassigned on
                    // the main thread.
                    cityLists = (String[])msg.obj;
                    break;
                case MSG_SELE_FAIL:
                    LogUtils.e(LOG_TAG, "获取cityList失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * 查看模拟真题试卷列表
     */
    protected void QueryPaper( final String testPaperId)
    {
        
        new Thread(new Runnable(){

            @Override
            public void run()
            {
                try
                {
                    
                    userBean = ShareUtil.getCurrentUser(MockAct.this);
                    userId = userBean.getUserId();
                    
                    // All keys and values are strings: queryType "1", the current user's id, and
                    // the tapped paper's id.
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("queryType", "1");
                    parmas.put("userId", userId);
                    parmas.put("knowledgePointId", "");
                    parmas.put("testPaperId", testPaperId);

                    JSONObject jsonObject = new JSONObject(parmas);
                    LogUtils.e(LOG_TAG, "查看真题试卷题目list请求参数" + jsonObject.toString());
                    // The whole bean is kept in a field, but only its data object is forwarded to
                    // the handler.
                    questionlistBean = queryPaperLogic.queryQuestions(jsonObject);

                    // Only a result equal to "1" forwards the data to the handler. Exceptions,
                    // including a missing current user, are reported as a failure.
                    if (!questionlistBean.getResult().equals("1"))
                    {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_PAPER_FAILURE;
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "查看真题试卷题目list失败");
                    }
                    else
                    {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_PAPER_SUCCESS;
                        msg.obj = questionlistBean.getData();
                        handler.sendMessage(msg);
                        LogUtils.e(LOG_TAG, "查看真题试卷题目list成功");
                        LogUtils.e("MockAct_PaperName", paperName);
                        LogUtils.e("QuestionListDataBean", String.valueOf(questionlistBean.getData()));
                    }
                }
                catch (Exception ex)
                {
                    LogUtils.e(LOG_TAG, "查看真题试卷题目list异常" + ex.getMessage(), ex);
                    handler.sendEmptyMessage(MSG_GET_PAPER_FAILURE);
                }
            }
        }).start();
    }
    
    /**
     * 
     * 获取公考类型list数据
     */
    protected void QueryCityList()
    {
        new Thread(){

            @Override
            public void run() {
                try 
                {
                        Map<String, String> parmas = new HashMap<String, String>();
                        // This request always asks for examType "公考", whatever the current title
                        // is.
                        parmas.put("examType", "公考");
                        JSONObject jsonObject = new JSONObject(parmas);
                        // The map is read by two keys: "result" is cast to String and
                        // "examTypeList" to a List of SeleCity. A value of the wrong type or a
                        // missing list throws and ends in the catch below.
                        Map<Object, Object> maps = queryCityLogic.seleCityType(jsonObject);
                          
                        final String result = (String) maps.get("result");
                        final List<SeleCity> seleCitys = (List<SeleCity>) maps.get("examTypeList");
                        int seleCitySize = seleCitys.size();
                        // Index 0 is always "国考" and the server names follow. For example, 3
                        // server entries give a 4-item array. The array is filled, then published,
                        // before the result check, so it is kept even when the result is not "1".
                        String[] names = new String[seleCitySize + 1];
                        names[0] = "国考";
                        for(int i = 0 ; i < seleCitySize ; i ++){
                            names[i + 1] = seleCitys.get(i).getSeleCityName();
                        }
                        cityLists = names;
                        
                        // A null result throws here after cityLists was already set, so the catch
                        // then replaces the server names with the fixed list.
                        if(result.equals("1")){
                            Message msg = new Message();
                            msg.what = MSG_SELE_SUCCESS;
                            msg.obj = cityLists;
                            handler.sendMessage(msg);
                        }else{
                            Message msg=new Message();
                            msg.what=MSG_SELE_FAIL;
                            handler.sendMessage(msg);
                        }
                } catch (Exception ex) {
                    // On any exception the popup still gets a fixed list of 22 names, again
                    // starting with "国考". No message is sent, so the handler never sees this case.
                    LogUtils.e(LOG_TAG, "查看citylist异常" + ex.getMessage(), ex);
                    cityLists = new String[22];
                    cityLists[0] = "国考";
                    cityLists[1] = "湖北省考";
                    cityLists[2] = "河北省考";
                    cityLists[3] = "江西省考";
                    cityLists[4] = "福建省考";
                    cityLists[5] = "广西省考";
                    cityLists[6] = "贵州省考";
                    cityLists[7] = "海南省考";
                    cityLists[8] = "湖南省考";
                    cityLists[9] = "山西省考";
                    cityLists[10] = "吉林省考（乙级）";
                    cityLists[11] = "江苏省考（A类）";
                    cityLists[12] = "辽宁省考";
                    cityLists[13] = "四川省考";
                    cityLists[14] = "山东省考";
                    cityLists[15] = "上海市考";
                    cityLists[16] = "云南省考";
                    cityLists[17] = "陕西省考";
                    cityLists[18] = "北京市考";
                    cityLists[19] = "安徽省考";
                    cityLists[20] = "广东省考";
                    cityLists[21] = "黑龙江省考";
                }
            }
            
        }.start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_left_bt:
                // Closes this screen.
                finish();
                break;
            case R.id.ll_right_bt:
                // A fresh popup is built on every click before the showing check below.
                showPopWindow();
                if (selectPopWindow.isShowing()) {
                    selectPopWindow.dismiss();
                } else {
                    // location[0] is the right button's screen x. showAsDropDown puts the popup
                    // below the title bar shifted right by that amount; for example, a button at
                    // x=900 on a bar starting at x=0 puts the popup's left edge at 900.
                    int[] location = new int[2];
                    right_bt.getLocationOnScreen(location);
                    selectPopWindow.showAsDropDown(rl_title_bar, location[0], 0);
                }
                
                
                break;
            default:
                break;
        }
    }
    
    /** 分类 */
    @SuppressLint("InflateParams")
    private void showPopWindow()
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_mock_act, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup width is 5/12 of the display width in integer math. Multiplying first keeps
        // more precision: 1000 px gives 5000/12 = 416 instead of 83*5 = 415.
        int width = wm.getDefaultDisplay().getWidth();
        selectPopWindow = new PopupWindow(contentView, width * 5 / 12, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv_mock_act_pop=(ListView) contentView.findViewById(R.id.lv_mock_act_pop);
        // Without names, the popup has an empty list and none of the settings below, but it is
        // still shown when onClick asks.
        if (cityLists != null) {
            MyAdapter adapter=new MyAdapter(cityLists);
            lv_mock_act_pop.setAdapter(adapter);
            // A background drawable together with the outside-touchable and focusable settings
            // lets a tap outside the popup or the back key close it.
            selectPopWindow.setBackgroundDrawable(new BitmapDrawable());
            selectPopWindow.setOutsideTouchable(true);
            selectPopWindow.setFocusable(true);
            lv_mock_act_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The chosen name becomes both the title and the examType of a new paper-list
                    // request. The list changes only when that request's message arrives.
                    selectPopWindow.dismiss();
                    user_head_title.setText(cityLists[position]);
                    queryPaperList(cityLists[position]);
                }
            });
        }
    }
        
    /** 分类适配器 */
    @SuppressLint("ViewHolder")
    private class MyAdapter extends BaseAdapter
    {
        /**
         * Holds the array reference passed in, so a later reassignment of cityLists does not
         * change an adapter that is already built.
         */
        String[] data;
        public MyAdapter(String[] data){
            this.data = data;
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0; the popup click uses position, not id.
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return data[position];
        }

        @Override
        public int getCount()
        {
            // A null array counts as zero rows.
            return data == null ? 0 : data.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a new row and ignores convertView, so rows are never reused.
            View view = View.inflate(MockAct.this, R.layout.item_lv_mock_act_pop, null);
            TextView tv_mock_act_pop=(TextView) view.findViewById(R.id.tv_mock_act_pop);
            tv_mock_act_pop.setText(data[position]);
            return view;
        }
    }
}
