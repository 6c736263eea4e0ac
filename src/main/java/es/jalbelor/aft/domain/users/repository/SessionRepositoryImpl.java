/*
 * Each of the three session items is serialized with Gson to a JSON string under its own key in
 * one private preferences file, and parsed back on every read. Writes use commit, which writes
 * before returning, so a read right after sees the new value; storing null removes the key, which
 * then reads back as null.
 */
package es.jalbelor.aft.domain.users.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.UserInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the session in shared preferences as JSON, so it survives restarts.
 */
@Singleton
public class SessionRepositoryImpl implements SessionRepository {

    private static final String PREFERENCES = "session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_SHOPPING_CART_SUMMARY = "shopping_cart_summary";

    private final SharedPreferences preferences;
    /**
     * One Gson for every key; the Class passed to read picks what it builds.
     */
    private final Gson gson = new Gson();

    @Inject
    public SessionRepositoryImpl(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void setSession(Token token) {
        write(KEY_TOKEN, token);
    }

    @Override
    public Token getSession() {
        // Each read parses a new object, so changing the returned Token, for example with
        // setAccessToken, changes nothing stored until setSession is called with it.
        return read(KEY_TOKEN, Token.class);
    }

    @Override
    public void closeSession() {
        // Clears the whole file, so the customer and the cart summary are removed along with the
        // token.
        preferences.edit().clear().commit();
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        write(KEY_USER_INFO, userInfo);
    }

    @Override
    public UserInfo getUserInfo() {
        return read(KEY_USER_INFO, UserInfo.class);
    }

    @Override
    public void setShoppingCartSummary(ShoppingCartSummary summary) {
        write(KEY_SHOPPING_CART_SUMMARY, summary);
    }

    @Override
    public ShoppingCartSummary getShoppingCartSummary() {
        return read(KEY_SHOPPING_CART_SUMMARY, ShoppingCartSummary.class);
    }

    private void write(String key, Object value) {
        preferences.edit().putString(key, value != null ? gson.toJson(value) : null).commit();
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A missing key gives null without calling Gson; fromJson maps keys by the same names
        // toJson wrote, which keeps the @SerializedName keys of Token consistent.
        return json != null ? gson.fromJson(json, type) : null;
    }
}
