/*
 * Pairs a category name with a flag that says whether the category is selected. Both can be
 * replaced after construction.
 */
package com.mitadex.imageconverter.models;

public class ToolsCategoryModel {
    /**
     * Only the value stored here decides selection; nothing in this class clears other categories
     * when one is set.
     */
    private boolean selectedToolCategory;
    private String selectedToolCategoryName;

    public ToolsCategoryModel(boolean selectedToolCategory, String selectedToolCategoryName) {
        this.selectedToolCategory = selectedToolCategory;
        this.selectedToolCategoryName = selectedToolCategoryName;
    }

    public String getSelectedToolCategoryName() {
        return selectedToolCategoryName;
    }

    public boolean isSelectedToolCategory() {
        return selectedToolCategory;
    }

    public void setSelectedToolCategory(boolean selectedToolCategory) {
        this.selectedToolCategory = selectedToolCategory;
    }

    public void setSelectedToolCategoryName(String selectedToolCategoryName) {
        this.selectedToolCategoryName = selectedToolCategoryName;
    }
}
