/*
 * Renews the stored user's sign-in in the background by sending the saved phone and login token to
 * DesignerApi.signIn, then saving the user returned in the response. A static flag lets only one
 * request run at a time. The flag is cleared before the call and set again by either callback, so
 * calls made while a request is in flight do nothing.
 */
package com.galnelix.designer.host;

import app.api.DesignerApi;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import log.Logger;

import manager.UserManager;

import app.attr.Attribute;
import app.attr.AttributeVisitor;

import app.tools.JsonUtils;

/**
 * description：用户自动登录
 */
class AutoSignInHelper {

    /**
     * True when no sign-in request is in flight. It is static, so every caller shares it.
     */
    private static boolean autoSignInPending = true;

    /**
     * 用户登录
     */
    public static void startAutoSignIn() {
        User user = UserManager.getInstance().getUser();
        // With nobody signed in there is nothing to renew, and the flag stays set for later.
        if (autoSignInPending && user != null) {
            Logger.info("autoSignIn: start!");
            // Cleared before the request is sent, so a second call, for example from another
            // UNAUTHORIZED event, is skipped until a callback runs.
            autoSignInPending = false;

            DesignerApi.signIn(user.getUser().getPhone(),
                user.getUser().getLoginToken(), 1,
                new AttributeVisitor<BaseData>() {

                    @Override
                    public void onValue(String message, BaseData baseData) {
                        Logger.info("autoSignIn: success! -> " + message);
                        autoSignInPending = true;

                        // The response data is parsed as a User, which replaces the stored user.
                        User user = JsonUtils.fromJson(baseData.getData(), User.class);
                        UserManager.getInstance().saveUser(user);
                    }

                    @Override
                    public void onAttribute(String message, Attribute attribute) {
                        Logger.error("autoSignIn: failure!");
                        autoSignInPending = true;
                    }
                });
        }
    }
}
