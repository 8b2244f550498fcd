/*
 * Lists the items returned by the freeCash request for the current user and reloads them each time
 * the screen resumes. initViews sets the title, the info icon, the empty view and the adapter over
 * experienceItems. loadExperienceData then replaces that list's contents on success or empties it
 * on failure, notifying the adapter each time. The info icon opens a message dialog with a warning
 * text, and the back view closes the screen.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.ExperienceItem;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.ExperienceAdapter;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.widget.dialog.MyMessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperienceActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    TextView mtvTitle;

    @BindView(R.id.common_real_list_view)
    ListView mlvListView;

    @BindView(R.id.experience_list_empty_view)
    LinearLayout mllyEmptyView;

    @BindView(R.id.ritht_topbar)
    ImageView mivRight;


    ExperienceAdapter experienceAdapter;
    /**
     * Every change is a clear followed by a refill and then notifyDataSetChanged, so repeated
     * resumes do not duplicate rows.
     */
    List<ExperienceItem> experienceItems = Collections
            .synchronizedList(new ArrayList<ExperienceItem>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list whenever the screen comes back
        // into view, including the first time it is shown.
        loadExperienceData();
    }

    private void initViews() {
        mtvTitle.setText("体验金");
        mivRight.setImageResource(R.drawable.experience_img_info);
        mivRight.setVisibility(View.VISIBLE);

        mlvListView.setEmptyView(mllyEmptyView);

        mlvListView.setAdapter(experienceAdapter = new ExperienceAdapter(this, experienceItems));
        mlvListView.setDivider(getResources().getDrawable(R.drawable.common_translate));
        // dp2px turns 10dp into pixels for the divider gap and the top padding, so the spacing
        // scales with screen density.
        mlvListView.setDividerHeight(CommonUtils.dp2px(getActivity().getApplication(), 10f));
        mlvListView.setPadding(0, CommonUtils.dp2px(this, 10f), 0, 0);
        experienceAdapter.notifyDataSetChanged();
        // setEmptyView lets the ListView show or hide this view when the adapter reports changes.
        // Hiding it here keeps it out of sight until the notification that follows loading.
        mllyEmptyView.setVisibility(View.GONE);

    }

    @OnClick(R.id.left_topbar)
    public void onRightTopbarClick(View view) {
        finish();
    }

    @OnClick(R.id.ritht_topbar)
    public void ritht_topbar() {
        // The dialog only shows experience_warning_text, and no listener is attached to its
        // button.
        new MyMessageDialog(this).setMode(MyMessageDialog.MODE_MESSAGE).setTitleText("温馨提示")
                .setMessageText(getString(R.string.experience_warning_text))
                .setPositiveText(null).setPositiveListener((DialogInterface.OnClickListener) null).show();
    }

    private void loadExperienceData() {

        Map<String, String> map = new HashMap<>();
        // The request carries only the current user id, under the key 'UserID'.
        map.put("UserID", getUserIdString());
        getHttpApi().freeCash(map, new ResponseCallback<BaseResponse<List<ExperienceItem>>>(
                createDefaultLoadingHandler()) {

            @Override
            public boolean onFailure(int code, String message, int errorType) {
                // On failure the old rows are dropped as well, so stale data is not shown, and the
                // base callback still handles the error.
                experienceItems.clear();
                experienceAdapter.notifyDataSetChanged();
                return super.onFailure(code, message, errorType);
            }

            @Override
            public void onSuccess(BaseResponse<List<ExperienceItem>> data, int code) {
                super.onSuccess(data, code);
                List<ExperienceItem> experienceItemList = data.getData();
                // A null payload is treated as an empty list, which clears the rows and lets the
                // empty view show.
                if (experienceItemList == null) {
                    experienceItemList = new ArrayList<>();
                }
                experienceItems.clear();
                experienceItems.addAll(experienceItemList);
                experienceAdapter.notifyDataSetChanged();
            }

        });
    }

}
