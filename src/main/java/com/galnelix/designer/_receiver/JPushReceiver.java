/*
 * Handles JPush push broadcasts, but only while UserManager reports a logged-in user; otherwise
 * every intent is dropped. handleIntent dispatches on the action string. A registration id is only
 * logged, an opened notification relaunches the app through SplashActivity, and a received
 * notification has its extras JSON parsed, filled with title and content, and posted on the event
 * bus.
 */
package com.galnelix.designer._receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnelix.designer._common.gson.JPushRefresh;
import com.galnelix.designer.splash.SplashActivity;

import log.Logger;

import manager.UserManager;

import app.tools.JsonUtils;

import event.EventBusManager;

public class JPushReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field so that openMainActivity, which takes no parameter, can start the
        // activity; it is replaced on every broadcast.
        this.context = context;
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!UserManager.getInstance().isLoggedIn()) return;
        String action = intent.getAction();
        if (action.equals("cn.jpush.android.intent.REGISTRATION")) {
            String registrationId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");    // 极光服务器分配的该设备registrationId
            Logger.info("title = " + registrationId);
        } else if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {    // 极光服务器上推送消息

        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {    // 接收到通知栏点击事件
            openMainActivity();
        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {    // 接收到通知栏内容
            Bundle bundle = intent.getExtras();
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            JPushRefresh message = JsonUtils.fromJson(extras, JPushRefresh.class);
            // When fromJson yields null, an empty JPushRefresh still carries the title and
            // content, so subscribers get an event for each received notification.
            if(message == null) message = new JPushRefresh();
            message.setTitle(title);
            message.setContent(content);
            EventBusManager.getInstance().post(message);
            Logger.debug(message.toString());
            Logger.info("title = " + title + "\n" + "content = " + content + "\n" + "extras = " + extras);
        }
    }

    private void openMainActivity() {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(context, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's Context. Together with the
        // launcher action and category, RESET_TASK_IF_NEEDED brings an existing task forward the
        // way a launcher tap does.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);
    }
}
