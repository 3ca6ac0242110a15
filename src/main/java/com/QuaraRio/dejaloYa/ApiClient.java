package com.QuaraRio.dejaloYa;

import android.graphics.Bitmap;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The community server's client: the same calls as HttpUtils, with the method flag of its
 * *_METHOD constants (true = GET, false = POST). URLs are built from HttpUtils' SCHEMA, HOST, PORT
 * and PATH, which the system property quitnow.server.url can point elsewhere (see HttpUtils).
 */
public class ApiClient {

    /** e.g. https://server.example:443/quitnow-server, without a trailing slash. */
    public static final String BASE_URL = HttpUtils.SCHEMA + "://" + HttpUtils.HOST + ":" + HttpUtils.PORT + "/" + HttpUtils.PATH;
    public static final String baseUrl = BASE_URL;
    /** Prefix of an avatar's picture URL; the avatar's file name follows it. */
    public static final String AVATAR_URL_PREFIX = BASE_URL + "/users/picture?file=";

    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");

    /** The trimmed reply body: a JSON document or a result code such as "0" or "-27". */
    public static String request(String path, Map<String, String> params, boolean method) throws Exception {
        return HttpUtils.requestData(path, params, method);
    }

    public static String post(String path, Map<String, String> params, boolean method) throws Exception {
        return request(path, params, method);
    }

    /**
     * Uploads the bitmap as the user's avatar (JPEG, multipart part "Picture"); a null bitmap
     * deletes it. Returns the number of picture bytes sent; a reply other than "0" throws.
     */
    public static int sendAvatar(String nick, String password, String md5, Bitmap bitmap) throws Exception {
        String url = BASE_URL + "/" + HttpUtils.UPLOAD_AVATAR_URL + "?nick=" + URLEncoder.encode(nick, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8") + "&MD5=" + URLEncoder.encode(md5, "UTF-8");
        byte[] data = new byte[0];
        RequestBody body;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            data = bos.toByteArray();
            body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("Picture", "avatar.jpg", RequestBody.create(MEDIA_TYPE_JPG, data)).build();
        } else {
            body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
        }
        String response = getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string().trim();
        if (!response.equals("0")) {
            throw new Exception("Avatar upload refused: " + response);
        }
        return data.length;
    }

    public static OkHttpClient getOkHttpClient() {
        return HttpUtils.getOkHttpClient();
    }
}
