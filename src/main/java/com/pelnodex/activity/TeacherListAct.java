/*
 * Fetches the recommended teacher list on a worker thread and shows it in a three-column grid.
 * Tapping an entry opens TeacherDetailAct with that teacher's user id. The handler uses the same
 * protocol as the detail screen: what 7 shows the loading dialog, obj "1" builds the adapter, obj
 * "0" shows the server message, and what -5 means no response. The worker writes teacherList and
 * message before posting its result, and the UI-thread code reads them afterwards.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MyItemClickListener;
import com.pelnodex.adapter.TeacherListAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.JsonTeacherInfoBean;
import com.pelnodex.logic.TeacherListLogic;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.LoadingDialog;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名师列表
 */
public class TeacherListAct extends BaseAct implements View.OnClickListener,MyItemClickListener{
    private RelativeLayout titlebar;
    private Button backBtn;
	private Button rightBtn;
    private TeacherListAdapter mAdapter;
    private RecyclerView mGridView;
    private String message;
    private JsonTeacherInfoBean teacherContent;
    /**
     * Written by the worker on result "1" and read on the UI thread. Grid positions index straight
     * into it because the adapter is built from this same list.
     */
    private List<JsonTeacherInfoBean.DataEntity.TeacherInfo> teacherList;
    private TextView titleText;
    /**
     * Shown on message 7 and dismissed on each handled outcome. Null checks cover an outcome that
     * arrives before any dialog exists.
     */
    private Dialog dialog;
    @Override
    protected int loadLayout() {
        return R.layout.act_teacherlist;
    }

    public TeacherListAct() {
        super(R.string.title_activity_teacherlist);
    }
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A literal 7 marks the loading-dialog request, as posted first by initData's thread.
            if (msg.what == 7) {
                dialog = LoadingDialog.createDialog(TeacherListAct.this, "正在加载，稍等下哦...");
                dialog.show();
            }
            if (msg.obj != null) {
                // A fresh adapter is built only on success, so a failure leaves the grid without
                // an adapter.
                if (msg.obj.equals("1")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    initAdapter();
                } else if (msg.obj.equals("0")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(TeacherListAct.this, message);
                }
            } else {
                // what -5 with no obj means the logic returned nothing.
                if (msg.what == -5) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(TeacherListAct.this, "网络缓慢，请稍后重试");
                }
            }


        }
    };

	@Override
	protected void findView() {
		titlebar =(RelativeLayout) findViewById(R.id.titlebar_rl);
		titlebar.setBackgroundResource(R.color.transparent);
		backBtn =(Button)this.findViewById(R.id.left_bt);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
		rightBtn =(Button)this.findViewById(R.id.right_bt);
		rightBtn.setVisibility(View.GONE);
		titleText =(TextView)findViewById(R.id.user_head_title);
		titleText.setText("名师推荐");
		mGridView = (RecyclerView)findViewById(R.id.gv_teacher);
		// Three columns, scrolling vertically, not reversed; for example, 7 teachers fill rows of
		// 3, 3 and 1.
		GridLayoutManager layoutManager = new GridLayoutManager(this,3, GridLayoutManager.VERTICAL,false);
 		mGridView.setLayoutManager(layoutManager);
	}

	@Override
	protected void regListener() {
		backBtn.setOnClickListener(this);
	    
	}

	@Override
	protected void loadData() {
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}
    /**
     * TeacherlistAdapter 的每个item的点击事件的回调接口
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only reachable after initAdapter has registered this listener, so teacherList is set by
        // then. The id is passed under "userID", the key TeacherDetailAct reads.
        Intent intent = new Intent(this, TeacherDetailAct.class);
        intent.putExtra("userID", teacherList.get(position).getUserId());
        startActivity(intent);
    }

    /**
     * 联网获取名师列表数据
     */
    private void initData() {
        // When offline, only a toast appears: no thread, dialog or adapter.
        if (!NetUtils.CheckNetwork(TeacherListAct.this)) {
            SystemInfo.toast(TeacherListAct.this, "联网异常，请检查网络.");
        } else {
            new Thread() {
                public void run() {
                    // Sent before the blocking call so the dialog shows while the request runs.
                    handler.sendEmptyMessage(7);
                    Message msg = new Message();
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("", "");
                    TeacherListLogic logic = new TeacherListLogic();
                    // Blocking network call on the worker thread; a null return leads to the -5
                    // path.
                    teacherContent = logic.getTeacherContent(new JSONObject(tempMap));
                    if (teacherContent == null) {
                        msg.what = -5;
                    } else {
                        // Stored before the result check so the "0" branch has text to show.
                        message = teacherContent.getMessage();
                        if (teacherContent.getResult().equals("1")) {
                            teacherList = teacherContent.getData().getTeacherInfoList();
                            msg.obj = "1";
                        } else if (teacherContent.getResult().equals("0")) {
                            msg.obj = "0";
                        }
                    }
                    handler.sendMessage(msg);
                }

                ;
            }.start();
        }
    }

    /**
     * 根据获取的数据更新列表
     */
    private void initAdapter() {
        // Each call makes a new adapter from the current teacherList and registers this activity
        // for item taps.
        mAdapter = new TeacherListAdapter(TeacherListAct.this, teacherList);
        mGridView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }
}
