package com.brimelin.qhw.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.ui.activity.account.AutoBidShowActivity;
import com.brimelin.qhw.ui.activity.account.ExperienceActivity;
import com.brimelin.qhw.ui.activity.account.MyBidrecordActivity;
import com.brimelin.qhw.ui.activity.account.MyCouponActivity;
import com.brimelin.qhw.ui.activity.account.MyTranrecordActivity;
import com.brimelin.qhw.ui.activity.account.PaymentActivity;
import com.brimelin.qhw.ui.activity.account.ScoreListActivity;
import com.brimelin.qhw.ui.activity.account.TotalAssetsActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.activity.setting.MessageActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.ImageUtils;
import com.brimelin.qhw.utils.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.Call;

/**
 * Account overview screen. Member data and the unread count reload on pull-to-refresh and each
 * time the fragment becomes visible.
 */
public class WealthFragment extends PopupMenuFragment {
    @BindView(R.id.wealth_civ_avatar)
    CircleImageView mcivAvatar;
    @BindView(R.id.wealth_tv_username)
    TextView mtvUsername;
    @BindView(R.id.wealth_tv_unread_count)
    TextView mtvUnreadCount;
    @BindView(R.id.wealth_iv_vip)
    ImageView mivVipLogo;
    @BindView(R.id.wealth_tv_vip)
    TextView mtvVipText;
    @BindView(R.id.wealth_tv_total_assets)
    TextView mtvTotalAssets;
    @BindView(R.id.wealth_tv_available_balance)
    TextView mtvAvailableBalance;
    @BindView(R.id.wealth_tv_score)
    TextView mtvScore;
    @BindView(R.id.wealth_tv_my_coupon_count)
    TextView mtvCouponCount;

    public WealthFragment() {
    }

    @OnClick(R.id.wealth_civ_avatar)
    public void wealth_civ_avatar(View view) {
        // Only the avatar and the unread badge check login; the other entries open their screens
        // directly.
        if (!Constants.isLogin(getActivity())){//检测是否已登录
            Intent i = new Intent(getBaseActivity(), LoginActivity.class);
            startActivity(i);
        }else {
            Intent i = new Intent(getBaseActivity(), SafetyActivity.class);
            startActivity(i);
        }
    }

    @OnClick(R.id.wealth_lly_total_assets)
    public void onAssetsClick(View view) {
            Intent i = new Intent(getBaseActivity(), TotalAssetsActivity.class);
            startActivity(i);
    }

