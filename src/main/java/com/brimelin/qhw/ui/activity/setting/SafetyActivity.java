/*
 * Shows the signed-in user's security settings and avatar, and lets the user change them. onResume
 * calls refreshSafeInfo, which sends two requests: one fills the status labels and caches the
 * name, mobile, ID number and payment-password flag that the click handlers later pass to
 * SafetyItemActivity, the other loads the avatar and nick name. Changing the avatar goes from
 * camera or gallery to the crop screen and then to uploadAvatar. Each step is started for a result
 * and routed back through onActivityResult by its request code. The avatarUpdated flag links the
 * crop result to onResume, so returning from cropping does not trigger a refresh.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ChangeTabEvent;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.entity.SafeInfo;
import com.brimelin.qhw.net.HttpURL;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.account.MyBankCardActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.ImageUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SafetyActivity extends BaseActivity {
    @BindView(R.id.safety_info_iv_avatar)
    ImageView mivAvatarView;
    @BindView(R.id.safety_info_tv_nick_name)
    TextView mtvNickName;
    @BindView(R.id.safety_info_tv_mobile_status)
    TextView mtvMobileStatus;
    @BindView(R.id.safety_info_tv_real_name_status)
    TextView mtvIdCardStatus;
    @BindView(R.id.safety_info_tv_gesture_status)
    TextView mtvGestureStatus;
    @BindView(R.id.safety_info_tv_login_password)
    TextView mtvLoginPasswordStatus;
    @BindView(R.id.safety_info_tv_payment_password)
    TextView mtvPaymentPasswordStatus;
    @BindView(R.id.safety_info_tv_bank_card_status)
    TextView mtvBankCardStatus;
    /** 实名认证数据*/
    private String userName;
    /**
     * Like userName and idCardNo, this stays null until the first safe-info response with data
     * arrives, so a click before then passes a null extra.
     */
    private String mobile;
    private String idCardNo;
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @OnClick(R.id.safety_info_lly_avatar)
    public void safety_info_lly_avatar() {
        showActionSheet();
    }

    @OnClick(R.id.safety_info_lly_phone_auth)
    public void phone_auth_layout(View view){
        Intent intent = new Intent(getApplicationContext(), SafetyItemActivity.class);
        // SafetyItemActivity is opened here with item 1 and the mobile cached by refreshSafeInfo;
        // the other handlers reuse the same activity with items 2, 4 and 5.
        intent.putExtra("item", 1);
        intent.putExtra("title", "手机认证");
        intent.putExtra("Mobile", mobile);
        startActivity(intent);
    }

    /** 实名认证*/
    @OnClick(R.id.safety_info_lly_real_name)
    public void real_name_layout(View view){
        Intent intent = new Intent(getApplicationContext(), SafetyItemActivity.class);
        intent.putExtra("item", 2);
        intent.putExtra("title", "实名认证");
        intent.putExtra("Name", userName);
        intent.putExtra("IDCardNO", idCardNo);

        startActivity(intent);
    }

    @OnClick(R.id.safety_info_lly_gesture)
    public void safety_info_lly_gesture(){
        startActivity(new Intent(getApplicationContext(), GestureSettingsActivity.class));
    }

    @OnClick(R.id.safety_info_lly_login_password)
    public void login_password_layout(View view){
        Intent intent = new Intent(getApplicationContext(), SafetyItemActivity.class);
        intent.putExtra("item", 4);
        intent.putExtra("title", "修改登录密码");
        startActivity(intent);
    }

    @OnClick(R.id.safety_info_lly_payment_password)
    public void deal_password_layout(View view){
        Intent intent = new Intent(getApplicationContext(), SafetyItemActivity.class);
        intent.putExtra("item", 5);
        // paymentPasswordSet starts false and only a safe-info response with data changes it, so
        // until then the status extra of 1 is always added.
        if (!paymentPasswordSet) {
            intent.putExtra("status", 1);
        }
        intent.putExtra("title", "修改交易密码");
        startActivity(intent);
    }

    @OnClick(R.id.safety_info_lly_bank_card)
    public void safety_info_lly_bank_card(View view){
        startActivity(new Intent(getActivity(), MyBankCardActivity.class));
    }

    public void refreshSafeInfo(){
        // One loading handler is shared by both requests below; they run independently, so either
        // callback may arrive first and each updates only its own views.
        RequestUIHandler.DEFAULT ui = createLoadingHandler(2);
        getHttpApi().safeInfo(getUserIdString(), new ResponseCallback<BaseResponse<SafeInfo>>(ui) {
            @Override
            public boolean onFailure(int resultCode, String resultText, int errorCode) {
                DialogUtils2.showMessage(getActivity(), resultText);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<SafeInfo> safeInfoBaseResponse, int resultCode) {
                super.onSuccess(safeInfoBaseResponse, resultCode);
                SafeInfo safeInfo = safeInfoBaseResponse.getData();
                // A response without data leaves the labels and cached fields from the previous
                // refresh unchanged.
                if (safeInfo == null) {
                    DialogUtils2.showMessage(getActivity(), "获取数据失败!");
                } else {
                    // Cached so that deal_password_layout can decide whether to add the status
                    // extra.
                    paymentPasswordSet = safeInfo.isPaymentPasswordSeted();

                    mtvMobileStatus.setText(safeInfo.isMobileChecked() ? "已认证" : "未认证");
                    mtvIdCardStatus.setText(safeInfo.isIdCardChecked() ? "已认证" : "未认证");
                    // Unlike the other labels, the gesture status comes from the locally stored
                    // gesture lock, not from the server; any non-empty value counts as set.
                    mtvGestureStatus.setText(!TextUtils.isEmpty(UserPrefs.getGestureLock(getApplicationContext())) ? "已设置" : "未设置");
                    mtvLoginPasswordStatus.setText(safeInfo.isLoginPasswordSeted() ? "已设置" : "未设置");
                    mtvPaymentPasswordStatus.setText(paymentPasswordSet ? "已设置" : "未设置");
                    mtvBankCardStatus.setText(safeInfo.isBankCardChecked() ? "已绑定" : "未绑定");
                    /** 设置认证数据*/
                    userName = safeInfo.getName();
                    mobile = safeInfo.getMobile();
                    idCardNo = safeInfo.getIDCardNO();
                }
            }
        });
        getHttpApi().member(getUserIdString(), new ResponseCallback<BaseResponse<Member>>(ui) {
            @Override
            public boolean onFailure(int resultCode, String resultText, int errorCode) {
                DialogUtils2.showMessage(getActivity(), resultText);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<Member> memberBaseResponse, int resultCode) {
                super.onSuccess(memberBaseResponse, resultCode);
                Member memberData = memberBaseResponse.getData();
                // Both the wrapper and its inner member must be present; otherwise the avatar and
                // nick name keep their current values.
                if (memberData == null || memberData.getMember() == null) {
                    DialogUtils2.showMessage(getActivity(), "获取数据失败!");
                } else {
                    ImageUtils.loadImageNoCache(SafetyActivity.this, memberData.getMember().getImageUrl(), mivAvatarView);
                    mtvNickName.setText(memberData.getMember().getNickName());
                }
            }
        });
    }

    /**
     * 安全信息退出登录
     */
    @OnClick(R.id.safety_info_btn_exit)
    public void safety_info_btn_exit(View view){
        DialogUtils2.showConfirmDialogWithTitle(getActivity(), getString(R.string.app_name), "确定退出当前账号 ？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserPrefs.logout(getActivity().getApplicationContext());
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                // Posted as sticky, so a subscriber that registers after this screen has finished
                // still receives the ChangeTabEvent with index 0.
                EventBus.getDefault().postSticky(new ChangeTabEvent(0));
                LogUtils.debugWithTag("tiky", "发送 Sticky ChangeTabEvent，tabIndex=0");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view){
        finish();
    }

    /**
     * onActivityResult compares against these two codes and 6709, so all three must stay distinct.
     */
    private int captureRequestCode = 1, pickRequestCode = 2;
    /**
     * Set by openCamera to the file the camera writes into, or to null when that file could not be
     * prepared; read back in handleCaptureResult.
     */
    private File tempPhotoFile = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are separate ifs, but because the three codes differ, at most one handler runs per
        // result.
        if (requestCode == captureRequestCode) {
            handleCaptureResult(requestCode, resultCode, data);
        }
        if (requestCode == pickRequestCode) {
            handlePickResult(requestCode, resultCode, data);
        }
        // result of the crop screen
        if (requestCode == 6709) {
            handleCropResult(resultCode, data);
        }
    }

    private void handleCaptureResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The file is null when openCamera could not prepare it, and may be gone if it was
            // removed while the camera app ran.
            if (tempPhotoFile == null || !tempPhotoFile.exists()) {
                CommonUtils.showToast(this, "拍摄照片路径无效", Toast.LENGTH_SHORT, Gravity.CENTER);
            } else {
                cropImage(Uri.fromFile(tempPhotoFile));
            }
        } else {
            CommonUtils.showToast(this, "未拍摄照片，无法修改头像", Toast.LENGTH_SHORT,Gravity.CENTER);
        }
    }

    private void handlePickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picked image's URI from the result intent is handed straight to the crop step.
            cropImage(data.getData());
        } else {
            CommonUtils.showToast(this, "未选择照片，无法修改图像", Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    private void cropImage(Uri sourceUri) {
        // Every crop writes to the same avatar.png, which getOrCreateImageFile deletes and
        // recreates first. A null file means a toast was already shown, so the flow just stops.
        File f = getOrCreateImageFile("avatar.png");
        if (f == null) return;

        // The crop result comes back through onActivityResult to handleCropResult; the output is
        // square and at most 120 by 120 pixels.
        Crop.of(sourceUri, Uri.fromFile(f)).withMaxSize(120, 120)
            .asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // String.valueOf turns a null URI into the text null, which the File conversion in
            // uploadAvatar rejects and reports as an invalid path.
            Uri uri = Crop.getOutput(data);
            uploadAvatar(String.valueOf(uri));
            // This is set as soon as the upload is started, even if uploadAvatar returns early.
            // The next onResume then skips refreshSafeInfo once.
            avatarUpdated = true;
        } else if (resultCode == 404) {
            CommonUtils.showToast(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            CommonUtils.showToast(this, "已取消上传头像", Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Returns a fresh empty file in the external storage folder qhw/img; for example, temp.png
     * becomes <external storage>/qhw/img/temp.png. Returns null after a toast when storage is not
     * mounted or the file cannot be created.
     */
    private File getOrCreateImageFile(String fileName) {
        File outputFile = null;
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            CommonUtils.showToast(this, "找不到SD卡", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            String exDir = Environment.getExternalStorageDirectory() + "/qhw/img";

            File destDir = new File(exDir);
            // mkdirs creates the missing parent folders too.
            if (!destDir.exists()) destDir.mkdirs();

            outputFile = new File(exDir, fileName);
            outputFile.delete();
            // The file is only created when delete removed the old file or none existed; if delete
            // fails, the old file is returned as it is.
            if (!outputFile.exists()) {
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    CommonUtils.showToast(this, "找不到文件", Toast.LENGTH_SHORT, Gravity.CENTER);
                    outputFile = null;
                }
            }
        }
        return outputFile;
    }

    /**
     * avatarUriString must be an absolute file: URI, because File(URI) throws for anything else;
     * that ends the upload with a message.
     */
    private void uploadAvatar(String avatarUriString) {
        final File avatarFile;
        try {
            avatarFile = new File(URI.create(avatarUriString));
        } catch (Exception e) {
            DialogUtils2.showMessage(this, "头像路径无效");
            return;
        }

        Map<String, File> fileMap = new HashMap<>();
        // The key avatar.png names the file part; the user ID travels separately, as JSON built by
        // commonRequest in the Data form field.
        fileMap.put("avatar.png", avatarFile);

        Map<String, String> uid = new HashMap<>();
        uid.put("UserId", getUserIdString());

        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("Data", getHttpApi().commonRequest(this, uid).toJson());

        String url = HttpURL.SERVER + HttpURL.MEMBER_IMAGE_UPLOAD;
        getHttpApi().postMultiFile(url, "UpImage", fileMap, keyValues, new ResponseCallback<BaseResponse<String>>(createDefaultLoadingHandler()) {
            @Override
            public boolean onFailure(int resultCode, String resultText, int errorCode) {
                return super.onFailure(resultCode, resultText, errorCode);
            }

            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, int resultCode) {
                super.onSuccess(stringBaseResponse, resultCode);
                // The view is updated from the returned URL itself, since the onResume that
                // follows a crop skips refreshSafeInfo.
                String url = stringBaseResponse.getData();
                ImageUtils.loadImageNoCache(SafetyActivity.this,url, mivAvatarView);
                CommonUtils.showToast(SafetyActivity.this, stringBaseResponse.getResultText(), Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

    private void showActionSheet() {
        // Both items start an activity for a result, so the chosen path ends in onActivityResult
        // with captureRequestCode or pickRequestCode.
        new com.zf.iosdialog.widget.ActionSheetDialog(this).builder()
            .addSheetItem("拍摄照片", com.zf.iosdialog.widget.ActionSheetDialog.SheetItemColor.Blue, new com.zf.iosdialog.widget.ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    openCamera();
                }
            })
            .addSheetItem("从相册选择", com.zf.iosdialog.widget.ActionSheetDialog.SheetItemColor.Blue, new com.zf.iosdialog.widget.ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    openGallery();
                }
            })
            .show();
    }

    private void openCamera() {
        File f = getOrCreateImageFile("temp.png");
        // Stored even when null, so handleCaptureResult can tell that no target file exists.
        tempPhotoFile = f;
        if (f != null) {
            try {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo into this file, so handleCaptureResult reads the
                // file and ignores the result intent's data.
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
                startActivityForResult(it, captureRequestCode);
            } catch (ActivityNotFoundException ex) {
                DialogUtils2.showMessage(this, "启动拍照程序失败");
            } catch (Exception e) {
                DialogUtils2.showMessage(this, "启动拍照程序失败，未知错误");
            }
        }
    }

    private void openGallery() {
        try {
            // Picks from the external image store; the chosen item's URI comes back in the result
            // intent.
            Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(it, pickRequestCode);
        } catch (ActivityNotFoundException ex) {
            DialogUtils2.showMessage(this, "启动相册失败");
        } catch (Exception e) {
            DialogUtils2.showMessage(this, "启动相册失败，未知错误");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_activity);

        // Binding must follow setContentView because it looks up views in the inflated layout;
        // before this call every bound field is null.
        ButterKnife.bind(this);
        /**
         * 滚轮
         */
        alwaysMarqueeTextView.setText("账户信息");
    }

    /**
     * Set when a crop result starts an upload. onActivityResult runs before onResume on return, so
     * the next onResume sees the flag, skips one refresh and clears it.
     */
    private boolean avatarUpdated = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!avatarUpdated) {
            refreshSafeInfo();
        }
        avatarUpdated = false;
    }

    /**
     * Holds the server's payment-password flag from the last safe-info response with data.
     */
    private boolean paymentPasswordSet;
}
