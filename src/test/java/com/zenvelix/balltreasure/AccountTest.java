package com.zenvelix.balltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvelix.balltreasure.util.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerGetsCodeCountsDownAndLogsInToProfile() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.registBt).performClick();
        final RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        type(reg, R.id.userNameEt, "13900000001");
        reg.findViewById(R.id.sendBt).performClick();
        final EditText code = reg.findViewById(R.id.verificationcodeEt);
        await(() -> code.getText().length() == 6);
        await(() -> ((TextView) reg.findViewById(R.id.lodingBt)).getText().toString().endsWith("秒后可重发"));
        type(reg, R.id.passWordEt, "abc123");
        type(reg, R.id.confirmPassWordEt, "abc123");
        ((CheckBox) reg.findViewById(R.id.agreementCb)).setChecked(true);
        reg.findViewById(R.id.registeredBt).performClick();
        await(() -> reg.isFinishing());
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterBasicInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("jump"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharePreUtil(reg).getValue("logid", "").length() > 0);
    }
}
