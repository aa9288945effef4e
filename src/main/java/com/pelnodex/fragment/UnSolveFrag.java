/*
 * Lists unsolved questions in a pull-to-refresh, load-more list and opens a detail screen when an
 * item is tapped. onRefresh and onLoad each start a background thread that runs getData with 0
 * (reload page 1) or 1 (next page). getData builds a JSON request from the current user and the
 * page counter, calls UnSolveLogic.unSolve, and posts the parsed list to the handler. The handler
 * runs on the Looper thread that created it; there it replaces or extends the shared unSolves list
 * and ends the list's refresh or load state. A button opens the photo capture screen.
 */
package com.pelnodex.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyReplyDetaAct;
import com.pelnodex.adapter.AskAdapter;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.bean.UnSolve;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.UnSolveLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.AutoListView;
import com.pelnodex.view.snapphoto.camera.CaptureAct;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 问答模块----》未解决页面
 */
public class UnSolveFrag extends BaseFrag implements View.OnClickListener, AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    private static final String LOG_TAG = "UnSolveFrag";
    private AutoListView lstv;
    private AskAdapter askAdapter;
    /**
     * Backing list shared with AskAdapter. It is changed only inside handleMessage, so the adapter
     * sees the changes before notifyDataSetChanged.
     */
    private List<UnSolve> unSolves = new ArrayList<>();
    private Button photo_upload_btn;
    private MainActt mMainActivity;
    protected final static int MSG_SUCCESS = 2;
    protected final static int MSG_FAIL = 3;
    protected static final int MSG_NET_FAIL = -1;
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected static final int MSG_SUCCESS_MORE = 4;
    /**
     * Stored from each response but not read anywhere in this class.
     */
    private String totalPage;
    private UnSolveLogic unSolveLogic = new UnSolveLogic();

    @Override
    protected int loadLayout() {
        return R.layout.frag_unsolve;
    }

    @Override
    protected void findView(View view) {
        mMainActivity = (MainActt) getActivity();
        // The adapter takes the same list object, so every later clear or addAll on unSolves shows
        // up in it.
        askAdapter = new AskAdapter(mMainActivity, unSolves);
        lstv = (AutoListView) view.findViewById(R.id.xListView);
        photo_upload_btn = (Button) view.findViewById(R.id.btn_file_photo);
        lstv.setAdapter(askAdapter);
        lstv.setOnRefreshListener(this);
        lstv.setOnLoadListener(this);
        // The first fetch starts as soon as the views are bound, on a background thread, just like
        // a pull-to-refresh.
        initData();
    }

    private void initData() {
        loadData(0);
    }

    @Override
    protected void regListener() {
        photo_upload_btn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                // List positions are shifted by one: position 0 is skipped and position n maps to
                // entry n-1 (tapping position 3 opens unSolves.get(2)). Positions past the list
                // size are ignored.
                if (position != 0 && position <= unSolves.size()) {
                    String problemId = unSolves.get(position - 1).getProblemId();
                    String nickName = unSolves.get(position - 1).getNickname();
                    String picUrl = unSolves.get(position - 1).getPicUrl();
                    String userId = unSolves.get(position - 1).getUserId();
                    // Appending "" turns whatever type getCreateTime returns into a string,
                    // because the extra is read back as text.
                    String createTime = unSolves.get(position - 1).getCreateTime() + "";
                    String problemDescr = unSolves.get(position - 1).getProblemDescr();
                    String problemPicUrl = unSolves.get(position - 1).getProblemPicUrl();
                    Intent intent = new Intent();
                    intent.putExtra("problemId", problemId);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("userId", userId);
                    intent.putExtra("createTime", createTime);
                    intent.putExtra("problemDescr", problemDescr);
                    intent.putExtra("problemPicUrl", problemPicUrl);
                    intent.setClass(mMainActivity, MyReplyDetaAct.class);
                    mMainActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_file_photo:
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CaptureAct.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoad() {
        // 1 marks a load-more call; getData treats any non-zero count as "next page".
        loadData(1);
    }

    private void loadData(final int what) {
        // The network call must not run on the UI thread, so each refresh or load starts its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(what);
            }
        }).start();

    }

    /**
     * synchronized keeps overlapping refresh and load-more threads from changing the time counter
     * at the same moment; each call finishes its request before the next one starts.
     */
    public synchronized void getData(int count) {
        // Local list that shadows the field; the background thread never touches the adapter's
        // list and only passes this one through msg.obj.
        List<UnSolve> unSolves = new ArrayList<>();
        try {
            UserBean user = ShareUtil.getCurrentUser(mMainActivity);
            Map<String, String> parmas = new HashMap<>();
            // A refresh resets the counter to page 1. A load-more moves it forward first, so from
            // time 1 the next page requested is 2.
            if (count == 0) {
                time = 1;
                parmas.put("pageNumber", "1");
            } else {
                time += 1;
                parmas.put("pageNumber", time + "");
            }
            // If there is no current user, this line throws and the request ends up on the
            // MSG_NET_FAIL path.
            parmas.put("userId", user.getUserId());
            parmas.put("courseName", "行测");
            JSONObject jsonObject = new JSONObject(parmas);
            Log.i(LOG_TAG, jsonObject.toString());
            Map<Object, Object> maps = unSolveLogic.unSolve(jsonObject);
            String result = (String) maps.get("result");
            totalPage = (String) maps.get("totalPage");
            unSolves = (List<UnSolve>) maps.get("replyList");
            Log.i(LOG_TAG, "result================" + result);
            // Only "1" counts as success. A null result throws, and the exception is reported as
            // MSG_NET_FAIL.
            if (result.equals("1")) {
                if (count == 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = unSolves;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = unSolves;
                    handler.sendMessage(msg);
                }
            } else {//获取数据失败
                Message msg = new Message();
                msg.what = MSG_FAIL;
                // A failed load-more undoes its increment, so the same page is asked for again
                // next time: time 2 falls back to 1 and the next load asks for 2 again.
                if (count != 0) {
                    time--; // 没取到的这一页，下次加载更多再取
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Every exception, including failed casts of the response map, ends the same way: a
            // network-failure message and the page rollback.
            Message message = new Message();
            message.what = MSG_NET_FAIL;
            if (count != 0) {
                time--; // 没取到的这一页，下次加载更多再取
            }
            handler.sendMessage(message);
            e.printStackTrace();
        }

    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that creates
     * the fragment, and all list and view changes happen there.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Null for both failure messages; the failure cases never read it.
            List<UnSolve> result = (List<UnSolve>) msg.obj;
            switch (msg.what) {
                case MSG_FAIL:
                    SystemInfo.toast(mMainActivity, "加载数据失败");
                    lstv.onRefreshComplete();
                    lstv.onLoadComplete();
                    askAdapter.notifyDataSetChanged();
                    break;
                case MSG_NET_FAIL:
                    SystemInfo.toast(mMainActivity, "加载数据异常");
                    lstv.onRefreshComplete();
                    lstv.onLoadComplete();
                    askAdapter.notifyDataSetChanged();
                    break;
                // Refresh result: the list's contents are replaced, not added to, so repeated
                // refreshes do not duplicate rows.
                case 0:
                    lstv.onRefreshComplete();
                    unSolves.clear();
                    unSolves.addAll(result);

                    lstv.setResultSize(result.size());
                    askAdapter.notifyDataSetChanged();
                    break;
                // Load-more result: the new page is appended after the rows already shown.
                case 1:
                    lstv.onLoadComplete();
                    unSolves.addAll(result);
                    lstv.setResultSize(result.size());
                    askAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    public void onBackPressed() {
    }

    /**
     * Page counter read and written only inside the synchronized getData, starting at page 1.
     */
    int time = 1;
}
