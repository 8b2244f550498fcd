/*
 * Checks the login screen against the stub server. A right password stores login state, a positive
 * user id and a 32-character token in UserPrefs, and starts MainActivity. A wrong password leaves
 * the screen open and shows the server's message in a dialog. Empty or malformed input is refused
 * by local checks before any request is made. TestServer.login runs the whole login and returns
 * the LoginActivity it used, and that activity is then the context for reading UserPrefs.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.SafeInfo;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void rightPasswordLogsInAndStoresTheToken() {
        LoginActivity login = TestServer.login("13800000002", "abc123");
        assertTrue(UserPrefs.isLogin(login));
        assertTrue(UserPrefs.getUserId(login) > 0);
        // Only the token's length is checked, so the test holds for whatever token the server
        // issues.
        assertEquals(32, UserPrefs.getToken(login).length());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // This test builds LoginActivity itself instead of calling TestServer.login, so it fetches
        // the server first.
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_loginName)).setText("13800000002");
        ((EditText) login.findViewById(R.id.ed_password)).setText("wrong1");
        TestServer.tap(login.findViewById(R.id.btn_login));
        // The server's reply arrives after the tap, so the test waits for the dialog text. The
        // screen then stays open and no login is stored.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLogin(login));
    }

    @Test
    public void loginOpensMainAndLaterCallsActForTheUser() {
        LoginActivity login = TestServer.login("13800000401", "abc123");
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The callback runs later on the looper, so an AtomicReference carries its data out of the
        // anonymous class. Only onSuccess is overridden.
        AtomicReference<SafeInfo> safe = new AtomicReference<>();
        // The stored user id is passed as a string, so it must already have been stored by the
        // login above.
        new HttpApi(login).safeInfo(String.valueOf(UserPrefs.getUserId(login)),
                new ResponseCallback<BaseResponse<SafeInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<SafeInfo> response, int id) {
                        safe.set(response.getData());
                    }
                });
        TestServer.idleUntil(() -> safe.get() != null);
        assertEquals("13800000401", safe.get().getMobile());
        assertEquals("王五", safe.get().getName());
    }

    @Test
    public void checksStopTheLoginBeforeTheServer() {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.tap(login.findViewById(R.id.btn_login));
        // This check and the two below are asserted straight after the tap with no wait, which
        // shows that each message comes from a local check and not from a server reply.
        assertTrue(TestServer.dialogText().contains("请输入手机号"));
        ((EditText) login.findViewById(R.id.ed_loginName)).setText("1380000040");
        ((EditText) login.findViewById(R.id.ed_password)).setText("abc123");
        TestServer.tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.dialogText().contains("手机号码输入有误"));
        ((EditText) login.findViewById(R.id.ed_loginName)).setText("13800000401");
        ((EditText) login.findViewById(R.id.ed_password)).setText("");
        TestServer.tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.dialogText().contains("请输入密码"));
        assertFalse(login.isFinishing());
    }

}
