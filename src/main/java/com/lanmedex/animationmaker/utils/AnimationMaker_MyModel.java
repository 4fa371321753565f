package com.lanmedex.animationmaker.utils;

/**
 * One saved video of the home list: its file path, its thumbnail URL and its file name.
 */
public class AnimationMaker_MyModel {
    private final String path;
    private final String imageUrl;
    private final String name;

    public AnimationMaker_MyModel(String path, String imageUrl, String name) {
        this.path = path;
        this.imageUrl = imageUrl;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
