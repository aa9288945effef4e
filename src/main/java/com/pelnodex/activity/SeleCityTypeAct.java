/*
 * Lets the user pick an exam type from a list fetched from the server, shows it sorted by pinyin
 * initial with a letter side bar, and saves the choice before opening MainActt. findView stores
 * the default "国考" through ShareUtil and starts seleCityType on a worker thread, which reports
 * back through handler. When loading succeeds, the handler calls initListView, then queryDatas,
 * then filledDatas, which fill citys and build the adapter. Row clicks and the top row write the
 * chosen name through ShareUtil.setCityType. The confirm row disables itself and runs
 * saveCityType, which reads that stored value back and posts the outcome to handler.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnodex.adapter.SeleCityAda;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.SeleCity;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.SaveCityTypeLogic;
import com.pelnodex.logic.SeleCityTypeLogic;
import com.pelnodex.utils.CollectionUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.CharacterParser;
import com.pelnodex.view.MyLetterView;
import com.pelnodex.view.PinyinComparator;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择考试类型
 */
@SuppressLint("NewApi") public class SeleCityTypeAct extends BaseAct implements
        View.OnClickListener {
    private static final String LOG_TAG = "SeleCityTypeAct";
    private TextView titltTV;
    private Button leftBtn;
    private Button rightBtn;
    private LinearLayout rightLL;
    private ListView citysLv;
    private ImageView iv_msg_tips;
    private TextView tv_new_name;
    private CharacterParser characterParser;
    /**
     * Sorted list that the adapter displays. findView replaces this instance, and filledDatas only
     * appends to it and never clears it.
     */
    List<SeleCity> citys = new ArrayList<SeleCity>();
    MyLetterView right_letter;
    private SeleCityAda cityAdapter;
    private PinyinComparator pinyinComparator;
    /**
     * Kept in step with ShareUtil.setCityType, but saveCityType reads the stored value, not this
     * field.
     */
    private String currentCity;
    /**
     * Raw server list, written on the worker thread in seleCityType and again on the main thread
     * by the handler.
     */
    List<SeleCity> seleCitys;
    private LinearLayout cityTopLL;
    private ImageView selectTopIv;
    /**
     * Check-mark view toggled by clicks: first the detached view inflated in initListView, then
     * whichever row view was clicked last.
     */
    private ImageView myImage;
    private SeleCityTypeLogic logic = new SeleCityTypeLogic();
    private SaveCityTypeLogic logicSaveCity = new SaveCityTypeLogic();
    /**
     * 获取密码失败
     */
    protected static final int MSG_GETPASSWORD_FAILURE = 0;
    /**
     * 保存考试类型失败
     */
    protected static final int MSG_SAVE_FAIL = 1;
    /**
     * 保存考试类型成功
     */
    protected static final int MSG_SAVE_SUCCESS = 2;
    /**
     * 获取考试类型成功
     */
    protected static final int MSG_SELE_SUCCESS = 3;
    /**
     * 获取考试类型失败
     */
    protected static final int MSG_SELE_FAIL = 4;
    /**
     * 加载数据失败
     */
    protected static final int MSG_NET_FAIL = 5;

    public SeleCityTypeAct() {
        super(R.string.app_name);
    }

    @Override protected int loadLayout() {
        return R.layout.act_sele_city_type;
    }

    @Override protected void findView() {
        // The default is stored before any list arrives, so pressing confirm before loading
        // finishes saves "国考".
        currentCity = "国考";
        ShareUtil.setCityType(SeleCityTypeAct.this, currentCity);
        titltTV = (TextView) findViewById(R.id.user_head_title);
        titltTV.setText("选择要参加的考试");
        leftBtn = (Button) findViewById(R.id.left_bt);
        leftBtn.setVisibility(View.GONE);
        rightBtn = (Button) findViewById(R.id.right_bt);
        rightLL = (LinearLayout) findViewById(R.id.ll_right_bt);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确认");
        rightBtn.setBackground(null);
        rightBtn.setTextColor(Color.WHITE);
        citysLv = (ListView) findViewById(R.id.citys_lv);
        right_letter = (MyLetterView) findViewById(R.id.right_letter);
        citys = new ArrayList<SeleCity>();
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();
        // Returns at once; the list and adapter appear only when MSG_SELE_SUCCESS reaches the
        // handler.
        seleCityType();

        right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        citysLv.setOnItemClickListener(new CityItemClickListener());
    }

    @Override protected void regListener() {
        leftBtn.setOnClickListener(this);
        rightLL.setOnClickListener(this);
    }

    @Override protected void loadData() {

    }

    /**
     * Built during construction on the main thread, so each message below runs on the UI thread;
     * the worker threads reach the UI only through it.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_GETPASSWORD_FAILURE:

                    break;
                case MSG_SAVE_FAIL:
                    SystemInfo.toast(SeleCityTypeAct.this, "保存考试类型失败");
                    // Undoes the setEnabled(false) from onClick so the user can retry.
                    rightLL.setEnabled(true);
                    break;
                case MSG_SAVE_SUCCESS:
                    Intent intent = new Intent(SeleCityTypeAct.this,
                            MainActt.class);
                    startActivity(intent);
                    // Finishing removes this screen, so back from MainActt does not return here.
                    SeleCityTypeAct.this.finish();
                    break;
                case MSG_SELE_SUCCESS:
                    // msg.obj is the same list the worker already stored in seleCitys.
                    seleCitys = (List<SeleCity>) msg.obj;
                    initListView(seleCitys);
                    break;
                case MSG_SELE_FAIL:
                    SystemInfo.toast(SeleCityTypeAct.this, "显示失败");
                    break;
                case MSG_NET_FAIL:
                    SystemInfo.toast(SeleCityTypeAct.this, "加载数据失败");
                    rightLL.setEnabled(true);
                    // Returns instead of breaking, so super.handleMessage is skipped. This case is
                    // reached by a failed load as well as a failed save, and it re-enables confirm
                    // in both cases.
                    return;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取类型列表
     */

    private void seleCityType() {
        new Thread() {
            @Override public void run() {
                try {
                    Map<String, String> parmas = new HashMap<String, String>();
                    // The request always asks for the fixed type "公考".
                    parmas.put("examType", "公考");
                    JSONObject jsonObject = new JSONObject(parmas);
                    Log.i("fy", jsonObject.toString());
                    // The returned map carries a "result" string and an "examTypeList" list of
                    // SeleCity.
                    Map<Object, Object> map = logic.seleCityType(jsonObject);
                    String result = (String) map.get("result");
                    seleCitys = (List<SeleCity>) map.get("examTypeList");
                    // If examTypeList is absent, size() throws, and the catch reports MSG_NET_FAIL
                    // instead of MSG_SELE_FAIL.
                    Log.v(LOG_TAG, " 选择的--json考试类型:=====" + seleCitys.size());
                    // Only "1" counts as success. Any other value gives MSG_SELE_FAIL, and a null
                    // result throws into the catch.
                    if (result.equals("1")) {
                        Message msg = new Message();
                        msg.what = MSG_SELE_SUCCESS;
                        msg.obj = seleCitys;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_SELE_FAIL;
                        handler.sendMessage(msg);

                    }

                } catch (Exception e) {
                    Message message = new Message();
                    message.what = MSG_NET_FAIL;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }

        }.start();

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Only the confirm row is handled; leftBtn is registered but hidden, and its id falls
            // to default.
            case R.id.ll_right_bt:
                /** 保存考试类型，保存完之前不再响应 */
                rightLL.setEnabled(false);
                saveCityType();
                break;
            default:
                break;
        }
    }

    private void saveCityType() {
        new Thread() {
            @Override public void run() {
                try {
                    // Reads the choice from ShareUtil, which row clicks and the top row update
                    // together with currentCity.
                    String str = ShareUtil.getCityType(SeleCityTypeAct.this);
                    UserBean user = ShareUtil.getCurrentUser(SeleCityTypeAct.this);
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("examType", str);
                    parmas.put("userId", user.getUserId());

                    JSONObject jsonObject = new JSONObject(parmas);
                    Log.i(LOG_TAG, jsonObject.toString());
                    Map<String, String> map = logicSaveCity.saveCityType(jsonObject);
                    String result = map.get("result");
                    Log.i(LOG_TAG, "result=" + result);
                    // "1" leads to MainActt. Any other result, or any exception in this block,
                    // goes to a failure message that re-enables confirm.
                    if (result.equals("1")) {
                        Message msg = new Message();
                        msg.what = MSG_SAVE_SUCCESS;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_SAVE_FAIL;
                        handler.sendMessage(msg);
                    }
                    Log.v(LOG_TAG, "保存选择的--json考试类型:=====" + str);
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = MSG_NET_FAIL;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * The parameter shadows the field but is the same list the handler just stored.
     */
    public void initListView(final List<SeleCity> seleCitys) {
        cityTopLL = (LinearLayout) findViewById(R.id.city_top_ll);
        selectTopIv = (ImageView) findViewById(R.id.select_top_iv);
        LayoutInflater myInflater = LayoutInflater.from(this);
        // itemView is inflated without a parent and is not added to the layout here, so myImage
        // refers to a detached view until a row click reassigns it.
        View itemView = myInflater.inflate(R.layout.item_city_type,
                null);
        myImage = (ImageView) itemView.findViewById(R.id.iv_select);
        // The top row selects "国考". The loop calls setSelectedPosition for 0 through size
        // inclusive, so it ends on the item count, one past the last row (5 for rows 0–4).
        cityTopLL.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                currentCity = "国考";
                ShareUtil.setCityType(SeleCityTypeAct.this, currentCity);
                selectTopIv.setVisibility(View.VISIBLE);
                for (int i = 0; i < seleCitys.size() + 1; i++) {
                    cityAdapter.setSelectedPosition(i);
                    myImage.setVisibility(View.INVISIBLE);
                }
                cityAdapter.notifyDataSetChanged();
            }
        });
        // Builds or refreshes the adapter from seleCitys.
        queryDatas();

    }

    private void queryDatas() {
        // The list passes through the application-wide map and back; the order it returns in does
        // not matter because filledDatas sorts afterwards.
        MApplication.getInstance().setContactList(
                CollectionUtils.list2map(getUsers()));
        Map<String, SeleCity> contactMap = MApplication.getInstance().getContactList();
        List<SeleCity> contacts = CollectionUtils.map2list(contactMap);
        filledDatas(contacts);
        // The adapter is created once over citys; later loads only notify it, since it holds that
        // same list.
        if (cityAdapter == null) {

            cityAdapter = new SeleCityAda(this, citys);
            citysLv.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    private List<SeleCity> getUsers() {
        return seleCitys;
    }

    private void filledDatas(List<SeleCity> user) {
        for (SeleCity sortModel : user) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getSeleCityName());
            // substring(0, 1) requires a non-empty pinyin string; an empty one throws on the UI
            // thread.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            citys.add(sortModel);
        }
        // Sorts in place, so the adapter's positions follow this order.
        Collections.sort(citys, pinyinComparator);
    }

    /** 刷新列表 */
    class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> parent, View view,
                                          int position, long id) {
            // Stores the selection in the adapter and redraws, hiding the top row's mark.
            cityAdapter.setSelectedPosition(position);
            cityAdapter.notifyDataSetChanged();
            selectTopIv.setVisibility(View.INVISIBLE);
            // The position indexes citys directly because the adapter was built over that same
            // list.
            currentCity = citys.get(position).getSeleCityName();
            ShareUtil.setCityType(SeleCityTypeAct.this, currentCity);
            // Points myImage at the clicked row. A second click on the same row hides its mark,
            // but the adapter selection and the stored name stay unchanged.
            myImage = (ImageView) view.findViewById(R.id.iv_select);
            if (myImage.getVisibility() == View.INVISIBLE) {
                myImage.setVisibility(View.VISIBLE);
            } else {
                myImage.setVisibility(View.INVISIBLE);
            }

        }
    }

    /** 字母滑动监听 */
    private class LetterListViewListener implements
            MyLetterView.OnTouchingLetterChangedListener {

        @Override public void onTouchingLetterChanged(final String s) {
            if (cityAdapter != null) {
                // -1 means no row starts with that letter, so the list stays put. Touches before
                // the adapter exists are ignored.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    citysLv.setSelection(position);
                }
            }

        }
    }

}
