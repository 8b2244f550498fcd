/*
 * Connects MainActivity's views after its layout is set. The constructor finds the pager, the four
 * bottom-bar containers and the icon and label lists in source. It sends clicks on every container
 * to onBottomLayoutClick through debouncing listeners. The container views are kept only so unbind
 * can remove their listeners. unbind works once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.brimelin.qhw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.HackyViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View rlyHomeView;

  private View rlyProjectView;

  private View rlyMoreView;

  private View rlyMyView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or has the
    // wrong type, so every id here must exist in the activity's layout.
    target.mvpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mvpContent'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_layout_rly_home, "method 'onBottomLayoutClick'");
    rlyHomeView = view;
    // All four containers share onBottomLayoutClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_rly_project, "method 'onBottomLayoutClick'");
    rlyProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_rly_more, "method 'onBottomLayoutClick'");
    rlyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_rly_my, "method 'onBottomLayoutClick'");
    rlyMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomLayoutClick(p0);
      }
    });
    // List order sets the tab index that selectTab uses: home 0, project 1, more 2, my 3.
    target.mivButtonImages = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.main_layout_iv_home, "field 'mivButtonImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_iv_project, "field 'mivButtonImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_iv_more, "field 'mivButtonImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_iv_my, "field 'mivButtonImages'", ImageView.class));
    target.mtvButtonTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.main_layout_tv_home, "field 'mtvButtonTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_tv_project, "field 'mtvButtonTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_tv_more, "field 'mtvButtonTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_layout_tv_my, "field 'mtvButtonTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's fields and detaches the click listeners so the views stop calling back
    // into the activity.
    target.mvpContent = null;
    target.mivButtonImages = null;
    target.mtvButtonTexts = null;

    rlyHomeView.setOnClickListener(null);
    rlyHomeView = null;
    rlyProjectView.setOnClickListener(null);
    rlyProjectView = null;
    rlyMoreView.setOnClickListener(null);
    rlyMoreView = null;
    rlyMyView.setOnClickListener(null);
    rlyMyView = null;

    this.target = null;
  }
}
