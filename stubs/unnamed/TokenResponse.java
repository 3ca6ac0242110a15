// Stand-in for the Play Integrity API's token response (com.google.android.play:integrity).
package unnamed;

public final class TokenResponse {
    private final String token;

    public TokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
