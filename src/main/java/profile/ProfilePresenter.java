package profile;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;
import com.google.gson.JsonObject;

import app.api.DesignerApi;
import app.api.FileUploader;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import manager.UserManager;

/**
 * Turns the profile screens' changes into DesignerApi calls and passes the results to the view.
 * Every callback checks the view for null because detach may run before a response arrives.
 */
public class ProfilePresenter {

    private ProfileView view;

    public ProfilePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * Uploads the picture at this path, then sets the returned url as the user's avatar.
     */
    public void uploadAvatar(String path) {
        FileUploader.uploadFile(path, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.onError(attribute.getValue());
            }

            @Override
            public void onValue(String key, BaseData data) {
                final String url = JsonUtils.fromJson(data.getData(), JsonObject.class).get("url").getAsString();
                DesignerApi.updateAvatar(url, new AttributeVisitor<BaseData>() {
                    @Override
                    public void onAttribute(String key, Attribute attribute) {
                        if (view != null) view.onError(attribute.getValue());
                    }

                    @Override
                    public void onValue(String key, BaseData data) {
                        if (view != null) view.onAvatarUpdated();
                    }
                });
            }
        });
    }

    public void setSex(final int sex) {
        DesignerApi.updateSex(sex, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.onMessage(attribute.getValue());
            }

            @Override
            public void onValue(String key, BaseData data) {
                if (view != null) view.onSexChanged(sex);
            }
        });
    }

    public void updateNickname(final String nickname) {
        DesignerApi.updateNickname(nickname, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.updateFailure(attribute);
            }

            @Override
            public void onValue(String key, BaseData data) {
                if (view != null) view.updateSuccess(nickname);
            }
        });
    }

    /**
     * The stored user gets the new number too, as the profile screen reads it from there.
     */
    public void updateQQ(final String qq) {
        DesignerApi.updateQq(qq, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.updateFailure(attribute);
            }

            @Override
            public void onValue(String key, BaseData data) {
                User user = UserManager.getInstance().getUser();
                user.getUser().setQq(qq);
                UserManager.getInstance().saveUser(user);
                if (view != null) view.updateSuccess(qq);
            }
        });
    }

    /**
     * Binds the payout account; code is the SMS code sent to the user's phone.
     */
    public void submitBankCard(final String account, final String name, final String address, String code) {
        DesignerApi.bindBankCard(account, name, address, code, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.updateFailure(attribute);
            }

            @Override
            public void onValue(String key, BaseData data) {
                if (view != null) view.onBankCardUpdated(account, name, address);
            }
        });
    }

    /**
     * Call this when the view goes away. Responses still pending then drop their results.
     */
    public void detach() {
        view = null;
    }
}
