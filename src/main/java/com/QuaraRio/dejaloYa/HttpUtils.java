package com.QuaraRio.dejaloYa;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.QuaraRio.dejaloYa.QuitNowConstants.ANDROID_ERROR_NO_CONNECTION;
import static com.QuaraRio.dejaloYa.QuitNowConstants.PARAM_MD5;
import static com.QuaraRio.dejaloYa.QuitNowConstants.PARAM_NICK;
import static com.QuaraRio.dejaloYa.QuitNowConstants.PARAM_PASSWORD_MD5;
import static com.QuaraRio.dejaloYa.QuitNowConstants.PARAM_PROTOBUFFER;
import static com.QuaraRio.dejaloYa.QuitNowConstants.PARAM_PROTOBUFFER_ACTIVATED;

public class HttpUtils {

    /**
     * Set by init and read only by the three-argument requestData. While it is null, that overload
     * skips the connectivity check and always sends the request.
     */
    private static Context context;

    public static void init(Context context){
        HttpUtils.context = context;
    }

    /**
     * Not final, so the static block can override them. They are read on every request, so a later
     * assignment also redirects calls.
     */
    public static String SCHEMA = "https";
    public static String HOST = "server.example";
    public static int PORT = 443;

    public static final String PATH = "quitnow-server";

    // The system property quitnow.server.url (e.g. http://127.0.0.1:8080) points the client at
    // another server, such as the stand-in of stubs/server.
    static {
        String serverUrl = System.getProperty("quitnow.server.url");
        if (serverUrl != null && !serverUrl.isEmpty()) {
            HttpUrl url = HttpUrl.parse(serverUrl);
            SCHEMA = url.scheme();
            HOST = url.host();
            PORT = url.port();
        }
    }

    /**
     * A complete prefix that a picture file name is appended to. It is not built from SCHEMA, HOST
     * and PORT, so the system property does not change it.
     */
    public static final String URL_PHOTOS_S3 = "https://server.example/quitnow-server/users/picture?file=";

    /**
     * Endpoint paths relative to PATH. requestDataBody splits each one on "/" into URL path
     * segments.
     */
    public static final String SAVE_PROFILE_URL = "users/saveProfile";
    public static final String CREATE_USER_URL  = "users/create";
    public static final String UPLOAD_AVATAR_URL = "users/uploadImage";
    public static final String BACKUP_URL        = "users/saveProfileQuitData";
    public static final String LOGIN_URL         = "users/loginV2";
    public static final String RECOVER_URL       = "users/recover";
    public static final String PUBLIC_PROFILE_URL    = "users/loadPublicProfileV2";

    public static final String CREATE_USER_WITH_FACEBOOK_URL = "users/createFacebook";
    public static final String LOGIN_WITH_FACEBOOK_URL       = "users/loginFacebook";

    public static final String SEND_MESSAGE_URL     = "messages/send";
    public static final String GET_MESSAGES_URL     = "messages/listV3";
    public static final String GET_LAST_MESSAGES_BY_USER_URL = "messages/listV3byNick";
    public static final String GET_MENTIONS         = "mention/list";

    public static final String SAVE_PRO_USER     = "users/pro";
    public static final String SAVE_NOT_PRO_USER = "users/notpro";
    public static final String BAN_USER_URL              = "users/ban";
    public static final String BAN_USER_FOREVER_URL = "users/banForever";
    public static final String REPORT_USER = "users/report";
    public static final String GET_SUSPICIUS_USER_URL = "users/suspicius";

    public static final String SEND_GCM_DATA_URL = "newPushGCM";
    public static final String GET_SERVER_STATS_URL    = "serverStats";

    /**
     * The method flag for requestData: true sends a GET with query parameters, false sends a POST
     * with a form body.
     */
    public static final boolean GET = true;
    public static final boolean POST = false;

