/*
 * Loads one teacher's profile, chosen by the "userID" extra, on a worker thread and fills the
 * profile views on the UI thread. loadData builds the image options and the request. Its thread
 * posts a loading-dialog message, makes the blocking call, then posts the outcome to the handler.
 * On success the handler reveals the content views and calls initView. The worker writes
 * teacherContent, teacherDetail and message before sending the outcome, and the handler reads them
 * only after it arrives.
 */
package com.pelnodex.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.JsonTeacherDetailBean;
import com.pelnodex.logic.TeacherDetailLogic;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.LoadingDialog;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名师详情界面
 */
public class TeacherDetailAct extends BaseAct implements View.OnClickListener {
    private Button leftBtn;
    private Button rightBtn;
    private TextView titleTV;
    private ScrollView sv;
    private RelativeLayout rl;
    private TextView teacherNameTV;
    private TextView yearsTV;
    private TextView sloganTV;
    private TextView positionalTitlesTV;
    private TextView schoolTeachTV;
    private TextView contentTV;

    private ImageView avatarIV;
    /**
     * Built in loadData before the worker starts, so it is ready when initView runs after a
     * successful result.
     */
    private DisplayImageOptions options;
    /**
     * Server message stored by the worker before its result message is sent; it is shown to the
     * user on result "0".
     */
    private String message;
    private JsonTeacherDetailBean teacherContent;
    /**
     * Assigned only on result "1", which is the only branch that calls initView.
     */
    private JsonTeacherDetailBean.DataEntity.TeacherDetail teacherDetail;
    private JSONObject obj;
    /**
     * Created when MSG_SHOW_DIALOG is handled. Every dismissal checks for null in case an outcome
     * arrives with no dialog created.
     */
    private Dialog dialog;
    private static final int MSG_SHOW_DIALOG = 7;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected int loadLayout() {
        return R.layout.act_teacherinfo;
    }

    public TeacherDetailAct() {
        super(R.string.app_name);
    }
    /**
     * Message protocol. what MSG_SHOW_DIALOG shows the loading dialog. obj "1" means success:
     * dismiss, reveal the content, fill the fields. obj "0" shows the server message. Null obj with
     * what -5 means no response. A result other than "0" or "1" sends a message with neither set, and no branch
     * handles it. The dialog message is sent first from the same thread, so it is handled before
     * the result.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_DIALOG) {
                dialog = LoadingDialog.createDialog(TeacherDetailAct.this, "正在加载，稍等下哦...");
                dialog.show();
            }
            if (msg.obj != null) {
                if (msg.obj.equals("1")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The content views are made visible only on success, so a failed load leaves
                    // them as the layout sets them.
                    sv.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    initView();
                } else if (msg.obj.equals("0")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(TeacherDetailAct.this, message);
                }
            } else {
                if (msg.what == -5) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(TeacherDetailAct.this, "网络缓慢，请稍后重试");
                }
            }

        }
    };

    @Override
    protected void findView() {
        titleTV = (TextView) findViewById(R.id.user_head_title);
        titleTV.setText("名师详情");
        leftBtn = (Button) findViewById(R.id.left_bt);
        leftBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn = (Button) findViewById(R.id.right_bt);
        rightBtn.setVisibility(View.GONE);

        sv = (ScrollView) findViewById(R.id.sv_teacherinfo);
        rl = (RelativeLayout) findViewById(R.id.rl_teacherinfo);
        contentTV = (TextView) findViewById(R.id.tv_teacherinfo_content);
        avatarIV = (ImageView) findViewById(R.id.iv_teacherinfo_avatar);
        yearsTV = (TextView) findViewById(R.id.tv_teacherinfo_year);
        teacherNameTV = (TextView) findViewById(R.id.tv_teacherinfo_name);
        sloganTV = (TextView) findViewById(R.id.tv_teacherinfo_introductions);
        positionalTitlesTV = (TextView) findViewById(R.id.tv_teacherinfo_positional);
        schoolTeachTV = (TextView) findViewById(R.id.tv_teacherinfo_institutions);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Fills each view from teacherDetail. It must only run after a result of "1", because
        // teacherDetail is null before that.
        teacherNameTV.setText(teacherDetail.getUserName());
        sloganTV.setText(teacherDetail.getSlogan());
        sloganTV.requestFocus();
        // Wraps the year count in a label and unit; for example, 12 becomes "任教：12年".
        yearsTV.setText("任教：" + teacherDetail.getYearsOfTeaching() + "年");
        positionalTitlesTV.setText("职称：" + teacherDetail.getPositionalTitles());
        contentTV.setText(teacherDetail.getIntroduction());
        schoolTeachTV.setText("任职院校：" + teacherDetail.getSchoolTeach());
        // Loads asynchronously: the avatar drawable shows while loading, ic_empty for an empty URL
        // and ic_error on failure, all drawn with a 500 px corner radius.
        imageLoader.displayImage(teacherDetail.getPicUrl(), avatarIV, options);
    }

    @Override
    protected void regListener() {
        leftBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .displayer(new RoundedBitmapDisplayer(500))
                .build();

        // The key "userID" matches the extra that TeacherListAct puts when an item is tapped.
        String userID = this.getIntent().getStringExtra("userID");
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.put("userId", userID);
        obj = new JSONObject(tempMap);
        new Thread() {
            public void run() {
                // Posted before the blocking call so the dialog is up while the request runs.
                handler.sendEmptyMessage(MSG_SHOW_DIALOG);
                Message msg = new Message();
                TeacherDetailLogic logic = new TeacherDetailLogic();
                // Blocking network call, kept off the UI thread. Null means no usable response.
                teacherContent = logic.getTeacherDetail(obj);
                Log.i("fy", String.valueOf(teacherContent));
                // what -5 with a null obj is the handler's no-response case.
                if (teacherContent == null) {
                    msg.what = -5;
                } else {
                    // Stored before the result check so the "0" branch has a message to show.
                    message = teacherContent.getMessage();
                    if (teacherContent.getResult().equals("1")) {
                        teacherDetail = teacherContent.getData().getTeacherDetail();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
        }

    }
}
