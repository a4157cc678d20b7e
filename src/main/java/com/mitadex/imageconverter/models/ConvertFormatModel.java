/*
 * Pairs a format name with a selection flag, and both can be changed after construction.
 */
package com.mitadex.imageconverter.models;

public class ConvertFormatModel {
    private String formatName;
    private boolean isSelected;

    public ConvertFormatModel(String formatName, boolean isSelected) {
        this.formatName = formatName;
        this.isSelected = isSelected;
    }

    public String getFormatName() {
        return formatName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