    /**
     * The flag for each endpoint, passed to requestData together with the matching URL constant.
     */
    public static final boolean GET_MESSAGES_METHOD              = GET;
    public static final boolean GET_LAST_MESSAGES_BY_USER_METHOD = GET;
    public static final boolean GET_SUSPICIUS_USER_METHOD        = GET;
    public static final boolean GET_MENTIONS_METHOD              = GET;
    public static final boolean PUBLIC_PROFILE_METHOD            = GET;
    public static final boolean REPORT_USER_METHOD               = GET;

    public static final boolean LOGIN_METHOD                     = POST;
    public static final boolean RECOVER_METHOD                   = POST;
    public static final boolean LOGIN_WITH_FACEBOOK_METHOD       = POST;
    public static final boolean SAVE_PROFILE_METHOD          = POST;
    public static final boolean CREATE_USER_METHOD               = POST;
    public static final boolean CREATE_USER_WITH_FACEBOOK_METHOD = POST;
    public static final boolean BAN_USER_METHOD                  = POST;
    public static final boolean BAN_USER_FOREVER_METHOD = POST;
    public static final boolean SEND_MESSAGE_METHOD              = POST;
    public static final boolean SAVE_NOT_PRO_USER_METHOD         = POST;
    public static final boolean SAVE_PRO_USER_METHOD             = POST;
    public static final boolean SEND_GCM_DATA_METHOD             = POST;
    public static final boolean BACKUP_METHOD = POST;
    public static final boolean GET_SERVER_STATS_METHOD = GET;


    /**
     * Guards the one-time creation of okHttpClient in getOkHttpClient.
     */
    private static final Object lock = new Object();

    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");

    /**
     * volatile, so a thread that reads a non-null value outside the lock sees a fully configured
     * client.
     */
    private static volatile OkHttpClient okHttpClient;

    public static String requestData(final String api, final Map<String, String> params, final boolean method) throws Exception {
        // Uses the Context from init. With no connection, no request is made and
        // ANDROID_ERROR_NO_CONNECTION comes back as the string "-400", in the same text form as a
        // numeric reply.
        return (context == null || QuitNowUtils.isNetworkAvailable(context)?requestDataBody(api, params, method).string().trim():String.valueOf(ANDROID_ERROR_NO_CONNECTION));
    }

    /**
     * The form the older screens call: the network check uses the caller's context.
     */
    public static String requestData(final String api, final Map<String, String> params, final boolean method, final Context context) throws Exception {
        // Behaves like the overload above but checks the given context instead; a null context
        // skips the check.
        return (context == null || QuitNowUtils.isNetworkAvailable(context)?requestDataBody(api, params, method).string().trim():String.valueOf(ANDROID_ERROR_NO_CONNECTION));
    }

    /**
     * cache tells whether a stored reply may serve; the client keeps no HTTP cache, so each call
     * asks the server.
     */
    public static String requestData(final String api, final Map<String, String> params, final boolean method, final boolean cache, final Context context) throws Exception {
        // The cache flag is ignored, and the call goes through the four-argument overload.
        return requestData(api, params, method, context);
    }

    /**
     * A request with a single parameter, given by name and value.
     */
    public static String requestData(final String api, final String paramName, final String paramValue, final boolean method, final Context context) throws Exception {
        // Wraps the single pair in a new mutable map, then delegates with the same method flag and
        // context.
        final Map<String, String> params = new HashMap<>();
        params.put(paramName, paramValue);
        return requestData(api, params, method, context);
    }

    public static byte[] requestProtobufferData(final String api, final Map<String, String> params, final boolean method) throws Exception {
        // Writes into the caller's map, so params must be modifiable, and the protobuffer=1 entry
        // stays there afterwards. No connectivity check is made on this path.
        params.put(PARAM_PROTOBUFFER, PARAM_PROTOBUFFER_ACTIVATED);
        return requestDataBody(api, params, method).bytes();
    }

