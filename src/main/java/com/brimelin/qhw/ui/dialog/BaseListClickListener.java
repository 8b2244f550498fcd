/*
 * Gives list click listeners weak access to a data list and its adapter, so the listener keeps
 * neither alive; once either is collected, size reports zero, getItem returns null and
 * notifyAdapter does nothing.
 */
package com.brimelin.qhw.ui.dialog;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseListClickListener<T> implements AdapterView.OnItemClickListener {

	private WeakReference<BaseAdapter> adapterRef = null;
	private WeakReference<List<T>> listRef = null;
	private int listHash = 0;

	public BaseListClickListener(List<T> beans, BaseAdapter adapter) {
		listRef = new WeakReference<List<T>>(beans);
		listHash = listRef.hashCode();

		adapterRef = new WeakReference<BaseAdapter>(adapter);
	}

	public int size() {
		List<T> beans = listRef.get();
		return beans == null ? 0 : beans.size();
	}

	public T getItem(int position) {
		List<T> beans = listRef.get();
		// Positions at or past the end also yield null instead of throwing.
		return beans == null ? null : (position >= beans.size() ? null : beans
				.get(position));
	}

	public void notifyAdapter() {
		BaseAdapter adapter = adapterRef.get();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
