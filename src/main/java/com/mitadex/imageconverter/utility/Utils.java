package com.mitadex.imageconverter.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.models.ImageModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Utils {
    /**
     * Process-wide lists shared by the screens: the images picked for conversion, and the files
     * the last conversion produced. Not synchronized.
     */
    public static ArrayList<FormattedImage> formattedImages = new ArrayList<>();
    public static ArrayList<ImageModel> toBeConvertedImagesList = new ArrayList<>();

    /**
     * The display name of a content URI; for any other URI, or when the provider gives no name,
     * the last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * Size in bytes as text in steps of 1024, for example 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
