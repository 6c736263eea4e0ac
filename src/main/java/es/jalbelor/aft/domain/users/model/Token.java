/*
 * Gson maps the snake_case keys of the login reply onto these fields through @SerializedName, and
 * uses the same names when SessionRepositoryImpl writes the token back as JSON, so a stored token
 * reads back with the same values.
 */
package es.jalbelor.aft.domain.users.model;

import com.google.gson.annotations.SerializedName;

/**
 * Session token returned by the login calls.
 */
public class Token {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("userName")
    private String username;

    private TokenInfo information;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUsername() {
        return username;
    }

    public TokenInfo getInformation() {
        return information;
    }

    public void setInformation(TokenInfo information) {
        this.information = information;
    }
}
