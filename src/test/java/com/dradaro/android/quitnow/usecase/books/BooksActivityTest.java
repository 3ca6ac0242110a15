/*
 * Tests the books screen by posting a JSON catalogue to the server named by the quitnow.server.url
 * system property, then building BooksActivity under Robolectric. Each test calls serve() before
 * building the activity so the download finds the body. setUp empties the static BookStore list so
 * a catalogue cached by one test cannot fill the next. listOf() waits for the download and lays
 * the list out so its rows exist as child views.
 */
package com.dradaro.android.quitnow.usecase.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.books.bean.Book;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The books screen downloads the list from the server set for this machine (the stand-in that
 * build/test.sh starts), lists it, and a tap opens the book's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BooksActivityTest {

    /**
     * Two books with 1 and 210 pages, so the test can check the singular "1 page" against the
     * plural "210 pages".
     */
    private static final String BOOKS = "[{\"title\":\"Breathe Again\",\"author\":\"A. Writer\",\"price\":\"9.99\","
            + "\"pages\":1,\"image\":\"\",\"description\":\"Day by day.\",\"link\":\"https://books.example/breathe\"},"
            + "{\"title\":\"Smoke-free\",\"author\":\"B. Author\",\"price\":\"4.50\",\"pages\":210,\"image\":\"\","
            + "\"description\":\"A guide.\",\"link\":\"https://books.example/smoke-free\"}]";

    @Before
    public void setUp() {
        PrefsManager.init(RuntimeEnvironment.getApplication());
        // BookStore's list lives in a companion object and outlives each activity, so it must be
        // cleared for every test to start with nothing downloaded.
        BookStore.Companion.setBooks(Collections.<Book>emptyList());
    }

    /**
     * Stores the body on the server under the given path, which goes into the query string
     * unencoded; closing the response body releases the connection.
     */
    private static void serve(String path, String body) throws Exception {
        String server = System.getProperty("quitnow.server.url");
        new OkHttpClient().newCall(new Request.Builder().url(server + "/_test/doc?path=" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().close();
    }

    private static RecyclerView listOf(BooksActivity activity) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, idling the main looper each
        // round so the download's main-thread callbacks run; if the store stays empty it falls
        // through and the assertions fail.
        for (int i = 0; i < 100 && BookStore.Companion.getBooks().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates no row views until it is measured and laid out; 1080 by 1920
        // exact leaves room for both rows, so getChildAt(0) and getChildAt(1) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsTheServedBooksAndATapOpensTheLink() throws Exception {
        serve("/configuration/books.json", BOOKS);
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class).setup().get();
        assertEquals("Books", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());

        RecyclerView list = listOf(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Breathe Again", ((TextView) first.findViewById(R.id.tv_book_title)).getText().toString());
        assertEquals("A. Writer", ((TextView) first.findViewById(R.id.tv_book_author)).getText().toString());
        assertEquals("9.99", ((TextView) first.findViewById(R.id.tv_book_price)).getText().toString());
        assertEquals("1 page", ((TextView) first.findViewById(R.id.tv_book_pages)).getText().toString());
        assertEquals("210 pages", ((TextView) list.getChildAt(1).findViewById(R.id.tv_book_pages)).getText().toString());

        // Robolectric records the started activity instead of launching it, so the next started
        // intent is the one the tap produced.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://books.example/smoke-free", opened.getDataString());
    }

    @Test
    public void booksAlreadyDownloadedAreListedWithoutAnotherDownload() throws Exception {
        serve("/configuration/books.json", BOOKS);
        BooksActivity first = Robolectric.buildActivity(BooksActivity.class).setup().get();
        listOf(first);
        // Once the first download is done the server serves an empty list, so two rows on the
        // second screen can only come from BookStore.
        serve("/configuration/books.json", "[]");

        BooksActivity again = Robolectric.buildActivity(BooksActivity.class).setup().get();
        // Asserted straight after setup with no waiting, so the cached books must be shown
        // synchronously.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadLeavesTheListEmpty() throws Exception {
        serve("/configuration/books.json", "not json");
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class).setup().get();
        // Gives the download 500 ms to fail before idling the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookStore.Companion.getBooks().isEmpty());
        // The adapter stays null, so the screen attaches one only after books arrive.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
