/*
 * Caches child views looked up by id in a SparseArray stored as the parent view's tag, so repeated
 * lookups skip findViewById.
 */
package com.brimelin.qhw.ui.view;

import android.util.SparseArray;
import android.view.View;

public class ViewHelper {


	public static <T extends View> T findCachedView(View view, int id) {

		@SuppressWarnings("unchecked")
		SparseArray<View> sparseArray = (SparseArray<View>) view.getTag();
		if (sparseArray == null) {
			sparseArray = new SparseArray<>();
			view.setTag(sparseArray);
		}

		View result = sparseArray.get(id);
		if (result == null) {
			result = view.findViewById(id);
			// A missing id stores null, which reads back as a miss, so that lookup is repeated on
			// each call.
			sparseArray.put(id, result);
		}

		return (T) result;
	}
}
