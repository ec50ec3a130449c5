/*
 * These tests drive the plug-in through the example GameActivity under Robolectric. They check two
 * things: what reached the game, through its results and token, and what WanGame recorded in its
 * call list. Before each test, the OverSeaFengQuSDK singleton is cleared, the call list is emptied
 * and billing is set to unpaid; then a fresh activity is built and set up, so its onCreate work
 * has already run when the test body starts. After each test the plug-in's static timer is stopped
 * so no tick lands in a later test. Assertions match the exact strings WanGame records, such as
 * "login <uid>" and "adjust <token> <bundle>".
 */
package com.dorvaza.fengqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorvaza.fengqu.example.GameActivity;
import com.ssu8.sdk.PayParams;
import com.ssu8.sdk.UserExtraData;
import com.wan160.international.sdk.WanGame;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OverSeaFengQuTest {

    /**
     * This is the same list object that WanGame keeps. Because WanGame is a process-wide
     * singleton, clearing this list clears its record.
     */
    private final List<String> channel = WanGame.getInstance().getCalls();
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void startGame() throws Exception {
        // This sets the private static instance to null through reflection, with null as the
        // receiver, so each test starts from an SDK that has not been inited.
        field(OverSeaFengQuSDK.class, "instance").set(null, null);
        channel.clear();
        // WanGame outlives tests and one test sets billing to paid, so billing is reset here.
        WanGame.getInstance().setPaid(false);
        // setup() carries the activity through create, start and resume, so onCreate, init and the
        // login are already in the call list.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stopTimer() {
        // The timer is static, so without this call a tick from one test could change the prefs of
        // the next.
        FengQuUtil.stopTimer();
    }

    /**
     * setAccessible lets get and set work on private static fields; the callers pass null as the
     * receiver.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private String lastResult() {
        // This throws if no result has arrived yet. Callers only use it after at least the init
        // result.
        return game.results.get(game.results.size() - 1);
    }

    private String lastUid() {
        // reduce keeps the last matching entry, so "login guest-a" followed by "login guest-b"
        // gives "guest-b". get() throws if no login is recorded.
        String login = channel.stream().filter(c -> c.startsWith("login ")).reduce((a, b) -> b).get();
        return login.substring("login ".length());
    }

    private String lastPermission() {
        // Only the last permission of the last request is compared. If one request carries several
        // permissions, the earlier ones are ignored.
        String[] requested = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        return requested[requested.length - 1];
    }

    private void noNetwork() {
        // With no active network info, SDKTools.isNetworkAvailable returns false.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * The role ID is fixed at "7", which selects the prefs file that rolePrefs reads. The tests
     * use these type codes: 2 creates a role, 3 enters the game, 4 levels up, 7 is VIP, 8 is sign
     * and 9 is marry.
     */
    private static UserExtraData role(int type, String level, int vip) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID("7");
        data.setRoleLevel(level);
        data.setVipLevel(vip);
        return data;
    }

    /** What the channel got from one report. */
    private List<String> report(UserExtraData data) {
        // The list is cleared first so the copy holds only this report's calls. It is copied
        // because the call list keeps growing.
        channel.clear();
        game.user.submitExtraData(data);
        return new ArrayList<>(channel);
    }

    private List<String> starting(String prefix) {
        return channel.stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * The pay test expects these values to reach the channel as extraInfo "c9_7_2_1".
     */
    private static PayParams order(String amount) {
        PayParams params = new PayParams();
        params.setPostAmount(amount);
        params.setCustom("c9");
        params.setPlayerId("7");
        params.setPlayerLevel("3");
        params.setServerId("2");
        return params;
    }

    private SharedPreferences rolePrefs() {
        // The file name is "fengqu_preferences" followed by the role ID, so role ID 7 maps to this
        // file.
        return game.getSharedPreferences("fengqu_preferences7", Activity.MODE_PRIVATE);
    }

    /** Enters the game, then lets the timer's first tick through and answers the online minutes. */
    private int enterAndTick() throws InterruptedException {
        // Entering the game (type 3) starts the timer.
        game.user.submitExtraData(role(3, "1", 0));
        int before = rolePrefs().getInt(FengQuUtil.ONLINE_TIME, 0);
        // This polls up to 300 times with a 10 ms sleep, about 3 s in all, for ONLINE_TIME to
        // change. Each pass idles the main looper so work the tick posted can run. If the value
        // never changes, the unchanged value is returned and the caller's assertion fails.
        for (int i = 0; i < 300 && rolePrefs().getInt(FengQuUtil.ONLINE_TIME, 0) == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rolePrefs().getInt(FengQuUtil.ONLINE_TIME, 0);
    }

    // One test a job

    @Test
    public void initFinishesWhenTheGameActivityIsCreated() {
        assertEquals("1 __init finish", game.results.get(0));
        // The channel's onCreate must be recorded before init. indexOf gives -1 for a missing
        // entry.
        assertTrue(channel.indexOf("onCreate") < channel.indexOf("init"));
    }

    @Test
    public void loginHandsTheChannelUserToTheGame() {
        // WanGame makes a fresh guest ID on every login, so lastUid now names this second login.
        game.user.login();
        String uid = lastUid();
        // A successful login shows up as code 4 followed by "token=" and the uid.
        assertEquals("4 token=" + uid, lastResult());
        assertEquals(uid, game.token.getOpenId());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, lastPermission());
    }

    @Test
    public void switchLoginSignsOutAndInForAChannelThatAllowsIt() {
        String first = lastUid();
        // extras is a JSON string nested inside the outer JSON. Its switchAccount list holds "FQ"
        // while channelKey is "fq", and the switch still happens.
        game.user.setupWithParams("{\"channelKey\":\"fq\",\"extras\":\"{\\\"switchAccount\\\":[\\\"x\\\",\\\"FQ\\\"]}\"}");
        game.user.switchLogin();
        assertTrue(channel.contains("logout " + first));
        // The new guest ID differs from the one that was signed out.
        assertFalse(first.equals(lastUid()));
        assertEquals("4 token=" + lastUid(), lastResult());
    }

    @Test
    public void logoutSignsOutOfTheChannel() {
        String uid = lastUid();
        game.user.logout();
        assertEquals("logout " + uid, channel.get(channel.size() - 1));
    }

    @Test
    public void exitAndTheBackKeyLeaveThroughTheChannel() throws Exception {
        // Entering first starts the timer, so the test can check that exit clears it.
        game.user.submitExtraData(role(3, "1", 0));
        game.user.exit();
        assertTrue(game.isFinishing());
        assertNull(field(FengQuUtil.class, "timer").get(null));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key reaches the channel through the activity callback, so exit is recorded
        // twice: once from exit() and once from the key.
        assertEquals(2, starting("exit").size());
    }

    @Test
    public void paySendsTheProductOfTheAmountAndTheRole() {
        // Amount "30" must become product gems300 at money 4.99 for role 7.
        game.pay.pay(order("30"));
        String pay = starting("pay ").get(0);
        assertTrue(pay, pay.startsWith("pay PayInfo{productId=com.example.game.gems300, "));
        assertTrue(pay, pay.contains("money=4.99, extraInfo=c9_7_2_1, roleInfo=RoleInfo{roleId=7, "));
    }

    @Test
    public void roleReportsSendTheirEventsAndTheRole() throws Exception {
        // A create report sends firebase, adjust and facebook events in this order, then
        // setRoleInfo create_role as the fourth call. channel.get(3) is the same call, because
        // report cleared the list.
        assertEquals(Arrays.asList("firebase fb_create_player null", "adjust adj_create null",
                "facebook fb_mobile_complete_registration null"), report(role(2, "1", 0)).subList(0, 3));
        assertTrue(channel.get(3).startsWith("setRoleInfo create_role RoleInfo{roleId=7, "));
        List<String> enter = report(role(3, "1", 0));
        assertEquals("adjust adj_enter null", enter.get(1));
        assertTrue(enter.get(3).startsWith("setRoleInfo enter_game "));
        // Entering stores a nonzero enter time in the role prefs, starts the timer and asks for
        // the camera permission last.
        assertTrue(rolePrefs().getLong(FengQuUtil.ENTER_GAME_TIME, 0) > 0);
        assertNotNull(field(FengQuUtil.class, "timer").get(null));
        assertEquals(Manifest.permission.CAMERA, lastPermission());
    }

    @Test
    public void onlineTimeCountsEachMinuteAfterEnteringTheGame() throws Exception {
        // The first tick is due at once, so a fresh role goes from 0 to 1 minute.
        assertEquals(1, enterAndTick());
        TimerTask first = (TimerTask) field(FengQuUtil.class, "timerTask").get(null);
        game.user.submitExtraData(role(3, "1", 0));
        // cancel() returns false when the task is already cancelled, which shows the second entry
        // stopped the first task.
        assertFalse("entering again stops the first timer", first.cancel());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        controller.pause().stop().restart().resume();
        // Activity.RESULT_OK is -1, which gives "onActivityResult 5 -1".
        game.onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // The list starts at the first onStart to skip onCreate, init and login. onRestart is
        // followed by a second onStart, as Android orders it.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onActivityResult 5 -1", "onPause", "onStop", "onDestroy"), channel.subList(channel.indexOf("onStart"), channel.size()));
    }

    @Test
    public void supportedMethods() {
        for (String method : new String[]{"login", "switchLogin", "logout", "exit"}) {
            assertTrue(game.user.isSupportMethod(method));
        }
        assertFalse(game.user.isSupportMethod("pay"));
        assertTrue(game.pay.isSupportMethod("pay"));
        assertEquals("", game.user.getGameSubKey());
    }

    // The rules the jobs rest on

    @Test
    public void payBeforeInitAndWithoutANetworkSendsNothing() throws Exception {
        noNetwork();
        game.pay.pay(order("6"));
        // Without a network, the result is code 0 and nothing is sent to the channel.
        assertEquals("0 The network now is unavailable", lastResult());
        // Clearing the singleton after setup makes a new OverSeaFengQuPay see an SDK that is not
        // inited, which answers code 2.
        field(OverSeaFengQuSDK.class, "instance").set(null, null);
        new OverSeaFengQuPay(game).pay(order("6"));
        assertEquals("2 The sdk is not inited.", lastResult());
        assertTrue(starting("pay").isEmpty());
    }

    @Test
    public void loginAskedBeforeInitHappensOnceInitFinishesAndNeedsANetwork() {
        // There are exactly two results: init first, then the login requested in onCreate.
        assertEquals(Arrays.asList("1 __init finish", "4 token=" + lastUid()), game.results);
        assertTrue(channel.indexOf("init") < channel.indexOf("login " + lastUid()));
        assertEquals(1, starting("login").size());
        noNetwork();
        game.user.login();
        assertEquals("0 The network now is unavailable", lastResult());
        // The count stays at 1, showing that a login without a network is not passed on.
        assertEquals(1, starting("login").size());
    }

    @Test
    public void loginSignIsTheMd5OfTheKeyAndUser() {
        // The sign covers key, userType, openId and timestamp in this fixed order, and its
        // timestamp must equal the one in the token.
        assertEquals(OverSeaFengQuSDK.stringToMD5("gameAppkey=example-client-key&userType=0&openId="
                + lastUid() + "&timestamp=" + game.token.getTimestamp()), game.token.getSign());
        // This is a known digest for a fixed input. It pins the hex format of stringToMD5.
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", OverSeaFengQuSDK.stringToMD5("363"));
    }

    @Test
    public void firstPurchaseIsReportedOncePerRole() {
        game.user.submitExtraData(role(3, "1", 0));
        // This first order is answered unpaid and does not count as a purchase.
        game.pay.pay(order("6"));
        WanGame.getInstance().setPaid(true);
        game.pay.pay(order("6"));
        game.pay.pay(order("6"));
        // Of the two paid orders, only the first is reported as a first purchase.
        assertEquals(1, starting("adjust adj_first_purchase").size());
    }

    @Test
    public void levelEventsAtTheirLevelsAndTheTutorialOnceFrom12() {
        game.user.submitExtraData(role(2, "1", 0));
        channel.clear();
        // Level 11 sends no facebook event. The tutorial event goes out at 49, and only the report
        // at 50 carries fb_level.
        for (String level : new String[]{"11", "49", "50", "80"}) {
            game.user.submitExtraData(role(4, level, 0));
        }
        // This second create and the level 12 report after it must add no second tutorial event,
        // which keeps the facebook list at four entries.
        game.user.submitExtraData(role(2, "1", 0));
        game.user.submitExtraData(role(4, "12", 0));
        // Each of the five level reports sends one level_up setRoleInfo.
        assertEquals(5, starting("setRoleInfo level_up").size());
        List<String> facebook = starting("facebook");
        assertTrue(facebook.get(0).startsWith("facebook fb_mobile_tutorial_completion Bundle"));
        assertEquals(Arrays.asList("facebook fb_mobile_level_achieved Bundle[{fb_level=50}]", "facebook null null",
                "facebook fb_mobile_complete_registration null"), facebook.subList(1, facebook.size()));
    }

    @Test
    public void vipSignAndMarryEventsOnlyForTheirValues() {
        // VIP level 3 sends three events. VIP level 2 sends none.
        assertEquals(Arrays.asList("firebase null null", "adjust adj_vip3 null", "facebook null null"), report(role(7, "1", 3)));
        assertTrue(report(role(7, "1", 2)).isEmpty());
        UserExtraData sign = role(8, "1", 0);
        // A sign of "7" in the custom JSON gives adj_login7. A sign of "8" and a custom value that
        // is not JSON send nothing and do not throw.
        sign.setCustom("{\"sign\":\"7\"}");
        assertTrue(report(sign).contains("adjust adj_login7 null"));
        sign.setCustom("{\"sign\":\"8\"}");
        assertTrue(report(sign).isEmpty());
        sign.setCustom("not json");
        assertTrue(report(sign).isEmpty());
        assertEquals(Arrays.asList("firebase null null", "adjust adj_marry null", "facebook null null"), report(role(9, "1", 0)));
        // Type 5 sends no event.
        assertTrue(report(role(5, "1", 0)).isEmpty());
    }

    @Test
    public void onlineTimeResetsOnANewDateSendsItsEventsAndStopsPast90() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // A past date with 44 minutes already stored sets up the new-day case.
        rolePrefs().edit().putString(FengQuUtil.LOGIN_DATA, "2000-01-01").putInt(FengQuUtil.ONLINE_TIME, 44).commit();
        // On a new date the count restarts: 44 becomes 0, the tick makes it 1, and the stored date
        // becomes today.
        assertEquals(1, enterAndTick());
        assertEquals(today, rolePrefs().getString(FengQuUtil.LOGIN_DATA, ""));
        rolePrefs().edit().putInt(FengQuUtil.ONLINE_TIME, 14).commit();
        // Going from 14 to 15 minutes sends adj_online15 exactly once.
        assertEquals(15, enterAndTick());
        assertEquals(1, starting("adjust adj_online15").size());
        rolePrefs().edit().putInt(FengQuUtil.ONLINE_TIME, 90).commit();
        // Going from 90 to 91 minutes also stops the timer, leaving its field null.
        assertEquals(91, enterAndTick());
        assertNull(field(FengQuUtil.class, "timer").get(null));
    }

    @Test
    public void switchLoginDoesNothingWithoutTheChannelInSwitchAccountOrWithBadJson() {
        // There are two cases: a switchAccount list without the channel key, and malformed JSON.
        // Neither may send anything to the channel.
        for (String params : new String[]{"{\"channelKey\":\"fq\",\"extras\":\"{\\\"switchAccount\\\":[\\\"x\\\"]}\"}", "{bad"}) {
            game.user.setupWithParams(params);
            channel.clear();
            game.user.switchLogin();
            assertTrue(channel.isEmpty());
        }
    }
}
