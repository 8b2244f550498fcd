/*
 * Shows the points mall: a two-column grid whose rows are a header with the member's score,
 * address, exchange count and a banner gallery, a rotating news board, then virtual and physical
 * goods under optional title rows. Each onStart calls onRefresh, which restarts the mall request
 * and, when logged in, the member request; their callbacks fill the activity's shared fields and
 * lists. refreshGoods reveals the grid only once every needed request has succeeded. MallAdapter
 * derives each row's kind and goods index from virtualCount and goodsCount, and the holders read
 * activity state back through getters and weak references.
 */
package com.brimelin.qhw.ui.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dreamliner.rvhelper.OptimumRecyclerView;
import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BannerItem;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MallIndex;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.WebViewActivity;
import com.brimelin.qhw.ui.adapter.BannerAdapter;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.ImageUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.view.GridSpacingItemDecoration;
import com.brimelin.qhw.widget.FeatureGallery;
import com.brimelin.qhw.widget.FlowIndicator;
import com.brimelin.qhw.widget.dialog.TwinRowInputDialog;
import com.zhy.http.okhttp.request.RequestCall;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Serves as both the grid's item click listener and its pull-to-refresh listener; both are
 * registered in setupRecyclerView.
 */
public class IntegralMallActivity extends BaseActivity
        implements com.dreamliner.rvhelper.interfaces.ItemClickListener, com.dreamliner.rvhelper.interfaces.OnRefreshListener {
    private static final String TAG = IntegralMallActivity.class.getSimpleName();
    private MallAdapter adapter;

    // Request call
    private RequestCall memberCall;
    /**
     * Kept so a new refresh can cancel the earlier request of the same kind; memberCall is never
     * set while the user is logged out.
     */
    private RequestCall mallCall;

    // Data source
    private int score;
    /**
     * Address and phone come from the member response and are overwritten after a successful
     * address save; the header's address dialog prefills from them.
     */
    private String address;
    private String phone;
    private int exchangeCount;
    /**
     * Readiness flags: each is reset to false when its callback is constructed at the start of a
     * refresh and set true only on a usable response; refreshGoods checks them before showing the
     * grid.
     */
    private boolean memberLoaded;
    private boolean mallLoaded;
    /**
     * The three lists are cleared and refilled in place rather than replaced, so the banner
     * adapter, banner listeners and ad board, which hold these same list objects, see new data;
     * goods holds virtual items first, then physical ones.
     */
    private List<MallIndex.GoodsBean> goods = Collections.synchronizedList(new ArrayList<MallIndex.GoodsBean>());
    private List<BannerItem> banners = Collections.synchronizedList(new ArrayList<BannerItem>());
    private BannerAdapter bannerAdapter;
    private List<MallIndex.NewBean> news = Collections.synchronizedList(new ArrayList<MallIndex.NewBean>());
    /**
     * Section sizes from the last usable mall response; the adapter's whole row layout is computed
     * from them, so they must match the order and contents of goods.
     */
    private int virtualCount = 0;
    private int goodsCount = 0;

    // View binding.
    @BindView(R.id.title_topbar) TextView mtvTitleBar;
    @BindView(R.id.integral_mall_rv_content) OptimumRecyclerView mrvRecyclerView;

    // Member methods.
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    @Override protected void onStart() {
        super.onStart();
        // Refreshes on every return to the foreground, not only on creation; onRefresh never reads
        // its layout argument, so null is harmless.
        onRefresh((PtrFrameLayout) null);
    }

    private void setupRecyclerView() {
        mtvTitleBar.setText("积分商城");
        // Hidden until refreshGoods decides the required data has arrived, so a half-filled grid
        // is never shown.
        mrvRecyclerView.setVisibility(View.INVISIBLE);
        mrvRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mrvRecyclerView.addItemDecoration(new GridSpacingItemDecoration(CommonUtils.dp2px(this, 16)));
        mrvRecyclerView.setRefreshListener(this);
        mrvRecyclerView.setAdapter(adapter = new MallAdapter(this));
        // Stops horizontal drags from starting a pull-to-refresh.
        mrvRecyclerView.getPtrLayout().disableWhenHorizontalMove(true);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Header, ad board and title rows map to -1 and are ignored. Example with 3 virtual and 4
        // physical goods: position 7 maps to index 3, the first physical item, sent with the
        // virtual flag false because 3 is not below virtualCount.
        int index = adapter.toGoodsIndex(position);
        if (index >= 0) {
            MallIndex.GoodsBean bean = goods.get(index);
            Intent intent = new Intent(getActivity(), IntegralMallDetailActivity.class);
            intent.putExtra("EXT_GOODS_ID", bean.getProductId());
            intent.putExtra("EXT_GOODS_VIR", index < virtualCount);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        // One loading handler is shared by every request started here; its argument equals their
        // count, two when logged in and one when not.
        RequestUIHandler.DEFAULT handler = null;
        if (Constants.isLogin(this)) {
            handler = createLoadingHandler(2);

            // Cancels any member request still running from an earlier refresh before starting a
            // new one with a fresh callback, which also resets memberLoaded.
            if (memberCall != null)
                memberCall.cancel();
            memberCall = getHttpApi().member(getUserIdString(), new MemberCallback(handler));
        }
        else
            handler = createLoadingHandler(1);

        if (mallCall != null)
            mallCall.cancel();
        mallCall = getHttpApi().mallIndex(new MallIndexCallback(handler));
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<MallIndex.NewBean> getNews() {
        return news;
    }

    /**
     * When logged in, both the member and mall responses must have succeeded; when logged out only
     * the mall response matters. Until then the grid stays invisible and nothing is pushed to the
     * adapter here. Example: logged in, mall loaded, but the member response had no data, so this
     * call does nothing.
     */
    public void refreshGoods() {
        if (Constants.isLogin(this) && mallLoaded && memberLoaded) {
            mrvRecyclerView.setVisibility(View.VISIBLE);
            adapter.update(goods);
        }
        else if (!Constants.isLogin(this) && mallLoaded) {
            mrvRecyclerView.setVisibility(View.VISIBLE);
            adapter.update(goods);
        }
    }

    // Click handlers
    @OnClick(R.id.left_topbar)
    protected void left_topbar() {
        this.finish();
    }

    /**
     * Constructing this clears memberLoaded, so until a member response succeeds again
     * refreshGoods treats member data as missing.
     */
    public class MemberCallback extends ResponseCallback<BaseResponse<Member>> {
        public MemberCallback(RequestUIHandler uiHandler) {
            super(uiHandler);
            memberLoaded = false;
        }

        @Override
        public boolean onFailure(int code, String message, int id) {
            return super.onFailure(code, message, id);
        }

        @Override
        public void onSuccess(BaseResponse<Member> response, int id) {
            super.onSuccess(response, id);
            Member member = response.getData();
            // A response without data leaves memberLoaded false, so this response does not reveal
            // the grid.
            if (member != null) {
                // Assign values
                score = Double.valueOf(member.getTotalIntegral()).intValue();
                address = member.getReceiveAddress();
                phone = member.getReceivePhone();
                exchangeCount = member.getChangeNum();
                memberLoaded = true;

                // Refresh adapter.
                refreshGoods();
            }
        }
    }

    /**
     * Its constructor clears mallLoaded, so a refresh counts the mall as loaded only once this
     * response succeeds.
     */
    protected class MallIndexCallback extends ResponseCallback<BaseResponse<MallIndex>> {
        public MallIndexCallback(RequestUIHandler uiHandler) {
            super(uiHandler);
            mallLoaded = false;
        }

        @Override
        public boolean onFailure(int code, String message, int id) {
            // Reports the load error on the list with the error_load_data string and completes any
            // pull-to-refresh before the base class handles the failure.
            mrvRecyclerView.loadMoreError(0, IntegralMallActivity.this.getString(R.string.error_load_data));
            mrvRecyclerView.refreshComplete();
            return super.onFailure(code, message, id);
        }

        @Override
        public void onSuccess(BaseResponse<MallIndex> response, int id) {
            super.onSuccess(response, id);
            MallIndex mallIndex = response.getData();
            if (mallIndex == null) {
                mrvRecyclerView.loadMoreError(0, IntegralMallActivity.this.getString(R.string.error_load_data));
                mrvRecyclerView.refreshComplete();
            }
            else if (mallIndex.getVirProduct() == null || mallIndex.getGoodProduct() == null) {
                mrvRecyclerView.loadMoreFinish(true, true);
                mrvRecyclerView.refreshComplete();
            }
            else {
                // Counts are set before goods is refilled and the adapter is updated, because the
                // adapter's positions and the click mapping read them.
                virtualCount = mallIndex.getVirProduct().size();
                goodsCount = mallIndex.getGoodProduct().size();

                // Banners and news.
                banners.clear();
                banners.addAll(convertBanners(mallIndex.getBanner()));
                news.clear();
                news.addAll(mallIndex.getNews());

                // Goods.
                goods.clear();
                // Virtual items go first so that an index below virtualCount means a virtual item,
                // which onItemClick and bindView both assume.
                goods.addAll(mallIndex.getVirProduct());
                goods.addAll(mallIndex.getGoodProduct());
                // The adapter gets the list even before member data arrives, while the grid may
                // still be hidden; refreshGoods below pushes it again once the flags allow.
                adapter.update(goods);
                mallLoaded = true;

                // Refresh data.
                refreshGoods();
            }
        }

        /**
         * Maps each banner bean's picture, link and title into a BannerItem in the same order; a
         * null list gives an empty result, leaving the gallery without banners.
         */
        private List<BannerItem> convertBanners(List<MallIndex.BannerBean> banners) {
            List<BannerItem> result = new ArrayList<>();
            if (banners != null) {
                for (MallIndex.BannerBean bean : banners) {
                    BannerItem item = new BannerItem();
                    item.setImg(bean.getPicUrl());
                    item.setUrl(bean.getLinkUrl());
                    item.setTitle(bean.getTitle());
                    result.add(item);
                }
            }
            return result;
        }
    }

    /**
     * Rows are: header at 0, ad board at 1, a virtual title if any virtual goods exist, the
     * virtual goods, a physical title if any physical goods exist, then the physical goods.
     * Example with 3 virtual and 4 physical: virtual title 2, virtual goods 3 to 5, physical title
     * 6, physical goods 7 to 10.
     */
    public class MallAdapter extends com.dreamliner.rvhelper.adapter.BaseDataAdapter<MallIndex.GoodsBean> {
        public MallAdapter(com.dreamliner.rvhelper.interfaces.ItemClickListener clickListener) {
            super(clickListener);
        }

        private int headerCount() {
            return 1;
        }

        private int adBoardCount() {
            return 1;
        }

        /**
         * Title rows exist only for non-empty sections, so an empty section takes no row at all.
         */
        private int virtualTitleCount() {
            return virtualCount > 0 ? 1 : 0;
        }

        private int goodsTitleCount() {
            return goodsCount > 0 ? 1 : 0;
        }

        // Maps an adapter position to an index in the whole goods list, or -1.
        private int toGoodsIndex(int adapterPosition) {
            // virtualStart is the first virtual goods row and realStart is one past the physical
            // title; physical rows begin virtualCount after realStart. Physical positions subtract
            // only realStart, giving an index into the combined goods list. Example with 3 virtual
            // and 4 physical: position 9 gives 9 - 4 = 5, the third physical item.
            int virtualStart = headerCount() + adBoardCount() + virtualTitleCount();
            int realStart = headerCount() + adBoardCount() + virtualTitleCount() + goodsTitleCount();

            if (adapterPosition >= virtualStart && adapterPosition <= virtualCount + virtualStart - 1) {
                return adapterPosition - virtualStart;
            }
            else if (adapterPosition >= virtualCount + realStart && adapterPosition <= virtualCount + goodsCount + realStart - 1) {
                return adapterPosition - realStart;
            }
            else {
                return -1;
            }
        }

        // Maps an adapter position to an index within its own section (virtual or real goods), or -1.
        public int getGoodsIndex(int adapterPosition) {
            int virtualStart = headerCount() + adBoardCount() + virtualTitleCount();
            int realStart = headerCount() + adBoardCount() + virtualTitleCount() + goodsTitleCount();

            if (adapterPosition >= virtualStart && adapterPosition <= virtualCount + virtualStart - 1) {
                return adapterPosition - virtualStart;
            }
            else if (adapterPosition >= virtualCount + realStart && adapterPosition <= virtualCount + goodsCount + realStart - 1) {
                // Here virtualCount is also subtracted, giving the index within the physical
                // section; with 3 virtual and 4 physical, position 9 gives 9 - 3 - 4 = 2.
                return adapterPosition - virtualCount - realStart;
            }
            else {
                return -1;
            }
        }

        @Override
        public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
            return new GridLayoutManager.SpanSizeLookup() {
                // Header, ad board and title rows span both grid columns; goods rows take one, so
                // goods sit two per row.
                @Override public int getSpanSize(int position) {
                    return isHeaderPosition(position)
                            || isAdBoardPosition(position)
                            || isVirtualTitlePosition(position)
                            || isGoodsTitlePosition(position) ? 2 : 1;
                }
            };
        }

        @Override
        protected void bindView(com.dreamliner.rvhelper.viewholder.BaseViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                final HeaderHolder head = (HeaderHolder) holder;
                // Logged-out users see dashes in grey; logged-in users see the member values with
                // the score in red and a placeholder when no address is set.
                if (Constants.isLogin(getActivity())) {
                    head.tvScore.setText(String.valueOf(score));
                    head.tvAddr.setText(TextUtils.isEmpty(address) ? "请填写" : address);
                    head.tvRecord.setText(String.valueOf(exchangeCount));
                    head.tvScore.setTextColor(0xFFFF0000);
                }
                else {
                    head.tvScore.setText("--");
                    head.tvAddr.setText("--");
                    head.tvRecord.setText("--");
                    head.tvScore.setTextColor(0xFF646363);
                }

                // Initialize banner.
                bannerAdapter = new BannerAdapter(IntegralMallActivity.this, banners);
                head.fiDots.setCount(banners.size());
                head.fgImgs.setAdapter(bannerAdapter);

                // Add listener
                head.fgImgs.setOnItemSelectedListener(new BannerSelectListener(head.fiDots, banners));
                head.fgImgs.setOnItemClickListener(new BannerClickListener(IntegralMallActivity.this, banners));
            }

            if (holder instanceof GoodsHolder) {
                GoodsHolder goodsHolder = (GoodsHolder) holder;
                // A non-goods position maps to -1 and the lookup falls back to item 0; the virtual
                // flag comes from the same index, so goods must stay virtual first.
                int goodsIndex = toGoodsIndex(position);
                MallIndex.GoodsBean bean = goods.get(goodsIndex > 0 ? goodsIndex : 0);
                boolean virtual = goodsIndex < virtualCount;
                // The price text is one leading character, the point count, then two trailing
                // characters, so the colour span from 1 to length - 2 covers just the number.
                // Example: 500 gives a 6-character string and the span covers indices 1 to 3.
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(String.format("需%d积分", bean.getReqIntegral()));
                if (virtual) {
                    goodsHolder.tvVirTitle.setText(CommonUtils.toVerticalText(bean.getCouponType()));
                    goodsHolder.tvVirValue.setText(CommonUtils.createMoneySpan(bean.getRates()));
                    spanBuilder.setSpan(new ForegroundColorSpan(0xFFEB3C2F), 1, spanBuilder.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                else {
                    ImageUtils.loadImageIfNotEmpty(getActivity(), bean.getPicUrl(), goodsHolder.ivImage);
                    spanBuilder.setSpan(new ForegroundColorSpan(0xFFFF8A00), 1, spanBuilder.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Both visibilities are set on every bind because one view type serves both kinds
                // of goods, so a recycled holder may still show the other kind's layout.
                goodsHolder.llyVirtual.setVisibility(virtual ? View.VISIBLE : View.GONE);
                goodsHolder.ivImage.setVisibility(virtual ? View.GONE : View.VISIBLE);
                goodsHolder.tvTitle.setText(bean.getTitles());
                goodsHolder.tvPrice.setText(spanBuilder);
            }
        }

        @Override
        public com.dreamliner.rvhelper.viewholder.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseActivity context = IntegralMallActivity.this;
            // Type numbers match getItemViewType: 0 header, 1 ad board, 2 and 3 the virtual and
            // physical titles sharing one layout with different icons, 4 goods; that method
            // returns nothing else.
            if (viewType == 0)
                return new HeaderHolder(View.inflate(context, R.layout.view_integral_mall_header, null));
            else if (1 == viewType)
                return new AdBoardHolder(View.inflate(context, R.layout.view_integral_mall_ad_board, null));
            else if (2 == viewType)
                return new TitleHolder(View.inflate(context, R.layout.view_integral_mall_title, null), R.drawable.integral_mall_img_virutal_tag);
            else if (3 == viewType)
                return new TitleHolder(View.inflate(context, R.layout.view_integral_mall_title, null), R.drawable.integral_mall_img_reality_tag);
            else if (4 == viewType)
                return new GoodsHolder(View.inflate(context, R.layout.view_integral_mall_goods, null), getItemClickListener());
            else
                return null;
        }

        /**
         * isEvenGoods and isOddGoods use the index within a section, so parity restarts at the
         * physical section; both return true for non-goods rows, which getGoodsIndex maps to -1.
         */
        public boolean isEvenGoods(int adapterPosition) {
            int index = getGoodsIndex(adapterPosition);
            return index == -1 || index % 2 == 0;
        }

        public boolean isOddGoods(int adapterPosition) {
            int index = getGoodsIndex(adapterPosition);
            return index == -1 || index % 2 == 1;
        }

        public boolean isHeaderPosition(int position) {
            return position == 0;
        }

        public boolean isAdBoardPosition(int position) {
            return 1 == position;
        }

        /**
         * The virtual title sits at position 2 when virtual goods exist; the count check stops
         * position 1 from matching when virtualTitleCount is 0.
         */
        public boolean isVirtualTitlePosition(int position) {
            return headerCount() + adBoardCount() + virtualTitleCount() - 1 == position && virtualCount > 0;
        }

        public boolean isGoodsTitlePosition(int position) {
            // The physical title follows the virtual section: with 3 virtual goods it is at 2 + 1
            // + 1 + 3 - 1 = 6, and with none at 2. The count check stops an empty physical section
            // from claiming the last virtual row.
            return headerCount() + adBoardCount() + virtualTitleCount() + goodsTitleCount() + virtualCount - 1 == position && goodsCount > 0;
        }

        @Override
        public int getItemCount() {
            // Adds the two fixed rows and up to two title rows to the base adapter's own count.
            return super.getItemCount() + headerCount() + adBoardCount() + virtualTitleCount() + goodsTitleCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in this order so the fixed rows win; any position not matched is treated
            // as goods.
            if (isHeaderPosition(position))
                return 0;
            else if (isAdBoardPosition(position))
                return 1;
            else if (isVirtualTitlePosition(position))
                return 2;
            else if (isGoodsTitlePosition(position))
                return 3;
            else
                return 4;
        }
    }

    /**
     * Header row holder; it is also the click listener of the address dialog it opens, so the
     * dialog's confirm handling lives in onClick below. It keeps the context only weakly.
     */
    static class HeaderHolder extends com.dreamliner.rvhelper.viewholder.BaseViewHolder implements DialogInterface.OnClickListener {
        @BindView(R.id.integral_mall_fg_feature)
        FeatureGallery fgImgs;
        @BindView(R.id.integral_mall_fi_feature_dots)
        FlowIndicator fiDots;
        @BindView(R.id.integral_mall_tv_score)
        TextView tvScore;
        @BindView(R.id.integral_mall_tv_addr)
        TextView tvAddr;
        @BindView(R.id.integral_mall_tv_ex_record)
        TextView tvRecord;

        private WeakReference<Context> contextRef;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contextRef = new WeakReference<Context>(itemView.getContext());
        }

        @OnClick(R.id.integral_mall_lly_addr)
        protected void integral_mall_lly_addr(View v) {
            // This handler takes the activity from the tapped view's context, while the
            // exchange-record handler uses the weakly held context instead.
            IntegralMallActivity context = (IntegralMallActivity) v.getContext();
            if (context != null) {
                if (!Constants.isLogin(context))
                    context.loginWithMessage("请先登录");
                else {
                    String phone = context.getPhone();
                    String address = context.getAddress();
                    // The phone goes in row 1 and the address in row 2, and onClick reads them
                    // back from the same rows; empty values leave a row blank.
                    TwinRowInputDialog dialog = TwinRowInputDialog.create(context, this);
                    if (!TextUtils.isEmpty(phone))
                        dialog.setRow1Text(phone);
                    if (!TextUtils.isEmpty(address))
                        dialog.setRow2Text(address);
                    dialog.show();
                }
            }
        }

        @OnClick(R.id.integral_mall_lly_ex_record)
        protected void integral_mall_lly_ex_record(View v) {
            BaseActivity context = (BaseActivity) contextRef.get();
            if (context != null) {
                if (!Constants.isLogin(context))
                    context.loginWithMessage("请先登录");
                else
                    context.startActivity(new Intent(context, IntegralMallHistoryActivity.class));
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BaseActivity context = (BaseActivity) contextRef.get();
            if (context == null)
                dialog.dismiss();
            else {
                // The button index is never read, so every click delivered here runs validation
                // and submission.
                TwinRowInputDialog inputDialog = (TwinRowInputDialog) dialog;
                final String phone = inputDialog.getRow1Text();
                final String address = inputDialog.getRow2Text();
                // A failed check hides the input dialog, keeping its text, and shows a message
                // whose listener reshows it. Only the length is checked: exactly 11 characters
                // pass, so 10 or 12 fail.
                if (phone.length() != 11) {
                    DialogUtils2.showMessageDialog(context, "请输入11位手机号码", new ReshowDialogListener(dialog));
                    ((TwinRowInputDialog) dialog).hide();
                    return;
                }
                // Only this emptiness check trims; the address is sent exactly as typed.
                if (TextUtils.isEmpty(address.trim())) {
                    DialogUtils2.showMessageDialog(context, "请输入收货地址", new ReshowDialogListener(dialog));
                    ((TwinRowInputDialog) dialog).hide();
                    return;
                }
                Map<String, String> formData = new HashMap<>();
                formData.put("UserID", context.getUserIdString());
                formData.put("Phone", phone);
                formData.put("Address", address);
                // The callback gets the dialog and the validated values so it can hide the dialog
                // while sending, reshow it on failure and store the values on success.
                context.getHttpApi().mallAddr(formData, new MallAddrCallback(context.createDefaultLoadingHandler(), context, inputDialog, phone, address));
            }
        }

        /**
         * Reshows the hidden input dialog when the message's button is pressed; the weak reference
         * lets a closed dialog be collected.
         */
        class ReshowDialogListener implements View.OnClickListener {
            private final WeakReference<Dialog> dialogRef;

            public ReshowDialogListener(DialogInterface dialog) {
                dialogRef = new WeakReference<Dialog>((Dialog) dialog);
            }

            @Override
            public void onClick(View v) {
                Dialog dialog = dialogRef.get();
                if (dialog != null)
                    dialog.show();
            }
        }

        /**
         * Drives the input dialog around the save request: hidden on start, shown again on failure
         * so the user can correct it, dismissed on success.
         */
        class MallAddrCallback extends ResponseCallback<BaseResponse<Object>> {
            private WeakReference<Context> contextRef;
            private WeakReference<Dialog> dialogRef;

            private String address;
            private String phone;

            public MallAddrCallback(RequestUIHandler uiHandler, Context context, Dialog dialog, String phone, String address) {
                super(uiHandler);
                contextRef = new WeakReference<>(context);
                dialogRef = new WeakReference<>(dialog);
                this.address = address;
                this.phone = phone;
            }

            @Override
            public boolean onFailure(int code, String message, int id) {
                Dialog dialog = dialogRef.get();
                if (dialog != null)
                    dialog.show();
                return super.onFailure(code, message, id);
            }

            @Override
            public void onStart(Request request, int id) {
                super.onStart(request, id);
                Dialog dialog = dialogRef.get();
                if (dialog != null)
                    dialog.hide();
            }

            @Override
            public void onSuccess(BaseResponse<Object> response, int id) {
                super.onSuccess(response, id);
                Context context = contextRef.get();
                Dialog dialog = dialogRef.get();
                // Both the activity and the dialog must still be reachable; otherwise the saved
                // values are not copied to the activity.
                if (context != null && dialog != null) {
                    IntegralMallActivity integralMallActivity = (IntegralMallActivity) context;
                    // Storing phone and address lets the next header bind and the next dialog show
                    // them; refreshGoods pushes the goods list to the adapter again when the load
                    // flags allow.
                    integralMallActivity.setPhone(phone);
                    integralMallActivity.setAddress(address);
                    integralMallActivity.refreshGoods();

                    // Show message.
                    DialogUtils2.showMessage(context, response.getResultText());
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Keeps the dot indicator in step with the gallery. The gallery position is taken modulo the
     * banner count, so with 3 banners position 7 selects dot 1; the empty check avoids dividing by
     * zero.
     */
    static class BannerSelectListener implements AdapterView.OnItemSelectedListener {
        private WeakReference<FlowIndicator> indicatorRef;
        private WeakReference<List<BannerItem>> bannersRef;

        public BannerSelectListener(FlowIndicator fiBanner, List<BannerItem> banners) {
            indicatorRef = new WeakReference<>(fiBanner);
            bannersRef = new WeakReference<>(banners);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            FlowIndicator fiBanner = indicatorRef.get();
            List<BannerItem> banners = bannersRef.get();
            if (fiBanner != null && banners != null && !banners.isEmpty())
                fiBanner.setSeletion(position % banners.size());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    static class BannerClickListener implements AdapterView.OnItemClickListener {
        private WeakReference<Context> contextRef;
        private WeakReference<List<BannerItem>> bannersRef;

        public BannerClickListener(Context context, List<BannerItem> banners) {
            contextRef = new WeakReference<>(context);
            bannersRef = new WeakReference<>(banners);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<BannerItem> banners = bannersRef.get();
            Context context = contextRef.get();
            // Only positions inside the list open anything, and only banners with both an image
            // and a link open the web page, with the share extra set to 1.
            if (context != null && banners != null && position < banners.size()) {
                BannerItem item = banners.get(position);
                // Start web view.
                if (!TextUtils.isEmpty(item.getImg()) && !TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share", 1);
                    intent.putExtra("imageUrl", item.getImg());
                    intent.putExtra("url", item.getUrl());
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * News board with two columns, the title and the exchange time. A loop runs on the row's view
     * while it is attached: first run after 500 ms, then every 2000 ms. Detaching the view stops it.
     */
    static class AdBoardHolder extends com.dreamliner.rvhelper.viewholder.BaseViewHolder implements ViewSwitcher.ViewFactory, Runnable {
        @BindView(R.id.integral_mall_ts_column1)
        TextSwitcher tsColumn1;
        @BindView(R.id.integral_mall_ts_column2)
        TextSwitcher tsColumn2;

        /**
         * index is the next news entry, shared by both columns so each tick shows one entry's
         * title beside its time.
         */
        private int index;
        private int counter = 0;
        private WeakReference<Context> contextRef;

        public AdBoardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contextRef = new WeakReference<Context>(itemView.getContext());

            // Initialize column 1.
            tsColumn1.setFactory(this);
            tsColumn1.setInAnimation(itemView.getContext(), R.anim.integral_mall_ad_slide_in);
            tsColumn1.setOutAnimation(itemView.getContext(), R.anim.integral_mall_ad_slide_out);

            // Initialize column 2.
            tsColumn2.setFactory(this);
            tsColumn2.setInAnimation(itemView.getContext(), R.anim.integral_mall_ad_slide_in);
            tsColumn2.setOutAnimation(itemView.getContext(), R.anim.integral_mall_ad_slide_out);

            // Run automatic carousel while attached.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing before posting keeps at most one pending run even if the row
                    // attaches again.
                    v.removeCallbacks(AdBoardHolder.this);
                    v.postDelayed(AdBoardHolder.this, 500);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeCallbacks(AdBoardHolder.this);
                }
            });
            LogUtils.debugWithTag(TAG, "ad board init.");
        }

        @Override
        public View makeView() {
            BaseActivity context = (BaseActivity) contextRef.get();
            if (context == null)
                return null;
            int padding = CommonUtils.dp2px(context, 6);
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            text.setTextColor(Color.parseColor("#FF000000"));
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setMaxLines(1);
            text.setPadding(padding, 0, 0, 0);
            return text;
        }

        @Override
        public void run() {
            // When the activity is gone nothing is rescheduled, so the loop ends.
            IntegralMallActivity context = (IntegralMallActivity) contextRef.get();
            if (context != null) {
                List<MallIndex.NewBean> news = context.getNews();
                // With no news, placeholder text is set without animation and the loop keeps
                // polling every 2000 ms until news arrives.
                if (news.size() == 0) {
                    tsColumn1.setCurrentText("暂无记录");
                    tsColumn2.setCurrentText("                        ");
                    itemView.postDelayed(this, 2000);
                } else {
                    // Wraps the index, which also covers a shorter list after a refresh; with 3
                    // entries it shows 0, 1, 2, then wraps to 0.
                    if (index >= news.size())
                        index = 0;
                    LogUtils.debugWithTag(TAG, "ad board inc." + index);
                    MallIndex.NewBean bean = news.get(index);
                    // Strips doubled "&nbsp;" entities from the title. A null title shows as
                    // empty.
                    tsColumn1.setText(bean.getTitles() != null ? bean.getTitles().replace("&nbsp;&nbsp;", "") : "");
                    tsColumn2.setText(bean.getChangeTime());
                    itemView.postDelayed(this, 2000);
                    index++;
                }
            }
        }
    }

    static class GoodsHolder extends com.dreamliner.rvhelper.viewholder.BaseViewHolder {
        @BindView(R.id.view_integral_mall_goods_lly_virtual)
        LinearLayout llyVirtual;
        @BindView(R.id.view_integral_mall_goods_tv_virtual_title)
        TextView tvVirTitle;
        @BindView(R.id.view_integral_mall_goods_tv_virtual_value)
        TextView tvVirValue;
        @BindView(R.id.view_integral_mall_goods_iv_image)
        ImageView ivImage;
        @BindView(R.id.view_integral_mall_goods_tv_title)
        TextView tvTitle;
        @BindView(R.id.view_integral_mall_goods_tv_price)
        TextView tvPrice;

        /**
         * Registers the holder as the row's click listener; the listener passed in is the
         * adapter's item click listener, the activity on this screen, whose onItemClick opens the
         * goods detail.
         */
        public GoodsHolder(View itemView, com.dreamliner.rvhelper.interfaces.ItemClickListener clickListener) {
            super(itemView, clickListener);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }
    }

    static class TitleHolder extends com.dreamliner.rvhelper.viewholder.BaseViewHolder {
        @BindView(R.id.view_integral_mall_title_iv_icon)
        ImageView ivImage;

        public TitleHolder(View itemView, int resId) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivImage.setImageResource(resId);
        }
    }
}
