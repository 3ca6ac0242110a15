/*
 * Holds the resource ids and pro-only flag shared by every achievement, and turns them into
 * display text through a Context. While an achievement is locked, its title and detail are
 * replaced with locked text. Subclasses supply the id, the colours, a placeholder detail and the
 * seconds left until completion. The overloads without a context use PrefsManager's context, so
 * PrefsManager must be set up before they are called.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;

import com.shared.base.android.app.text.LockedTextResource;

public abstract class Achievement {
    protected int title;
    /**
     * Boxed so that null can mean there is no detail string; getDetail then asks the subclass for
     * a placeholder.
     */
    protected Integer detail;
    /**
     * Stays null under the constructors that take no drawable id, and getIcon unboxes it.
     */
    private Integer vectorDrawableId;
    private boolean onlyPro;

    public Achievement(boolean onlyPro, int title) {
        this.onlyPro = onlyPro;
        this.title = title;
    }

    public Achievement(boolean onlyPro, int title, int drawableId) {
        this.onlyPro = onlyPro;
        this.title = title;
        this.vectorDrawableId = drawableId;
    }

    public Achievement(boolean onlyPro, int title, int detail, int drawableId) {
        this.onlyPro = onlyPro;
        this.title = title;
        this.detail = detail;
        this.vectorDrawableId = drawableId;
    }

    public Achievement(boolean onlyPro, int title, Integer detail) {
        this.onlyPro = onlyPro;
        this.title = title;
        this.detail = detail;
    }

    public String getTitle(Context c) {
        // A pro-only achievement without pro shows a fixed run of question marks in place of its
        // title string.
        return isAvailable() ? c.getString(title) : "??????";
    }

    public String getDetail(Context c){
        int res;
        // Locked text takes priority over both the detail and the placeholder. The placeholder is
        // used only when the achievement is available and no detail id was given.
        if (isAvailable()) {
            if (detail == null) {
                return getPlaceholderDetail(c);
            }
            res = detail;
        } else {
            res = LockedTextResource.getResId();
        }
        return c.getString(res);
    }

    /**
     * For callers without a context: the application context PrefsManager.init was given.
     */
    public String getTitle() {
        return getTitle(PrefsManager.getContext());
    }

    public String getDetail() {
        return getDetail(PrefsManager.getContext());
    }

    protected abstract String getPlaceholderDetail(Context c);

    public Integer getVectorDrawableId() {
        return vectorDrawableId;
    }

    public int getIcon() {
        return vectorDrawableId;
    }

    /**
     * The icon as a resource URI of this app, for shares that take a link to the picture.
     */
    public String getUrlIcon() {
        return "android.resource://" + PrefsManager.getContext().getPackageName() + "/" + getIcon();
    }

    public String getIconFileName() {
        return PrefsManager.getContext().getResources().getResourceEntryName(getIcon()) + ".png";
    }

    /**
     * No achievement links to a shop item.
     */
    public String getUrlShop() {
        return null;
    }

    public abstract long getSecondsToComplete();

    /**
     * The context is ignored and the call only delegates, so subclasses need to implement only the
     * no-argument form.
     */
    public long getSecondsToComplete(Context c) {
        return getSecondsToComplete();
    }

    public abstract int getBackgroundColor();

    /**
     * Returns 0 unless overridden, as all four subclasses here do.
     */
    public int getBackgroundColorLocked() {
        return 0;
    }

    public int getStatusBarColor() {
        return 0;
    }

    public abstract String getId();

    public boolean isAvailable() {
        // Free achievements are always available; pro-only ones become available only once ProUtil
        // reports pro as unlocked.
        return !isOnlyPro() || ProUtil.isProUnlocked();
    }

    public boolean isOnlyPro() {
        return onlyPro;
    }
}
