/*
 * Shows a modal exchange-confirmation dialog whose single action button moves through ask,
 * waiting, success and failure looks. Setters store each value in a field and push it to the view
 * only once views are bound. onCreate binds the layout and then replays the stored values, so a
 * dialog can be fully set up before show(). createExchangeDialog builds the usual setup, and the
 * caller's listener receives the button tap only while the state is ASK. Later looks come only
 * from calls to setState.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.CommonUtils;

/**
 * @description: 商城详情兑换询问对话框
 */
public class MallQuestionDialog extends Dialog {

    /**
     * Close control in the corner. setState disables it only in WAIT, and a disabled view delivers
     * no clicks, so the dialog cannot be closed from here while a request is pending.
     */
    @BindView(R.id.mall_question_dialog_iv_close)
    ImageView mivClose;
    @BindView(R.id.mall_question_dialog_tv_title)
    TextView mtvTitle;
    @BindView(R.id.mall_question_dialog_tv_content)
    TextView mtvContent;
    @BindView(R.id.mall_question_dialog_tv_positive)
    TextView mtvPositive;
    /**
     * Clickable container around the positive label. The tap target is this layout, not
     * mtvPositive, and setState swaps its background between the normal drawable and the result
     * drawable.
     */
    @BindView(R.id.mall_question_dialog_lly_positive)
    LinearLayout mllyPositve;

    /**按钮的状态*/
    public enum ButtonState {
        ASK,  // 询问对话框
        WAIT, // 等待响应
        SUCC, // 成功响应
        FAIL  // 失败响应结果
    }

    /**构造器*/
    public MallQuestionDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /** 创建一个兑换积分询问对话框 */
    public static MallQuestionDialog createExchangeDialog(Context context,
                                                          int exchangePoints,
                                                          int currentPoints,
                                                          android.view.View.OnClickListener positiveListener) {
        // Each amount is colored over its full length: 100 gives "100积分", with the span covering
        // all 5 characters. The exclusive end keeps text appended after it in the builder
        // uncolored.
        SpannableString exstr = new SpannableString(exchangePoints + "积分");
        exstr.setSpan(new ForegroundColorSpan(0xffeb3c2f), 0, exstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString crstr = new SpannableString(currentPoints + "积分");
        crstr.setSpan(new ForegroundColorSpan(0xffeb3c2f), 0, crstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With exchangePoints 100 and currentPoints 250, the content reads 需兑换100积分，确认要兑换？, then a
        // newline and 当前账户积分值：250积分. Only the two amounts are colored.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("需兑换");
        ssb.append(exstr);
        ssb.append("，确认要兑换？\n当前账户积分值：");
        ssb.append(crstr);

        // The setters run before show(), so the views are still null here. The values are only
        // stored until onCreate replays them.
        MallQuestionDialog dialog = new MallQuestionDialog(context);
        dialog.setTitleText("兑换提示");
        dialog.setContentText(ssb);
        dialog.setState(ButtonState.ASK);
        dialog.setPositiveListener(positiveListener);
        // Not cancelable, so back-key and outside taps leave it open. It closes only through the
        // close icon, the positive tap when no listener is set, or a dismiss() by the caller.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Last values given to the setters, kept so initViews can apply them once the layout exists.
     */
    private CharSequence title;
    private CharSequence content;
    private CharSequence positiveText;
    private ButtonState state;
    private View.OnClickListener positiveListener;

    /**
     * Runs from onCreate after binding. setState runs after setPositiveText, so in every state its
     * own label replaces positiveText.
     */
    private void initViews() {
        setTitleText(title);
        setContentText(content);
        setPositiveText(positiveText);
        setState(state);

        // Lightens the dimming behind the dialog. The attributes are read, changed and written
        // back with setAttributes so the window picks up the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置确定按钮的响应点击 listener
     * @param listener listener
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * 设置按钮状态
     * @param state state
     */
    public void setState(ButtonState state) {
        this.state = state;
        // Before onCreate only the state is stored, and initViews calls this again to draw it.
        if (mtvPositive == null) {
            return;
        }
        switch (this.state) {
            case ASK:
            case WAIT: {
                // ASK and WAIT share the plain button and clear any result icon left from a SUCC
                // state. WAIT shows the in-progress label and disables the close icon, and the
                // click handler ignores taps because the state is no longer ASK.
                boolean isAsk = (this.state == ButtonState.ASK);
                mllyPositve.setBackgroundResource(R.drawable.mall_question_dialog_btn);
                mtvPositive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mtvPositive.setCompoundDrawablePadding(0);
                mtvPositive.setText(isAsk ? "确定" : "兑换中...");
                mtvPositive.setTextColor(0xffffffff);
                mivClose.setEnabled(isAsk);
                break;
            }
            case SUCC:
            case FAIL: {
                // Both results use the result background and re-enable closing. Only SUCC adds a
                // right-hand icon with 8dp padding and its own text color; FAIL shows black text
                // with no icon and no padding.
                boolean isSucc = (this.state == ButtonState.SUCC);
                mllyPositve.setBackgroundResource(R.drawable.mall_question_dialog_btn_succ);
                mtvPositive.setCompoundDrawablesWithIntrinsicBounds(0, 0, (isSucc?R.drawable.integral_mall_detail_img_succ:0), 0);
                mtvPositive.setCompoundDrawablePadding(CommonUtils.dp2px(getContext(), (isSucc ? 8.0f : 0.0f)));
                mtvPositive.setText(isSucc ? "兑换成功" : "兑换失败");
                mtvPositive.setTextColor(isSucc ? 0xff6fda7e : 0xff000000);
                mivClose.setEnabled(true);
            }
        }
    }

    /** 设置 titile 值 */
    public void setTitleText(CharSequence text) {
        title = text;
        if (mtvTitle != null) {
            mtvTitle.setText(title);
        }
    }

    /** 设置 content 值，支持 SpannableString 富文本设置 */
    public void setContentText(CharSequence text) {
        content = text;
        if (mtvContent != null) {
            mtvContent.setText(content);
        }
    }

    /** 设置 positiveBtn 文本 */
    public void setPositiveText(CharSequence text) {
        positiveText = text;
        if (mtvPositive != null) {
            mtvPositive.setText(positiveText);
        }
    }

    /**
     *
     * 响应右上角的取消
     */
    @OnClick(R.id.mall_question_dialog_iv_close)
    protected void mall_question_dialog_iv_close() {
        // Closes the dialog in any state that delivers the tap; in WAIT the icon is disabled, so
        // this is not reached.
        dismiss();
    }

    /**
     *
     *响应确定事件
     */
    @OnClick(R.id.mall_question_dialog_lly_positive)
    protected void mall_question_dialog_tv_positive(android.view.View v) {
        // Acts only in ASK. Without a listener the dialog just closes; with one, the dialog stays
        // open, and closing or moving to WAIT is left to that listener.
        if (state == ButtonState.ASK) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mall_question_dialog);
        // Binding must come before initViews, because the setters skip view updates while the
        // bound fields are null.
        ButterKnife.bind(this);
        initViews();
    }
}
