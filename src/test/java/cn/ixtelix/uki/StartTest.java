package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.uki.ui.activity.SplashActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.ui.fragment.login.SignIndexFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserIsHandedFromSplashToSignInLanding() {
        AppRunner.SERVER.url();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> {
            AppRunner.idleFor(100);
            return (next[0] = AppRunner.nextStarted()) != null;
        });
        assertEquals(SignActivity.class.getName(), next[0].getComponent().getClassName());
        Activity sign = AppRunner.launch(next[0]);
        assertTrue(sign.getFragmentManager().findFragmentById(R.id.fl_content) instanceof SignIndexFragment);
    }
}
