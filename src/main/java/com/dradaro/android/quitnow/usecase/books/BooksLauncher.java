/*
 * Starts BooksActivity from the given activity with an explicit intent that carries no extras.
 */
package com.dradaro.android.quitnow.usecase.books;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the list of books.
 */
public class BooksLauncher {

    public void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BooksActivity.class));
    }
}
