/*
 * Declares the FormattedImage operations: a batch insert, a listing of all records or only those
 * of one format, and a single-record delete and update, all implemented by ImageDao_Impl.
 */
package com.mitadex.imageconverter.database.dao;

import com.mitadex.imageconverter.models.FormattedImage;

import java.util.List;

public interface ImageDao {

    public void addData(List<FormattedImage> formattedImage);


    List<FormattedImage> getImages();

    List<FormattedImage> getImages(String formatToFilter);

    public void deleteData(FormattedImage model);

    public void updateData(FormattedImage model);
}