    private static ResponseBody requestDataBody(final String api, final Map<String, String> params, final boolean method) throws Exception {
        final OkHttpClient okHttp = getOkHttpClient();
        // PATH becomes the first segment and each piece of api follows, so "users/loginV2" becomes
        // /quitnow-server/users/loginV2.
        final HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(SCHEMA)
                .host(HOST)
                .port(PORT)
                .addPathSegment(PATH);

        for (String segment : getPathSegments(api)) {
            // The segments are taken as already encoded, so endpoint names are used as written.
            builder.addEncodedPathSegment(segment);
        }

        final Response response;

        if (method){
            for (final Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are added as already encoded. In the POST branch,
                // FormEncodingBuilder encodes them instead.
                builder.addEncodedQueryParameter(param.getKey(), param.getValue());
            }
            final Request request = new Request.Builder().url(builder.build()).build();
            // execute blocks the calling thread until the reply arrives or a timeout set in
            // getOkHttpClient expires, so this must run off the Android main thread.
            response = okHttp.newCall(request).execute();
        } else {
            final FormEncodingBuilder formBody = new FormEncodingBuilder();
            for (final Map.Entry<String, String> param : params.entrySet()) {
                formBody.add(param.getKey(), param.getValue());
            }
            final Request request = new Request.Builder().url(builder.build()).post(formBody.build()).build();
            response = okHttp.newCall(request).execute();
        }

        // The HTTP status is not examined, so any body is handed back the same way. Reading it
        // with string() or bytes() consumes and releases it.
        return response.body();
    }

    public static String uploadAvatar(final String nick, final String cryptedPassword, final String md5, final Bitmap bmp) throws Exception {
        final OkHttpClient okHttp = getOkHttpClient();

        final HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(SCHEMA)
                .host(HOST)
                .port(PORT)
                .addPathSegment(PATH);

        // This URL is assembled by string concatenation, so the three values are escaped with
        // URLEncoder (a space becomes +) and the endpoint path is appended as is.
        final String url = builder.build()
                .toString()
                .concat("/")
                .concat(UPLOAD_AVATAR_URL)
                .concat("?" + PARAM_NICK)
                .concat("=".concat(URLEncoder.encode(nick, "UTF-8")))
                .concat("&" + PARAM_PASSWORD_MD5)
                .concat("=".concat(URLEncoder.encode(cryptedPassword, "UTF-8")))
                .concat("&" + PARAM_MD5)
                .concat("=".concat(URLEncoder.encode(md5, "UTF-8")))
                ;

        final Request request;
        if (bmp != null){
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The bitmap is compressed at JPEG quality 100 into memory and sent as form field
            // "Picture" with file name avatar.jpg.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            final byte[] data = bos.toByteArray();

            final RequestBody fileBody = RequestBody.create(MEDIA_TYPE_JPG, data);
            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("Picture", "avatar.jpg", fileBody).build();

            request = new Request.Builder().url(url).post( requestBody ).build();

        }  else {
            // With no bitmap, an empty form POST is sent, which still carries nick, password and
            // MD5 in the query string.
            final FormEncodingBuilder formBody = new FormEncodingBuilder();
            request = new Request.Builder().url(url).post(formBody.build()).build();
        }
        // There is no connectivity check here. A network failure surfaces as the exception thrown
        // by execute.
        final Response response = okHttp.newCall(request).execute();

        return response.body().string().trim();
    }

    /**
     * Double-checked locking: the fast path reads the volatile field once into a local. The second
     * read inside the lock stops two threads from each building a client.
     */
    public static OkHttpClient getOkHttpClient(){
        OkHttpClient single = okHttpClient;
        if (single == null) {
            synchronized (lock) {
                single = okHttpClient;
                if (single == null) {
                    single = new OkHttpClient();
                    // Allows 10 s to connect and 60 s to read, for every call made in this class.
                    single.setConnectTimeout(10L, TimeUnit.SECONDS);
                    single.setReadTimeout(60L, TimeUnit.SECONDS);
                    okHttpClient = single;
                }
            }
        }
        return single;
    }

    /**
     * Splits on "/" and drops empty pieces. For example, "/users//create/" gives [users, create],
     * and "" gives an empty list.
     */
    public static List<String> getPathSegments(final String path){
        final List<String> original = Arrays.asList(path.split("/"));
        final List<String> result = new ArrayList<>();
        for (String s : original){
            if (s!=null && !s.equals("")){
                result.add(s);
            }
        }
        return result;
    }
}
