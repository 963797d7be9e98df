/*
 * Immutable holder for one image string, set only through the constructor.
 */
package com.belrivio.games.pack1;

public class ItemGrid {
    private String image ;

    public ItemGrid(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

}
