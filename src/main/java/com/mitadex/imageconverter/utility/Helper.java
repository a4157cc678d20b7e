/*
 * Static file helpers for saving converted images: they show short toasts, work out public
 * Pictures and Downloads folders, pick a free file name, and copy a finished file into the app's
 * folder. copyFileInSavedDir drives the copy. On Android 10 and up it goes through MediaStore with
 * a content Uri; below that it copies bytes from a file path. It then asks the media scanner to
 * index the result and turns any thrown error into false.
 */
package com.mitadex.imageconverter.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.mitadex.imageconverter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Helper {

    public static void showToast(Context context, String message) {
        // An empty message is swapped for a placeholder text, so a toast never shows blank.
        Toast.makeText(context, message.isEmpty() ? "Not yet implemented" : message, Toast.LENGTH_SHORT).show();
    }

    public static String getSaveFileDirectory() {
        // Get the directory for the user's public pictures directory.
        String path;
        // Only an exact match on Android 10 builds the path by joining strings; every other
        // version asks Environment for the public Pictures folder. Both append SAVED_FOLDER_NAME,
        // which starts with "/", and nothing is created on disk.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + Constants.SAVED_FOLDER_NAME;
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + Constants.SAVED_FOLDER_NAME;
        }

        return path;
    }

    public static File getDir(Context context) {
        String name = context.getResources().getString(R.string.app_name);
        // Gives Downloads/Download/<app_name string> under the public Downloads folder; mkdirs is
        // a no-op when the folders exist, and its result is not checked, so the path is returned
        // either way.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Download" + File.separator + name);

        path.mkdirs();
        return path;
    }

    /**
     * The file named name in dir or, when that exists, the first free one with "_2", "_3" and so
     * on before the last extension (or at the end of a name without one), so "photo.v1.png"
     * becomes "photo.v1_2.png".
     */
    public static File freeFile(File dir, String name) {
        File file = new File(dir, name);
        // A name that starts with a dot, such as ".nomedia", has dot 0, so its second candidate is
        // "_2.nomedia".
        int dot = name.contains(".") ? name.lastIndexOf('.') : name.length();
        for (int i = 2; file.exists(); i++) {
            file = new File(dir, name.substring(0, dot) + "_" + i + name.substring(dot));
        }
        return file;
    }

    public static boolean copyFileInSavedDir(Context context, String desFilePath) {
        boolean isSuccess;
        try {
            // From Android 10 up, desFilePath must be a content Uri string; below it, it must be a
            // plain file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveFileUsingMediaStore(context, Uri.parse(desFilePath));
            } else {
                File desFile = new File(desFilePath);
                copyFileToDirectory(desFile, getDir(context));
            }
            // Scans getDir's path plus the last name segment of desFilePath; mediaScanner swallows
            // its own errors, so it cannot change the result.
            mediaScanner(context, getDir(context).getPath() + "/", desFilePath, "image/*");
            // The copy helpers rethrow their errors, so a failed copy gives false.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    public static void saveFileUsingMediaStore(Context context, Uri imageUri) throws IOException {
        // Add the image to the MediaStore with additional information
        ContentValues values = new ContentValues();
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, imageUri);

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, documentFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        // The folder of getDir, relative to the storage root as MediaStore asks.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, getDir(context).getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1));
        ContentResolver resolver = context.getContentResolver();

        Uri insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        // When MediaStore refuses the insert, nothing is copied and no exception is thrown, so
        // copyFileInSavedDir still reports success.
        if (insertUri != null) {
            try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                 OutputStream outputStream = resolver.openOutputStream(insertUri)) {

                // A null stream also skips the copy silently.
                if (inputStream != null && outputStream != null) {
                    byte[] buffer = new byte[Constants.DEFAULT_BUFFER_SIZE];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    private static void copyFileToDirectory(File sourceFile, File destinationDirectory) throws IOException {
        try {
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(new File(destinationDirectory, sourceFile.getName()))) {
                byte[] buffer = new byte[Constants.DEFAULT_BUFFER_SIZE];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static void mediaScanner(Context context, String path, String newFile, String type) {
        try {
            File src = new File(newFile);
            String filepath = path + src.getName();

            // scanFile runs asynchronously; the empty listener means nothing waits for the scan or
            // reacts to its Uri.
            MediaScannerConnection.scanFile(context, new String[]{filepath}, new String[]{type}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
