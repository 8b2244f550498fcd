/*
 * Static helpers used across the app's screens: drawables looked up by name with a
 * default_bank_icon fallback, dp-to-pixel conversion, number and money formatting, span styling of
 * money and percent strings, a connectivity check, vertical text, a vibrant-color pick from a
 * bitmap, toasts and string joining. No state is kept, so every method works only from its
 * arguments and the context passed in. The *FromString and safeParse* methods turn any unparsable
 * input, null included, into 0 before formatting, so callers never see a parse exception from
 * them.
 */
package com.brimelin.qhw.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.graphics.Palette;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Wraps the decoded bitmap with the application's Resources, so the drawable takes that
     * display density. The name-to-resource fallback comes from getBitmapByName.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        Context mThemeContext = context.getApplicationContext();
        Resources res = mThemeContext.getResources();
        Bitmap bitmap = getBitmapByName(context, name);
        return new BitmapDrawable(res, bitmap);
    }

    public static Bitmap getBitmapByName(Context context, String name) {
        Context mThemeContext = context.getApplicationContext();
        Resources res = mThemeContext.getResources();
        int resId = 0;
        try {
            // Looks the name up among drawables of package "com.brimelin.qhw". default_bank_icon is
            // used if no drawable has this name or if this throws.
            resId = res.getIdentifier(name, "drawable", "com.brimelin.qhw");
            if (resId == 0) {
                resId = res.getIdentifier("default_bank_icon", "drawable", "com.brimelin.qhw");
            }
            return BitmapFactory.decodeResource(res, resId);
        } catch (Exception e) {
            resId = res.getIdentifier("default_bank_icon", "drawable", "com.brimelin.qhw");
            return BitmapFactory.decodeResource(res, resId);
        }
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Width in pixels from the current resource configuration, so it follows the current
     * orientation.
     */
    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = getScreenDensity(context);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5. Negative input is not rounded the same way: -3 dp gives
        // -4.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 格式化金额
     * @param amount
     * @return
     */
    public static String formatMoney(double amount) {
        // Amounts above 1 get thousands grouping and always two decimals: 1234.5 gives "1,234.50".
        // Amounts of 1 or less, negatives included, use "0.00". So 0.5 keeps its leading zero as
        // "0.50", and -1234.5 gives "-1234.50" with no grouping.
        if (amount > 1) {
            return formatWithPattern("###,###.00", amount);
        } else {
            return formatWithPattern("0.00", amount);
        }
    }

    public static String formatMoneyFromString(String amount) {
        double dblAmt = 0;
        try {
            // Null, empty or non-numeric text throws here and falls back to 0, which formats as
            // "0.00".
            dblAmt = Double.parseDouble(amount);
        } catch (Exception e) {
            dblAmt = 0;
        }
        return formatMoney(dblAmt);
    }

    /**
     * 格式化数值，最多保留两位小数
     * @param percentValue
     * @return
     */
    public static String formatDecimal(double percentValue) {
        // At most two decimals with trailing zeros dropped: 3.10 gives "3.1". "0.##" keeps the
        // leading zero: 0.5 gives "0.5". The decimal point is "." in every locale, as the server
        // reads it.
        if(percentValue > 1) {
            return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(percentValue);
        } else {
            return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(percentValue);
        }
    }

    public static String formatIntegerFromString(String value) {
        double dbl = 0;
        try {
            // As in formatMoneyFromString, unparsable or null text becomes 0.
            dbl = Double.parseDouble(value);
        } catch (Exception e) {
            dbl = 0;
        }
        return formatInteger(dbl);
    }

    public static String formatInteger(double percentValue) {
        // The pattern has no fraction digits, so DecimalFormat rounds half-even to a whole number:
        // 1234.5 gives "1,234" and 1235.5 gives "1,236".
        return formatWithPattern("###,###", percentValue);
    }

    public static String formatPercent(double amount) {
        // The percent instance multiplies by 100 and follows the device locale: 0.1234 gives
        // "12.34%", and any third fraction digit is rounded away.
        NumberFormat amountFormat = NumberFormat.getPercentInstance();
        amountFormat.setMaximumFractionDigits(2);
        return amountFormat.format(amount);
    }

    public static String formatWithPattern(String pattern, double value) {
        // Uses default-locale symbols, so the grouping and decimal characters follow the device
        // language, unlike formatDecimal, which pins Locale.US.
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String p = decimalFormat.format(value);
        return p;
    }

    public static int safeParseInt(String str) {
        int returnValue = 0;
        try {
            // Null, empty, decimal text such as "1.5" and values beyond the int range all end here
            // as 0. A result of 0 therefore does not tell a real zero from bad input.
            returnValue = Integer.parseInt(str);
        } catch (Exception e) {
            returnValue = 0;
        }
        return returnValue;
    }

    public static double safeParseDouble(String str) {
        double returnValue = 0;
        try {
            returnValue = Double.parseDouble(str);
        } catch (Exception e) {
            returnValue = 0;
        }
        return returnValue;
    }

    /**
     * 在带有货币符号和金额的字符串上，利用Span将货币符号和金额显示成不同比例。
     *
     * @param source    可以在金额前带货币符号或金额后增加%比，其他符号应该添加在此字符串的前端。
     * @return 返回使用Span处理过的字符串
     */
    public static SpannableStringBuilder createMoneySpan(String source) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // A null source throws here. The ￥ branch removes every ￥ from the text and puts a single
        // one in front at normal size, with the rest drawn 1.5 times larger: "￥12.50" becomes ￥
        // plus an enlarged "12.50". Any text that stood before the symbol ends up after it.
        if (source.contains("￥")) {
            SpannableString spanCurrency = new SpannableString("￥");
            SpannableString spanAmount = new SpannableString(source.replace("￥", ""));
            spanCurrency.setSpan(new RelativeSizeSpan(1f), 0, spanCurrency.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(new RelativeSizeSpan(1.5f), 0, spanAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            result.append(spanCurrency).append(spanAmount);
        } else if (source.contains("%")) {
            SpannableString spanAmount = new SpannableString(source);
            // The percent branch enlarges the integer part up to the first '.', or up to the '%'
            // if there is no dot: "12.34%" enlarges "12" and "5%" enlarges "5". The rest stays at
            // normal size.
            int divIndex = source.contains(".") ? source.indexOf(".") : source.indexOf("%");
            spanAmount.setSpan(new RelativeSizeSpan(1.5f), 0, divIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanAmount.setSpan(new RelativeSizeSpan(1f), divIndex, source.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            result.append(spanAmount);
        } else {
            // Text with neither ￥ nor % is returned without any span.
            result.append(source);
        }
        return result;
    }

    /**
     * 利用Span将字符串处理成：小数点（或%）及其后的部分较小显示
     * @param source
     * @return
     */
    public static SpannableString createSmallSuffixSpan(String source) {
        SpannableString ss = new SpannableString(source);
        // The source must contain '.' or '%'; otherwise divIndex is -1 and setSpan throws.
        // Everything from that character to the end is drawn at 0.6 size: "8.88" shrinks ".88".
        int divIndex = source.contains(".") ? source.indexOf(".") : source.indexOf("%");
        ss.setSpan(new RelativeSizeSpan(0.6f), divIndex, source.length(), ss.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 是否有网络连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED. A null context, a missing service
        // or a null list gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
                if (mNetworkInfos != null) {
                    for (int i = 0; i < mNetworkInfos.length; i++) {
                        if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获得实现竖直显示的字符串
     *
     * @param source
     * @return
     */
    public static String toVerticalText(String source) {
        if (TextUtils.isEmpty(source)) {
            // Null or empty input returns a fixed two-character placeholder that is already split
            // over two lines.
            return "暂\n无";
        } else {
            int size = source.length();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                // A newline goes before every character except the first, so "abc" becomes
                // "a\nb\nc" with no trailing break. Characters are taken one UTF-16 unit at a
                // time.
                builder.append(builder.length() > 0 ? "\n" : "");
                builder.append(source.subSequence(i, i + 1));
            }
            return builder.toString();
        }
    }

    /**
     * 获取最有代表性的颜色
     *
     * @param bitmap
     * @return
     */
    public static int getVibrantColor2(Bitmap bitmap) {
        int defaultValue = Color.parseColor("#FF000000");
        if (bitmap != null) {
            // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left alone. Filling the
            // copy white and then drawing the original on top turns transparent pixels white
            // before Palette samples them.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas mCanvas = new Canvas(copy);
            mCanvas.drawColor(0xffffffff);
            mCanvas.drawBitmap(bitmap, 0, 0, new Paint());
            // Palette is limited to 24 colors. If there is no vibrant swatch, or the bitmap is
            // null, opaque black is returned.
            Palette palette = Palette.generate(copy, 24);
            int color = palette.getVibrantColor(defaultValue);
            // The copy is recycled here because it never leaves this method.
            copy.recycle();
            return color;
        }
        return defaultValue;
    }

    /**
     * 弹出Toast
     * @param context
     * @param text
     * @param duration
     * @param gravity
     */
    public static void showToast(Context context, String text, int duration, int gravity) {
        // Uses the application context, so the toast does not hold the caller. Null or empty text
        // shows an empty toast, and with zero offsets only the gravity places it.
        Toast toast = Toast.makeText(context.getApplicationContext(), TextUtils.isEmpty(text) ? "" : text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    // 将一个字符串数组连接成一个字符串,传入List<String>
    public static String join(List<String> strArray, String separator) {
        StringBuilder sb = new StringBuilder("");
        // A null list gives an empty string.
        if(null == strArray){
            return sb.toString();
        }
        for(String str : strArray){
            // The separator is added only once the builder holds text. Leading empty strings
            // therefore add nothing: ["", "a"] with "," gives "a", while ["a", "", "b"] gives
            // "a,,b". Null elements are appended as "null".
            if(!TextUtils.isEmpty(sb)){
                sb.append(separator);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    // 将一个字符串数组连接成一个字符串,传入String[]
    public static String join(String[] strArray, String separator) {
        StringBuilder sb = new StringBuilder("");
        if(null == strArray){
            return sb.toString();
        }
        for(String str : strArray){
            // Same rules as the List version; a null array gives an empty string.
            if(!TextUtils.isEmpty(sb)){
                sb.append(separator);
            }
            sb.append(str);
        }
        return sb.toString();
    }

}
