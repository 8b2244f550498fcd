/*
 * Shows a paged, pull-to-refresh list of investment projects and a drop-down filter panel for
 * term, annual rate and project type. On view creation it inflates the layout and hands the shared
 * list data to a ProjectAdapter. It then requests the filter options, splitting each option list
 * into a default value and the entries shown in three horizontal lists. The filter panel is built
 * in a PopupWindow on the first pull-down tap and reused afterwards; confirming it clears the list
 * and starts a refresh. Each page request sends the current page, the page size and any non-empty
 * filter values, caches the reply, and falls back to the cached copy when the request fails.
 */
package com.brimelin.qhw.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.InvestQueryTerms;
import com.brimelin.qhw.ui.activity.project.ProjectDetailActivity;
import com.brimelin.qhw.ui.adapter.ConditionAdapter;
import com.brimelin.qhw.ui.adapter.ProjectAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.GsonUtils;
import com.brimelin.qhw.utils.cache.CacheStore;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.HorizontalListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目fragment
 */

public class ProjectFragment extends PtrListFragment<ProjectInfo> {
    @BindView(R.id.rly_title_bar) RelativeLayout mrlyPullDown;
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.left_topbar)
    Button btn_login;
    @BindView(R.id.ritht_topbar)
    ImageView imageView;
    @BindView(R.id.img_pull_down)
    ImageView img_pull_down;
    private View projectView;

    /**
     * Built by layout_pull_down together with layout; once both are non-null, later taps only show
     * this popup again.
     */
    private PopupWindow popupWindow;
    private ConditionAdapter termConditionGridViewAdapter;
    private ConditionAdapter yearRateConditionGridViewAdapter;
    private ConditionAdapter statusConditionGridViewAdapter;
    /**
     * Option rows for the three filter lists, appended by getQueryterms; these same list objects
     * are passed to the three ConditionAdapters when the panel is built.
     */
    List<Map<String, String>> termMaps = new ArrayList<>();
    List<Map<String, String>> yearRateMaps = new ArrayList<>();
    List<Map<String, String>> statusMaps = new ArrayList<>();

    /**
     * Values of the option entries that getQueryterms keeps out of the lists ("w_w" for term and
     * rate, "0" for type). Tapping the matching "all" label copies one into its search field. They
     * stay empty if no such entry arrives.
     */
    private String defaultTermSearch = "";
    private String defaultYearRateSearch = "";
    private String defaultStatusSearch = "";

    /**
     * Current filter values read by initData; an empty string leaves that parameter out of the
     * request. Each ConditionAdapter receives projectFragment, which gives it access to these
     * public fields.
     */
    public String termSearch = "";
    public String yearRateSearch = "";
    public String statusSearch = "";

    /**
     * Set to this in onCreateView, so it is null before the view exists; it is the fragment
     * reference given to each ConditionAdapter.
     */
    public ProjectFragment projectFragment;
    public LinearLayout layout = null;

    /**
     * Bound to the right title-bar icon; forwards to the three-argument showPopupWindow with zero
     * offsets, anchored at the title bar layout.
     */
    @OnClick(R.id.ritht_topbar)
    public void showPopupWindow(View v) {
        showPopupWindow(0, 0, mrlyPullDown);
    }

    /**
     * The first tap builds the filter panel: it clears the three search values, inflates the
     * condition layout, and wires the confirm button, the three "all" labels and the three option
     * lists. It then shows the popup 20 pixels below the title text. Later taps only show the
     * existing popup, so earlier selections stay in place.
     */
    @OnClick(R.id.layout_pull_down)
    public void layout_pull_down(View v){
        int heigth = alwaysMarqueeTextView.getTop();
        int bottom = alwaysMarqueeTextView.getBottom();
        int h = (bottom * 3)/2;
        if (layout != null && popupWindow != null) {
            popupWindow.showAsDropDown(alwaysMarqueeTextView, 0, 20);
        } else {
            termSearch = "";
            yearRateSearch = "";
            statusSearch = "";
            LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getActivity());
            layout = (LinearLayout) inflater.inflate(R.layout.condition_layout, null);
            //确认查询
            Button btn_condition = (Button) layout.findViewById(R.id.btn_condition);
            // Confirming runs a refresh with whatever search values are set at that moment.
            btn_condition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_condition();
                }
            });
            //期限
             final TextView term = (TextView) layout.findViewById(R.id.txt_term_all);
            // Tapping "all" highlights the label and sets the term filter to the default kept back
            // by getQueryterms, then redraws the term option list.
            term.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    term.setBackgroundResource(R.drawable.shape_layout);
                    term.setTextColor(getActivity().getResources().getColor(R.color.white));
                    termSearch = defaultTermSearch;
                    termConditionGridViewAdapter.notifyDataSetChanged();
                }
            });

            //年化利率全部
            final TextView yearRate = (TextView) layout.findViewById(R.id.txt_yearrate_all);
            // Same as the term label, for the annual rate filter.
            yearRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yearRate.setBackgroundResource(R.drawable.shape_layout);
                    yearRate.setTextColor(getActivity().getResources().getColor(R.color.white));
                    yearRateSearch = defaultYearRateSearch;
                    yearRateConditionGridViewAdapter.notifyDataSetChanged();
                }
            });

            //状态全部
            final TextView status = (TextView) layout.findViewById(R.id.txt_status_all);
            // Same as the term label, for the project type filter.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    status.setBackgroundResource(R.drawable.shape_layout);
                    status.setTextColor(getActivity().getResources().getColor(R.color.white));
                    statusSearch = defaultStatusSearch;
                    statusConditionGridViewAdapter.notifyDataSetChanged();
                }
            });

            // Besides the option rows, each adapter gets its "all" label, an index (0 for term, 1
            // for rate, 2 for type) and the fragment reference set in onCreateView.
            termConditionGridViewAdapter = new ConditionAdapter(this.getActivity(), termMaps, term, 0, projectFragment);
            HorizontalListView termGridView = (HorizontalListView) layout.findViewById(R.id.gridView1);
            termGridView.setAdapter(this.termConditionGridViewAdapter);
            // The listener's onItemClick has an empty body, so the list view itself does nothing
            // on a tap.
            termGridView.setOnItemClickListener(new NoOpItemClickListener());
            termConditionGridViewAdapter.notifyDataSetChanged();

            yearRateConditionGridViewAdapter = new ConditionAdapter(this.getActivity(), yearRateMaps,yearRate, 1, projectFragment);
            HorizontalListView yearRateGridView = (HorizontalListView) layout.findViewById(R.id.gridView2);
            yearRateGridView.setAdapter(yearRateConditionGridViewAdapter);
            yearRateGridView.setOnItemClickListener(new NoOpItemClickListener());
            yearRateConditionGridViewAdapter.notifyDataSetChanged();

            statusConditionGridViewAdapter = new ConditionAdapter(this.getActivity(), statusMaps,status, 2, projectFragment);
            HorizontalListView conditionGridView3 = (HorizontalListView) layout.findViewById(R.id.gridView3);
            conditionGridView3.setAdapter(statusConditionGridViewAdapter);
            conditionGridView3.setOnItemClickListener(new NoOpItemClickListener());
            statusConditionGridViewAdapter.notifyDataSetChanged();
            popupWindow = new PopupWindow(this.getActivity());
            popupWindow.setAnimationStyle(R.style.mystyle);//自定义动画类
            popupWindow.setBackgroundDrawable(new BitmapDrawable());


            // 设置mypopupwindow绘制的宽
            int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // 点击外部可关闭
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(layout);
               /* 在控件正下方，带有偏移量 */
            int xOff = 0;
            int yOff = 20;
            // The panel is shown before the close area's listener is attached; both happen in the
            // same call, before any touch can arrive.
            popupWindow.showAsDropDown(alwaysMarqueeTextView,xOff, yOff);
            LinearLayout close_layout = (LinearLayout)layout.findViewById(R.id.close_layout);
            close_layout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });

        }
    }

    /**
     * Closes the popup if it exists and empties the list and its adapter. It then calls
     * onRefreshBegin with a null frame, which resets paging and loads the first page with the
     * current filter values, passing false for showLoadingDialog.
     */
    public void btn_condition(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        getListData().clear();
        getListAdapter().notifyDataSetChanged();
        onRefreshBegin(null);
    }

    /**
     * Returns one column width of 100 dp converted to pixels; the list argument does not change
     * the result. At density 2.0 it returns 200.
     */
    public int getColumnWidth(List<Map<String, String>> str){
        int colunmCount = str.size();
        int allWidth = 0;
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        allWidth=(int) (100*dm.density); // 每格宽度
        return allWidth;
    }

    /**
     * Total width for a list at 104 dp per entry, in pixels. Five entries at density 1.5 give
     * (int)(5*104*1.5) = 780.
     */
    public int getGridviewWidth(List<Map<String, String>> str){
        int colunmCount = str.size();
        int allWidth = 0;
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        allWidth=(int) (colunmCount*104*dm.density); // 总宽度
        return allWidth;
    }

    public class NoOpItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    }

    /**
     * Adapts the title bar for this screen: it shows the pull-down arrow, hides the left button
     * and sets the title. It also gives the list an empty view and a divider drawable with 10 as
     * its size argument.
     */
    public void initViews() {
        img_pull_down.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
        alwaysMarqueeTextView.setText("项目列表");
        setListViewEmptyView(R.layout.common_list_empty_view);
        setListViewDivider(R.drawable.common_translate,10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         projectView=inflater.inflate(R.layout.project_layout,container,false);
        // ProjectAdapter is given getListData(), the same list that the clears and
        // notifyDataSetChanged calls in this class act on.
        initSpecialView(projectView,false,new ProjectAdapter(getActivity(),getListData()));
        projectFragment = this;
        // Options are stored through a callback; the panel built on the first pull-down tap uses
        // whatever entries the lists hold by then.
        getQueryterms();
        initViews();


        return projectView;
    }



    /**
     * Asks the server for filter options. If the whole reply or any of its three parts is null, a
     * message is shown and processing stops before any list is filled. onFailure only returns
     * true.
     */
    public void getQueryterms() {
        getHttpApi().investQueryTerms(new ResponseCallback<BaseResponse<InvestQueryTerms>>() {
            @Override
            public boolean onFailure(int errCode, String errMsg, int errType) {
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<InvestQueryTerms> response, int code) {
                super.onSuccess(response, code);
                InvestQueryTerms items = response.getData();
                if(items == null) {
                    // 获取查询数据失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取查询数据失败， 请刷新重试");
                    return;
                }
                List<InvestQueryTerms.MapBean> termList = items.getTerm();
                if(termList == null) {
                    // 获取期限数据失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取期限数据失败， 请刷新重试");
                    return;
                }
                List<InvestQueryTerms.MapBean> yearRateList = items.getYearRate();
                if(yearRateList == null) {
                    // 获取利率数据失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取年华利率失败， 请刷新重试");
                    return;
                }

                List<InvestQueryTerms.MapBean> statusList = items.getProjectType();
                if(statusList == null) {
                    // 获取项目类型失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取项目类型失败， 请刷新重试");
                    return;
                }

                // For each list, an entry carrying the marker value becomes the default and the
                // rest are converted with toMap. If several entries carry the marker, the last one
                // wins; if none does, the default stays empty.
                for(InvestQueryTerms.MapBean item : termList) {
                    if("w_w".equals(item.getValue())) {
                        defaultTermSearch = item.getValue();
                    }else {
                        termMaps.add(item.toMap());
                    }
                }

                for(InvestQueryTerms.MapBean item : yearRateList) {
                    if("w_w".equals(item.getValue())) {
                        defaultYearRateSearch = item.getValue();
                    }else {
                        yearRateMaps.add(item.toMap());
                    }
                }

                for(InvestQueryTerms.MapBean item : statusList) {
                    if("0".equals(item.getValue())) {
                        defaultStatusSearch = item.getValue();
                    }else {
                        statusMaps.add(item.toMap());
                    }
                }
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row, passing its ProjectInfo as a serializable extra
     * under "projectInfo". The position i is used directly as an index into getListData().
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
        ProjectInfo projectInfo = getListData().get(i);
        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectInfo",projectInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads the next page with the current filters, passing false for showLoadingDialog;
     * getNextPage supplies the page number.
     */
    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        super.onLoadMore(frame);
        initData(false);
    }

    /**
     * initPage must run before initData so that the request uses the reset page rather than the
     * next one.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        initPage();
        initData(false);
    }

    /**
     * Unlike pull-to-refresh, this clears every filter selection first and passes true for
     * showLoadingDialog.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        resetQueryTerm();

        initPage();
        initData(true);
    }
    /**
     * Does nothing until the filter panel and all three adapters exist. Otherwise it highlights
     * the three "all" labels, has each adapter reset its views, and empties the search values so
     * the next request sends no filter.
     */
    private void resetQueryTerm() {
        if(layout == null || termConditionGridViewAdapter == null
                || statusConditionGridViewAdapter == null || yearRateConditionGridViewAdapter == null) {
            return;
        }
         final TextView term = (TextView) layout.findViewById(R.id.txt_term_all);
        term.setBackgroundResource(R.drawable.shape_layout);
        term.setTextColor(getActivity().getResources().getColor(R.color.white));

        final TextView yearRate = (TextView) layout.findViewById(R.id.txt_yearrate_all);
        yearRate.setBackgroundResource(R.drawable.shape_layout);
        yearRate.setTextColor(getActivity().getResources().getColor(R.color.white));

        final TextView status = (TextView) layout.findViewById(R.id.txt_status_all);
        status.setBackgroundResource(R.drawable.shape_layout);
        status.setTextColor(getActivity().getResources().getColor(R.color.white));

        termConditionGridViewAdapter.resetViews();
        statusConditionGridViewAdapter.resetViews();
        yearRateConditionGridViewAdapter.resetViews();

        termSearch = "";
        yearRateSearch = "";
        statusSearch = "";
    }

    /**
     * Builds the list request: PageIndex and PageSize come from the paging helpers, and Status is
     * always "0". Term, YearRate and CType are added only when the matching search value is
     * non-empty. With termSearch "w_w" and the others empty, the map holds PageIndex, PageSize,
     * Status and Term.
     */
    public void initData(boolean showLoadingDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        params.put("Status", "0");
        // 期限
        if(!TextUtils.isEmpty(termSearch)) {
            params.put("Term", termSearch);
        }
        // 年化利率
        if(!TextUtils.isEmpty(yearRateSearch)) {
            params.put("YearRate", yearRateSearch);
        }
        // 项目类型
        if(!TextUtils.isEmpty(statusSearch)) {
            params.put("CType", statusSearch);
        }
        // showLoadingDialog selects between the plain loading handler and its two-argument
        // variant.
        getHttpApi().investList(params, new ResponseCallback<BaseResponse<List<ProjectInfo>>>(showLoadingDialog ? getLoadingDialogHandler() : getLoadingDialogHandler(null, 1)) {
            // Shared by the live and cached paths. A null response, an unsuccessful one, or one
            // with null data shows a message and calls loadError; otherwise the page and the
            // record count go to loadFinish.
            private void handleResponse(BaseResponse<List<ProjectInfo>> response) {
                if (response == null) {
                    // 获取项目列表失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取项目列表失败");
                    loadError(0, getString(R.string.error_load_data));
                    return;
                } else if (!response.isSuccess()) {
                    // 获取项目列表失败
                    DialogUtils2.showMessage(getBaseActivity(), response.getResultText());
                    loadError(0, getString(R.string.error_load_data));
                    return;
                }
                List<ProjectInfo> data = response.getData();
                if(data == null){
                    // 获取项目列表失败
                    DialogUtils2.showMessage(getBaseActivity(), "获取项目列表失败");
                    loadError(0, getString(R.string.error_load_data));
                }else{
                    loadFinish(data, response.getRecordCount());
                }
            }

            // Resets paging and empties the list, then tries the JSON stored under
            // SHARE_PROJECT_KEY. An exception while reading the cache leaves json null, which
            // leads to the null-response error path. A cached copy is parsed and handled like a
            // live reply, including the null and success checks.
            @Override
            public boolean onFailure(int errCode, String errMsg, int errType) {
                initPage();
                // 清空数据
                getListData().clear();
                getListAdapter().notifyDataSetChanged();
                String json = null;
                try {
                    json = CacheStore.get(Constants.SHARE_PROJECT_KEY);
                }catch (Exception e) {
                }
                // 请求失败时使用缓存的数据
                if(!TextUtils.isEmpty(json)) {
                    BaseResponse<List<ProjectInfo>> cachedResponse = GsonUtils.fromJson2(json, new TypeToken<BaseResponse<List<ProjectInfo>>>(){}.getType());
                    handleResponse(cachedResponse);
                }else{
                    handleResponse(null);
                }
                return true;
            }

            // The reply is written to the cache before handleResponse checks isSuccess, so every
            // reply that reaches here is stored.
            @Override
            public void onSuccess(BaseResponse<List<ProjectInfo>> response, int code) {
                super.onSuccess(response, code);
                // 保存数据
                CacheStore.put(Constants.SHARE_PROJECT_KEY, response.toString());
                handleResponse(response);
            }
        });
    }
}
