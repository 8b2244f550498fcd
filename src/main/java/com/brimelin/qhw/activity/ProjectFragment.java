/*
 * Shows the list of investment projects in a pull-to-refresh list, one page at a time, with a
 * drop-down panel for filtering by term, year rate and status. onCreateView injects the views,
 * builds the list, schedules the first load and fetches the filter options. initData posts the
 * page and any non-empty filters, and analysis merges the reply into items. Choosing filters in
 * the popup writes the public search strings, and btn_condition clears the list and reloads from
 * page 1. The callbacks, listeners and condition adapters are all given this fragment and share
 * its fields.
 */
package com.brimelin.qhw.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.ConditionGridAdapter;
import com.brimelin.qhw.adapter.ProjectListAdapter;
import com.brimelin.qhw.model.MyResponseInfo;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.HorizontalListView;
import com.brimelin.qhw.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProjectFragment extends BaseFragment {
    @ViewInject(R.id.btn_back)
    private Button btn_login;
    @ViewInject(R.id.txt_title)
    private AlwaysMarqueeTextView alwaysMarqueeTextView;
    @ViewInject(R.id.img_pull_down)
    private ImageView img_pull_down;
    @ViewInject(R.id.right_topbar_image)
    private ImageView imageView;
    /**
     * Not injected; initViews looks it up in projectView by id.
     */
    PullToRefreshListView mPullRefreshListView;
    @ViewInject(R.id.img_no_data)
    private LinearLayout img_no_data;
    @ViewInject(R.id.feature_title_projectlist)
    private TextView tv_feature_title;
    private ProjectListAdapter projectAdapter;
    PopupWindow popupWindow;
    /**
     * The backing list of projectAdapter; analysis adds to it and clears it.
     */
    List items = new ArrayList();
    /**
     * Starts at 1; page 1 replaces the list contents, later pages add to them.
     */
    int PageIndex = 1;
    private int PageSize = 8;
    private View projectView;
    /**
     * Filter option lists for the three condition adapters, handed over when the popup is first
     * built.
     */
    List termMaps = new ArrayList();
    List yearRateMaps = new ArrayList();
    List statusMaps = new ArrayList();
    String defaultTermSearch = "";
    String defaultYearRateSearch = "";
    String defaultStatusSearch = "";
    ConditionGridAdapter termConditionGridViewAdapter;
    ConditionGridAdapter yearRateConditionGridViewAdapter;
    ConditionGridAdapter statusConditionGridViewAdapter;
    /**
     * Public so the condition adapters can set them; initData sends each one only when it is
     * non-empty.
     */
    public String termSearch = "";
    public String yearRateSearch = "";
    public String statusSearch = "";
    public LinearLayout layout = null;
    public ProjectFragment projectFragment;
    /**
     * 0 means the initial load and 1 means a filtered load; it decides whether an empty reply
     * shows the no-data view.
     */
    int type = 0;//初始载入标记

    /**
     * Takes a successful reply and merges its rows into items, then refreshes the adapter; a
     * failed reply shows its result text in a dialog instead. An empty page leaves the existing
     * items untouched.
     */
    public void analysis(MyResponseInfo info) {
        if (info.isSuccess()) {
            List list = Constants.toList(info.getMyDataArray().toString(),
                    ProjectInfo.class);
            if (info.getMyDataArray().length() > 0) {
                // Only a non-empty first page clears the old rows, so an empty page 1 on an
                // unfiltered load leaves the previous rows in place.
                if (PageIndex == 1) {
                    items.clear();
                }
                img_no_data.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                items.addAll(list);
            } else {
                // After a filter has been applied, an empty reply hides the list and shows the
                // no-data view. Before that, the list stays visible, so pulling up past the last
                // page keeps the existing rows on screen.
                if (type == 1) {
                    img_no_data.setVisibility(View.VISIBLE);
                    mPullRefreshListView.setVisibility(View.GONE);
                } else {
                    img_no_data.setVisibility(View.GONE);
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                }
            }
            projectAdapter.notifyDataSetChanged();
        } else {
            MessageDialog dialog = new MessageDialog(
                    getActivity());
            dialog.showMessage(info.getResultText());
        }
    }

    public void initViews() {
        img_pull_down.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
        alwaysMarqueeTextView.setText("项目列表");
        // The list is looked up through projectView, which must be inflated before this method is
        // called.
        mPullRefreshListView = (PullToRefreshListView) projectView.findViewById(R.id.image_view);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new ProjectListRefreshListener(this));
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setVerticalScrollBarEnabled(false);
        registerForContextMenu(actualListView);
        projectAdapter = new ProjectListAdapter(getActivity(), items);
        actualListView.setOnItemClickListener(new ProjectItemClickListener(this));
        actualListView.setAdapter(projectAdapter);
    }

    /**
     * Resets paging and marks the load as filtered, so an empty result shows the no-data view; the
     * list is cleared at once, before the reply arrives.
     */
    public void btn_condition() {
        if (popupWindow != null)
            popupWindow.dismiss();
        items.clear();
        projectAdapter.notifyDataSetChanged();
        PageIndex = 1;
        type = 1;
        initData();
    }

    /**
     * Returns 100 dp in pixels whatever the list holds, e.g. density 2.0 gives 200.
     */
    public int getColumnWidth(List maps) {
        int count = maps.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (100 * dm.density);
        return width;
    }

    /**
     * Gives 104 dp for each option, e.g. 5 options at density 3.0 give 1560 px.
     */
    public int getGridviewWidth(List maps) {
        int count = maps.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (104 * count * dm.density);
        return width;
    }

    /**
     * An uncached GET for the filter options; its callback gets this fragment so it can fill the
     * three option lists.
     */
    public void getQueryterms() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.queryterms,
                    new QueryTermsCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject obj = new JSONObject();
            obj.put("PageIndex", PageIndex);
            obj.put("PageSize", PageSize);
            // A filter is sent only when its string is non-empty, so an empty string means no
            // filter on that field.
            if (!TextUtils.isEmpty(termSearch))
                obj.put("Term", termSearch);
            if (!TextUtils.isEmpty(yearRateSearch))
                obj.put("YearRate", yearRateSearch);
            if (!TextUtils.isEmpty(statusSearch))
                obj.put("Status", statusSearch);
            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.investLList,
                    Constants.getRequestParams(obj), new ProjectListCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        projectView = inflater
                .inflate(R.layout.fragment_projectfragment, container, false);
        // Injection must come before initViews, which uses the injected views.
        ViewUtils.inject(this, projectView);
        initViews();
        // The first load is posted 300 ms later through a runnable that is given this fragment.
        mPullRefreshListView.postDelayed(new ProjectListRefreshRunnable(this), 300);
        // Set after initViews and before any popup exists; the condition adapters later receive
        // this reference.
        projectFragment = this;
        getQueryterms();
        return projectView;
    }


    @OnClick(R.id.layout_pull_down)
    public void layout_pull_down(View v) {
        int height = alwaysMarqueeTextView.getTop();
        int width = (alwaysMarqueeTextView.getBottom()) * 3 / 2;
        // Once built, the popup and its adapters are reused, and the search strings keep the
        // values chosen earlier.
        if (layout != null && popupWindow != null) {
            popupWindow.showAsDropDown(alwaysMarqueeTextView, 0, 20);
        } else {
            // Only the first build clears the three filters.
            termSearch = "";
            yearRateSearch = "";
            statusSearch = "";
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.pull_down_layout, null);
            Button btn_condition = (Button) layout.findViewById(R.id.btn_condition);
            btn_condition.setOnClickListener(new ConditionButtonClickListener(this));
            TextView termTextView = (TextView) layout.findViewById(R.id.term_time);
            termTextView.setOnClickListener(new TermTitleClickListener(this));
            TextView yearTextView = (TextView) layout.findViewById(R.id.year_rate);
            yearTextView.setOnClickListener(new YearRateTitleClickListener(this));
            TextView statusTextView = (TextView) layout.findViewById(R.id.borrow_status);
            statusTextView.setOnClickListener(new StatusTitleClickListener(this));

            // condition types: 0 = term, 1 = year rate, 2 = status
            termConditionGridViewAdapter = new ConditionGridAdapter(getActivity(), termMaps, termTextView, 0, projectFragment);
            HorizontalListView term_time_gridview = (HorizontalListView) layout.findViewById(R.id.term_time_grid_view);
            term_time_gridview.setAdapter(termConditionGridViewAdapter);
            term_time_gridview.setOnItemClickListener(new ConditionItemClickListener(this));
            termConditionGridViewAdapter.notifyDataSetChanged();

            yearRateConditionGridViewAdapter = new ConditionGridAdapter(getActivity(), yearRateMaps, yearTextView, 1, projectFragment);
            HorizontalListView year_rate_gridview = (HorizontalListView) layout.findViewById(R.id.year_rate_grid_view);
            year_rate_gridview.setAdapter(yearRateConditionGridViewAdapter);
            year_rate_gridview.setOnItemClickListener(new ConditionItemClickListener(this));
            yearRateConditionGridViewAdapter.notifyDataSetChanged();

            statusConditionGridViewAdapter = new ConditionGridAdapter(getActivity(), statusMaps, statusTextView, 2, projectFragment);
            HorizontalListView borrow_status_gridview = (HorizontalListView) layout.findViewById(R.id.borrow_status_grid_view);
            borrow_status_gridview.setAdapter(statusConditionGridViewAdapter);
            borrow_status_gridview.setOnItemClickListener(new ConditionItemClickListener(this));
            statusConditionGridViewAdapter.notifyDataSetChanged();

            popupWindow = new PopupWindow(getActivity());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            // A background drawable is set because on older platform versions a PopupWindow
            // without one does not close on an outside touch or the back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setWidth(getActivity().getWindowManager()
                    .getDefaultDisplay().getWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Focusable lets the popup take key events, so back closes it instead of the screen.
            popupWindow.setFocusable(true);
            popupWindow.setContentView(layout);
            popupWindow.showAsDropDown(alwaysMarqueeTextView, 0, 20);
            // The inner layout gets its own click listener, which is given this fragment.
            LinearLayout _layout = (LinearLayout) layout.findViewById(R.id.layout);
            _layout.setOnClickListener(new PopupLayoutClickListener(this));
            // The dismiss listener is also given this fragment so it can update the fragment's
            // state.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    @OnClick(R.id.right_topbar_image)
    public void showPopupWindow(View view) {
        int height = view.getTop();
        int width = (view.getBottom()) * 3 / 2;
        showPopupWindow(0, width, view);
    }
}
