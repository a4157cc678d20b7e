/*
 * Describes one item in a tools category: a selection flag, an image given as an int, a name, and
 * creation date and size held as strings. Every field can be read and replaced.
 */
package com.mitadex.imageconverter.models;

public class ToolsCatItemModel {
    private boolean isSelected;
    private int itemImage;
    private String itemName;
    /**
     * Held as plain text with no parsing, so any format the caller passes is kept as is.
     */
    private String itemCreatedDate;
    private String itemSize;

    /**
     * The selection flag is the first argument, ahead of the item data.
     */
    public ToolsCatItemModel(boolean isSelected, int itemImage, String itemName, String itemCreatedDate, String itemSize) {
        this.isSelected = isSelected;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.itemCreatedDate = itemCreatedDate;
        this.itemSize = itemSize;
    }

    public String getItemCreatedDate() {
        return itemCreatedDate;
    }

    public int getItemImage() {
        return itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSize() {
        return itemSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setItemCreatedDate(String itemCreatedDate) {
        this.itemCreatedDate = itemCreatedDate;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
