package profile;

import app.attr.Attribute;

/**
 * Receives the results of ProfilePresenter requests. Calls stop once the presenter is detached.
 */
public interface ProfileView {

    /** The uploaded avatar is set on the server. */
    void onAvatarUpdated();

    void onSexChanged(int sex);

    /** The payout account is bound on the server. */
    void onBankCardUpdated(String account, String name, String address);

    /** A nickname or QQ number is saved on the server. */
    void updateSuccess(String value);

    /** A nickname, QQ or payout account update failed; the attribute holds the server's message. */
    void updateFailure(Attribute attribute);

    /** The avatar upload failed. */
    void onError(String reason);

    /** Setting the sex failed. */
    void onMessage(String message);
}
