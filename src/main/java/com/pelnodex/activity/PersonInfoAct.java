/*
 * Shows and edits the signed-in user's profile. It loads the stored avatar URL and nickname, and
 * lets the user open one of two slide-down panels to change them. The avatar path runs from a
 * gallery pick or camera capture, through ImageUtils.startImageZoom, to onActivityResult, which
 * takes the cropped bitmap and has upLoadAvatar send it as Base64. The nickname path reads the
 * edit box on save and calls UpdateNickName. Both worker threads report through the shared handler
 * with string codes, and the handler updates ShareUtil, the views and the loading dialog on the UI
 * thread.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.logic.UpdateNickNameLogic;
import com.pelnodex.logic.UploadAvatarLogic;
import com.pelnodex.utils.ImageUtils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.RegExUtils;
import com.pelnodex.utils.SDCardUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.HintEditText;
import com.pelnodex.view.LoadingDialog;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for every view registered in regListener; onClick tells them apart
 * by view id.
 */
public class PersonInfoAct extends BaseAct implements View.OnClickListener {
    private Button backBtn;
    private Button saveBtn;
    private TextView photoTV;
    private TextView camTV;
    private LinearLayout nickNameLL;
    private LinearLayout editnickLL;
    private ImageView avatarIV;
    private ImageView arrowIV;
    private LinearLayout editAvatarLL;
    /**
     * Loading dialog created when the handler gets what 7 and dismissed by each result branch; it
     * stays null until the first request starts.
     */
    private Dialog dialog;
    private Button cancelBtn;
    /**
     * True while the nickname edit panel is hidden; nicknameDownAnima clears it and
     * nicknameUpAnima sets it again.
     */
    private boolean nickNameIsVisible = true;
    /**
     * True while the avatar edit panel is hidden; avatarDownAnima clears it and avatarUpAnima sets
     * it again.
     */
    private boolean avatarIsVisible = true;
    private HintEditText nickEt;
    private TextView nackTV;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Written only by the avatar upload thread; the handler's "1" branch reads picUrl from it,
     * while the nickname thread keeps its reply in a local map.
     */
    private Map<String, String> resultMap;
    /**
     * Server message stored by either worker thread before it sends its result, then shown in a
     * toast by the handler.
     */
    private String mMsg;
    /**
     * Cropped avatar bitmap taken from the crop result's "data" extra; upLoadAvatar encodes it to
     * Base64 on its worker thread.
     */
    private Bitmap bm;
    private String avatarUrl;
    /**
     * Rebuilt by each getAvaterUri call; because the file name is fixed, the camera output and the
     * later crop input point to the same file.
     */
    private File avatarFile;
    private Button rightBtn;
    private TextView titleTV;
    /**
     * Request codes checked in onActivityResult; the gallery and camera codes are passed to
     * startActivityForResult in onClick.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    private static int GALLERY_REQUEST_CODE = 2;
    private static int CROP_REQUEST_CODE = 3;
    /**
     * Text captured when save is pressed; UpdateNickName checks it, and the handler stores it in
     * ShareUtil after a "11" result.
     */
    private String nickName;
    private Animation avatarSlideAnim;//头像滑动动画
    private Animation nicknameSlideAnim;//昵称滑动动画
    private Animation avatarArrowAnim;//头像箭头动画
    private Animation nicknameArrowAnim;//昵称箭头动画

    public PersonInfoAct() {
        super(R.string.app_name);
    }

    @Override
    protected int loadLayout() {
        return R.layout.act_personinfo;
    }

