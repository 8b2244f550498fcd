/*
 * Shows a list of banks fetched from the server and returns the chosen bank to the screen that
 * started it. onCreate binds the views and attaches the adapter to the shared bankItems list, then
 * requests the banks. A successful response appends to that same list and notifies the adapter, so
 * the adapter must exist before loadBanks runs. A tap on a row puts the bank's code and name into
 * a result Intent and closes the screen. A failed request shows the error and closes the screen
 * when its dialog button is pressed.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BankItem;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.BankListAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @BindView(R.id.ritht_topbar)
    ImageView ritht_topbar;

    /**
     * Backing list shared with the adapter. It is only appended to, and loadBanks runs once per
     * onCreate.
     */
    private List<BankItem> bankItems = new ArrayList<>();

    private BankListAdapter bankListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list_activity);
        ButterKnife.bind(this);
        initViews();
        loadBanks();
    }

    private void initViews() {
        alwaysMarqueeTextView.setText("选择银行");
        bankListAdapter = new BankListAdapter(this, bankItems);
        listView.setAdapter(bankListAdapter);

    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    public void loadBanks() {
        getHttpApi().bankList(new ResponseCallback<BaseResponse<List<BankItem>>>(createDefaultLoadingHandler()) {
            @Override
            public boolean onFailure(int errorCode, String error, int resultCode) {
                // The dialog's button finishes the activity, so a failed load does not leave an
                // empty picker open. The method returns true rather than the base callback's
                // result.
                DialogUtils2.showMessageDialog(BankListActivity.this.getActivity(), error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<List<BankItem>> data, int errorCode) {
                super.onSuccess(data, errorCode);
                List<BankItem> bankItemList = data.getData();
                // A null or empty list leaves the rows untouched and shows the right top-bar
                // image. A non-empty list is appended and hides that image.
                if (bankItemList != null && bankItemList.size() != 0) {
                    bankItems.addAll(bankItemList);
                    bankListAdapter.notifyDataSetChanged();
                    ritht_topbar.setVisibility(View.GONE);
                } else {
                    ritht_topbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @OnItemClick(R.id.listview)
    void onBankListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position past the end of the list, e.g. position 3 when only 3 banks
        // are loaded, and against a null entry. Both cases show a message and keep the screen
        // open.
        if (position >= bankItems.size()) {
            DialogUtils2.showMessage(getActivity(), "获取数据失败");

        } else {
            BankItem bankItem = bankItems.get(position);
            if (bankItem == null) {
                DialogUtils2.showMessage(getActivity(), "获取数据失败");
            } else {
                Intent intent = new Intent();
                intent.putExtra("code", bankItem.getCode());
                intent.putExtra("bankName", bankItem.getName());
                // The result code is 1 rather than RESULT_OK (-1), so anything reading this result
                // has to test for 1.
                setResult(1, intent);
                finish();
            }
        }


    }

}
