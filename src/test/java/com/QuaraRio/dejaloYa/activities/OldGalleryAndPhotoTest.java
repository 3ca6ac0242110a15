/*
 * Runs two Robolectric tests against a community server whose base URL comes from the system
 * property quitnow.server.url. The first posts a gallery XML document to the server, opens
 * GalleryActivityV2, runs by hand the intent service the gallery started, and checks what the grid
 * lists. The second creates a user with an avatar through ApiClient, opens that user's profile
 * from a plain activity, taps the avatar, and follows the photo screen it starts until a tap
 * closes it.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.task.GetGalleryXMLIntentService;
import com.dradaro.android.quitnow.usecase.community.UserProfileActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The gallery, fed by an XML document the community server stand-in serves, and the photo screen
 * opened from a user's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldGalleryAndPhotoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGalleryListsTheImagesOfTheXmlTheServerServes() throws Exception {
        String base = System.getProperty("quitnow.server.url");
        // Only the first URL carries System.nanoTime(), so it differs on each run, and the
        // contains check at the end cannot pass on a list stored by an earlier run.
        String first = base + "/gallery/" + System.nanoTime() + "-1.jpg", second = base + "/gallery/2.jpg";
        String xml = "<?xml version=\"1.0\"?><maintag><item><name>" + first + "</name></item>"
                + "<item><name> " + second + " </name></item></maintag>";
        // The type and path query parameters tell the server what content type and path to store
        // the posted body under.
        Request post = new Request.Builder().url(base + "/_test/doc?type=text/xml&path=" + "/apps/xml/imgs.xml")
                .post(RequestBody.create(MediaType.parse("text/xml"), xml)).build();
        // The server must answer with the body "0" before the rest of the test runs.
        assertEquals("0", HttpUtils.getOkHttpClient().newCall(post).execute().body().string());
        // Confirms that the service reads from the same path the document was just posted to.
        assertEquals(base + "/apps/xml/imgs.xml", GetGalleryXMLIntentService.GALLERY_XML_URL);

        GalleryActivityV2 gallery = Robolectric.buildActivity(GalleryActivityV2.class).setup().get();
        // Robolectric records startService calls instead of running them; this picks up the intent
        // the gallery sent.
        Intent load = shadowOf(app).getNextStartedService();
        assertEquals(GetGalleryXMLIntentService.class.getName(), load.getComponent().getClassName());
        // Runs the service synchronously with that intent; handleIntent calls onHandleIntent on
        // the test thread.
        Robolectric.buildIntentService(GetGalleryXMLIntentService.class, load).create().handleIntent();
        // Lets results the service posted to the main thread reach the gallery before the grid is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = gallery.findViewById(R.id.grid);
        // Two items, in the order they appear in the XML.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(first, grid.getAdapter().getItem(0));
        assertEquals(second, grid.getAdapter().getItem(1));
        // The list is kept for the next opening, before any download
        assertTrue(GetGalleryXMLIntentService.getLastList(app).contains(first));
    }

    @Test
    public void thePhotoScreenOpensFromAProfileAndClosesOnATap() throws Exception {
        // nanoTime % 100000000 written in base 36 has at most six characters, since 36^5 =
        // 60,466,176 is below 10^8, so each run gets a short unique nick.
        String nick = "foto" + Long.toString(System.nanoTime() % 100000000L, 36), password = Md5Hasher.md5("pw");
        // params takes keys and values in turn.
        ApiClient.request("users/create", OldCommunityScreensTest.params("nick", nick, "password", password,
                "email", nick + "@mail.example", "locale", "en", "MD5", "x", "verifiedAccount", "1"), false);
        // Uploads a 4×4 ARGB bitmap as the user's avatar.
        ApiClient.sendAvatar(nick, password, "x", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The public profile is parsed as a plain Map; its avatarS3 entry names the stored picture
        // file.
        Map<?, ?> profile = new Gson().fromJson(ApiClient.request("users/loadPublicProfile",
                OldCommunityScreensTest.params("nick", nick), true), Map.class);
        String picturePath = "/users/picture?file=" + profile.get("avatarS3");

        // A bare Activity is enough as the context to start the profile from.
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UserProfileActivity.start(chat, nick, picturePath, false);
        Intent open = shadowOf(chat).getNextStartedActivity();
        UserProfileActivity profileScreen = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        profileScreen.findViewById(R.id.fl_avatar).performClick();

        Intent photoIntent = shadowOf(profileScreen).getNextStartedActivity();
        assertEquals(GenericPhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        // The photo screen receives ApiClient.baseUrl prepended to the path that was given to
        // start.
        assertEquals(ApiClient.baseUrl + picturePath, photoIntent.getStringExtra("extraPictureUrl"));
        GenericPhotoActivity photo = Robolectric.buildActivity(GenericPhotoActivity.class, photoIntent).setup().get();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_picture).getVisibility());
        // A tap on the root view finishes the photo screen.
        photo.findViewById(R.id.root).performClick();
        assertTrue(photo.isFinishing());
    }
}
