package shared.base.core.android.common.listener;

/**
 * A screen that can share what it shows.
 */
public interface ShareListener {
    void onShareRequested();
}
