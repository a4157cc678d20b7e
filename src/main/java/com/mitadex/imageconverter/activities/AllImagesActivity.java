/*
 * Lets the user pick images for conversion from the device's MediaStore or from their Google
 * Photos library, then opens ConvertFormatActivity with the choice. Local images load newest
 * first, one page of pageSize at a time, into singleFolderList; Paginate calls back for more when
 * the grid nears its end, and pageNumber, isLoading and isLastPage carry the paging state between
 * those calls. A background task builds the folder drop-down, and picking a folder resets paging,
 * rebuilds the grid adapter and reloads. In Google Photos mode pages come from the Photos Library
 * API using a stored OAuth access token, and picked items are downloaded one after another into
 * the cache before the converter opens. The camera button captures a photo into the cache and
 * sends that single file on.
 */
package com.mitadex.imageconverter.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.adapters.AllImagesAdapter;
import com.mitadex.imageconverter.adapters.FolderAdapter;
import com.mitadex.imageconverter.adapters.SelectedImageAdapter;
import com.mitadex.imageconverter.databinding.ActivityAllImagesBinding;
import com.mitadex.imageconverter.models.CustomLoadingListItemCreator;
import com.mitadex.imageconverter.models.FolderModel;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.models.MediaItem;
import com.mitadex.imageconverter.models.MediaItemResponse;
import com.mitadex.imageconverter.models.OAuthToken;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.ExpandCollapseAnimation;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.retrofit.Api;
import com.mitadex.imageconverter.utility.retrofit.RetrofitClint;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AllImagesActivity extends AppCompatActivity {

    private static final String TAG = "AllImagesActivity";
    /**
     * Entries for the folder drop-down, filled once by the folder task. When any folder exists,
     * the first entry is the synthetic "All Images" one.
     */
    private ArrayList<FolderModel> folderList;
    /**
     * Images shown in the grid. The grid adapter is built on this same list, so clearing or
     * appending here changes what the grid shows once the adapter is notified. Each page is
     * appended to what is already loaded.
     */
    private ArrayList<ImageModel> singleFolderList;
    /**
     * Picked images in the order they were picked. The horizontal strip shows this list, and it is
     * what Done sends to the converter or, in Google Photos mode, downloads index by index.
     */
    private ArrayList<ImageModel> selectedImageList;
    private ActivityAllImagesBinding binding;
    private String from, format;
    /**
     * True while the folder drop-down is expanded. slideDown sets it and slideUp clears it, and
     * the drop-down click reads it to choose between them.
     */
    private boolean isShowing;
    private LinearLayout backArrow, dropDownLayout;
    private ImageView dropDownIcon, camera;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera permission
     * request.
     */
    private static final int PERMISSION_CODE = 32141;
    private TextView appToolbarTitle;
    private ProgressDialog progressDialog;
    /**
     * Maps an index in selectedImageList to 0 once its download has started and to 1 once it has
     * finished. The number of keys is the count of downloads started so far, and that count gives
     * the next index to fetch.
     */
    private HashMap<Integer, Integer> downloadHashmap;
    /**
     * Prefix of the latest camera file. It is saved with photoFile so the name survives recreation
     * of the activity.
     */
    private String fileName;
    private boolean isGooglePhotos = false;
    private PrefManager prefManager;
    private SelectedImageAdapter selectedImageAdapter;
    private AllImagesAdapter allImagesAdapter;
    /**
     * Refreshes the grid adapter. It is posted through the handler after each page so the refresh
     * runs after the current callback returns rather than inside it.
     */
    private Runnable runnable;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();
    /**
     * Zero-based page index. Local queries skip pageNumber * pageSize rows, so page 3 starts at
     * row 300. Google Photos paging ignores it and uses google_page_token instead.
     */
    private int pageNumber = 0;
    /**
     * Rows per local query and items per Google Photos request. A page that returns fewer than
     * this many items marks the end of the list.
     */
    private int pageSize = 100;
    /**
     * Bucket id of the chosen folder. onLoadMore reads it to query further pages when the mode is
     * not "AllImages".
     */
    private String selected_folder_id = "";
    /**
     * "AllImages" or the type reported by the folder adapter. onLoadMore uses it to choose between
     * the query for all images and the query for a single folder.
     */
    private String current_selected_mode = "AllImages";
    /**
     * nextPageToken from the previous Google Photos response, sent with the next request. It
     * starts as "" for the first page and is null once the service reports no further page.
     */
    private String google_page_token = "";
    /**
     * Read by Paginate through hasLoadedAllItems. Once true, no further onLoadMore calls arrive
     * until a folder change resets it.
     */
    boolean isLastPage = false;
    /**
     * Set true when a request starts and false when it finishes or fails. Paginate does not call
     * onLoadMore while it is true, so two page loads never overlap.
     */
    boolean isLoading = false;
    private Paginate paginate;

    /**
     * Paginate calls onLoadMore when the grid scrolls near its end, provided isLoading and
     * hasLoadedAllItems both return false.
     */
    Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            isLoading = true;
            // Incremented before the query so the local queries read the next offset. For example,
            // after the first page pageNumber becomes 1 and the query skips 100 rows.
            pageNumber++;
            if (isGooglePhotos) {
                if (prefManager.getStringValue("access_token") != null) {
                    Log.d(TAG, "onLoadMore: getPhotos");
                    getPhotos();
                } else {
                    // With no stored access token a refresh runs first. Its success handler calls
                    // getPhotos to load the page.
                    refreshAccessCode();
                }
            } else {
                if (current_selected_mode.equals("AllImages")) {
                    getImages();
                } else {
                    getImagesForFolder(selected_folder_id);
                }
            }
        }

        @Override
        public boolean isLoading() {
            Log.d(TAG, "isLoading: " + isLoading);
            return isLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            Log.d(TAG, "hasLoadedAllItems: " + isLastPage);
            return isLastPage;
        }
    };


    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state. RESULT_OK means the camera app wrote the picture
     * into photoFile.
     */
    private ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // photoFile is set by cameraIntent or, after recreation, restored in
                        // onCreate from the saved state.
                        sendData(photoFile.toString());
                    } else {
                        Log.d(TAG, "result : " + result.getResultCode());
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_images);
        // The camera app may outlive this screen; its result then comes to the recreated one.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            fileName = savedInstanceState.getString("fileName");
        }

        // init must run first, because it reads isGooglePhotos, creates the lists and finds the
        // views that the later setup binds. The strip adapter is created before the grid adapter
        // because the grid callbacks notify selectedImageAdapter.
        init();
        clickListener();
        setSelectedImageRecycler();
        setAllImagesAdapter();

        if (isGooglePhotos) {
            if (prefManager.getStringValue("access_token") != null) {
                Log.d(TAG, "onCreate: getPhotos");
                getPhotos();
            } else {
                refreshAccessCode();
            }
        } else {
            // On Q and later the folder task reads every image row and groups the rows in code.
            // Older versions let the provider group them through a GROUP BY added to the
            // selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FolderAsyncTaskForQ myAsyncTask = new FolderAsyncTaskForQ(this, new FolderAsyncTaskListener() {
                    @Override
                    public void onFoldersLoaded(List<FolderModel> folders) {
                        // onPostExecute delivers the folders on the main thread, so the drop-down
                        // can be built here directly.
                        folderList.addAll(folders);
                        setFolderRecycler();
                        Log.d(TAG, "onFoldersLoaded: ");
                    }
                });
                myAsyncTask.execute();
            } else {
                FolderAsyncTask myAsyncTask = new FolderAsyncTask(this, new FolderAsyncTaskListener() {
                    @Override
                    public void onFoldersLoaded(List<FolderModel> folders) {
                        folderList.addAll(folders);
                        setFolderRecycler();
                    }
                });
                myAsyncTask.execute();
            }

            // The first local page is queried synchronously on the main thread.
            // setAllImagesAdapter has already set isLoading to true, so Paginate does not also
            // request page 0 at bind.
            pageNumber = 0;
            pageSize = 100;
            getImages();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoFile is only set once the camera has been started. Saving its path lets the result
        // callback of a recreated activity find the file.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
            outState.putString("fileName", fileName);
        }
    }

    /**
     * Reads the intent extras. "format" is read only when "from" is "tools" and stays empty
     * otherwise. Any exception while reading the extras leaves isGooglePhotos false, so the screen
     * loads local images.
     */
    private void init() {
        downloadHashmap = new HashMap<>();
        try {
            from = getIntent().getStringExtra("from");
            format = "";
            if (from.equals("tools")) {
                format = getIntent().getStringExtra("format");
            }

            // The presence of the "photos" extra alone switches to Google Photos mode; its value
            // is never read.
            if (getIntent().hasExtra("photos")) {
                isGooglePhotos = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        prefManager = new PrefManager(this);
        folderList = new ArrayList<>();
        selectedImageList = new ArrayList<>();
        singleFolderList = new ArrayList<>();

        View view = findViewById(R.id.mainAllImagesLayout);
        camera = view.findViewById(R.id.btnCamera);
        backArrow = view.findViewById(R.id.backArrow);
        dropDownLayout = view.findViewById(R.id.dropDownLayout);
        dropDownIcon = view.findViewById(R.id.dropDownIcon);
        appToolbarTitle = view.findViewById(R.id.appToolbarTitle);
        // Google Photos mode has no camera and no folders, so the camera button and drop-down icon
        // are hidden. The drop-down click also checks isGooglePhotos.
        if (isGooglePhotos) {
            camera.setVisibility(View.GONE);
            dropDownIcon.setVisibility(View.GONE);
            appToolbarTitle.setText("Google Photos");
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                allImagesAdapter.notifyDataSetChanged();
            }
        };

        // Shown while Google Photos items download. It is dismissed after the last download or on
        // the first error, and touches outside the dialog do not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PRDownloader is initialised on every resume, which happens before Done or an item tap
        // can start a download.
        PRDownloader.initialize(getApplicationContext());
    }

    private void clickListener() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode the back arrow clears the selection; only outside selection
                // mode does it close the screen.
                if (AllImagesAdapter.isAllImagesSelectionMode) {
                    handleUi();
                } else {
                    finish();
                }
            }
        });


        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGooglePhotos) {
                    // Cleared so the size-based choice of the next index starts again from 0 for
                    // this batch.
                    downloadHashmap.clear();
                    progressDialog.show();
                    download(0);
                } else {
                    // Local images already have file paths, so the picked list goes straight to
                    // the converter without downloading.
                    startActivity(new Intent(AllImagesActivity.this, ConvertFormatActivity.class)
                            .putExtra("images", selectedImageList)
                            .putExtra("from", from)
                            .putExtra("format", format));
                }
            }
        });


        dropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGooglePhotos) {
                    if (isShowing) {
                        slideUp();
                    } else {
                        slideDown();
                    }
                }
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestPermissions();
            }
        });
    }

    /**
     * The camera app writes into photoFile through a FileProvider content URI. getUriForFile
     * requires a provider registered under the package name plus ".provider".
     */
    private void cameraIntent() {
        photoFile = createImageFile();
        // createImageFile returns null when the temp file could not be created, so the camera is
        // not launched.
        if (photoFile == null) {
            Helper.showToast(this, "Something went wrong. Try again");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startForResult.launch(intent);
    }

    private void slideDown() {
        // The icon turns 180 degrees while the folder list expands over 500 ms. slideUp turns it
        // back to 0 while the list collapses.
        dropDownIcon.animate().rotation(180);
        isShowing = true;
        ExpandCollapseAnimation animation = new ExpandCollapseAnimation(binding.folderRecycler, 500, ExpandCollapseAnimation.EXPAND, this);
        binding.folderRecycler.startAnimation(animation);
    }

    private void slideUp() {
        dropDownIcon.animate().rotation(0);
        isShowing = false;
        ExpandCollapseAnimation animation = new ExpandCollapseAnimation(binding.folderRecycler, 500, ExpandCollapseAnimation.COLLAPSE, this);
        binding.folderRecycler.startAnimation(animation);
    }

    /**
     * Queries one page of images in the given bucket, newest modified first, on the calling
     * thread. It appends the page to singleFolderList, posts a grid refresh and updates isLastPage
     * and isLoading for Paginate.
     */
    public void getImagesForFolder(String bucketId) {
        Log.d(TAG, "getImagesForFolder:bucketId " + bucketId);
        List<ImageModel> imageList = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {bucketId};

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = getContentResolver();
            Uri collection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later, limit, offset, sort and selection go to the provider as Bundle
                // query arguments. For example, pageNumber 2 gives offset 200 and limit 100.
                int offset = pageNumber * pageSize;
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                cursor = contentResolver.query(collection, projection, queryArgs, null);
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Older versions append the page to the sort order as SQL "LIMIT offset,count".
                // For example, page 2 gives "date_modified DESC LIMIT 200,100".
                cursor = contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT " + (pageNumber * pageSize) + "," + pageSize);
            }

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                int heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                do {
                    int id = cursor.getInt(idColumn);
                    String imagePath = cursor.getString(dataColumn);
                    int width = cursor.getInt(widthColumn);
                    int height = cursor.getInt(heightColumn);
                    long size = cursor.getLong(sizeColumn);
                    String title = cursor.getString(titleColumn);
                    int orientation = cursor.getInt(orientationColumn);
                    String bucketIdValue = cursor.getString(bucketIdColumn);
                    String bucketDisplayNameValue = cursor.getString(bucketDisplayNameColumn);

                    // The content URI of the image is the collection URI with the row id appended
                    // as a path segment.
                    String imageUri = Uri.withAppendedPath(collection, String.valueOf(id)).toString();
                    Log.d(TAG, "getImagesForFolder:bucketIdValue " + bucketIdValue);
                    ImageModel image = new ImageModel(String.valueOf(id), imagePath, width, height, size,
                            title, orientation, bucketIdValue, bucketDisplayNameValue, imageUri);
                    imageList.add(image);

                } while (cursor.moveToNext());

                singleFolderList.addAll(imageList);
                handler.postDelayed(runnable, 0);
                Log.d(TAG, "getImages:folder size" + singleFolderList.size());

                // More pages are requested only after a full page. For example, 37 rows set
                // isLastPage. If the total is an exact multiple of 100, the next query returns
                // nothing and the else branch ends the list.
                if (cursor.getCount() != pageSize) {
                    isLastPage = true;
                }
                isLoading = false;
            } else {
                // An empty page ends the list.
                isLastPage = true;
                isLoading = false;
                handler.postDelayed(runnable, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve images for folder", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same paging, sorting and model building as getImagesForFolder, without a bucket filter, so
     * every external image is included.
     */
    public void getImages() {
        Log.d(TAG, "getImages: ");
        List<ImageModel> imageList = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = getContentResolver();
            Uri collection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int offset = pageNumber * pageSize;
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                // A null selection and null selection arguments mean no filter, so the query
                // returns all images.
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, null);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, null);
                collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                cursor = contentResolver.query(collection, projection, queryArgs, null);
                Log.d(TAG, "getImages: great than Q");
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                cursor = contentResolver.query(collection, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT " + (pageNumber * pageSize) + "," + pageSize);
            }

            Log.d(TAG, "getImages:total " + cursor.getCount());

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                int heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                do {
                    int id = cursor.getInt(idColumn);
                    String imagePath = cursor.getString(dataColumn);
                    int width = cursor.getInt(widthColumn);
                    int height = cursor.getInt(heightColumn);
                    long size = cursor.getLong(sizeColumn);
                    String title = cursor.getString(titleColumn);
                    int orientation = cursor.getInt(orientationColumn);
                    String bucketIdValue = cursor.getString(bucketIdColumn);
                    String bucketDisplayNameValue = cursor.getString(bucketDisplayNameColumn);

                    String imageUri = Uri.withAppendedPath(collection, String.valueOf(id)).toString();
                    Log.d(TAG, "getImages:name " + title);
                    ImageModel image = new ImageModel(String.valueOf(id), imagePath, width, height, size, title, orientation, bucketIdValue, bucketDisplayNameValue, imageUri);

                    imageList.add(image);
                } while (cursor.moveToNext());

                singleFolderList.addAll(imageList);

                handler.postDelayed(runnable, 0);

                Log.d(TAG, "getImages: size " + singleFolderList.size());

                if (cursor.getCount() != pageSize) {
                    isLastPage = true;
                }
                isLoading = false;
            } else {
                // An empty page ends the list.
                isLastPage = true;
                isLoading = false;
                handler.postDelayed(runnable, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getImages:exception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * On Q and later, reads the bucket and id of every external image on a background thread,
     * newest taken first, and groups the rows by bucket in a map. Each folder gets its image count
     * and a cover URI.
     */
    public class FolderAsyncTaskForQ extends AsyncTask<Void, Void, List<FolderModel>> {

        private Context context;
        private FolderAsyncTaskListener listener;

        public FolderAsyncTaskForQ(Context context, FolderAsyncTaskListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected List<FolderModel> doInBackground(Void... voids) {
            int localTotal = 0;
            HashMap<String, FolderModel> folderMap = new HashMap<>();
            String[] projection = {
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID
            };

            Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            Cursor cursor = context.getContentResolver().query(
                    uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                        Uri imageUri = Uri.withAppendedPath(uri, Long.toString(imageId));
                        // The first row seen for a bucket is its newest image by DATE_TAKEN, so
                        // that row supplies the cover. Later rows of the same bucket only raise
                        // its count.
                        FolderModel folder = folderMap.get(bucketId);
                        if (folder == null) {
                            folder = new FolderModel(imageUri.toString(), bucketName, 0, bucketId);
                            folderMap.put(bucketId, folder);
                        }
                        folder.increaseCount();
                        localTotal++;
                    }
                } finally {
                    cursor.close();
                }
            }

            List<FolderModel> folders = new ArrayList<>(folderMap.values());
            // The synthetic "All Images" entry goes first, with the total image count, the id
            // "RSA_123" and the cover of the folder that ends the list. When there are no images
            // no entry is added and an empty list is returned.
            if (folders.size() > 0) {
                folders.add(0, new FolderModel(folders.get(folders.size() - 1).getFolderImage(),
                        "All Images", localTotal, "RSA_123"));
            }
            return folders;
        }


        /**
         * onPostExecute runs on the main thread, so the listener may touch views.
         */
        @Override
        protected void onPostExecute(List<FolderModel> folders) {
            if (listener != null) {
                listener.onFoldersLoaded(folders);
            }
        }
    }

    /**
     * Hands the finished folder list from either folder task back to the activity on the main
     * thread.
     */
    public interface FolderAsyncTaskListener {
        void onFoldersLoaded(List<FolderModel> folders);
    }


    /**
     * Before Q, asks the provider for one row per bucket with its image count. It then looks up
     * each folder's cover with a separate query and adds the same synthetic "All Images" entry
     * first.
     */
    public class FolderAsyncTask extends AsyncTask<Void, Void, List<FolderModel>> {

        private Context context;
        private FolderAsyncTaskListener listener;

        public FolderAsyncTask(Context context, FolderAsyncTaskListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected List<FolderModel> doInBackground(Void... voids) {
            List<FolderModel> folderList = new ArrayList<>();
            String[] projection = {
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    "COUNT(*) AS count"
            };

            // The selection is placed inside the WHERE clause's parentheses, giving "WHERE (1)
            // GROUP BY (bucket_id)". Together with "COUNT(*) AS count" in the projection, this
            // returns one row per bucket with its number of images.
            String groupBy = "1) GROUP BY ("
                    + MediaStore.Images.Media.BUCKET_ID;

            Cursor cursor = null;

            int total = 0;
            try {
                ContentResolver contentResolver = getContentResolver();
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        groupBy,
                        null,
                        null);

                if (cursor != null && cursor.moveToFirst()) {
                    int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int countColumn = cursor.getColumnIndexOrThrow("count");

                    do {
                        String bucketId = cursor.getString(bucketIdColumn);
                        String bucketDisplayName = cursor.getString(bucketDisplayNameColumn);
                        int count = cursor.getInt(countColumn);

                        // Retrieve the folder cover URI using its bucket ID
                        Uri folderCoverUri = getFolderCoverUri(contentResolver, bucketId);
                        // The per-folder counts are summed into the total shown on the "All
                        // Images" entry. For example, folders of 12 and 30 images give 42.
                        total += count;
                        // Create a FolderModel object with the folder cover URI, display name, image count, and bucket ID
                        FolderModel folderModel = new FolderModel(folderCoverUri.toString(), bucketDisplayName, count, bucketId);
                        folderList.add(folderModel);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.d(TAG, "doInBackground:exception " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (folderList.size() > 0) {
                folderList.add(0, new FolderModel(folderList.get(folderList.size() - 1).getFolderImage(),
                        "All Images", total, "RSA_123"));
            }
            return folderList;
        }

        @Override
        protected void onPostExecute(List<FolderModel> folders) {
            if (listener != null) {
                listener.onFoldersLoaded(folders);
            }
        }
    }


    /**
     * Returns the content URI of the most recently modified image in the bucket. It returns null
     * when the bucket has no rows or the query throws.
     */
    private static Uri getFolderCoverUri(ContentResolver contentResolver, String bucketId) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {bucketId};

        Cursor cursor = null;
        Uri folderCoverUri = null;

        try {
            Uri collection;
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long mediaId = cursor.getLong(idColumn);
                folderCoverUri = ContentUris.withAppendedId(collection, mediaId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve folder cover uri", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return folderCoverUri;
    }


    /**
     * Binds selectedImageList to the horizontal strip. Removing an image in the strip is reported
     * back so the grid and the counter match the strip.
     */
    private void setSelectedImageRecycler() {
        selectedImageAdapter = new SelectedImageAdapter(selectedImageList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.selectedImageRecycler.setLayoutManager(layoutManager);
        binding.selectedImageRecycler.setAdapter(selectedImageAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.selectedImageRecycler, false);
        selectedImageAdapter.setOnItemClickListener(new SelectedImageAdapter.OnItemClickListener() {
            @Override
            public void onSelectedImageRemoved(Boolean isRemoveSelectedImageLayout, String id) {
                // counter is a static field of AllImagesAdapter that the adapters keep up to date
                // before this callback runs.
                binding.counter.setText("Image (" + AllImagesAdapter.counter + ")");

                if (isRemoveSelectedImageLayout) {
                    binding.selectedImageRecyclerLayout.setVisibility(View.GONE);
                }

                // Unmarks the grid item with the same id. Google Photos items use their filename
                // as id, so the match works in both modes.
                for (ImageModel model : singleFolderList) {
                    if (model.getImageId().equals(id)) {
                        model.setSelected(false);
                        break;
                    }
                }
                allImagesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the drop-down once the folders arrive. Choosing a folder leaves selection mode,
     * collapses the list, resets paging and rebuilds the grid before loading the first page of the
     * new source.
     */
    private void setFolderRecycler() {
        FolderAdapter folderAdapter = new FolderAdapter(folderList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.folderRecycler.setLayoutManager(linearLayoutManager);
        binding.folderRecycler.setAdapter(folderAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.folderRecycler, false);
        folderAdapter.setOnItemClickListener(new FolderAdapter.OnItemClickListener() {
            @Override
            public void onFolderSelected(String name, String folderId, String type) {
                appToolbarTitle.setText(name);
                if (AllImagesAdapter.isAllImagesSelectionMode) {
                    handleUi();
                }
                slideUp();
                singleFolderList.clear();
                current_selected_mode = type;
                pageNumber = 0;
                pageSize = 100;
                // Cleared so that Paginate loads further pages for the newly chosen folder.
                isLastPage = false;
                setAllImagesAdapter();
                selected_folder_id = folderId;
                Log.d(TAG, "onFolderSelected: " + type);
                if (type.equals("AllImages")) {
                    getImages();
                } else {
                    getImagesForFolder(folderId);
                }
            }
        });
    }

    /**
     * Resets the selection counter and selection mode, which are static in AllImagesAdapter and
     * shared with it. It then binds a new adapter over singleFolderList in a three-column grid and
     * binds Paginate to that grid again.
     */
    private void setAllImagesAdapter() {
        AllImagesAdapter.counter = 0;
        AllImagesAdapter.isAllImagesSelectionMode = false;
        allImagesAdapter = new AllImagesAdapter(singleFolderList, this, from, isGooglePhotos);
        binding.allImagesRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.allImagesRecycler.setLayoutManager(gridLayoutManager);
        binding.allImagesRecycler.setAdapter(allImagesAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.allImagesRecycler, false);
        allImagesAdapter.setOnItemClickListener(new AllImagesAdapter.OnItemClickListener() {
            @Override
            public void onFirstItemSelected(int position) {
                selectedImageList.clear();
                binding.counter.setText("Image (" + AllImagesAdapter.counter + ")");
                binding.selectedImageRecyclerLayout.setVisibility(View.VISIBLE);
                // position indexes singleFolderList. Because a first pick starts a new selection,
                // the strip is cleared before the image is added.
                selectedImageList.add(singleFolderList.get(position));
                selectedImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageSelected(int position) {
                binding.counter.setText("Image (" + AllImagesAdapter.counter + ")");
                selectedImageList.add(singleFolderList.get(position));
                selectedImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageDeSelected(String imageId) {
                binding.counter.setText("Image (" + AllImagesAdapter.counter + ")");
                Iterator<ImageModel> iterator = selectedImageList.iterator();
                while (iterator.hasNext()) {
                    ImageModel image = iterator.next();
                    if (image.getImageId().equals(imageId)) {
                        iterator.remove();
                        break;
                    }
                }
                selectedImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLastImageDeSelect() {
                // Called when the final picked image is deselected, so the single remaining entry
                // at index 0 is dropped and the strip is hidden.
                selectedImageList.remove(0);
                binding.selectedImageRecyclerLayout.setVisibility(View.GONE);
            }

            @Override
            public void moveNext(ImageModel model) {
                // In Google Photos mode the tapped item alone is downloaded, then the converter
                // opens with it.
                if (isGooglePhotos) {
                    downloadHashmap.clear();
                    selectedImageList.clear();
                    selectedImageList.add(model);
                    progressDialog.show();
                    download(0);
                } else {
                    ArrayList<ImageModel> list = new ArrayList<>();
                    list.add(model);
                    Intent intent = new Intent(AllImagesActivity.this, ConvertFormatActivity.class);
                    intent.putExtra("images", list);
                    intent.putExtra("from", from);
                    intent.putExtra("format", format);
                    startActivity(intent);
                }
            }
        });

        // The previous Paginate is unbound so that only one instance listens to the grid's
        // scrolling.
        if (paginate != null) {
            paginate.unbind();
            paginate = null;
        }

        // Both callers fetch the first page themselves right after this, so Paginate's check at
        // bind must not ask for a page too.
        isLoading = true;
        paginate = Paginate.with(binding.allImagesRecycler, callbacks)
                .setLoadingTriggerThreshold(6)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 3;
                    }
                })
                .build();
    }

    /**
     * Leaves selection mode. It unmarks every grid item, empties the strip, resets the shared
     * counter and hides the strip layout.
     */
    private void handleUi() {
        for (ImageModel model : singleFolderList) {
            model.setSelected(false);
        }
        selectedImageList.clear();
        selectedImageAdapter.notifyDataSetChanged();
        allImagesAdapter.notifyDataSetChanged();
        AllImagesAdapter.counter = 0;
        AllImagesAdapter.isAllImagesSelectionMode = false;
        binding.selectedImageRecyclerLayout.setVisibility(View.GONE);
    }

    // *************************************** CAMERA PART *********************************************************************************************************

    private File photoFile;

    /**
     * Wraps the captured file in an ImageModel with no id, size or dimensions and opens the
     * converter. "from" is "camera" so the converter can tell this source apart from the others.
     */
    private void sendData(String absPath) {
        ImageModel imageModel = new ImageModel("", absPath, 0, 0, 0, fileName + ".jpg", 0, "", "", "");
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        imageModelArrayList.add(imageModel);
        Intent intent = new Intent(AllImagesActivity.this, ConvertFormatActivity.class);
        intent.putExtra("images", imageModelArrayList);
        intent.putExtra("from", "camera");
        intent.putExtra("format", format);
        startActivity(intent);
    }

    /**
     * Only the camera permission is checked. If it is granted the camera opens at once; otherwise
     * the system request is shown and its answer arrives in onRequestPermissionsResult.
     */
    public void checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CODE);
        } else {
            cameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            // CAMERA is seeded as granted and then overwritten by the actual result when it appears
            // in permissions.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults, which comes from an interrupted request, neither opens the
            // camera nor shows the explanation.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                } else {
                    explain(getResources().getString(R.string.you_need_some_mandatory));
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks the user again after a denial. "Yes" runs the permission check again, which can repeat
     * this dialog; "No" closes the screen.
     */
    private void explain(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        checkAndRequestPermissions();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
        dialog.show();
    }

    /**
     * Creates an empty temp file in the app cache, with the prefix "IC_Capture_" plus the current
     * milliseconds and the suffix ".jpg". It also stores that prefix in fileName and returns null
     * when creation throws IOException.
     */
    private File createImageFile() {
        File image = null;
        File storageDir = null;
        try {
            fileName = "IC" + "_Capture_" + System.currentTimeMillis();
            storageDir = getCacheDir();
            image = File.createTempFile(fileName, ".jpg", storageDir);
            Log.d(TAG, "createImageFile=> currentPhotoPath : " + image.getAbsolutePath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return image;
    }

    /**
     * Exchanges the stored refresh token for a new access token. On success it stores the access
     * token, the id token and the expiry in preferences, then calls getPhotos to load the pending
     * page.
     */
    private void refreshAccessCode() {
        isLoading = true;
        RetrofitClint.getInstance().getApi().refreshTokenForm(prefManager.getStringValue("refresh_token"), "YOUR_GOOGLE_CLIENT_ID", "YOUR_GOOGLE_CLIENT_SECRET", "refresh_token")
                .enqueue(new Callback<OAuthToken>() {
                    @Override
                    public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                prefManager.setStringValue("access_token", response.body().getAccess_token());
                                prefManager.setStringValue("id_token", response.body().getId_token());
                                prefManager.setIntegerValue("expires", response.body().getExpires_in());
                                Log.d(TAG, "onResponse: getPhotos");
                                getPhotos();
                            } else {
                                Toast.makeText(AllImagesActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AllImagesActivity.this, "Server not responding. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OAuthToken> call, Throwable t) {

                        Log.d(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(AllImagesActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                        isLoading = false;
                    }
                });
    }

    /**
     * Requests pageSize media items after google_page_token with the stored access token. Each
     * result becomes an ImageModel made from its base URL and filename and is appended to
     * singleFolderList. A new Retrofit client with lenient Gson is built on every call.
     */
    private void getPhotos() {
        isLoading = true;
        Log.d(TAG, "getPhotos: accessToken present " + (prefManager.getStringValue("access_token") != null));
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.PHOTOS_LIBRARY_BASE_URL)
                // Callbacks touch views and toasts: run them on the main thread, which Retrofit
                // picks by itself only on Dalvik.
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Api apiService = retrofit.create(Api.class);
        // The access token goes in the Authorization header as "Bearer " followed by the token.
        Call<MediaItemResponse> call = apiService.getMediaItems("Bearer " + prefManager.getStringValue("access_token"), pageSize, google_page_token);
        call.enqueue(new Callback<MediaItemResponse>() {
            @Override
            public void onResponse(Call<MediaItemResponse> call, Response<MediaItemResponse> response) {
                if (response.body() == null) {
                    // An expired access token is refreshed, and the refresh fetches this page again.
                    if (response.code() == 401) {
                        refreshAccessCode();
                        return;
                    }
                    Toast.makeText(AllImagesActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    return;
                }
                List<MediaItem> mediaItems = response.body().getMediaItems();
                google_page_token = response.body().getNextPageToken();
                Log.d(TAG, "onResponse:google_page_token " + google_page_token);
                Log.d(TAG, "onResponse:size " + mediaItems.size());

                for (MediaItem mediaItem : mediaItems) {
                    ImageModel imageModel = new ImageModel(mediaItem.getBaseUrl(), mediaItem.getFilename());
                    // The filename doubles as the id because selection removal matches images by
                    // id.
                    imageModel.setImageId(mediaItem.getFilename());
                    singleFolderList.add(imageModel);
                }
                handler.postDelayed(runnable, 0);

                // A page with fewer items than pageSize, or with no nextPageToken, is the last one.
                if (mediaItems.size() != pageSize || google_page_token == null) {
                    isLastPage = true;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<MediaItemResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(AllImagesActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                isLoading = false;
            }
        });
    }

    // for download
    public void download(int index) {

        ImageModel image = selectedImageList.get(index);
        // Delete an older copy of the file if it exists
        File destinationFile = new File(getCacheDir(), image.getImageName());
        if (destinationFile.exists()) {
            destinationFile.delete();
        }

        PRDownloader.download(image.getImageUriString(), getCacheDir().toString(), image.getImageName())
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete:index " + index);
                        // Trace for 3 picks: download(0) records key 0. Its completion marks it 1,
                        // the size 1 is below 3, so download(1) runs, and so on. After the third
                        // completion the size is 3 and the converter opens.
                        downloadHashmap.put(index, 1);
                        File finalFile = new File(getCacheDir(), selectedImageList.get(index).getImageName());
                        if (finalFile.exists()) {
                            Log.d(TAG, "onDownloadComplete:file exist " + finalFile.getAbsolutePath());
                        } else {
                            Log.d(TAG, "onDownloadComplete:not exist ");
                        }
                        if (downloadHashmap.size() < selectedImageList.size()) {
                            download(downloadHashmap.size());
                        } else {
                            progressDialog.dismiss();
                            // The converter gets copies that point at the cache files, which is why
                            // "from" is "url". The picked items keep their remote URLs, so a later
                            // tap or Done fetches them again.
                            ArrayList<ImageModel> downloaded = new ArrayList<>();
                            for (ImageModel model : selectedImageList) {
                                downloaded.add(new ImageModel(new File(getCacheDir(), model.getImageName()).getAbsolutePath(), model.getImageName()));
                            }
                            startActivity(new Intent(AllImagesActivity.this, ConvertFormatActivity.class).putExtra("images", downloaded)
                                    .putExtra("from", "url")
                                    .putExtra("format", format));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        progressDialog.dismiss();
                        Log.d(TAG, "onError: " + error.getHeaderFields());
                        Log.d(TAG, "onError: " + error);
                        Log.d(TAG, "onError: " + error.getServerErrorMessage());
                        Helper.showToast(AllImagesActivity.this, "Something went wrong. Try again");

                    }
                });
        // Records the index as started once the request is queued, so it counts towards the map
        // size. The completion callback later overwrites the value with 1.
        downloadHashmap.put(index, 0);
    }

    /**
     * True when every recorded download is marked 1. It is also true when the map is empty.
     */
    private boolean allDownloadCompleted() {
        for (int value : downloadHashmap.values()) {
            if (value != 1) {
                return false;
            }
        }
        return true;
    }

}
