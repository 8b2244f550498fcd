/*
 * Stand-in for the RvHelper library: a pull-to-refresh of an OptimumRecyclerView.
 */
package com.dreamliner.rvhelper.interfaces;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface OnRefreshListener {
    void onRefresh(PtrFrameLayout frame);
}
