package com.dradaro.android.quitnow.usecase.books;

/**
 * Posted by BookDownloader once BookStore holds the downloaded books.
 */
public class BooksLoadedEvent {
}
