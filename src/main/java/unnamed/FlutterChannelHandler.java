/*
 * Serves Flutter MethodChannel calls for MainActivity, and each instance handles the one channel
 * chosen by caseIndex. App-event calls start background work and reply "ok". Share calls hand an
 * image file and a text to one fixed app through a FileProvider URI and reply whether that app's
 * activity started. Check calls reply whether a package is installed. Token calls pass the nonce
 * to a shared token component that is created lazily, and the reply comes later from task
 * listeners on the main thread.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.dradaro.quitnow.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class FlutterChannelHandler implements MethodChannel.MethodCallHandler {
    // Selects the channel served: 0 app events, 1 sharing, 2 installed-app checks, otherwise token requests.
    public final int caseIndex;
    /**
     * Supplies the contexts, the package manager and the activity starts that every branch uses;
     * apart from this and caseIndex, the handler keeps no state between calls.
     */
    public final MainActivity activity;

    public FlutterChannelHandler(MainActivity mainActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int caseIndex = this.caseIndex;
        MainActivity mainActivity = this.activity;
        switch (caseIndex) {
            case 0:
                if (Intrinsics.areEqual(methodCall.method, "quitter-updated")) {
                    // run() has returned before the coroutine is launched in the activity's
                    // lifecycle scope and before "ok" is sent.
                    MethodInvoker methodInvoker = new MethodInvoker(1, Objects.requireNonNull(mainActivity.getApplicationContext()));
                    methodInvoker.run();
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), null, null, new MainCoroutine(mainActivity, null, 0), 3);
                    // There is no return after this reply, which does no harm: the later checks
                    // compare against other method names and cannot also match.
                    result.success("ok");
                }
                if (Intrinsics.areEqual(methodCall.method, "install-wear-app")) {
                    // Each call builds a new WearAppClient from the application context, so no
                    // client state carries over between install and launch requests.
                    WearAppClient wearApp = new WearAppClient(Objects.requireNonNull(mainActivity.getApplicationContext()));
                    // The same WearAppClient is both the scope and the coroutine's target. The last
                    // WearAppCoroutine argument is 0 here and 1 for launching.
                    CoroutineLauncher.launch((TaskScope) wearApp.context, null, null, new WearAppCoroutine(wearApp, null, 0), 3);
                    result.success("ok");
                }
                // Same as install-wear-app, except that it passes 1 as the coroutine's last
                // argument and then returns at once.
                if (Intrinsics.areEqual(methodCall.method, "launch-wear-app")) {
                    WearAppClient wearApp2 = new WearAppClient(Objects.requireNonNull(mainActivity.getApplicationContext()));
                    CoroutineLauncher.launch((TaskScope) wearApp2.context, null, null, new WearAppCoroutine(wearApp2, null, 1), 3);
                    result.success("ok");
                    return;
                }
                return;
            case 1:
                String shareMethod = methodCall.method;
                if (shareMethod != null) {
                    switch (shareMethod) {
                        case "shareToTikTok":
                            // Both arguments must be present; if either is missing, the call fails
                            // with INVALID_ARGUMENTS instead of replying with a boolean.
                            String tikTokPath = (String) methodCall.argument("filePath");
                            String tikTokMessage = (String) methodCall.argument("message");
                            if (tikTokPath != null && tikTokMessage != null) {
                                // This stays false unless startActivity on the targeted intent
                                // returns normally. The chooser fallback, a missing file, a
                                // missing app and any other exception all reply false.
                                boolean tikTokShared = false;
                                try {
                                    try {
                                        // Throws NameNotFoundException when the package is not
                                        // installed; it is caught below, so the reply is false and
                                        // the file is never touched.
                                        mainActivity.getPackageManager().getPackageInfo("com.zhiliaoapp.musically", 1);
                                        File tikTokFile = new File(tikTokPath);
                                        // A path that does not exist skips the share without any
                                        // message and replies false.
                                        if (tikTokFile.exists()) {
                                            // The authority is this app's package name plus
                                            // ".provider", so it must match the FileProvider
                                            // declared for this app. getUriForFile throws
                                            // IllegalArgumentException for files outside the
                                            // configured paths, and the outer handler catches it.
                                            Uri tikTokUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", tikTokFile);
                                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. Read
                                            // access is granted three ways: explicitly to the
                                            // target package here, by the intent flag, and through
                                            // the ClipData below, so the receiver can open the
                                            // content URI.
                                            mainActivity.grantUriPermission("com.zhiliaoapp.musically", tikTokUri, 1);
                                            Intent tikTokIntent = new Intent("android.intent.action.SEND");
                                            tikTokIntent.setType("image/*");
                                            tikTokIntent.putExtra("android.intent.extra.STREAM", tikTokUri);
                                            // Putting the URI in ClipData lets the read-grant flag
                                            // on the intent cover it as well as EXTRA_STREAM.
                                            tikTokIntent.setClipData(ClipData.newRawUri("shared_image", tikTokUri));
                                            tikTokIntent.putExtra("android.intent.extra.TEXT", tikTokMessage);
                                            tikTokIntent.setPackage("com.zhiliaoapp.musically");
                                            tikTokIntent.addFlags(1);
                                            try {
                                                mainActivity.startActivity(tikTokIntent);
                                                tikTokShared = true;
                                            } catch (Exception ignored) {
                                                // If the targeted start throws, the same intent,
                                                // with its package cleared, goes to a system chooser
                                                // titled "Share to". A throw from the chooser
                                                // reaches the outer handler, and the reply stays
                                                // false.
                                                mainActivity.startActivity(Intent.createChooser(tikTokIntent.setPackage(null), "Share to"));
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                    }
                                } catch (Exception ignored) {
                                }
                                // Every path with valid arguments reaches this reply, including
                                // the ones whose exceptions were swallowed.
                                result.success(tikTokShared);
                                return;
                            } else {
                                result.error("INVALID_ARGUMENTS", "filePath and message are required", null);
                                return;
                            }
                        case "shareToX":
                            // Same flow as shareToTikTok, targeting com.twitter.android.
                            String xPath = (String) methodCall.argument("filePath");
                            String xMessage = (String) methodCall.argument("message");
                            if (xPath != null && xMessage != null) {
                                boolean xShared = false;
                                try {
                                    try {
                                        mainActivity.getPackageManager().getPackageInfo("com.twitter.android", 1);
                                        File xFile = new File(xPath);
                                        if (xFile.exists()) {
                                            Uri xUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", xFile);
                                            mainActivity.grantUriPermission("com.twitter.android", xUri, 1);
                                            Intent xIntent = new Intent("android.intent.action.SEND");
                                            xIntent.setType("image/*");
                                            xIntent.putExtra("android.intent.extra.STREAM", xUri);
                                            xIntent.setClipData(ClipData.newRawUri("shared_image", xUri));
                                            xIntent.putExtra("android.intent.extra.TEXT", xMessage);
                                            xIntent.setPackage("com.twitter.android");
                                            xIntent.addFlags(1);
                                            try {
                                                mainActivity.startActivity(xIntent);
                                                xShared = true;
                                            } catch (Exception ignored) {
                                                mainActivity.startActivity(Intent.createChooser(xIntent.setPackage(null), "Share to"));
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                    }
                                } catch (Exception ignored) {
                                }
                                result.success(xShared);
                                return;
                            } else {
                                result.error("INVALID_ARGUMENTS", "filePath and message are required", null);
                                return;
                            }
                        case "shareToInstagram":
                            // Same flow as shareToTikTok, targeting com.instagram.android.
                            String instagramPath = (String) methodCall.argument("filePath");
                            String instagramMessage = (String) methodCall.argument("message");
                            if (instagramPath != null && instagramMessage != null) {
                                boolean instagramShared = false;
                                try {
                                    try {
                                        mainActivity.getPackageManager().getPackageInfo("com.instagram.android", 1);
                                        File instagramFile = new File(instagramPath);
                                        if (instagramFile.exists()) {
                                            Uri instagramUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", instagramFile);
                                            mainActivity.grantUriPermission("com.instagram.android", instagramUri, 1);
                                            Intent instagramIntent = new Intent("android.intent.action.SEND");
                                            instagramIntent.setType("image/*");
                                            instagramIntent.putExtra("android.intent.extra.STREAM", instagramUri);
                                            instagramIntent.setClipData(ClipData.newRawUri("shared_image", instagramUri));
                                            instagramIntent.putExtra("android.intent.extra.TEXT", instagramMessage);
                                            instagramIntent.setPackage("com.instagram.android");
                                            instagramIntent.addFlags(1);
                                            try {
                                                mainActivity.startActivity(instagramIntent);
                                                instagramShared = true;
                                            } catch (Exception ignored) {
                                                mainActivity.startActivity(Intent.createChooser(instagramIntent.setPackage(null), "Share to"));
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                    }
                                } catch (Exception ignored) {
                                }
                                result.success(instagramShared);
                                return;
                            } else {
                                result.error("INVALID_ARGUMENTS", "filePath and message are required", null);
                                return;
                            }
                        case "shareToFacebook":
                            // Same flow as shareToTikTok, targeting com.facebook.katana.
                            String facebookPath = (String) methodCall.argument("filePath");
                            String facebookMessage = (String) methodCall.argument("message");
                            if (facebookPath != null && facebookMessage != null) {
                                boolean facebookShared = false;
                                try {
                                    try {
                                        mainActivity.getPackageManager().getPackageInfo("com.facebook.katana", 1);
                                        File facebookFile = new File(facebookPath);
                                        if (facebookFile.exists()) {
                                            Uri facebookUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", facebookFile);
                                            mainActivity.grantUriPermission("com.facebook.katana", facebookUri, 1);
                                            Intent facebookIntent = new Intent("android.intent.action.SEND");
                                            facebookIntent.setType("image/*");
                                            facebookIntent.putExtra("android.intent.extra.STREAM", facebookUri);
                                            facebookIntent.setClipData(ClipData.newRawUri("shared_image", facebookUri));
                                            facebookIntent.putExtra("android.intent.extra.TEXT", facebookMessage);
                                            facebookIntent.setPackage("com.facebook.katana");
                                            facebookIntent.addFlags(1);
                                            try {
                                                mainActivity.startActivity(facebookIntent);
                                                facebookShared = true;
                                            } catch (Exception ignored) {
                                                mainActivity.startActivity(Intent.createChooser(facebookIntent.setPackage(null), "Share to"));
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                    }
                                } catch (Exception ignored) {
                                }
                                result.success(facebookShared);
                                return;
                            } else {
                                result.error("INVALID_ARGUMENTS", "filePath and message are required", null);
                                return;
                            }
                        default:
                            return;
                    }
                }
                return;
            case 2:
                // Each check replies with MainActivity.isPackageInstalled for the same package its
                // share case targets. A null or unknown method name falls through to
                // notImplemented.
                String checkMethod = methodCall.method;
                if (checkMethod != null) {
                    switch (checkMethod) {
                        case "isXAppInstalled":
                            result.success(Boolean.valueOf(mainActivity.isPackageInstalled("com.twitter.android")));
                            return;
                        case "isTikTokAppInstalled":
                            result.success(Boolean.valueOf(mainActivity.isPackageInstalled("com.zhiliaoapp.musically")));
                            return;
                        case "isFacebookAppInstalled":
                            result.success(Boolean.valueOf(mainActivity.isPackageInstalled("com.facebook.katana")));
                            return;
                        case "isInstagramAppInstalled":
                            result.success(Boolean.valueOf(mainActivity.isPackageInstalled("com.instagram.android")));
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            default:
                // Only request-token is handled on this channel; any other method name gets
                // notImplemented.
                if (Intrinsics.areEqual(methodCall.method, "request-token")) {
                    String nonce = (String) methodCall.argument("nonce");
                    Boolean force = (Boolean) methodCall.argument("force");
                    // A missing nonce replies null at once, without creating the shared token
                    // component.
                    if (nonce == null) {
                        result.success(null);
                        return;
                    }
                    Context applicationContext = mainActivity.getApplicationContext();
                    // The completion is given to the failure listener, wrapped for the success
                    // listener, and invoked with null if setting up the request throws.
                    TokenCallback completion = new TokenCallback(5, result, mainActivity);
                    try {
                        TokenRequest request = new TokenRequest(nonce);
                        ResponseOwner responseOwner;
                        // The token component is created once and shared.
                        synchronized (SourceInternal.class) {
                            // Locking on the SourceInternal class makes the null check and the
                            // assignment one step, so concurrent calls cannot build two
                            // components.
                            if (SourceInternal.component == null) {
                                Context appContext = applicationContext.getApplicationContext();
                                // Uses the application context of the given context when one
                                // exists and falls back to the given context when it is null.
                                Context context = appContext != null ? appContext : applicationContext;
                                SourceInternal.component = new ResponseOwner(context, 27);
                            }
                            // Read inside the lock, so this local copy is the same instance that
                            // later calls will get.
                            responseOwner = SourceInternal.component;
                        }
                        // The Task finishes later; this method returns once the listeners are
                        // attached, and the reply comes from one of them.
                        Task requestToken = ((TokenManager) ((ManagerProvider) responseOwner.managerProvider).get()).requestToken(request);
                        LoadStep loadStep = new LoadStep(13, completion);
                        ListenerAdapter successListener = new ListenerAdapter(9, loadStep);
                        // Both listeners run on the main thread, which is the thread Flutter
                        // expects MethodChannel replies on.
                        Executor taskExecutor = TaskExecutors.MAIN_THREAD;
                        requestToken.addOnSuccessListener(taskExecutor, successListener);
                        requestToken.addOnFailureListener(taskExecutor, new ListenerAdapter(10, completion));
                        return;
                    } catch (Exception ignored) {
                        // Any exception thrown while building the request, getting the component
                        // or attaching the listeners ends up here, and the completion receives
                        // null.
                        completion.invoke(null);
                        return;
                    }
                }
                result.notImplemented();
                return;
        }
    }
}
