package com.account.login;

import static com.account.login.LoginTests.await;
import static com.account.login.LoginTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.login.HWLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HWLoginActivityTest {
    private LoginTests t;

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void emailLoginNeedsTheAgreementAndValidFieldsAndReachesTheGameWithTheRightPassword() throws Exception {
        t = new LoginTests("1", "6", "13");
        t.server.addAccount("ann@example.com", "secret1", "13").binds.put("13", "ann@example.com");
        HWLoginActivity host = LoginTests.host(false);
        assertTrue(LoginTests.page(host) instanceof LoginFragment3);
        String agree = host.getString(R.string.sdk_agreement_content3);
        for (int route : new int[]{R.id.btn_login, R.id.ll_guest_login_new, R.id.ll_fb_login_new, R.id.tv_forgot, R.id.tv_register}) {
            ShadowToast.reset();
            host.findViewById(route).performClick();
            assertEquals(agree, toast());
        }
        assertTrue(LoginTests.page(host) instanceof LoginFragment3);

        ((CheckBox) host.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(AgreementStore.isAgreed(host));
        ShadowToast.reset();
        host.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_tips_email).getVisibility());
        LoginTests.type(host, null, R.id.et_email, "ann@example.com");
        LoginTests.type(host, null, R.id.et_password, "wrong12");
        host.findViewById(R.id.btn_login).performClick();
        await(() -> "wrong password".equals(toast()));
        assertTrue(t.game.isEmpty());

        LoginTests.type(host, null, R.id.et_password, "secret1");
        host.findViewById(R.id.btn_login).performClick();
        await(() -> !t.game.isEmpty());
        assertEquals(1, (int) t.game.get(0));
        assertTrue(host.isFinishing());
        assertEquals("ann@example.com", LastLoginManager.getLastLoginInfo().getLastUserName());
        assertEquals("13", LastLoginManager.getLastLoginInfo().getLastOpenType());
        assertEquals(AgreementHolder.getToken(), LastLoginManager.getLastLoginInfo().getLastAuthToken());
    }
}
