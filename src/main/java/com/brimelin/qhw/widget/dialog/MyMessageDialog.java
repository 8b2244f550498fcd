/*
 * Shows a titled dialog in one of two sections of the same inflated layout: a message body, or a
 * list fed by an adapter, each with its own confirm button. The mode and every setting are meant
 * to be chosen before the first show(). The fluent setters store values, and onCreate picks the
 * mode's views, hides the other section and replays the stored values onto the views. A confirm
 * tap from either button dismisses the dialog and then notifies the positive listener.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brimelin.qhw.R;

/**
 * 通用 Message对话框, Title + Content + Positive
 * 1. 作用于 MessageMode 样式，可以链式调用设置 setTitle, setContent etc...
 * 2. 作用于 ListMode 样式，可以调用 setAdapter 等函数
 */
public class MyMessageDialog extends Dialog {

    /**
     * Mode values for setMode. onCreate reads mode only once, so changing it later does not switch
     * sections.
     */
    static public int MODE_MESSAGE = 0;
    static public int MODE_LIST = 1;
    /**
     * 界面对应 xxx.xml 的 root LinearLayout
     */
    @BindView(R.id.view_dialog_message_content)
    LinearLayout mllyMessageContent;
    /**
     * 界面对应 xxx.xml 的 root LinearLayout
     */
    @BindView(R.id.view_dialog_listview_content)
    LinearLayout mllyListViewContent;
    /**
     * title bar
     */
    @BindView(R.id.view_dialog_message_lly_title_bar)
    LinearLayout mllyTitleBar;
    /**
     * title
     */
    @BindView(R.id.view_dialog_message_tv_title)
    TextView mtvTitleView;
    /**
     * message
     */
    @BindView(R.id.view_dialog_message_tv_message)
    TextView mtvMessageView;
    // layout views
    TextView positiveView;
    /**
     * Looked up by id in onCreate rather than bound, and only for the current mode. It stays null
     * in message mode, so setAdapter and setItemClickListener only store their values there.
     */
    ListView listView;
    // Views Setting
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    /**
     * Applied in message mode even if never set. The default 0 leaves TextView at its top-start
     * alignment.
     */
    private int gravity;

    // ListView Setting
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    // 模式 MESSAGE/LIST
    private int mode = MODE_MESSAGE;

    // Title Text Color / Title Bar Background Color
    private int titleColor = Color.parseColor("#ffffff");
    /**
     * Defaults applied in onCreate unless the color setters replace them before show().
     */
    private int titleBarColor = Color.parseColor("#1a98ff");

    // Event Listener
    private DialogInterface.OnClickListener positiveListener;

