/*
 * Base for message-list fragments. It holds the RecyclerView and its layout manager, which
 * subclasses assign, and a floating button that jumps to the newest message. The list is laid out
 * reversed, so position 0 is drawn at the bottom and "bottom" here means position 0. Hiding the
 * button clears the shared fabShouldAppear flag, which blocks it from fading back in for half a
 * second.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;

abstract public class BaseMessagesFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected LinearLayoutManager linearLayoutManager;
    protected static final boolean REVERSE_LAYOUT = true;
    protected View fab = null;
    protected boolean fabShouldAppear = true;


    /**
     * Also true when no item is visible (findFirstVisibleItemPosition returns -1) or before a
     * subclass has set the manager.
     */
    public boolean isListAtBottom() {
        return linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() <= 0;
    }

    public void scrollToBottom(boolean isSmooth) {
        if (recyclerView != null) {
            if (isSmooth) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    protected void changeFloatingButtonVisibility(boolean toVisible) {
        if (fab != null) {
            if (toVisible) {
                if (fab.getVisibility() == View.INVISIBLE) {
                    if (fabShouldAppear) {
                        fab.setVisibility(View.VISIBLE);
                        fab.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    }
                }
            } else {
                if (fab.getVisibility() == View.VISIBLE) {
                    fab.setVisibility(View.INVISIBLE);
                    fab.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    // Keeps a fling that ends right after the hide from fading the button straight
                    // back in.
                    cancelFabAutoFadeInForHalfOfASecond();
                }
            }
        }
    }

    protected void cancelFabAutoFadeInForHalfOfASecond() {
        fabShouldAppear = false;
        // The Handler binds to the calling thread's looper, so the flag is reset on that thread
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fabShouldAppear = true;
            }
        }, 500);
    }
}
