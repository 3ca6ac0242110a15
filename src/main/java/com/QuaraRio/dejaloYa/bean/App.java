package com.QuaraRio.dejaloYa.bean;

import android.graphics.drawable.Drawable;

/**
 * An app that can receive shared content: its label, package, activity class and icon.
 */
public class App {
    public String name;
    public String packageName;
    public String packageNameWithClass;
    public Drawable icon;

    public App(String name, String packageName, String packageNameWithClass, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.packageNameWithClass = packageNameWithClass;
        this.icon = icon;
    }
}
