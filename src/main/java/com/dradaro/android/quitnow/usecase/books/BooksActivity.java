/*
 * Shows the book list in a vertical RecyclerView, filled from BookStore. When the store is empty
 * at creation, a BookDownloader is started and the list is built later, when a BooksLoadedEvent
 * arrives through EventBus. The activity only receives that event between onResume and onPause, so
 * onResume also builds the list if books arrived while it was paused. findCachedView saves
 * findViewById results in a map that is created on first use.
 */
package com.dradaro.android.quitnow.usecase.books;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;

import java.util.HashMap;

public final class BooksActivity extends BaseActivity {
    /**
     * Created on the first findCachedView call and keyed by view id.
     */
    private HashMap viewCache;

    /**
     * Creates a new BooksAdapter over the current BookStore list on each call, so running it again
     * replaces the adapter with the latest books.
     */
    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)this.findCachedView(ViewIds.recyclerView)).setHasFixedSize(true);
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        recyclerView.setAdapter(new BooksAdapter(this, BookStore.Companion.getBooks()));
    }

    @Override
    protected int getTitleResId() {
        return R.string.books_title;
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup result is stored, but get then returns null, so the next call searches
        // again.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_books);
        // An empty store means the download is still needed; the event handler or onResume sets up
        // the list once it finishes.
        if (BookStore.Companion.getBooks().isEmpty()) {
            (new BookDownloader()).start();
        } else {
            this.setupRecyclerView();
        }

    }

    public final void onEventMainThread(BooksLoadedEvent event) {
        this.setupRecyclerView();
    }

    @Override
    protected void onPause() {
        // Events posted while paused are not delivered here; the adapter check in onResume covers
        // that gap.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().register(this);
        // A null adapter means the list was never built; the second check keeps an empty list from
        // being installed.
        if (((RecyclerView)this.findCachedView(ViewIds.recyclerView)).getAdapter() == null
                && !BookStore.Companion.getBooks().isEmpty()) {
            this.setupRecyclerView();
        }
    }
}
