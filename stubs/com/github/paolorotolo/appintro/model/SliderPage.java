/*
 * Stand-in for the AppIntro library's SliderPage (the registry serves no build of it with this
 * class): the content of one onboarding slide.
 */
package com.github.paolorotolo.appintro.model;

public class SliderPage {

    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;
    private int titleColor;
    private int descColor;
    private int bgColor;

    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }
    public CharSequence getDescription() { return description; }
    public void setDescription(CharSequence description) { this.description = description; }
    public int getImageDrawable() { return imageDrawable; }
    public void setImageDrawable(int imageDrawable) { this.imageDrawable = imageDrawable; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getDescColor() { return descColor; }
    public void setDescColor(int descColor) { this.descColor = descColor; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
}
