/*
 * Shows one single- or multiple-choice question from the application-wide question list as a pager
 * page. The constructor takes the list and an index from MApplication and keeps the index in the
 * arguments. onCreateView binds the option list and header, then renders the question HTML (with
 * downloaded images) on a background thread and passes it to the handler. Option clicks write the
 * chosen letters and answered flag into BankPaperAct's static arrays at this question's index.
 * onAttach must run before onCreateView because the stored activity is used there, and onResume
 * asks for confirmation on the back key.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnodex.activity.BankPaperAct;
import com.pelnodex.adapter.AnswerOptionAdapter;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.QuestionOptionBean;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.Tools;
import com.pelnodex.view.CustomDialog;
import com.pelnodex.view.NoScrollListview;
import com.dorverix.ekl.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * @Notes 题库单项选择，多项选择题
 */

public class PagerBankQuestionFragment extends Fragment {
  private static final String LOG_TAG = "PagerQuestionFragment";
  private NoScrollListview lv;
  private TextView tv_paper_name;
  private TextView tv_sequence;
  private TextView tv_total_count;
  private AnswerOptionAdapter adapter;
  Activity mActivity;
  private LocalBroadcastManager mLocalBroadcastManager;
  private TextView tv_description;
  /**
   * Sorted option letters such as "AC" for the multiple-choice case; reloaded from
   * BankPaperAct.selection on every click, so the shared array stays the source of truth.
   */
  private String previousSelections;//存放多选已选的选项
  /**
   * Position in the question list and in BankPaperAct's arrays; shown to the user as index + 1.
   */
  private int index;
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        tv_description.setText((CharSequence) msg.obj);
      }
      super.handleMessage(msg);
    }
  };
  private List<QuestionBean> questionlist;
  private QuestionBean questionBean;
  MApplication mApplication;
  private List<QuestionListDataBean.MaterialQuestionBean> dataQuestionList;

  /**
   * num must be a valid index into the application's question list; all question data is read from
   * MApplication here, and num is kept in the arguments for a recreated fragment.
   */
  public PagerBankQuestionFragment(int num) {
    mApplication = MApplication.getInstance();
    index = num;
    questionlist = mApplication.getQuestionList();
    // get(num) throws if num is outside the list, so an empty list fails even for the default
    // constructor's 0.
    questionBean = mApplication.getQuestionList().get(num);
    dataQuestionList = mApplication.getQuestionListDataBean().getDataQuestionList();
    setArguments(new Bundle());
    getArguments().putInt("num", num);
  }

  /** 系统重建界面时用：序号在 onCreateView 里从参数取回 */
  public PagerBankQuestionFragment() {
    this(0);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Reread here because a recreated fragment first runs the default constructor with 0, and only
    // the arguments hold the real position.
    index = getArguments().getInt("num");
    questionBean = questionlist.get(index);
    // mActivity was set in onAttach, which the framework calls before onCreateView.
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    View rootView =
        inflater.inflate(R.layout.pager_act_paper_practice, container, false);
    lv = (NoScrollListview) rootView.findViewById(R.id.lv_options);
    tv_paper_name = (TextView) rootView.findViewById(R.id.tv_paper_name);
    tv_sequence = (TextView) rootView.findViewById(R.id.tv_sequence);
    tv_total_count = (TextView) rootView.findViewById(R.id.tv_total_count);
    tv_description = (TextView) rootView.findViewById(R.id.tv_description);
    List<QuestionOptionBean> options = questionBean.getQuestionOptions();
    // Without options no adapter is set, so the list shows nothing.
    if (options != null) {
      adapter =
          new AnswerOptionAdapter(mActivity, questionBean.getQuestionOptions(),
              questionBean.getQuestionOptions().size(), lv, index);
      lv.setAdapter(adapter);
    }
    lv.setFocusable(false);
    tv_paper_name.setText(questionBean.getKnowledgePointName());
    tv_sequence.setText(index + 1 + "");
    tv_total_count.setText("/" + questionlist.size());
    final int questionType = questionBean.getQuestionType();
    String dataQuestionId = questionBean.getDataQuestionId();
    String dataQuestionName = "";
    String dataQuestionDescription = "";
    // Finds the material passage shared by several questions; if more than one entry has the same
    // id, the last match wins.
    if (!TextUtils.isEmpty(dataQuestionId) && dataQuestionList != null
        && dataQuestionList.size() != 0) {
      int dataListSize = dataQuestionList.size();
      for (int i = 0; i < dataListSize; i++) {
        if (dataQuestionId.equals(dataQuestionList.get(i).getDataQuestionId())) {
          dataQuestionDescription =
              dataQuestionList.get(i).getDescription() + "<br/>";
        }
      }
    }
    // Example: a material description "Read the passage" and index 2 give "Read the
    // passage<br/>3、" followed by the question text; dataQuestionName is always empty here.
    String desc =
        dataQuestionName + dataQuestionDescription + (index + 1) + "、"
            + questionBean.getDescription();
    final String description = processDescriptionString(desc);
    // Type 1 is single choice and type 2 multiple choice; any other type gets neither rendered
    // text nor a click listener.
    if (questionType == 1) {
      new Thread(new Runnable() {
        // One Message per thread, sent exactly once when rendering ends.
        Message msg = Message.obtain();

        @Override
        public void run() {
          Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            @SuppressLint("NewApi")
            public Drawable getDrawable(String source) {
              Drawable drawable = null;
              URL url;
              try {
                // Called by Html.fromHtml on the background thread, so the blocking openStream
                // does not run on the main thread.
                url = new URL(source);
                Display display =
                    mActivity.getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int screenWidth = outSize.x;
                Bitmap bm;
                try (InputStream in = url.openStream()) { // 读完即关
                  bm = BitmapFactory.decodeStream(in);
                }
                // 传一个Drawable对象
                drawable = new BitmapDrawable(bm);
                // 这个是设置自定义的 Drawable 显示区域 就是显示大小
                drawable.setBounds(0, 0,
                    (int) (bm.getWidth() * (((float) screenWidth / 720) - (float) Tools
                        .dip2px(getActivity(), 40) / screenWidth)),
                    (int) (bm.getHeight() * (((float) screenWidth / 720) - (float) Tools
                        .dip2px(getActivity(), 40) / screenWidth)));
                LogUtils.e(LOG_TAG,
                    "图片大小" + bm.getWidth() + "" + bm.getHeight());
              } catch (Exception e) {
                e.printStackTrace();
              }
              return drawable;
            }
          };
          CharSequence descriptionText =
              Html.fromHtml(description, imgGetter, null);
          // what = 1 is the only value the handler acts on.
          msg.what = 1;
          msg.obj = descriptionText;
          handler.sendMessage(msg);
        }
      }).start();
      lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
          // Redraws the rows so the adapter can show the new checked state.
          adapter.notifyDataSetChanged();
          // The host listens for this local broadcast to move to the next question right after a
          // single-choice answer.
          Intent intent = new Intent("com.leyikao.jumptonext");
          mLocalBroadcastManager
              .sendBroadcast(intent);// 告诉外部activity客观题目已经做完，可以跳转到下一题
          // Marks the question answered; the letter comes from the row position, so position 2
          // gives 'C' and replaces any earlier answer.
          BankPaperAct.answerState[index] = 1;
          char sele = (char) (position + 'A');
          BankPaperAct.selection[index] = sele + "";
          LogUtils.e("单选题selectionString", BankPaperAct.selection[index]);
        }
      });
    } else if (questionType == 2) {//多项选择题
      new Thread(new Runnable() {
        Message msg = Message.obtain();

        @Override
        public void run() {
          Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            @SuppressLint("NewApi")
            public Drawable getDrawable(String source) {
              Drawable drawable = null;
              URL url;
              try {
                url = new URL(source);
                Display display =
                    mActivity.getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int screenWidth = outSize.x;
                Bitmap bm;
                try (InputStream in = url.openStream()) { // 读完即关
                  bm = BitmapFactory.decodeStream(in);
                }
                // 传一个Drawable对象
                drawable = new BitmapDrawable(bm);
                // 这个是设置自定义的 Drawable 显示区域 就是显示大小
                drawable.setBounds(0, 0,
                    (int) (bm.getWidth() * (((float) screenWidth / 720) - (float) Tools
                        .dip2px(getActivity(), 40) / screenWidth)),
                    (int) (bm.getHeight() * (((float) screenWidth / 720) - (float) Tools
                        .dip2px(getActivity(), 40) / screenWidth)));
                LogUtils.e(LOG_TAG,
                    "图片大小" + bm.getWidth() + "" + bm.getHeight());
              } catch (Exception e) {
                e.printStackTrace();
              }
              return drawable;
            }
          };
          CharSequence descriptionText =
              Html.fromHtml(description, imgGetter, null);
          msg.what = 1;
          msg.obj = descriptionText;
          handler.sendMessage(msg);
        }
      }).start();
      lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
          adapter.notifyDataSetChanged();
          // Assumes selection[index] already holds a string, possibly empty; the click toggles one
          // letter in it.
          previousSelections = BankPaperAct.selection[index];
          char sele = (char) (position + 'A');
          // Example: "AC" with a click on position 1 adds 'B' to give "ACB", sorted below to
          // "ABC"; a later click on position 0 removes 'A', leaving "BC".
          int checkId = previousSelections.indexOf(sele);
          if (checkId != -1) {
            previousSelections =
                previousSelections.replace(sele + "", "");
          } else {
            previousSelections += sele;
          }
          char[] selectionsArray = previousSelections.toCharArray();
          // Sorting keeps the stored answer in the same order whatever the click order, so "CA"
          // and "AC" both become "AC".
          Arrays.sort(selectionsArray);
          // Unchecking the last option clears the answered flag again.
          if (selectionsArray.length == 0) {
            BankPaperAct.answerState[index] = 0;
          } else {
            BankPaperAct.answerState[index] = 1;
          }
          BankPaperAct.selection[index] = String.valueOf(selectionsArray);
          LogUtils.e(LOG_TAG,"多选题selectionString"+BankPaperAct.selection[index]);
        }
      });
    }
    return rootView;
  }

  /**
   * 过滤描述信息
   */
  private String processDescriptionString(String desc) {
    // Order matters: the triple break is collapsed before the double one, so three breaks become
    // one. "\\t" removes a literal backslash-t sequence while "\t" removes real tabs. Only the
    // spaced "<br />" form is collapsed, so the "<br/>" added after the material stays.
    return desc.replace("<p>", "").replace("</p>", "").replace("&nbsp;", "")
        .replace("\\t", "").replace("\t", "")
        .replace("<br /><br /><br />", "<br />")
        .replace("<br /><br />", "<br />").replace("<div>", "")
        .replace("</div>", "");
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Kept for the adapter, broadcast manager, screen size and dialogs, which all need the host
    // activity.
    mActivity = activity;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The view must be focusable and focused or its key listener never receives the back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on the key-up event keeps a single press from opening the dialog twice.
        if (event.getAction() == KeyEvent.ACTION_UP) {// 只关注按键抬起时的事件
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            final CustomDialog confirmDialog = new CustomDialog(mActivity,
                "答题尚未完成，\n    确认退出？");
            confirmDialog.setCancelable(false);
            confirmDialog.show();
            confirmDialog
                .setClicklistener(new CustomDialog.ClickListenerInterface() {

                  @Override
                  public void cancel() {
                    confirmDialog.dismiss();
                  }

                  @Override
                  public void confirm() {
                    confirmDialog.dismiss();
                    // Confirming closes the whole host activity, not just this page.
                    mActivity.finish();
                  }
                });
            // Returning true consumes the back key so the default back handling does not also run;
            // all other keys fall through with false.
            return true;
          }
        }
        return false;
      }
    });
  }

}
