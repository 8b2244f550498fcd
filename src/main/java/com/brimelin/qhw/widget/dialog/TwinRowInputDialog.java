/*
 * Holds two text inputs and confirm and cancel labels whose content can be set before or after the
 * views exist. Each setter saves its value in a field and passes it to the view only when the view
 * is already bound. onCreate inflates the layout, binds the views with ButterKnife and replays
 * every saved value through applyState. Because of this, the setters can be called right after
 * construction, as create does, and still take effect on first show. Taps on the labels go to the
 * saved listeners, or dismiss the dialog when no listener is set.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.LogUtils;

/**
 * 由两行输入框组成的弹出框
 */
public class TwinRowInputDialog extends Dialog {

    @BindView(R.id.twin_row_input_et1)
    EditText etRow1;
    @BindView(R.id.twin_row_input_et2)
    EditText etRow2;
    @BindView(R.id.twin_row_input_tv_pos)
    TextView tvPos;
    @BindView(R.id.twin_row_input_tv_neg)
    TextView tvNeg;

    /**
     * These fields keep the configured values until onCreate binds the views; applyState reads
     * them from here.
     */
    private CharSequence row1Text;
    private CharSequence row2Text;
    private CharSequence row1Hint;
    private CharSequence row2Hint;
    private CharSequence posText;
    private CharSequence negText;

    private DialogInterface.OnClickListener posListener;
    private DialogInterface.OnClickListener negListener;

    private InputFilter[] row1Filters;
    private InputFilter[] row2Filters;

    public TwinRowInputDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /**
     * Preset: row 1 takes at most 11 characters, digits only; row 2 takes at most 25 characters.
     * Cancel has no listener, so a tap on it only dismisses the dialog.
     */
    public static TwinRowInputDialog create(Context ctx, DialogInterface.OnClickListener posListener) {
        TwinRowInputDialog dialog = new TwinRowInputDialog(ctx);
        dialog.setRow1Hint("请输入联系人的电话号吗");
        dialog.setRow2Hint("请输入收件地址");
        dialog.setPosText("确定");
        dialog.setNegText("取消");
        dialog.setPosListener(posListener);
        dialog.setNegListener(null);
        dialog.setRow1Filters(new InputFilter[]{
                new InputFilter.LengthFilter(11),
                new DigitsOnlyFilter()
        });
        dialog.setRow2Filters(new InputFilter[]{
                new InputFilter.LengthFilter(25)
        });
        return dialog;
    }

    /**
     * Must run after ButterKnife.bind; before that, every setter finds null views and only saves
     * the value. Filters are applied before text, so TextView's setText passes the initial text
     * through the filters.
     */
    private void applyState() {
        setRow1Filters(row1Filters);
        setRow1Hint(row1Hint);
        setRow1Text(row1Text);

        setRow2Filters(row2Filters);
        setRow2Hint(row2Hint);
        setRow2Text(row2Text);

        setPosText(posText);
        setNegText(negText);

        setPosListener(posListener);
        setNegListener(negListener);
    }

    /**
     * Returns "" rather than null when called before onCreate has bound the views.
     */
    public String getRow1Text() {
        return etRow1 != null ? etRow1.getText().toString() : "";
    }

    public String getRow2Text() {
        return etRow2 != null ? etRow2.getText().toString() : "";
    }

    /**
     * 设置第一行输入框内容
     *
     * @param row1Text 指定文本内容
     */
    public void setRow1Text(CharSequence row1Text) {
        this.row1Text = row1Text;
        if (etRow1 != null) {
            etRow1.setText(this.row1Text);
        }
    }

    /**
     * 设置第二行输入框内容
     *
     * @param row2Text 指定文本内容
     */
    public void setRow2Text(CharSequence row2Text) {
        this.row2Text = row2Text;
        if (etRow2 != null) {
            etRow2.setText(this.row2Text);
        }
    }

