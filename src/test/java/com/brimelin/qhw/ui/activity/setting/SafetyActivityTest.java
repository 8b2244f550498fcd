/*
 * Exercises SafetyActivity, the screen reached from the avatar on MainActivity's tab at pager
 * index 3. One test checks the status labels for a seeded user and checks that each row passes
 * that user's data as intent extras. Another walks the avatar change from a gallery pick through
 * the crop screen and the upload, then fetches the stored image from the URL the server returns. A
 * third confirms logout, which starts LoginActivity, clears the login and moves MainActivity's
 * pager back to index 0.
 */
package com.brimelin.qhw.ui.activity.setting;

import static com.brimelin.qhw.ui.activity.setting.SafetyScreens.click;
import static com.brimelin.qhw.ui.activity.setting.SafetyScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SafetyActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so that logins and screens in the test all reach the same server.
        TestServer.get();
    }

    /** Opens the screen as a user does: the avatar on the Wealth tab. */
    private static ActivityController<SafetyActivity> openFromWealthTab() {
        // Builds a fresh MainActivity for tests that do not need to keep a reference to it.
        return openFromWealthTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static ActivityController<SafetyActivity> openFromWealthTab(MainActivity main) {
        // The avatar sits on the Wealth tab, so that tab is selected first. The intents it queued
        // are then cleared so the next one read is the avatar's.
        click(main, R.id.main_layout_rly_my);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.wealth_civ_avatar);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SafetyActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can pause and resume the
        // screen later.
        return Robolectric.buildActivity(SafetyActivity.class, next).setup();
    }

    @Test
    public void overviewShowsTheServersStateAndTheRowsCarryIt() {
        TestServer.login("13800000801", "abc123");
        SafetyActivity safety = openFromWealthTab().get();
        // The labels are set when the server's reply arrives. The test waits on the bank-card
        // label and reads the others straight after it.
        TestServer.idleUntil(() -> text(safety, R.id.safety_info_tv_bank_card_status).length() > 0);
        assertEquals("已认证", text(safety, R.id.safety_info_tv_mobile_status));
        assertEquals("已认证", text(safety, R.id.safety_info_tv_real_name_status));
        assertEquals("未设置", text(safety, R.id.safety_info_tv_gesture_status));
        assertEquals("已设置", text(safety, R.id.safety_info_tv_payment_password));
        assertEquals("已绑定", text(safety, R.id.safety_info_tv_bank_card_status));

        ShadowActivity shadow = shadowOf(safety);
        click(safety, R.id.safety_info_lly_phone_auth);
        Intent phone = shadow.getNextStartedActivity();
        // The phone row passes item 1 and the mobile, and the real-name row passes the name and
        // the ID number. The payment row passes no status extra because this user's payment
        // password is already set.
        assertEquals(1, phone.getIntExtra("item", 0));
        assertEquals("13800000801", phone.getStringExtra("Mobile"));
        click(safety, R.id.safety_info_lly_real_name);
        Intent realName = shadow.getNextStartedActivity();
        assertEquals("吴九", realName.getStringExtra("Name"));
        assertEquals("110101199001008056", realName.getStringExtra("IDCardNO"));
        click(safety, R.id.safety_info_lly_payment_password);
        assertFalse(shadow.getNextStartedActivity().hasExtra("status"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndServed() throws Exception {
        TestServer.login("13800000802", "abc123");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<SafetyActivity> controller = openFromWealthTab();
        SafetyActivity safety = controller.get();
        ShadowActivity shadow = shadowOf(safety);

        click(safety, R.id.safety_info_lly_avatar);
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the sheet starts a pick, as the ACTION_PICK check shows. runDue runs the work
        // the click posted, so the pick intent is started before it is read.
        shadowOf(sheet).clickOnItem(1);
        TestServer.runDue();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // An empty temporary file is returned as the picked image, and the crop step is then
        // started with it.
        File picked = File.createTempFile("picked", ".png");
        // From here on, as on a phone, a screen starts only if a manifest declares it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        // The crop screen writes the cropped image to the output it was given.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 120 by 120 PNG at quality 100 is written to the given output path, and its bytes are
        // kept to compare with what the server serves later.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] image = Files.readAllBytes(new File(output.getPath()).toPath());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        TestServer.idleUntil(() -> "头像上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Back from the crop screen the rows are not reloaded; back from any later screen they are.
        controller.pause().resume();
        // Storing a gesture lock and pausing again shows the reload: the gesture label turns to
        // its set value only after this second resume.
        UserPrefs.setGestureLock(safety, "0124");
        UserPrefs.setGestureLockState(safety, true);
        controller.pause().resume();
        TestServer.idleUntil(() -> "已设置".equals(text(safety, R.id.safety_info_tv_gesture_status)));

        // The member call returns the image URL the server stored. Its callback runs later on the
        // looper, which is why the test uses an AtomicReference and a wait.
        AtomicReference<String> imageUrl = new AtomicReference<>();
        new HttpApi(safety).member(String.valueOf(UserPrefs.getUserId(safety)), new ResponseCallback<BaseResponse<Member>>() {
            @Override
            public void onSuccess(BaseResponse<Member> response, int resultCode) {
                imageUrl.set(response.getData().getMember().getImageUrl());
            }
        });
        TestServer.idleUntil(() -> imageUrl.get() != null);
        // The served bytes must equal the bytes written above, which shows that the upload carried
        // the cropped file unchanged.
        try (InputStream in = new URL(imageUrl.get()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void logoutAfterConfirmingOpensLoginAndTurnsMainToTheHomeTab() {
        TestServer.login("13800000802", "abc123");
        // This test keeps MainActivity so it can watch its pager, so it uses the overload that
        // takes one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SafetyActivity safety = openFromWealthTab(main).get();
        HackyViewPager pager = main.findViewById(R.id.vp_content);
        // Index 3 is the tab that holds the avatar.
        assertEquals(3, pager.getCurrentItem());
        click(safety, R.id.safety_info_btn_exit);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the logout, and runDue runs the work the click posted
        // before the checks.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.runDue();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
        assertTrue(safety.isFinishing());
        assertFalse(UserPrefs.isLogin(safety));
        assertEquals(0, pager.getCurrentItem());
    }
}