    @OnClick(R.id.wealth_lly_charge)
    public void onChargeClick(View view) {
        Intent i = new Intent(getBaseActivity(), PaymentActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.wealth_lly_withdraw)
    public void onWithdrawClick(View view) {
        getMyBank();
    }

    @OnClick(R.id.wealth_lly_invite)
    public void onInviteClick(View view) {
        Constants.getUMSocialService(getBaseActivity()).openShare(getActivity(),false);
    }

    @OnClick(R.id.wealth_rly_transaction_record)
    public void onTransactionRecordClick(View view) {
        Intent i = new Intent(getBaseActivity(), MyTranrecordActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.wealth_rly_tendback_record)
    public void onTendBackRecordClcik(View view) {
        Toast.makeText(getBaseActivity(), "回款记录", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.wealth_rly_invest_record)
    public void onInvestRecordClick(View view) {
        Intent i = new Intent(getBaseActivity(), MyBidrecordActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.wealth_rly_my_coupon)
    public void onMyCouponClick(View view) {
        Intent i = new Intent(getBaseActivity(), MyCouponActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.wealth_rly_auto_bid)
    public void onAutoBidClick(View view) {
        Intent i = new Intent(getBaseActivity(), AutoBidShowActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.account_rly_score_list)
    public void onScoreListClick(View view) {
        Intent i = new Intent(getBaseActivity(), ScoreListActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.account_rly_experience)
    public void onExperienceClick(View view) {
        Intent i = new Intent(getBaseActivity(), ExperienceActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.wealth_tv_unread_count)
    public void onMessageClick(View view) {
        if (!Constants.isLogin(getActivity())){//检测是否已登录
            Intent i = new Intent(getBaseActivity(), LoginActivity.class);
            startActivity(i);
        }else {
            Intent i = new Intent(getBaseActivity(), MessageActivity.class);
            startActivity(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wealth_layout, container, false);
        // Binds the views and sets up pull-to-refresh with no auto refresh. Data arrives through
        // refreshData when the fragment becomes visible.
        super.initSpecialView(root, false);
        //检测是否首次登陆
        if (UserPrefs.isFirstRegister(getActivity())) {
            // The flag is cleared before the dialog is shown, so the prompt appears at most once
            // even if it is dismissed or the view is recreated.
            UserPrefs.setFirstRegister(getActivity(),false);
            real_name_verify();
        }
        return root;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        initData();
    }

    /**
     * Start of a two-step prompt: real-name verification, then the trade password. Choosing to
     * verify waits for the result; declining goes straight to the password prompt.
     */
    public void real_name_verify(){
        DialogUtils2.showConfirmDialog(getBaseActivity(), "请实名认证", "立即认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(),SafetyItemActivity.class);
                intent.putExtra("item",2);
                intent.putExtra("title","实名认证");
                // Started for a result so that onActivityResult can chain the trade password
                // prompt after verification.
                startActivityForResult(intent,1);

            }
        }, "暂不认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A declined verification still leads to the trade password prompt.
                deal_password_verify();
            }
        });
    }

    public void deal_password_verify(){
            DialogUtils2.showConfirmDialog(getBaseActivity(), "请设置交易密码", "立即设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(),SafetyItemActivity.class);
                    intent.putExtra("item",5);
                    intent.putExtra("status", 1);
                    intent.putExtra("title","设置交易密码");
                    // Started without a result, so nothing follows this step.
                    startActivity(intent);

                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, and -1 equals Activity.RESULT_OK. Any OK result delivered to
        // this fragment opens the trade password prompt, whatever the request code.
        switch (resultCode) {
            case -1:
                deal_password_verify();
            break;
        default:
            break;
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Called by BaseFragment.onVisible, so the data reloads every time the page is shown.
        initData();
    }

    public void initData() {
        // onCancel and onFinish both close the refresh header, so it never stays open however the
        // request ends.
        getHttpApi().member(getUserId(), new ResponseCallback<BaseResponse<Member>>(getLoadingDialogHandler()) {
            @Override
            public void onCancel(Call call, Exception e, int which) {
                super.onCancel(call, e, which);
                onRefreshComplete();
            }

            @Override
            public void onFinish(int which) {
                super.onFinish(which);
                onRefreshComplete();
            }

            @Override
            public void onSuccess(BaseResponse<Member> response, int which) {
                super.onSuccess(response, which);
                Member member = response.getData();
                // If the response has no data or no member, a message is shown and the values from
                // the previous load stay on screen.
                if (member == null) {
                    DialogUtils2.showMessage(getBaseActivity(), "获取账户数据失败");
                    return;
                }
                Member.MemberBean memberBean = member.getMember();
                if (memberBean == null) {
                    DialogUtils2.showMessage(getBaseActivity(), "获取账户数据失败");
                    return;
                }
                ImageUtils.loadImageNoCache(getBaseActivity(), memberBean.getImageUrl(), mcivAvatar);
                mtvUsername.setText(memberBean.getNickName());
                // The VIP logo and label are fixed; no member field affects them.
                mivVipLogo.setImageResource(R.drawable.account_vip);
                mtvVipText.setText("普通会员");

                mtvTotalAssets.setText(CommonUtils.formatMoney(member.getTotalAssets()));
                mtvAvailableBalance.setText(CommonUtils.formatMoney(member.getBlance()));
                mtvScore.setText(CommonUtils.formatInteger(member.getTotalIntegral()));
                // The count is shown with the unit "张" appended. The view is made visible only
                // after a complete successful load.
                mtvCouponCount.setText(member.getCouponCount() + "张");
                mtvCouponCount.setVisibility(View.VISIBLE);
            }
        });
        // Uses the token-check handler with no loading dialog, so it does not block the screen.
        getHttpApi().messageUnreadCount(getUserId(), new ResponseCallback<BaseResponse<String>>(getCheckTokenHandler()) {
            @Override
            public void onSuccess(BaseResponse<String> response, int which) {
                super.onSuccess(response, which);
                // The server string is shown as is.
                mtvUnreadCount.setText(response.getData());
            }

            @Override
            public boolean onFailure(int code, String message, int which) {
                // Failures leave the previous count unchanged.
                return true;
            }
        });
    }
}