    // Constructors
    public MyMessageDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /**
     * Must be called before the first show(); afterwards the layout keeps the mode it was created
     * with.
     */
    public MyMessageDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 设置确定按钮点击事件
     */
    public MyMessageDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置 Message ListView 的 Row 点击监听
     */
    public MyMessageDialog setItemClickListener(AdapterView.OnItemClickListener listener) {
        // In list mode this sets the ListView's own item listener directly, replacing the one
        // installed at binding. After onCreate, row taps therefore go straight to this listener.
        this.itemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(this.itemClickListener);
        }
        return this;
    }

    /**
     * 设置 Message ListView 的数据源 Adapter
     */
    public MyMessageDialog setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }
        return this;
    }

    /**
     * 顶部显示的 title
     */
    public MyMessageDialog setTitleText(CharSequence text) {
        title = text;
        if (mtvTitleView != null) {
            mtvTitleView.setText(title);
        }
        return this;
    }

    /**
     * 设置 title 颜色
     */
    public MyMessageDialog setTitleColorName(String colorStr) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. For
        // example "#1a98ff" works, but "1a98ff" without the '#' does not.
        setTitleColor(Color.parseColor(colorStr));
        return this;
    }

    /**
     * 设置 title 颜色
     *
     * @param color 颜色值
     * @return this 自身
     */
    public MyMessageDialog setTitleColor(int color) {
        titleColor = color;
        if (mtvTitleView != null) {
            mtvTitleView.setTextColor(titleColor);
        }
        return this;
    }

    /**
     * 设置 Message Content
     */
    public MyMessageDialog setMessageText(CharSequence text) {
        message = text;
        if (mtvMessageView != null) {
            mtvMessageView.setText(message);
        }
        return this;
    }

    /**
     * 设置 TitleBar 的背景颜色 String
     *
     * @param colorStr colorStr
     * @return this 自身
     */
    public MyMessageDialog setTitleBarColorName(String colorStr) {
        setTitleBarColor(Color.parseColor(colorStr));
        return this;
    }

    /**
     * 设置 TitleBar 的背景颜色
     */
    public MyMessageDialog setTitleBarColor(int color) {
        titleBarColor = color;
        if (mllyTitleBar != null) {
            // The title bar's background must be a GradientDrawable; its color is changed on that
            // drawable in place.
            GradientDrawable drawable = (GradientDrawable) mllyTitleBar.getBackground();
            drawable.setColor(titleBarColor);
        }
        return this;
    }

    /**
     * 设置底部确定按钮
     */
    public MyMessageDialog setPositiveText(CharSequence text) {
        positiveText = text;
        // A null text hides the button (GONE) instead of showing an empty one. Before onCreate
        // only the text is stored.
        if (positiveView != null && positiveText != null) {
            positiveView.setText(positiveText);
            positiveView.setVisibility(View.VISIBLE);
        } else if (positiveView != null) {
            positiveView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置 Message 显示的 Gravity
     *
     * @param gravity gravity
     * @return this
     */
    public MyMessageDialog setMessageGravity(int gravity) {
        this.gravity = gravity;
        if (mtvMessageView != null) {
            mtvMessageView.setGravity(this.gravity);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容界面
        setContentView(R.layout.view_dialog_message);
        ButterKnife.bind(this);
        // Both confirm views are bound for clicks, but only the current mode's one is kept as
        // positiveView. A mode other than 0 or 1 leaves positiveView and listView null, and no
        // section visibility is set.
        if (mode == MODE_MESSAGE) {
            positiveView = ButterKnife.findById(this, R.id.view_dialog_message_message_mode_tv_positive);
        } else if (mode == MODE_LIST) {
            positiveView = ButterKnife.findById(this, R.id.view_dialog_message_list_mode_tv_positive);
            listView = ButterKnife.findById(this, R.id.common_real_list_view);
        }

        // Binding has to happen first, because the replayed setters update views only when their
        // fields are set.
        if (mode == MODE_MESSAGE) {
            // Message Mode 模式才有 Message 内容
            mllyMessageContent.setVisibility(View.VISIBLE);
            mllyListViewContent.setVisibility(View.GONE);

            // Message Content
            setTitleText(title);
            setTitleColor(titleColor);
            setTitleBarColor(titleBarColor);
            setMessageText(message);
            setPositiveText(positiveText);
            setMessageGravity(gravity);

        } else if (mode == MODE_LIST) {
            // List Mode 模式才有 ListView
            mllyMessageContent.setVisibility(View.GONE);
            mllyListViewContent.setVisibility(View.VISIBLE);

            // List ListView
            setTitleText(title);
            setTitleColor(titleColor);
            setTitleBarColor(titleBarColor);
            setPositiveText(positiveText);
            // Adapter and item listener are applied only here, since listView exists only in list
            // mode.
            setAdapter(adapter);

            setItemClickListener(itemClickListener);
        }
    }

    /**
     * 点击确定事件
     */
    @OnClick({R.id.view_dialog_message_message_mode_tv_positive, R.id.view_dialog_message_list_mode_tv_positive})
    protected void onPositiveClick(View view) {
        // Dismisses before calling back, so the listener runs with the dialog already closing. It
        // receives this dialog and which = 0.
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this, 0);
        }
    }


    /**
     * ListMode 模式，Row 点击，传递到外部 ItemClick 事件监听
     */
    @OnItemClick(R.id.common_real_list_view)
    protected void onRealListViewClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
