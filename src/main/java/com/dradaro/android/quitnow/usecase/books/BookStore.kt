package com.dradaro.android.quitnow.usecase.books

import com.dradaro.android.quitnow.usecase.books.bean.Book

/**
 * The books downloaded in this process; empty until BookDownloader has fetched them.
 */
class BookStore {
    companion object {
        @Volatile
        var books: List<Book> = emptyList()
    }
}
