/*
 * Keeps a set of string keys and one shared repeating timer that, on each tick, posts a Message
 * carrying a caller-chosen what code to an Android Handler. scheduleTask calls stopTimer before
 * starting a new timer, so the static fields always refer to the latest one.
 */
package com.dorvaza.fengqu;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class FengQuUtil {
    public static String ENTER_GAME_TIME = "enter_game_time"; // 进入游戏的时间戳
    public static String COMPLETE_TUTORIOL = "complete_tutoriol"; // 是否完成新手引导
    public static String FIRST_CHARGE = "firstcharge"; // 是否完成了首冲
    public static String LOGIN_DATA = "login_data";
    public static String ONLINE_TIME = "online_time"; // 在线时长数据

    private static Timer timer = null;
    private static TimerTask timerTask = null;

    /**
     * Delay and period are in milliseconds, as Timer.schedule takes them; a negative delay or a
     * non-positive period makes schedule throw IllegalArgumentException.
     */
    public static void scheduleTask(final Handler handler, final int whatcode,
                                    long delay, long period) {

        // The previous Timer thread is stopped first, as each call replaces the static fields
        // that stopTimer reaches.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = whatcode;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, delay, period);

    }

    public static void stopTimer() {
        // Calling this when nothing is scheduled does nothing, since both fields are null-checked.
        if (timerTask != null) {
            // 停止定时器任务
            timerTask.cancel();
            timerTask = null;
            System.out.println("停止定时器任务timerTask");
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
            System.out.println("停止定时器任务timer");
        }
    }
}
