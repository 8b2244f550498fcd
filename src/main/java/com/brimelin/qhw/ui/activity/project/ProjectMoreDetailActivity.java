/*
 * Shows a four-page detail screen for one project: a ViewPager holds two HTML text pages, a
 * voucher image grid and a bid-record list, and four buttons above it act as tabs. The project id
 * and starting page come from the launching intent, and initViews builds the pages before
 * selecting the starting tab. Tab clicks and swipes both end in selectTab, which restyles the
 * buttons and calls the matching load method. Each load method moves the pager and requests that
 * page's data again, so every visit to a page triggers a new request. Voucher and bid-record
 * results are written into lists that were handed to their adapters.
 */
package com.brimelin.qhw.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.InvestBidRecord;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.BidrecordAdapter;
import com.brimelin.qhw.ui.adapter.ViewPagerAdapter;
import com.brimelin.qhw.ui.adapter.VoucherAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class ProjectMoreDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.btn_projectinfo)
    Button btn_projectinfo;
    @BindView(R.id.btn_riskinfo)
    Button btn_riskinfo;
    @BindView(R.id.btn_voucher)
    Button btn_voucher;
    @BindView(R.id.btn_bidrecord)
    Button btn_bidrecord;
    /**
     * The four page roots are inflated in initViews, and their order in pageViews fixes the page
     * indices 0 to 3 used by selectTab and the load methods.
     */
    View projectInfoView;
    View riskInfoView;
    View voucherView;
    View bidRecordView;
    private VoucherAdapter voucherAdapter = null;
    private BidrecordAdapter bidRecordAdapter = null;
    /**
     * Handed to VoucherAdapter in initViews; loadVouchers refills this same instance instead of
     * replacing it, and the grid click handler copies it into Constants.items.
     */
    private List<ItemInfo> vouchers = new ArrayList<ItemInfo>();
    private List<InvestBidRecord> bidRecords = new ArrayList<InvestBidRecord>();
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    /**
     * Page index 0 to 3, read from the "index" extra (default 0) and updated on every swipe.
     */
    private int currentPage;
    /**
     * Taken from the "ID" extra, default 0, and sent as a decimal string with every request.
     */
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_more_detail_activity);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        projectId = intent.getIntExtra("ID", 0);
        currentPage = intent.getIntExtra("index", 0);

        LogUtils.info("ID:" + projectId);
        LogUtils.info("currentPage:" + currentPage);

        initViews();
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * Resets all four buttons and then highlights only the chosen one. An index outside 0 to 3
     * matches no case, leaving every tab unselected and loading nothing.
     */
    public void selectTab(int pageId) {
        resetTabStyles();
        switch (pageId) {
            case 0:
                btn_projectinfo.setBackgroundResource(R.mipmap.left_s);
                btn_projectinfo.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
                // The left and right end tabs use their own selected images, and the two middle
                // tabs share one.
                loadProjectInfo();
                break;
            case 1:
                btn_riskinfo.setBackgroundResource(R.mipmap.block);
                btn_riskinfo.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
                loadRiskInfo();
                break;
            case 2:
                btn_voucher.setBackgroundResource(R.mipmap.block);
                btn_voucher.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
                loadVouchers();
                break;
            case 3:
                loadBidRecords();
                btn_bidrecord.setBackgroundResource(R.mipmap.right_s);
                btn_bidrecord.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
                break;
        }
    }

    @OnClick(R.id.btn_projectinfo)
    public void btn_projectinfo(View view) {
        selectTab(0);
    }


    @OnClick(R.id.btn_riskinfo)
    public void btn_riskinfo(View view) {
        selectTab(1);
    }


    @OnClick(R.id.btn_voucher)
    public void btn_voucher(View view) {
        selectTab(2);
    }

    @OnClick(R.id.btn_bidrecord)
    public void btn_bidrecord(View view) {
        selectTab(3);
    }


    /**
     * Pager moves first, so the page is visible while its text is still being requested.
     */
    public void loadProjectInfo() {
        viewPager.setCurrentItem(0);
        getHttpApi().investProjectInfo(String.valueOf(projectId), new ResponseCallback<BaseResponse<String>>() {
            @Override
            public boolean onFailure(int statusCode, String msg, int serviceCode) {
                DialogUtils2.showMessage(getActivity(), msg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int serviceCode) {
                // The super call runs before this page's own handling of the data.
                super.onSuccess(response, serviceCode);
                String tmp = response.getData();
                String info = "";
                // A null or empty body becomes "", so Html.fromHtml always gets a string and the
                // page shows blank instead of failing.
                if (!TextUtils.isEmpty(tmp)) {
                    info = tmp;
                }
                TextView txtText = (TextView) projectInfoView.findViewById(R.id.txt_text);
                txtText.setText(Html.fromHtml(info));
                // Without a LinkMovementMethod, links in the HTML would be displayed but not
                // respond to taps.
                txtText.setMovementMethod(LinkMovementMethod.getInstance());

            }
        });
    }

    public void loadRiskInfo() {
        viewPager.setCurrentItem(1);


        getHttpApi().investRiskInfo(String.valueOf(projectId), new ResponseCallback<BaseResponse<String>>() {
            @Override
            public boolean onFailure(int statusCode, String msg, int serviceCode) {
                DialogUtils2.showMessage(getActivity(), msg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int serviceCode) {
                super.onSuccess(response, serviceCode);
                String tmp = response.getData();
                String info = "";
                if (!TextUtils.isEmpty(tmp)) {

                    info = tmp;
                }
                // riskInfoView is a separate inflation of the same layout as projectInfoView, so
                // this txt_text is a different TextView.
                TextView txtText = (TextView) riskInfoView.findViewById(R.id.txt_text);
                txtText.setText(Html.fromHtml(info));
                txtText.setMovementMethod(LinkMovementMethod.getInstance());

            }
        });
    }

    /**
     * Pager moves to the voucher grid before the request starts.
     */
    public void loadVouchers() {
        viewPager.setCurrentItem(2);

        getHttpApi().investVoucher(String.valueOf(projectId), new ResponseCallback<BaseResponse<List<ItemInfo>>>() {
            @Override
            public boolean onFailure(int statusCode, String msg, int serviceCode) {
                DialogUtils2.showMessage(getActivity(), msg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<List<ItemInfo>> response, int serviceCode) {
                super.onSuccess(response, serviceCode);
                List<ItemInfo> tmp = response.getData();
                // A null or empty result keeps the previous list. For example, if a first call
                // returns 3 items and a later one returns none, the grid still shows the 3.
                if (tmp != null && tmp.size() > 0) {
                    vouchers.clear();
                    vouchers.addAll(tmp);
                }

                // The adapter is only notified when there is something to show, so an empty first
                // result leaves the grid untouched.
                if (vouchers.size() > 0) {
                    voucherAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Pager moves to the bid-record list before the request starts.
     */
    public void loadBidRecords() {
        viewPager.setCurrentItem(3);


        getHttpApi().investBidRecord(String.valueOf(projectId), new ResponseCallback<BaseResponse<List<InvestBidRecord>>>() {
            @Override
            public boolean onFailure(int statusCode, String msg, int serviceCode) {
                DialogUtils2.showMessage(getActivity(), msg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<List<InvestBidRecord>> response, int serviceCode) {
                super.onSuccess(response, serviceCode);
                List<InvestBidRecord> tmp = response.getData();
                // Same refill rule as vouchers: only a non-empty result replaces the list
                // contents.
                if (tmp != null && tmp.size() > 0) {
                    bidRecords.clear();
                    bidRecords.addAll(tmp);
                }
                // With no records, the list adapter is not notified.
                if (bidRecords.size() > 0) {
                    bidRecordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Puts all four tabs back to the unselected look. selectTab relies on this running first so
     * that only one tab ends up highlighted.
     */
    public void resetTabStyles() {
        // reset tab backgrounds
        btn_projectinfo.setBackgroundResource(R.mipmap.left_u);
        btn_projectinfo.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
        btn_riskinfo.setBackgroundResource(R.mipmap.conter_u);
        btn_riskinfo.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
        btn_voucher.setBackgroundResource(R.mipmap.conter_u);
        btn_voucher.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
        btn_bidrecord.setBackgroundResource(R.mipmap.right_u);
        btn_bidrecord.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
    }


    private void initViews() {
        // Sets the top bar title; the text is a literal here rather than a resource.
        alwaysMarqueeTextView.setText("项目详情");
        LayoutInflater inflater = LayoutInflater.from(this);
        //各个页面
        projectInfoView = inflater.inflate(R.layout.text_view, null);
        riskInfoView = inflater.inflate(R.layout.text_view, null);


        voucherView = inflater.inflate(R.layout.voucher_view, null);
        voucherAdapter = new VoucherAdapter(getApplicationContext(), vouchers);
        // The grid shows the vouchers list through voucherAdapter, which was built on that list
        // just above.
        final GridView gridView = (GridView) voucherView.findViewById(R.id.gridView);
        gridView.setAdapter(voucherAdapter);
        // 查看图片
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position indexes vouchers. Copying the whole list into
                // Constants.items keeps that index valid for the gallery screen, which receives
                // only the position.
                Intent intent = new Intent(ProjectMoreDetailActivity.this, GalleryUrlActivity.class);
                Constants.items.clear();
                Constants.items.addAll(vouchers);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });


        //bid record
        bidRecordView = inflater.inflate(R.layout.bidrecord_view, null);
        // Like the voucher grid, this adapter shares bidRecords, which loadBidRecords refills in
        // place.
        bidRecordAdapter = new BidrecordAdapter(getApplicationContext(), bidRecords);
        final ListView listView = (ListView) bidRecordView.findViewById(R.id.listview);
        listView.setAdapter(bidRecordAdapter);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageViews = new ArrayList<View>();
        // The order added here must match the cases in selectTab and the indices passed by the
        // load methods.
        pageViews.add(projectInfoView);
        pageViews.add(riskInfoView);
        pageViews.add(voucherView);
        pageViews.add(bidRecordView);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Registering the listener before setCurrentItem means a starting page other than 0 can
        // also be reported through onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

        // Explicitly styles the starting tab and loads its data, including page 0, whose selection
        // ViewPager would not report as a change.
        selectTab(currentPage);
    }


    /**
     * Scroll progress and scroll state are not used; only the final page selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The swipe path into selectTab. The load methods' setCurrentItem calls also arrive here
     * whenever they change the page.
     */
    @Override
    public void onPageSelected(int position) {
        System.out.println("on pageSelected = " + position + "|curpage = " + currentPage);
        currentPage = position;
        selectTab(currentPage);
    }

}