    @Override
    protected void findView() {
        rightBtn = (Button) findViewById(R.id.right_bt);
        rightBtn.setVisibility(View.GONE);
        titleTV = (TextView) findViewById(R.id.user_head_title);
        titleTV.setText("个人资料");
        backBtn = (Button) findViewById(R.id.left_bt);
        backBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
        backBtn.setVisibility(View.VISIBLE);
        cancelBtn = (Button) findViewById(R.id.btn_cancel_pinfo);
        saveBtn = (Button) findViewById(R.id.btn_save_pinfo);
        photoTV = (TextView) findViewById(R.id.tv_pinfo_photo);
        camTV = (TextView) findViewById(R.id.tv_pinfo_cam);
        nickNameLL = (LinearLayout) findViewById(R.id.ll_pinfo_nickname);
        editnickLL = (LinearLayout) findViewById(R.id.ll_pinfo_editnick);
        editAvatarLL = (LinearLayout) findViewById(R.id.ll_pinfo_eidtavatar);
        avatarIV = (ImageView) findViewById(R.id.iv_pinfo_avatar);
        arrowIV = (ImageView) findViewById(R.id.tv_pinfo_arrow);
        nickEt = (HintEditText) findViewById(R.id.et_pinfo_nickname);
        nackTV = (TextView) findViewById(R.id.tv_pinfo_nickname);
        // Avatar display options: a 500-pixel corner radius rounds the avatar image, and both
        // caches are off so a newly uploaded avatar is fetched again rather than served from an
        // old copy.
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(500))
                .cacheOnDisk(false).cacheInMemory(false)
                .build();

    }

    @Override
    protected void regListener() {
        backBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        nickNameLL.setOnClickListener(this);
        avatarIV.setOnClickListener(this);
        photoTV.setOnClickListener(this);
        camTV.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Restores the avatar and nickname saved by earlier successful updates; an empty URL
        // leaves the layout's default image in place.
        avatarUrl = ShareUtil.getAvatarUrl(this);
        if (!TextUtils.isEmpty(avatarUrl)) {
            imageLoader.displayImage(avatarUrl, avatarIV, options);
        }
        nackTV.setText(ShareUtil.getNickName(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Enter key event, both down and up, so Enter only hides the soft keyboard
        // and never reaches the nickname box.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pinfo_avatar:
                // Only one panel is open at a time: opening the avatar panel first closes the
                // nickname panel if it is open, and a second tap collapses the avatar panel.
                if (avatarIsVisible) {
                    if (!nickNameIsVisible) {
                        nicknameUpAnima();
                    }
                    avatarDownAnima();
                } else {
                    avatarUpAnima();
                }
                break;
            case R.id.ll_pinfo_nickname:
                // Mirrors the avatar case: opening the nickname panel first collapses an open
                // avatar panel.
                if (nickNameIsVisible) {
                    if (!avatarIsVisible) {
                        avatarUpAnima();
                    }
                    nicknameDownAnima();
                } else {
                    nicknameUpAnima();
                }

                break;
            case R.id.btn_save_pinfo:
                // The edit box is read here on the UI thread, so the worker thread in
                // UpdateNickName works with a fixed value.
                nickName = nickEt.getText().toString();
                UpdateNickName();

                break;
            case R.id.tv_pinfo_photo:
                // The gallery returns the chosen image as a content URI in the result intent,
                // handled under GALLERY_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
                break;
            case R.id.tv_pinfo_cam:
                // The camera writes the full photo to the fixed avatar file instead of returning
                // it, so onActivityResult builds the same URI again for the crop step.
                Intent avaterIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                avaterIntent.putExtra(MediaStore.EXTRA_OUTPUT, getAvaterUri());
                startActivityForResult(avaterIntent, CAMERA_REQUEST_CODE);
                break;
            case R.id.btn_cancel_pinfo:
                avatarUpAnima();
                break;
            case R.id.left_bt:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Both panels share one arrow view, so the arrow shows whichever panel changed last.
     */
    private void avatarUpAnima() {//头像收起动画
        avatarSlideAnim = AnimationUtils.loadAnimation(this,
                R.anim.translate_pinfo_up);
        editAvatarLL.startAnimation(avatarSlideAnim);
        avatarArrowAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_persioninfo_arrow_up);
        arrowIV.startAnimation(avatarArrowAnim);
        editAvatarLL.setVisibility(View.GONE);
        avatarIsVisible = true;
    }

    /**
     * The panel is made visible before the slide-down starts so the animation has a view to draw;
     * clearing the flag makes the next avatar tap collapse it.
     */
    private void avatarDownAnima() {//头像展开动画
        editAvatarLL.setVisibility(View.VISIBLE);
        avatarSlideAnim = AnimationUtils.loadAnimation(this,
                R.anim.translate_pinfo_down);
        editAvatarLL.startAnimation(avatarSlideAnim);
        avatarArrowAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_persioninfo_arrow_down);
        arrowIV.startAnimation(avatarArrowAnim);
        avatarIsVisible = false;
    }

    private void nicknameUpAnima() {//昵称收起动画
        nicknameSlideAnim = AnimationUtils.loadAnimation(this,
                R.anim.translate_pinfo_up);
        editnickLL.startAnimation(nicknameSlideAnim);
        nicknameArrowAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_persioninfo_arrow_up);
        arrowIV.startAnimation(nicknameArrowAnim);
        editnickLL.setVisibility(View.GONE);
        nickNameIsVisible = true;
    }

    /**
     * Same steps as avatarDownAnima, applied to the nickname panel and its flag.
     */
    private void nicknameDownAnima() {//昵称展开动画
        editnickLL.setVisibility(View.VISIBLE);
        nicknameSlideAnim = AnimationUtils.loadAnimation(this,
                R.anim.translate_pinfo_down);
        editnickLL.startAnimation(nicknameSlideAnim);
        nicknameArrowAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_persioninfo_arrow_down);
        arrowIV.startAnimation(nicknameArrowAnim);
        nickNameIsVisible = false;
    }

    /**
     * Runs three checks on the UI thread before any network work: connectivity, the RegExUtils
     * nickname pattern, and whether the name differs from the stored one. Any failure returns
     * without starting the thread.
     */
    private void UpdateNickName() {
        if (!NetUtils.CheckNetwork(this)) {
            SystemInfo.toast(this, "联网异常，请检查网络");
            return;
        }
        if (!RegExUtils.NickNameRegexp(this, nickName)) {
            return;
        }
        if (nickName.equals(ShareUtil.getNickName(this))) {
            SystemInfo.toast(this, "你这...也没修改啊");
            return;
        }
        new Thread() {
            public void run() {
                // Sends what 7 first so the loading dialog appears before the blocking request.
                handler.sendEmptyMessage(7);
                Message msg = new Message();
                Map<String, String> map = new HashMap<String, String>();
                String uId = ShareUtil.getUId(PersonInfoAct.this);
                map.put("userId", uId);
                map.put("nickname", nickName);
                JSONObject jsonObject = new JSONObject(map);
                UpdateNickNameLogic updateNickNameLogic = new UpdateNickNameLogic();
                Map<String, String> resultMap = updateNickNameLogic
                        .updateNickName(jsonObject);
                if (resultMap != null) {
                    mMsg = resultMap.get("message");
                    // Appends "1" so the handler can tell nickname replies from avatar replies: a
                    // result of "1" becomes "11", which stores the name, and "0" becomes "01",
                    // which only shows the server message.
                    msg.obj = resultMap.get("result") + "1";
                } else {
                    // A null reply sets what to -5 and leaves obj null, so no string branch
                    // matches and the handler reaches the timeout toast.
                    msg.what = -5;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled gallery pick gives null data and is ignored; the camera branch checks
        // resultCode instead, because its image is in the file, not the intent.
        if (requestCode == GALLERY_REQUEST_CODE) {
            if (data != null) {
                Uri uri = data.getData();
                Log.i("fy", uri.toString());
                ImageUtils.startImageZoom(PersonInfoAct.this, uri);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ImageUtils.startImageZoom(PersonInfoAct.this, getAvaterUri());
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The crop activity returns the cropped image as a bitmap in the "data" extra,
                    // which is uploaded directly without reading the file.
                    bm = bundle.getParcelable("data");
                    Log.i("fy", ImageUtils.getBitmapSize(bm) + "");
                    upLoadAvatar();
                }
            }
        }
    }

    private void upLoadAvatar() {
        // With no network the upload is skipped, and the toast points the user to the local avatar
        // file path.
        if (!NetUtils.CheckNetwork(PersonInfoAct.this)) {
            SystemInfo.toast(this, "联网异常，请检查网络\n照片已保存到本地:\n"
                    + "设备存储>Android>data>com.dorverix.ekl>files>Pictures>avatar.png");
            return;
        }
        new Thread() {
            public void run() {
                handler.sendEmptyMessage(7);// 显示进度框
                Message msg = new Message();
                // Encoding runs on the worker thread and reads the bm field, which
                // onActivityResult set before this thread started.
                String picture = ImageUtils.bitmapToBase64(bm);
                Map<String, String> map = new HashMap<String, String>();
                String uId = ShareUtil.getUId(PersonInfoAct.this);
                map.put("userId", uId);
                map.put("picture", picture);
                JSONObject jsonObject = new JSONObject(map);
                UploadAvatarLogic uploadAvatarLogic = new UploadAvatarLogic();
                resultMap = uploadAvatarLogic.upLoadAvatar(jsonObject);
                if (resultMap != null) {
                    mMsg = resultMap.get("message");
                    msg.obj = resultMap.get("result");
                } else {
                    // "2" marks a null reply; the handler maps it to the timeout toast.
                    msg.obj = "2";
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created as a field while the activity is built on the UI thread, so messages from both
     * worker threads are handled on the main looper. what 7 opens the dialog; other messages are
     * told apart by obj, with what -5 checked last as the fallback.
     */
    private Handler handler = new Handler() {// 自定义Handler
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                dialog = LoadingDialog.createDialog(PersonInfoAct.this,
                        "正在修改，稍等下哦...");
                dialog.show();
            } else {
                // "1" is an avatar success: the new URL from picUrl is saved, the image caches are
                // cleared, the avatar is reloaded, and the panel collapses.
                if ("1".equals(msg.obj)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Log.i("fy", avatarUrl);
                    avatarUrl = resultMap.get("picUrl");
                    ShareUtil.setAvatarUrl(PersonInfoAct.this, avatarUrl);
                    imageLoader.clearMemoryCache(); //清除缓存，不然就会加载缓存的头像
                    imageLoader.clearDiskCache();
                    imageLoader.displayImage(avatarUrl, avatarIV, options);
                    SystemInfo.toast(PersonInfoAct.this, mMsg);
                    avatarUpAnima();
                } else if ("0".equals(msg.obj)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(PersonInfoAct.this, mMsg + "照片已保存到本地:\n"
                            + "设备存储>Android>data>com.dorverix.ekl>files>Pictures>avatar.png");
                } else if ("2".equals(msg.obj)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(
                            PersonInfoAct.this,
                            "网络连接超时\n"
                                    + "照片已保存到本地:\n"
                                    + "设备存储>Android>data>com.dorverix.ekl>files>Pictures>avatar.png");
                } else if ("11".equals(msg.obj)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // "11" is a nickname success: the checked name is saved and the label is
                    // refreshed from storage before the panel collapses.
                    ShareUtil.setNickName(PersonInfoAct.this, nickName);
                    nackTV.setText(ShareUtil.getNickName(PersonInfoAct.this));
                    SystemInfo.toast(PersonInfoAct.this, mMsg);
                    nicknameUpAnima();
                } else if ("01".equals(msg.obj)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(PersonInfoAct.this, mMsg);
                } else if (msg.what == -5) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SystemInfo.toast(PersonInfoAct.this, "网络连接超时，请稍后重试");
                }
            }

        }
    };

    /**
     * Uses the app's external Pictures directory when SDCardUtils reports storage available, and
     * otherwise the internal files directory. The file name is the same either way, so calls
     * return the same URI as long as the storage state does not change.
     */
    public Uri getAvaterUri() {
        if (SDCardUtils.isSDCardEnable()) {
            avatarFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + File.separator + "avatar.png");
        } else {
            avatarFile = new File(getFilesDir() + File.separator
                    + "avatar.png");
        }
        return Uri.fromFile(avatarFile);
    }
}
