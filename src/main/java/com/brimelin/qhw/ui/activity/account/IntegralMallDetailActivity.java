/*
 * Shows one points-mall item and lets the user redeem it. onCreate binds the views and reads the
 * goods id and a virtual-goods flag from the intent. Every onStart re-runs loadDetail, which
 * fetches the item and, when logged in, the member's points and shipping details; refreshViews
 * fills the screen only once every fetch it needs has succeeded. The get button sends a logged-out
 * user to login, confirms and submits the exchange when no address is needed or one is on file,
 * and otherwise asks for phone and address first. Saving an address reloads the data, and a
 * successful exchange opens the exchange history.
 */
package com.brimelin.qhw.ui.activity.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MallDetail;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.ImageUtils;
import com.brimelin.qhw.widget.dialog.MallQuestionDialog;
import com.brimelin.qhw.widget.dialog.TwinRowInputDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class IntegralMallDetailActivity extends BaseActivity {

  @BindView(R.id.integral_mall_detail_pll_container) LinearLayout mpllContainer;
  @BindView(R.id.title_topbar)                       TextView     mtvTitleBar;
  @BindView(R.id.integral_mall_detail_tv_title)      TextView     mtvTitle;
  @BindView(R.id.integral_mall_detail_tv_had)        TextView     mtvHad;
  @BindView(R.id.integral_mall_detail_tv_req)        TextView     mtvReq;
  @BindView(R.id.integral_mall_detail_iv_img)        ImageView    mivGoodsImg;
  @BindView(R.id.integral_mall_detail_wv_desc)       WebView      mwvHtml;
  @BindView(R.id.integral_mall_detail_tv_get)        TextView     mtvGet;

  /**
   * Read once from the EXT_GOODS_VIR extra; a virtual item skips the shipping-address step.
   */
  private boolean virtualGoods;
  private String  goodsId;
  /**
   * loggedIn is refreshed on each loadDetail. detailLoaded and memberLoaded are cleared when the
   * matching request starts and set on success, and refreshViews checks all three.
   */
  private boolean loggedIn;
  private boolean detailLoaded;
  private boolean memberLoaded;
  private String  goodsPicUrl;
  private String  goodsTitle;
  private String  goodsHtml;
  /**
   * totalIntegral holds the member's points truncated to an int, and reqIntegral the item's price
   * in points; together they decide the button text and whether the button is enabled.
   */
  private int     totalIntegral;
  private int     reqIntegral;
  /**
   * Shipping phone and address come from the member record and decide whether an exchange can go
   * ahead without asking for them.
   */
  private String  receivePhone;
  private String  receiveAddress;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_integral_mall_detail);
    initViews();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // 刷新数据
    loadDetail();
  }

  @OnClick(R.id.left_topbar) protected void left_topbar() {
    finish();
  }

  @OnClick(R.id.integral_mall_detail_tv_get) protected void integral_mall_detail_tv_get() {
    // The else-if condition groups as virtualGoods || (address && phone). A virtual item therefore
    // goes straight to confirmation even with no shipping details, while a physical item needs
    // both values non-empty.
    if (!loggedIn) {
      // 跳转到登录界面
      startLoginActivity();
    } else if (virtualGoods || !TextUtils.isEmpty(receiveAddress)
        && !TextUtils.isEmpty(receivePhone)) {
      // 虚拟商品或已有收货信息，弹出兑换确认框
      final MallQuestionDialog dialog = MallQuestionDialog.createExchangeDialog(IntegralMallDetailActivity.this,
          reqIntegral, totalIntegral, null);
      // The positive button starts the exchange with this same dialog, whose button state then
      // follows the request.
      dialog.setPositiveListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
          exchangeGoods(dialog);
        }
      });
      dialog.show();
    } else {
      // 实物商品且缺少收货信息，弹出输入框收取联系电话和收货地址
      final TwinRowInputDialog dialog = TwinRowInputDialog.create(getActivity(), new
          AddressInputListener());
      // Whichever of phone or address is already known is prefilled, so only the missing part has
      // to be typed.
      if (!TextUtils.isEmpty(receivePhone)) {
        dialog.setRow1Text(receivePhone);
      }
      if (!TextUtils.isEmpty(receiveAddress)) {
        dialog.setRow2Text(receiveAddress);
      }
      dialog.show();
    }
  }

  // *********************************************************************************************
  // 私有方法
  // *********************************************************************************************

  private void exchangeGoods(final MallQuestionDialog dialog) {
    final Map<String, String> params = new HashMap<String, String>();
    params.put("UserID", getUserIdString());
    params.put("ProductId", goodsId);
    getHttpApi().mallExchange(params, new ResponseCallback<BaseResponse<Object>>(createCheckTokenHandler()) {
      @Override public void onStart(final Request request, final int requestId) {
        super.onStart(request, requestId);
        // The dialog shows its waiting state while the request runs.
        dialog.setState(MallQuestionDialog.ButtonState.WAIT);
      }

      @Override
      public void onSuccess(final BaseResponse<Object> response, final int which) {
        super.onSuccess(response, which);
        // On success the dialog shows its success state for one second, then it is dismissed and
        // the history screen opens.
        dialog.setState(MallQuestionDialog.ButtonState.SUCC);
        postDelayed(new Runnable() {
          @Override public void run() {
            dialog.dismiss();
            startActivity(new Intent(getBaseContext(), IntegralMallHistoryActivity.class));
          }
        }, 1000L);
      }

      @Override public boolean onFailure(final int callId, final String message, final int extras) {
        // On failure the server message is shown and the dialog is dismissed before the base
        // failure handling runs.
        DialogUtils2.showMessage(getActivity(), message);
        dialog.dismiss();
        return super.onFailure(callId, message, extras);
      }
    });
  }

  private void loadDetail() {
    loggedIn = Constants.isLogin(this);
    // The loading handler is created for the number of requests started below: 2 when logged in
    // (member and detail), 1 otherwise.
    final RequestUIHandler.DEFAULT loader = createLoadingHandler(loggedIn ? 2 : 1);

    // 如果用户已登录，则获取会员信息
    if (loggedIn) {
      // refreshViews waits for both loaded flags, so the result does not depend on which of the
      // two callbacks arrives first.
      getHttpApi().member(getUserIdString(), new MemberCallback(loader));
    }

    final Map<String, String> params = new HashMap<String, String>();
    params.put("UserID", getUserIdString());
    params.put("ProductId", goodsId);
    // 无论是否已经登陆，均需要加载商品详情
    getHttpApi().mallDetail(params, new MallDetailCallback(loader));
  }

  private void initViews() {
    ButterKnife.bind(this);
    virtualGoods = getIntent().getBooleanExtra("EXT_GOODS_VIR", false);
    goodsId = getIntent().getStringExtra("EXT_GOODS_ID");
    // Until refreshViews has complete data, the content stays invisible and the get button is
    // hidden and disabled, so a half-filled page is not shown.
    mpllContainer.setVisibility(View.INVISIBLE);
    mtvTitleBar.setText("商品详情");
    mtvGet.setVisibility(View.GONE);
    mtvGet.setEnabled(false);
    // The description HTML is shown with JavaScript off, a default font size of 14 and software
    // layering.
    mwvHtml.getSettings().setJavaScriptEnabled(false);
    mwvHtml.getSettings().setDefaultFontSize(14);
    mwvHtml.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  private void refreshViews() {
    // Returns unless the item detail has loaded and, for a logged-in user, the member data too.
    // For example, a logged-in user whose detail arrives first sees nothing until the member
    // callback also calls in.
    if (!loggedIn && !detailLoaded || loggedIn && (!memberLoaded || !detailLoaded)) {
      return;
    }
    // Logged-out users see dashes instead of a points total.
    final String userHad = !loggedIn ? "账户积分  --" : "账户积分 " + totalIntegral;
    mtvTitle.setText(goodsTitle);
    mtvHad.setText(userHad);
    mtvReq.setText(String.valueOf(reqIntegral));
    // The item's HTML replaces the placeholder marker inside a fixed wrapper that removes body
    // margins and adds 16px of vertical padding.
    final String data = "<body style=\"margin:0px;padding:0px\">"
        + "<div style=\"padding-top:16px;padding-bottom:16px\">"
        + "###兑换说明###</div></body>";
    final String html = data.replace("###兑换说明###", goodsHtml);
    ImageUtils.loadImageIfNotEmpty(this, goodsPicUrl, mivGoodsImg);
    // The base URL is about:blank, so relative links in the description have no site to resolve
    // against.
    mwvHtml.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    // Logged-out users always get an enabled button, which leads to login. Logged-in users get an
    // enabled button only with enough points: 500 required against 300 held shows 积分不足 and
    // disables it, while 300 against 300 is enough.
    if (!loggedIn) {
      mtvGet.setText("立即兑换");
      mtvGet.setEnabled(true);
      mtvGet.setVisibility(View.VISIBLE);
    } else {
      mtvGet.setText(reqIntegral <= totalIntegral ? "立即兑换" : "积分不足");
      mtvGet.setEnabled(reqIntegral <= totalIntegral);
      mtvGet.setVisibility(View.VISIBLE);
    }
    mpllContainer.setVisibility(View.VISIBLE);
  }

  // *********************************************************************************************
  // 内部类
  // *********************************************************************************************

  class AddressInputListener implements
      DialogInterface.OnClickListener,
      View.OnClickListener {

    /**
     * Holds the input dialog between a failed validation and the user closing the error message,
     * so the message's button can reopen it. The reference is weak, so it does not keep the dialog
     * alive.
     */
    private WeakReference<Dialog> dialogRef;

    /**
     * Handles the input dialog's button. It validates the phone and address and, if both pass,
     * sends them to the server with an AddressSaveCallback that hides, reopens or dismisses the
     * same dialog.
     */
    @Override public void onClick(final DialogInterface dialog, final int which) {
      final BaseActivity activity = getActivity();
      final TwinRowInputDialog d = (TwinRowInputDialog) dialog;
      final String phone = d.getRow1Text();
      final String addr = d.getRow2Text();
      // The reference is stored before validating because the error dialogs below are given this
      // listener, and its view onClick reopens the input dialog.
      dialogRef = new WeakReference<Dialog>(d);

      // Only the length is checked, so any 11 characters pass. The input dialog is hidden, not
      // dismissed, so its text survives until it is shown again.
      if (phone.length() != 11) {
        // 手机号码不是11位，提示后重新显示输入框
        DialogUtils2.showMessageDialog(activity, "请输入11位手机号码", this);
        d.hide();
        return;
      }

      // An address made only of spaces counts as missing, but the untrimmed text is what gets
      // sent.
      if (TextUtils.isEmpty(addr.trim())) {
        // 收货地址未填，调用默认消息对话框提示输入收货地址
        DialogUtils2.showMessageDialog(activity, "请输入收货地址", this);
        d.hide();
        return;
      }

      // 收集数据成功，调用服务器保存收货地址数据
      final Map<String, String> args = new HashMap<String, String>();
      args.put("UserID", activity.getUserIdString());
      args.put("Phone", phone);
      args.put("Address", addr);
      getHttpApi().mallAddr(args, new AddressSaveCallback(createDefaultLoadingHandler(), d));
    }

    /**
     * Called from the error message's button to show the hidden input dialog again, if it still
     * exists.
     */
    @Override public void onClick(final View v) {
      final Dialog dialog = this.dialogRef.get();
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  class AddressSaveCallback extends ResponseCallback<BaseResponse<Object>> {
    /**
     * Weak reference, so the callback does not keep the dialog alive; each step skips the dialog
     * work once the dialog is gone.
     */
    private WeakReference<Dialog> dialogRef;

    public AddressSaveCallback(final RequestUIHandler handler, final Dialog dialog) {
      super(handler);
      this.dialogRef = new WeakReference<Dialog>(dialog);
    }

    @Override
    public void onSuccess(final BaseResponse<Object> response, final int which) {
      super.onSuccess(response, which);
      final Dialog dialog = this.dialogRef.get();
      // If the dialog has been collected, success still reaches the base class but no toast or
      // reload follows.
      if (dialog == null) {
        return;
      }
      final String message = response.getResultText();
      dialog.dismiss();

      // After 200 ms the server's result text is toasted and loadDetail re-fetches the member, so
      // the new phone and address are used on the next tap of the get button.
      IntegralMallDetailActivity.this.handler.postDelayed(new Runnable() {
        @Override public void run() {
          showToast(message);
          loadDetail();
        }
      }, 200);
    }

    /**
     * The input dialog is hidden while saving and shown again by onFailure, so a failed save keeps
     * what was typed.
     */
    @Override public void onStart(final Request request, final int requestId) {
      super.onStart(request, requestId);
      final Dialog dialog = this.dialogRef.get();
      if (dialog == null) {
        return;
      }
      dialog.hide();
    }

    @Override
    public boolean onFailure(final int callId, final String message, final int requestId) {
      final Dialog dialog = this.dialogRef.get();
      if (dialog != null) dialog.show();
      return super.onFailure(callId, message, requestId);
    }
  }

  class MallDetailCallback extends ResponseCallback<BaseResponse<MallDetail>> {

    public MallDetailCallback(final RequestUIHandler handler) {
      super(handler);
    }

    @Override public void onStart(final Request request, final int requestId) {
      super.onStart(request, requestId);
      // Clearing the flag at request start keeps refreshViews from drawing with an old detail
      // while a reload is in flight.
      detailLoaded = false;
    }

    @Override
    public void onSuccess(final BaseResponse<MallDetail> response, final int requestId) {
      super.onSuccess(response, requestId);
      final MallDetail data = response.getData();
      // A success with no data shows an error and leaves detailLoaded false, so the page stays
      // hidden.
      if (data == null) {
        DialogUtils2.showMessage(getActivity(), "获取商品详情失败");
        return;
      }
      goodsPicUrl = data.getPicUrl();
      goodsTitle = data.getTitles();
      reqIntegral = data.getReqIntegral();
      goodsHtml = data.getHtml();
      detailLoaded = true;
      refreshViews();
    }

    @Override public boolean onFailure(final int callId, final String message, final int requestId) {
      DialogUtils2.showMessage(getActivity(), message);
      return true;
    }
  }

  public class MemberCallback extends ResponseCallback<BaseResponse<Member>> {

    public MemberCallback(final RequestUIHandler handler) {
      super(handler);
    }

    @Override public void onStart(final Request request, final int requestId) {
      super.onStart(request, requestId);
      // Clearing the flag at request start makes a logged-in page wait for fresh member data on
      // every reload.
      memberLoaded = false;
    }

    @Override public void onSuccess(final BaseResponse<Member> response, final int requestId) {
      super.onSuccess(response, requestId);
      final Member data = response.getData();
      // Without data, memberLoaded stays false, so for a logged-in user the page stays hidden.
      if (data != null) {
        // The total is parsed as a double and truncated, so 120.8 points become 120.
        totalIntegral = Double.valueOf(data.getTotalIntegral()).intValue();
        receiveAddress = data.getReceiveAddress();
        receivePhone = data.getReceivePhone();
        memberLoaded = true;
        refreshViews();
      }
    }

    @Override public boolean onFailure(final int callId, final String message, final int requestId) {
      DialogUtils2.showMessage(getActivity(), message);
      return true;
    }
  }

}
