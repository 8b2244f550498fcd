/*
 * Stand-in for the RvHelper library: a click on a list item.
 */
package com.dreamliner.rvhelper.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
