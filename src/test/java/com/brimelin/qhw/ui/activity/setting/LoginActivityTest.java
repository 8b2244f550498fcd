package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void rightPasswordLogsInAndStoresTheToken() {
        LoginActivity login = TestServer.login("13800000002", "abc123");
        assertTrue(UserPrefs.isLogin(login));
        assertTrue(UserPrefs.getUserId(login) > 0);
        assertEquals(32, UserPrefs.getToken(login).length());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_loginName)).setText("13800000002");
        ((EditText) login.findViewById(R.id.ed_password)).setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.idleUntil(() -> TestServer.dialogText().contains("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLogin(login));
    }
}
