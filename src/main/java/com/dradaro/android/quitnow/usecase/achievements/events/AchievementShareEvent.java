package com.dradaro.android.quitnow.usecase.achievements.events;

/**
 * Asks for the share image of an achievement to be drawn into the image cache under imageName.
 * backgroundColor is a colour resource id.
 */
public class AchievementShareEvent {

    public final String title;
    public final String description;
    public final int icon;
    public final String imageName;
    public final int backgroundColor;

    public AchievementShareEvent(String title, String description, int icon, String imageName, int backgroundColor) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.imageName = imageName;
        this.backgroundColor = backgroundColor;
    }
}
