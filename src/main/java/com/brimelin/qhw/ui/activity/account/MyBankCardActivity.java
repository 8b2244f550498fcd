/*
 * Shows the signed-in member's bank cards and reloads them from the server every time the activity
 * starts. onCreate binds the views, and initView gives the adapter the shared bankCards list, so
 * loadBankCards changes that same list in place and notifies the adapter. Whether any card comes
 * back decides the rest of the screen: an empty result shows the add button, and a non-empty one
 * shows the unbinding notice instead. A failed load shows a dialog whose button closes the
 * activity.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberBankCard;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.MyBankCardAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的银行卡信息
 */
public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.ritht_topbar)
    TextView ritht_topbar;
    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.bank_card_tv_info)
    TextView mtvInfo;

    private MyBankCardAdapter adapter;

    /**
     * The adapter holds this same instance, so callbacks must clear and refill it rather than
     * assign a new list.
     */
    private List<MemberBankCard> bankCards = new ArrayList<>();

    private void initView() {
        alwaysMarqueeTextView.setText("银行卡信息");
        // Hidden until a load returns no cards; the label is set now so it is ready when onSuccess
        // shows it.
        ritht_topbar.setVisibility(View.GONE);
        ritht_topbar.setText("添加");
        adapter = new MyBankCardAdapter(this, bankCards);
        listView.setAdapter(adapter);
        // Html.fromHtml turns the markup into styled text with a tel link, and the movement method
        // set next makes that link tappable.
        mtvInfo.setText(Html.fromHtml("解绑或换卡请登录官方网站或联系官<br />方客服电话  <font color=\"#081297\"><a href=\"tel:4000000000\">400-0000-000</a></font>"));
        mtvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        // Stays hidden until a load returns at least one card.
        mtvInfo.setVisibility(View.GONE);
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * 加载银行卡列表
     */
    public void loadBankCards() {
        getHttpApi().memberBankCard(getUserIdString(), new ResponseCallback<BaseResponse<List<MemberBankCard>>>(createDefaultLoadingHandler()) {
            @Override
            public boolean onFailure(int errorCode, String failureMsg, int requestId) {
                // The dialog's button listener calls finish, so dismissing a failed load that way
                // also leaves this screen.
                DialogUtils2.showMessageDialog(MyBankCardActivity.this.getActivity(), failureMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return true;
            }

            @Override
            public void onStart(Request request, int id) {
                super.onStart(request, id);
                // Hiding the notice and clearing the list when the request starts means stale
                // cards never stay on screen during a reload, and a failure leaves an empty list.
                mtvInfo.setVisibility(View.GONE);
                bankCards.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(BaseResponse<List<MemberBankCard>> result, int id) {
                super.onSuccess(result, id);
                List<MemberBankCard> list = result.getData();
                // Null and empty data are handled the same way: the list was already cleared in
                // onStart, the add button appears and the notice stays hidden, and the method
                // returns before touching the adapter.
                if (list == null || list.size() == 0) {
                    ritht_topbar.setVisibility(View.VISIBLE);
                    mtvInfo.setVisibility(View.GONE);
                    return;
                }
                mtvInfo.setVisibility(View.VISIBLE);
                ritht_topbar.setVisibility(View.GONE);
                // Clearing and then calling addAll swaps the contents but keeps the reference the
                // adapter holds.
                bankCards.clear();
                bankCards.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onStart() {
        // Loading on every start means that returning from AddBankCardActivity picks up a newly
        // added card.
        loadBankCards();
        super.onStart();
    }

    @OnClick(R.id.ritht_topbar)
    public void ritht_topbar(View view) {
        // No result is read back; the reload in onStart refreshes the list when this screen
        // returns.
        startActivity(new Intent(this, AddBankCardActivity.class));
    }
}
