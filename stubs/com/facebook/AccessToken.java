// Stand-in for the Facebook SDK's sign-in (com.facebook:facebook-login, a sign-in service the app
// can't reach): the access token of the person signed in. No one is signed in until a caller
// (a test) hands a token to setCurrentAccessToken; LoginManager then signs in with it.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
