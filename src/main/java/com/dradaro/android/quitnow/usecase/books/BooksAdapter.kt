/*
 * Binds each Book of the given list to a row of single_book, loading the cover with Glide. A tap
 * opens book.link with an ACTION_VIEW intent. Rows are counted from the list's size when asked and
 * read by position on bind.
 */
package com.dradaro.android.quitnow.usecase.books

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.QuaraRio.dejaloYa.R
import com.bumptech.glide.Glide
import com.dradaro.android.quitnow.usecase.books.bean.Book

/**
 * One row per book: cover, title, author, price, pages and description. A tap opens the book's
 * link.
 */
class BooksAdapter(private val context: Context, private val books: List<Book>) :
        RecyclerView.Adapter<BooksAdapter.BookViewHolder>() {

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder =
            BookViewHolder(LayoutInflater.from(context).inflate(R.layout.single_book, parent, false))

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        holder.title.text = book.title
        holder.author.text = book.author
        holder.price.text = book.price
        // The page count picks the plural form and fills it: in an English locale, 1 gives the
        // singular text and 250 the plural one showing 250.
        holder.pages.text = context.resources.getQuantityString(R.plurals.book_pages, book.pages, book.pages)
        holder.description.text = book.description
        // Glide ties the load to the ImageView, so a recycled row's earlier cover request is
        // replaced.
        Glide.with(context).load(book.image).into(holder.image)
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(book.link)))
        }
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! turns a view missing from the layout into an exception when the holder is created,
         * not later on bind.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.iv_book_image)!!
        val title: TextView = view.findViewById<TextView>(R.id.tv_book_title)!!
        val author: TextView = view.findViewById<TextView>(R.id.tv_book_author)!!
        val price: TextView = view.findViewById<TextView>(R.id.tv_book_price)!!
        val pages: TextView = view.findViewById<TextView>(R.id.tv_book_pages)!!
        val description: TextView = view.findViewById<TextView>(R.id.tv_book_description)!!
    }
}
