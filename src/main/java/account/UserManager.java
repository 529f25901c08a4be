/*
 * Holds the signed-in user as one lazily created instance. The constructor reads the JSON saved
 * under user_info in the SP_USER preferences, and login replaces the in-memory user and writes its
 * JSON back, so a later start of the process finds the same user. A user that is null, whether
 * read back or passed to login, means nobody is signed in.
 */
package account;

import com.google.gson.Gson;

import prefs.PreferenceUtils;

/**
 * The signed-in user, kept in preferences so that it outlasts a restart of the app.
 */
public class UserManager {
    private static UserManager instance;
    private final PreferenceUtils preferences = new PreferenceUtils("SP_USER");
    private UserInfo userInfo;

    private UserManager() {
        // Runs once, on the first getInstance call. A saved value that Gson parses to null leaves
        // nobody signed in.
        userInfo = new Gson().fromJson(preferences.getString("user_info"), UserInfo.class);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(UserInfo user) {
        userInfo = user;
        preferences.putString("user_info", new Gson().toJson(user));
    }

    public static class UserInfo {
        private String uid;
        private String username;
        private String token;
        private String tgid;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getTgid() {
            return tgid;
        }
    }
}
