package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

/**
 * One entry of the SPM row popup: its title and an optional icon (a drawable id, 0 for none).
 */
public class MenuItems {
    private String title;
    private int imageId;

    public MenuItems(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