    /**
     * 设置第一行输入框提示文本
     *
     * @param row1Hint 指定提示文本
     */
    public void setRow1Hint(CharSequence row1Hint) {
        this.row1Hint = row1Hint;
        if (etRow1 != null) {
            etRow1.setHint(this.row1Hint);
        }
    }

    /**
     * 设置第一行输入框文本过滤器
     *
     * @param row1Filters 指定文本过滤器数组
     */
    public void setRow1Filters(InputFilter[] row1Filters) {
        this.row1Filters = row1Filters;
        // A null array is saved but not applied, so the view keeps the filters it already has
        // instead of losing them.
        if (etRow1 != null && this.row1Filters != null) {
            etRow1.setFilters(this.row1Filters);
        }
    }

    /**
     * 设置第二行输入框提示文本
     *
     * @param row2Hint 指定提示文本
     */
    public void setRow2Hint(CharSequence row2Hint) {
        this.row2Hint = row2Hint;
        if (etRow2 != null) {
            etRow2.setHint(this.row2Hint);
        }
    }

    /**
     * 设置第二行输入框文本过滤器
     *
     * @param row2Filters 指定文本过滤器数组
     */
    public void setRow2Filters(InputFilter[] row2Filters) {
        this.row2Filters = row2Filters;
        if (etRow2 != null && this.row2Filters != null) {
            etRow2.setFilters(this.row2Filters);
        }
    }

    /**
     * 设置确认按钮文本
     *
     * @param posText 指定文本内容
     */
    public void setPosText(CharSequence posText) {
        this.posText = posText;
        if (tvPos != null) {
            tvPos.setText(this.posText);
        }
    }

    /**
     * 设置取消按钮文本
     *
     * @param negText 指定文本内容
     */
    public void setNegText(CharSequence negText) {
        this.negText = negText;
        if (tvNeg != null) {
            tvNeg.setText(this.negText);
        }
    }

    /**
     * 设置确认按钮监听器
     *
     * @param posListener 指定监听器
     */
    public void setPosListener(DialogInterface.OnClickListener posListener) {
        // Listeners are only saved and are read at tap time, so replacing one while the dialog is
        // showing affects the next tap.
        this.posListener = posListener;
    }

    /**
     * 设置取消按钮监听器
     *
     * @param negListener 指定监听器
     */
    public void setNegListener(DialogInterface.OnClickListener negListener) {
        this.negListener = negListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_twin_row_input_dialog);
        // Binding looks the ids up in the content set on the line above, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
        applyState();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.twin_row_input_tv_pos)
    protected void twin_row_input_tv_pos() {
        if (posListener != null) {
            // The listener gets the view id as its which argument, not a DialogInterface button
            // constant, and must dismiss the dialog itself if it wants to.
            posListener.onClick(this, R.id.twin_row_input_tv_pos);
        } else {
            dismiss();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.twin_row_input_tv_neg)
    protected void twin_row_input_tv_neg() {
        if (negListener != null) {
            negListener.onClick(this, R.id.twin_row_input_tv_neg);
        } else {
            dismiss();
        }
    }

    static class DigitsOnlyFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            LogUtils.debugWithTag("TwinRow", String.format("source=%s, start=%d, end=%d, dest=%s, dstart=%d, dend=%d",
                    source, start, end, dest, dstart, dend));
            // Only the inserted text is copied and filtered; the text already in dest is not
            // touched.
            StringBuilder sb = new StringBuilder(source);
            // i advances only when a character is kept, because deleteCharAt shifts the next
            // character into index i. Example: "1a2" keeps '1', deletes 'a' to give "12" with i
            // still 1, then keeps '2'.
            for (int i = 0; i < sb.length(); ) {
                if (!Character.isDigit(sb.charAt(i))) {
                    sb.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            // Returning a non-null value always replaces the inserted range, even when no
            // character was removed.
            return sb.toString();
        }

    }
}
