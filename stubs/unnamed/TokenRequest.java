// Stand-in for the Play Integrity API's token request (com.google.android.play:integrity): the
// real service lives in the Play Store app, which is not here.
package unnamed;

public final class TokenRequest {
    public final String nonce;

    public TokenRequest(String nonce) {
        this.nonce = nonce;
    }
}
