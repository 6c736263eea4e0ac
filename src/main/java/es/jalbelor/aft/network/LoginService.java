package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.users.model.Token;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * OAuth2 password-grant login.
 */
public interface LoginService {

    @FormUrlEncoded
    @POST("/{version}/token")
    void login(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grantType,
               @Path("version") String version, Callback<Token> callback);

    /**
     * The password is a token issued for the user, sent as it is.
     */
    @FormUrlEncoded
    @POST("/token")
    void loginWithToken(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grantType,
                        Callback<Token> callback);
}
