/*
 * Static collection of app-wide values and helpers: shared settings, version lookups, project
 * status text for progress views, a cached share image path and a shared social service. Much of
 * it is mutable static state, such as items passed between two activities, and imagePath stays
 * null until initImagePath succeeds.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.view.CircleProgressDetailView;
import com.brimelin.qhw.view.CircleProgressView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Constants {

    /**
     * 加载对话框的文字
     */
    public static String lodingMsg = "加载中...";
    /**
     * 短信验证码倒计时秒数
     */
    public static int smsTotalTime = 60;
    /**
     * 链接签名 md5(userId|key) 的密钥
     */
    public static String key = "CHANGEME";

    public static final String SHARE_HOME_KEY = "SHARE_HOME_KEY";
    public static final String SHARE_PROJECT_KEY = "SHARE_PROJECT_KEY";

    /**
     * 凭证图片，ProjectMoreDetailActivity 填入，GalleryUrlActivity 读取
     */
    public static List<ItemInfo> items = new ArrayList<ItemInfo>();

    /**
     * 分享图片的本地路径，initImagePath 写入
     */
    public static String imagePath;

    /**
     * Created once when the class loads and returned by every getUMSocialService overload.
     */
    public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    public static String getVerName(Context context) {
        try {
            // versionName comes from the installed package; if the package is not found this
            // yields an empty string, and getVerCode below yields 0 in the same case.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isLogin(Context context) {
        return UserPrefs.isLogin(context);
    }

    /**
     * 进度圆环下方显示项目状态文字
     */
    public static void setProgressbar(ProjectInfo projectInfo, CircleProgressView progressView) {
        progressView.setmTxtHint2(parseStatusString(projectInfo.getStatus(), projectInfo.getEndTime()));
    }

    public static void setProgressbar(ProjectInfo projectInfo, CircleProgressDetailView progressView) {
        progressView.setmTxtHint2(parseStatusString(projectInfo.getStatus(), projectInfo.getEndTime()));
    }

    /**
     * 项目状态文字：3 筹款中（截止时间未到可投标），4 核保审批中，5 还款中，6 已还款，11 已流标
     */
    public static String parseStatusString(int status, String endTime) {
        // For status 3 the end time decides: a future endTime gives the bidding label, while a
        // past or unparsable one gives the closed label. Any status not listed yields an empty
        // string.
        if (status == 3) {
            return isAfterNow(endTime) ? "立即投标" : "竞标结束";
        } else if (status == 4) {
            return "核保审批中";
        } else if (status == 5) {
            return "还款中";
        } else if (status == 6) {
            return "已还款";
        } else if (status == 11) {
            return "已流标";
        }
        return "";
    }

    /**
     * time 的格式为 yyyy-MM-dd HH:mm:ss，无法解析时返回 false
     */
    public static boolean isAfterNow(String time) {
        try {
            // A fresh SimpleDateFormat is built on each call because the class is not thread-safe;
            // parsing uses the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 把应用图标保存为分享用的图片
     */
    public static void initImagePath(Context context) {
        try {
            File file = new File(context.getCacheDir(), "share_image.png");
            // An existing file is reused as it is, so the icon is written only once while the
            // cache file survives.
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                FileOutputStream out = new FileOutputStream(file);
                boolean ok = false;
                try {
                    ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                    // A failed compress leaves no partial file behind, so the next call tries
                    // again instead of reusing a broken image.
                    if (!ok) {
                        file.delete();
                    }
                }
            }
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as a null bitmap from decodeResource making compress throw, leaves
            // imagePath null.
            imagePath = null;
        }
    }

    public static UMSocialService getUMSocialService(Activity activity) {
        // The activity, image url and type arguments of these overloads are unused; all three
        // return the same instance.
        return mController;
    }

    public static UMSocialService getUMSocialService(Activity activity, String imageUrl) {
        return mController;
    }

    public static UMSocialService getUMSocialService(Activity activity, int type) {
        return mController;
    }
}
