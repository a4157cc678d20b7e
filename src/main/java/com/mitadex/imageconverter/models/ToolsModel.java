/*
 * Holds the label, icon and background for one tool tile; ToolFragment builds seven of these with
 * drawable and color resource ids.
 */
package com.mitadex.imageconverter.models;

public class ToolsModel {
    private String toolsName;
    private int toolsImage;
    /**
     * ToolFragment passes a color resource id here, such as R.color.pngColor, not a resolved ARGB
     * value.
     */
    private int toolsBackgroundColor;

    public ToolsModel(String toolsName, int toolsImage, int toolsBackgroundColor) {
        this.toolsName = toolsName;
        this.toolsImage = toolsImage;
        this.toolsBackgroundColor = toolsBackgroundColor;
    }


    public int getToolsBackgroundColor() {
        return toolsBackgroundColor;
    }

    public int getToolsImage() {
        return toolsImage;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsBackgroundColor(int toolsBackgroundColor) {
        this.toolsBackgroundColor = toolsBackgroundColor;
    }

    public void setToolsImage(int toolsImage) {
        this.toolsImage = toolsImage;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }
}
