package com.reactlibrary;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    private JsHost js;

    @Before
    public void start() {
        js = new JsHost(RuntimeEnvironment.getApplication());
    }

    @Test
    public void password() throws Exception {
        System.out.println(js.call("isSetupPwd"));
        System.out.println(js.call("setupPwd", "123456", "hint"));
        System.out.println(js.call("checkPwd", "123456"));
        System.out.println(js.call("checkPwd", "654321"));
        System.out.println(js.call("getSpaceUsage"));
        System.out.println(js.call("backTime", 0));
        System.out.println(js.call("resetURL"));
        System.out.println(js.call("applyCredential", "def1", "cred", "issuer"));
        System.out.println(js.call("callbackCredApply", "$8", "nonce1"));
        System.out.println(js.call("findCredentialApply"));
        System.out.println(js.call("refreshCredProgress", "$8"));
        System.out.println(js.call("deleteSpace"));
        System.out.println(js.call("isSetupPwd"));
    }
}
