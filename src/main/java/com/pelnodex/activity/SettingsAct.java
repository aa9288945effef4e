/*
 * Settings screen with feedback, about and switch-account entries plus a version label. findView
 * binds the views and shows the version, regListener makes this activity the click handler, and
 * onClick routes by view id. Switching accounts first asks for confirmation in a dialog, then
 * clears the stored user and returns to login.
 */
package com.pelnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.utils.AppInfo;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.view.CustomDialog;
import com.dorverix.ekl.R;

/**
 * 设置
 */
public class SettingsAct extends BaseAct implements View.OnClickListener {
    private TextView feedbackTV;
    private TextView aboutTV;
    private TextView changeMobleTV;
    /**
     * Reused across clicks; each branch overwrites it before starting an activity.
     */
    private Intent intent;
    private Button backBtn;
    private Button rightBtn;
    private TextView titleTV;
    private TextView versionTV;

    public SettingsAct() {
        super(R.string.app_name);
    }

    @Override
    protected int loadLayout() {
        return R.layout.act_settings;
    }

    @Override
    protected void findView() {
        titleTV = (TextView) findViewById(R.id.user_head_title);
        titleTV.setText("设置");
        feedbackTV = (TextView) findViewById(R.id.tv_feedback);
        aboutTV = (TextView) findViewById(R.id.tv_about);
        changeMobleTV = (TextView) findViewById(R.id.tv_changeMoble);
        backBtn = (Button) findViewById(R.id.left_bt);
        backBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
        backBtn.setVisibility(View.VISIBLE);
        rightBtn = (Button) findViewById(R.id.right_bt);
        rightBtn.setVisibility(View.GONE);
        versionTV = (TextView) findViewById(R.id.tv_version);
        // Appending "" turns the value into a String, so a numeric version is shown as text rather
        // than passed to setText(int) as a resource id.
        versionTV.setText(AppInfo.getVersion(this) + "");
    }

    @Override
    protected void regListener() {
        feedbackTV.setOnClickListener(this);
        aboutTV.setOnClickListener(this);
        changeMobleTV.setOnClickListener(this);
        backBtn.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_feedback:
                intent = new Intent(SettingsAct.this, FeedBackAct.class);
                startActivity(intent);
                break;
            case R.id.tv_about:
                intent = new Intent(SettingsAct.this, AboutAct.class);
                startActivity(intent);
                break;
            case R.id.tv_changeMoble:
                // Not cancelable, so only the confirm or cancel callbacks close it.
                final CustomDialog confirmDialog = new CustomDialog(this, "确定切换账号？");
                confirmDialog.setCancelable(false);
                confirmDialog.show();
                confirmDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {

                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();
                        // The stored user is cleared before LoginAct opens, and finish removes
                        // this screen from the back stack.
                        ShareUtil.destroyUser(SettingsAct.this);
                        intent = new Intent(SettingsAct.this, LoginAct.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.left_bt:
                // The header back button behaves like the system back key.
                onBackPressed();
                break;
        }

    }

}
