// The start: runs the example game under Robolectric, the plug-in's host here, through one short
// session (mvn test -Dtest=Start). It comes up, init finishes and it logs in; then the game
// plays each of the plug-in's jobs and the output shows what the framework and the channel got.
package com.dorvaza.fengqu.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.ssu8.sdk.PayParams;
import com.ssu8.sdk.UserExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        System.out.println("game: results " + game.results + ", token " + game.token);

        game.user.setupWithParams("{\"channelKey\":\"fengqu\",\"extras\":\"{\\\"switchAccount\\\":[\\\"fengqu\\\"]}\"}");
        game.user.switchLogin();
        System.out.println("game: supports login " + game.user.isSupportMethod("login") + ", pay "
                + game.pay.isSupportMethod("pay") + ", sub key '" + game.user.getGameSubKey() + "'");

        UserExtraData role = new UserExtraData();
        role.setRoleID("10001");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        role.setServerID(3);
        role.setServerName("S3");
        for (int type : new int[]{2, 3}) {
            role.setDataType(type);
            game.user.submitExtraData(role);
        }
        role.setDataType(4);
        role.setRoleLevel("50");
        game.user.submitExtraData(role);
        // The main thread runs on a moment: the online timer's first tick, due at once, lands.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        PayParams order = new PayParams();
        order.setPostAmount("6");
        order.setProductName("60 gems");
        order.setCustom("order1");
        order.setPlayerId("10001");
        order.setPlayerLevel("50");
        order.setServerId("3");
        game.pay.pay(order);

        game.user.logout();
        controller.pause().stop().restart().resume();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("game: finishing " + game.isFinishing() + ", results " + game.results);
    }
}
