/*
 * Shows the current user's coupons as a paged, pull-to-refresh list, filtered by one of three
 * status tabs. A tab click stores its status in filterStatus and calls resetTabs, which clears the
 * list and restores every tab's unselected look. The click then highlights its own tab and calls
 * onRefreshBegin, which resets paging and loads the first page. onLoadMore fetches further pages
 * with the same status. Each returned page is stamped with the status it was requested for and
 * added through BaseListActivity's appendData.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberCoupon;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.MyCouponAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseListActivity<MemberCoupon> {
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @BindView(R.id.txt_mybidrecord_bar)
    TextView txt_mybidrecord_bar;

    @BindView(R.id.txt_w_bar)
    TextView txt_w_bar;

    @BindView(R.id.txt_y_bar)
    TextView txt_y_bar;


    /**
     * Status sent with every request. It starts at 1, the same value the first tab handler sets;
     * the other two handlers set 2 and 3.
     */
    private int filterStatus = 1;

    private void loadCoupons(int status) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        params.put("Status",String.valueOf(status));
        getHttpApi().memberCoupon(params, new ResponseCallback<BaseResponse<List<MemberCoupon>>>(createCheckTokenHandler()) {
            @Override
            public boolean onFailure(int errorCode, String msgCode, int msgCodeType) {
                // Reports the failure to the list first, then leaves the rest of the handling to
                // the base callback.
                onLoadError(errorCode, getString(R.string.error_load_data));
                return super.onFailure(errorCode, msgCode, msgCodeType);
            }

            @Override
            public void onSuccess(BaseResponse<List<MemberCoupon>> bidListBaseResponse, int index) {
                super.onSuccess(bidListBaseResponse, index);
                List<MemberCoupon> list = bidListBaseResponse.getData();
                // A null list counts as a failed load: a message is shown and onLoadError gets
                // code 0.
                if (list == null) {
                    DialogUtils2.showMessage(getActivity(), "获取优惠券失败");
                    onLoadError(0, getString(R.string.error_load_data));
                } else {
                    // Tags each coupon with the status this request was made for. That is the
                    // captured parameter, not whatever filterStatus holds when the response
                    // arrives.
                    for(MemberCoupon coupon:list){
                        coupon.setCustomType(status);
                    }
                    appendData(list, bidListBaseResponse.getRecordCount());
                }
            }
        });
    }


    private void setupViews() {
        alwaysMarqueeTextView.setText("优惠劵");
        initViews(true, new MyCouponAdapter(this, getDataList()));
        setListDivider(R.drawable.common_translate, 10);
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View btn) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_coupon_activity);
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        loadCoupons(filterStatus);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Paging is reset before loadCoupons reads getNextPage, so this load starts again from the
        // beginning rather than after the pages already shown.
        resetPage();
        loadCoupons(filterStatus);
    }
    @OnClick(R.id.txt_mybidrecord_bar)
    public void txt_mybidrecord_bar(View view) {
        filterStatus = 1;
        resetTabs();
        view.setBackgroundResource(R.mipmap.left_s);
        txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        // onRefreshBegin is called directly, with a null frame, to reload the list for the newly
        // chosen status.
        onRefreshBegin(null);
    }

    @OnClick(R.id.txt_w_bar)
    public void txt_w_bar(View view) {
        filterStatus = 2;
        resetTabs();
        view.setBackgroundResource(R.mipmap.block);
        txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        onRefreshBegin(null);
    }

    @OnClick(R.id.txt_y_bar)
    public void txt_y_bar(View view) {
        filterStatus = 3;
        resetTabs();
        view.setBackgroundResource(R.mipmap.right_s);
        txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        onRefreshBegin(null);
    }
    /**
     * Clears the shown coupons and notifies the adapter before restyling, so the previous tab's
     * items disappear at once instead of waiting for the reload. It then gives all three tabs
     * their unselected background and color; the calling handler highlights one of them
     * afterwards.
     */
    public void resetTabs() {
        getDataList().clear();
        getAdapter().notifyDataSetChanged();

        txt_mybidrecord_bar.setBackgroundResource(R.mipmap.left_u);
        txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));

        txt_w_bar.setBackgroundResource(R.mipmap.conter_u);
        txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));

        txt_y_bar.setBackgroundResource(R.mipmap.right_u);
        txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
    }
}
