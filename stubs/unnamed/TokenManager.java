// Stand-in for the Play Integrity API's integrity manager (com.google.android.play:integrity):
// the real one asks the Play Store app, which is not here. It answers every request with the
// error a device without the Play Store gets, unless a token was set (only tests set one).
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TokenManager {
    /** The token requests are answered with; null answers with the Play Store error. */
    public static volatile String token;

    public Task<TokenResponse> requestToken(TokenRequest request) {
        String current = token;
        if (current == null) {
            return Tasks.forException(new IllegalStateException("-2: Integrity API error (-2): the Play Store app is not installed."));
        }
        return Tasks.forResult(new TokenResponse(current));
    }
}
