package com.dradaro.android.quitnow.usecase.books;

import android.os.Handler;
import android.os.Looper;

import com.dradaro.android.quitnow.usecase.books.bean.Book;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Downloads the list of books (a JSON array of Book), then, on the main thread, puts it in
 * BookStore and posts BooksLoadedEvent: a screen that started the download in onCreate has
 * registered in onResume by then. A failed download leaves the store empty and posts nothing.
 */
public class BookDownloader extends Thread {

    // The system property quitnow.server.url points the download at another server, such as the
    // stand-in of stubs/server.
    public static String BOOKS_URL = serverUrlOr("https://settings.example") + "/configuration/books.json";

    private static String serverUrlOr(String baseUrl) {
        String serverUrl = System.getProperty("quitnow.server.url");
        return serverUrl == null || serverUrl.isEmpty() ? baseUrl : serverUrl;
    }

    @Override
    public void run() {
        try {
            Request request = new Request.Builder().url(BOOKS_URL).build();
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Books not downloaded: HTTP " + response.code());
            }
            final List<Book> books = new Gson().fromJson(response.body().string(),
                    new TypeToken<List<Book>>() { }.getType());
            if (books == null) {
                throw new IOException("Books not downloaded: empty answer");
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BookStore.Companion.setBooks(books);
                    EventBus.getDefault().post(new BooksLoadedEvent());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
