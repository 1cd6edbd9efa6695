/*
 * Drives the password reset screen. It asks DesignerApi for an SMS code, then sends the phone, new
 * password and code, reporting results to ResetPwdView through AttributeVisitor callbacks.
 */
package f4;

import com.galnelix.designer._common.gson.BaseData;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;

/**
 * Sends the SMS code for a password reset (code type 1) and resets the password with it.
 */
public class ResetPwdPresenter {

    /**
     * Cleared by detach, after which every request callback drops its result.
     */
    private ResetPwdView view;

    public ResetPwdPresenter(ResetPwdView view) {
        this.view = view;
    }

    public void sendCode(String countryCode, String phone) {
        // The 1 selects the reset code type. A successful send calls nothing on the view, so only
        // failures reach it.
        DesignerApi.sendSmsCode(countryCode, phone, 1, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute value) {
                // A failure arrives as onAttribute, and the message shown is the attribute's
                // value.
                if (view != null)
                    view.onCodeFailed(value.getValue());
            }

            @Override
            public void onValue(String key, BaseData value) {
            }
        });
    }

    public void resetPassword(String phone, String password, String code) {
        DesignerApi.resetPassword(phone, password, code, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute value) {
                if (view != null)
                    view.onError(value.getValue());
            }

            @Override
            public void onValue(String key, BaseData value) {
                if (view != null)
                    view.onResetSuccess();
            }
        });
    }

    /**
     * Call this when the screen goes away. Requests already sent still complete, but their
     * callbacks then find no view.
     */
    public void detach() {
        view = null;
    }
}
