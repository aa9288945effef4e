/*
 * Lists the options of an answered question and colours each option by comparing its name with the
 * correct and submitted option strings of a QuestionAnalysisBean. getView inflates a fresh row for
 * every call, fills in the name and description, then calls updateBackground. That method treats a
 * one-character correct answer as single choice and otherwise grades by string containment.
 */
package com.pelnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelnodex.bean.QuestionAnalysisBean;
import com.pelnodex.bean.QuestionOptionBean;
import com.pelnodex.utils.LogUtils;
import com.dorverix.ekl.R;

import java.util.List;

/**
 * ListView 解析选项Adapter
 */
@SuppressLint("ViewHolder")
public class AnalysisOptionAdapter extends BaseAdapter {
	public List<QuestionOptionBean> options;
	private Context mContext;
	private QuestionAnalysisBean analysisBean;

	public AnalysisOptionAdapter(Context context,
			List<QuestionOptionBean> options,QuestionAnalysisBean analysisBean) {
		mContext = context;
		this.options = options;
		this.analysisBean = analysisBean;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the option bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_act_analysis_option, null);

		CheckedTextView ctv = (CheckedTextView) view
				.findViewById(R.id.ctv_act_analysis_option_name);
		TextView option = (TextView) view
				.findViewById(R.id.tv_act_analysis_option_des);
		ctv.setText(options.get(position).getName());
		option.setText(options.get(position).getDescription());
		// 根据答案来设置活动backgroud

		// 更改背景的方法
		updateBackground(position, ctv);

		return view;
	}

	public void updateBackground(int position, View view) {

		int backgroundId = R.drawable.bg_scantron_blank;
		// The length of the correct-answer string picks the mode: exactly 1 means single choice,
		// and anything else, including empty, uses the multi-choice rules.
		int optionCount = analysisBean.getCorrectOptions().length();

		// 正确答案
		String rightOptions = analysisBean.getCorrectOptions();
		// 作答选项
		String submitOptions = analysisBean.getSubmitOptions();

		String currentOption = options.get(position).getName();
		// 如果为单选题
		if (optionCount == 1) {

			if (!submitOptions.contains(currentOption)) {

			}

			// With correct "B" and submitted "C", B shows right, C wrong and the rest blank; a
			// correct submission shows only the right background.
			if (rightOptions.equals(currentOption)) {
				// 设置为正确背景色
				backgroundId = R.drawable.bg_scantron_right;
			} else if (submitOptions.equals(currentOption)) {
				// 设置为错误背景色
				backgroundId = R.drawable.bg_scantron_wrong;
			} else {
				// 设置为空白背景色
				backgroundId = R.drawable.bg_scantron_blank;
			}

		} else {

			if (!submitOptions.contains(currentOption)) {
				backgroundId = R.drawable.bg_scantron_blank;
			}

			// These checks use String.contains, so the order of characters matters: with correct
			// "ABC", submitted "AB" is contained but "AC" is not and falls to the last branch.
			if (rightOptions.equals(submitOptions)) {
				if (submitOptions.contains(currentOption)) {
					// 如果正确并且被选中
					backgroundId = R.drawable.bg_scantron_right;
				} else {
					// 如果正确但没有选中
					backgroundId = R.drawable.bg_scantron_blank;
				}
			} else if (rightOptions.contains(submitOptions)) {
				// 如果作答选项包含于正确项，则正确项显示绿色
				if (rightOptions.contains(currentOption)) {
					backgroundId = R.drawable.bg_scantron_right;
				}

				// With correct "ABC" and submitted "AB", A and B show half-right, C right and
				// others blank. An empty submission also lands here, because every string contains
				// "", so all correct options show right.
				if (submitOptions.contains(currentOption)) {
					// 如果是被包含的项 设置为橙色
					backgroundId = R.drawable.bg_scantron_half_right;
				} else if (!rightOptions.contains(currentOption)) {
					backgroundId = R.drawable.bg_scantron_blank;
				}

			} else {

				if (rightOptions.contains(currentOption)) {
					// 如果是正确项设置为绿色
					backgroundId = R.drawable.bg_scantron_right;
				}

				// With correct "ABC" and submitted "AD", A shows half-right, B and C right and D
				// wrong. Each submitted character is compared as a one-character string, so only
				// single-character option names can match here.
				char[] submitOptionArr = submitOptions.toCharArray();
				for (int i = 0; i < submitOptionArr.length; i++) {
					LogUtils.e("submitOptions", String.valueOf(submitOptionArr[i]));
					if (rightOptions.contains(String.valueOf(submitOptionArr[i]))) {
						if (String.valueOf(submitOptionArr[i]).equals(currentOption)) {
							// 如果是被包含的项 设置为橙色
							backgroundId = R.drawable.bg_scantron_half_right;
						}

					} else {
						if (String.valueOf(submitOptionArr[i]).equals(currentOption)) {
							// 不在正确项内的作答项设置为错误背景色
							backgroundId = R.drawable.bg_scantron_wrong;
						}
					}
				}

			}
		}

		// Applies the chosen drawable to the view passed in, which is the option's CheckedTextView
		// from getView.
		Drawable bd = mContext.getResources().getDrawable(backgroundId);
		view.setBackgroundDrawable(bd);
	}
}
