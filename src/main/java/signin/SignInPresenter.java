package signin;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import manager.UserManager;

/**
 * Signs in with phone and password (type 0: the password is sent hashed) and keeps the user that
 * the server returns.
 */
public class SignInPresenter {

    private SignInView view;

    public SignInPresenter(SignInView view) {
        this.view = view;
    }

    public void signIn(String phone, String password) {
        DesignerApi.signIn(phone, password, 0, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute value) {
                view.onSignInFailure(value.getValue());
            }

            @Override
            public void onValue(String key, BaseData value) {
                // Saved first: the view opens the main screen only when a user is signed in.
                User user = JsonUtils.fromJson(value.getData(), User.class);
                UserManager.getInstance().saveUser(user);
                view.onSignInSuccess();
            }
        });
    }
}
