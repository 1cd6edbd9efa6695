/*
 * Holds the signed-in user in memory, backed by one JSON string in Prefs. getUser loads it lazily.
 * saveUser and logout change memory and Prefs together, so later reads agree. isLoggedIn and the
 * nickname and avatar getters all go through getUser.
 */
package manager;

import com.galnelix.designer._common.gson.User;

import app.tools.JsonUtils;
import app.tools.Prefs;

import com.google.gson.Gson;

/**
 * The signed-in user: the session token and the user record, kept in Prefs as JSON.
 */
public class UserManager {

    private static final String KEY_USER = "login-user";

    private User user;

    private UserManager() {
    }

    private static class Holder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getUser() {
        if (user == null) {
            // While nothing is stored, user stays null and Prefs is read again on the next call.
            String json = Prefs.getString(KEY_USER);
            if (json != null) user = JsonUtils.fromJson(json, User.class);
        }
        return user;
    }

    public boolean isLoggedIn() {
        User current = getUser();
        // Being signed in needs both a stored record and a token inside it.
        return current != null && current.getToken() != null;
    }

    public void saveUser(User user) {
        this.user = user;
        Prefs.putString(KEY_USER, new Gson().toJson(user));
    }

    public void logout() {
        user = null;
        Prefs.putString(KEY_USER, null);
    }

    public String getNickname() {
        User current = getUser();
        // The nested record can be absent, and then the answer is null as well.
        return current == null || current.getUser() == null ? null : current.getUser().getNickname();
    }

    public String getAvatar() {
        User current = getUser();
        return current == null || current.getUser() == null ? null : current.getUser().getAvatar();
    }
}
