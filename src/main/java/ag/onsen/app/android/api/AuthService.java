/*
 * Declares the form-encoded token request that exchanges credentials or an authorization code for
 * a Credential, through ApiClient's shared Retrofit instance.
 */
package ag.onsen.app.android.api;

import ag.onsen.app.android.model.Credential;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Single;

public interface AuthService {
    /**
     * The leading slash resolves against the host root, dropping any path in the base URL. Null
     * fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Single<Credential> requestToken(
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("code") String code,
            @Field("redirect_uri") String redirectUri);
}
