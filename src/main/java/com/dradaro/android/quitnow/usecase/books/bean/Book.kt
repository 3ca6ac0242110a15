/*
 * Holds one book's display data; price and image are plain strings, pages an integer.
 */
package com.dradaro.android.quitnow.usecase.books.bean

data class Book(
        val title: String,
        val author: String,
        val price: String,
        val pages: Int,
        val image: String,
        val description: String,
        val link: String
)
