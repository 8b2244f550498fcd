/*
 * Fills one filter panel of a project list with selectable options, each a map giving display text
 * and a value. Clicking an option clears the highlight on every row seen so far and on the default
 * view, highlights the clicked row, and writes its value into one of three search fields on the
 * fragment chosen by filterType (0 term, 1 year rate, 2 status). getView rereads that same field
 * so the chosen option stays highlighted when rows are rebuilt.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.fragment.ProjectFragment;
import com.brimelin.qhw.ui.view.ViewHelper;
import com.brimelin.qhw.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionAdapter extends BaseAdapter {

	List<Map<String, String>> items;
	Context context;
	TextView defaultView;
	/**
	 * Selects which fragment field this panel reads and writes: 0, 1 or 2; any other value
	 * highlights nothing and stores nothing.
	 */
	int filterType;
	ProjectFragment fragment;
	/**
	 * Holds every title view getView has produced so a click can clear all highlights; rows are
	 * reused through convertView, so this holds one entry per row view.
	 */
	List<TextView> filterViews = new ArrayList<TextView>();

	public ConditionAdapter(Context context, List<Map<String, String>> items, TextView defaultView, int filterType, ProjectFragment fragment) {
		super();
		this.items = items;
		this.context = context;
		this.defaultView = defaultView;
		this.filterType = filterType;
		this.fragment = fragment;
	}

	/**
	 * 还原
	 */
	public void resetViews() {
		// Greys and unhighlights every recorded row but leaves defaultView untouched; a null
		// context skips the reset.
		if (context != null) {
			for (int i = 0; i < filterViews.size(); i++) {
				filterViews.get(i).setTextColor(context.getResources().getColor(R.color.project_filter_gray));
				filterViews.get(i).setBackgroundResource(0);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, String> gm = items.get(position);
		// convertView is reused when given; otherwise a fresh row is inflated.
		final View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.condition_item, null);
		final TextView titleView = (TextView) ViewHelper.findCachedView(view, R.id.txt_title);
		if (!filterViews.contains(titleView)) {
			filterViews.add(titleView);
		}
		// A reused row may still carry the highlight from its previous item, so it is greyed
		// before the selection check below reapplies it.
		if (convertView != null) {
			titleView.setTextColor(context.getResources().getColor(R.color.project_filter_gray));
			titleView.setBackgroundResource(0);
		}
		titleView.setText(gm.get("text"));
		// The option's value is kept in the tag, which both the click handler and the selection
		// check read.
		titleView.setTag(gm.get("value"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < filterViews.size(); i++) {
					filterViews.get(i).setTextColor(context.getResources().getColor(R.color.project_filter_gray));
					filterViews.get(i).setBackgroundResource(0);
				}
				// defaultView stands outside this list, so it is cleared separately to leave only
				// one highlight.
				defaultView.setTextColor(context.getResources().getColor(R.color.project_filter_gray));
				defaultView.setBackgroundResource(0);
				titleView.setBackgroundResource(R.drawable.shape_layout);
				titleView.setTextColor(context.getResources().getColor(R.color.white));
				LogUtils.info("searchValue:" + titleView.getTag().toString());
				if (filterType == 0) {
					fragment.termSearch = titleView.getTag().toString();
				}
				if (filterType == 1) {
					fragment.yearRateSearch = titleView.getTag().toString();
				}
				if (filterType == 2) {
					fragment.statusSearch = titleView.getTag().toString();
				}
			}
		});

		// The stored search value is compared as a string with the row's value; equal means this
		// row is the current choice.
		if (filterType == 0) {
			if (titleView.getTag().toString().equals(fragment.termSearch)) {
				titleView.setBackgroundResource(R.drawable.shape_layout);
				titleView.setTextColor(context.getResources().getColor(R.color.white));
			}
		} else if (filterType == 1) {
			if (titleView.getTag().toString().equals(fragment.yearRateSearch)) {
				titleView.setBackgroundResource(R.drawable.shape_layout);
				titleView.setTextColor(context.getResources().getColor(R.color.white));
			}
		} else if (filterType == 2) {
			if (titleView.getTag().toString().equals(fragment.statusSearch)) {
				titleView.setBackgroundResource(R.drawable.shape_layout);
				titleView.setTextColor(context.getResources().getColor(R.color.white));
			}
		}

		return view;
	}
}
