/*
 * Robolectric tests of the gallery picker, driven through its views. A test provider is registered
 * under the authority media, and for the Google Photos tests a local stubs.GooglePhotosServer
 * answers both the OAuth and the Photos base URLs. Helpers lay each RecyclerView out at 1080 by
 * 1600 so that rows exist to click, and scroll the grid to its end to ask for the next page. Tests
 * check the counter text, the grid size, the queried offsets, or the image names in the intent
 * started for ConvertFormatActivity. setUp and tearDown reset the shared offsets and the base URLs
 * that googlePhotos overwrites.
 */
package com.mitadex.imageconverter;

import static com.mitadex.imageconverter.SourcesTest.png;
import static com.mitadex.imageconverter.SourcesTest.started;
import static com.mitadex.imageconverter.SourcesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.ConvertFormatActivity;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.retrofit.RetrofitClint;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gallery picker: MediaStore listing, folders, selection, camera, and paging of MediaStore and Google Photos. */
public class AllImagesActivityTest extends AppTest {
    /**
     * Holds the photo files the Photos server serves; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the test object is built so tearDown can put back what googlePhotos replaced.
     * The Constants fields are static and would otherwise carry into later tests.
     */
    private final String oauthUrl = Constants.GOOGLE_OAUTH_BASE_URL, photosUrl = Constants.PHOTOS_LIBRARY_BASE_URL;
    /**
     * Only the Google Photos tests start a server; tearDown closes it when one exists.
     */
    private stubs.GooglePhotosServer photos;
    private AllImagesActivity activity;

    /**
     * MediaStore under its authority "media": images 1..count, image i taken at time i, in folder "Camera" (bucket 10)
     * when i is even or above 60, else "Screens" (bucket 20). Honours the bucket selection, the sort direction, limit and offset.
     */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself, so tests set the count before
         * opening the activity.
         */
        static int count;
        /**
         * The offset of each query that carried a limit, in order, so its length is the number of
         * pages fetched.
         */
        static final List<Integer> offsets = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            List<Integer> ids = new ArrayList<>();
            // Only the first selection argument is checked, as a bucket id; with no arguments
            // every image matches.
            String[] selectionArgs = args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            for (int i = 1; i <= count; i++) {
                if (selectionArgs == null || selectionArgs[0].equals(bucket(i))) ids.add(i);
            }
            // Either the sort-direction key or a SQL sort order ending in DESC gives newest first.
            // String.valueOf turns a missing order into "null", so endsWith does not throw.
            if (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    || String.valueOf(args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)).endsWith("DESC")) {
                // Ids double as times taken, so a descending id order is newest first.
                ids.sort((a, b) -> b - a);
            }
            if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
                int offset = args.getInt(ContentResolver.QUERY_ARG_OFFSET);
                offsets.add(offset);
                // Both ends are clamped to the list size, so a page past the end is empty. With
                // 150 images, offset 100 and limit 100, the descending list 150..1 yields ids 50
                // down to 1, which is 50 rows.
                ids = ids.subList(Math.min(offset, ids.size()), Math.min(offset + args.getInt(ContentResolver.QUERY_ARG_LIMIT), ids.size()));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i : ids) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < row.length; c++) {
                    // Any other requested column, such as an id or a date, gets i itself.
                    switch (projection[c]) {
                        case MediaStore.Images.Media.BUCKET_ID: row[c] = bucket(i); break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = bucket(i).equals("10") ? "Camera" : "Screens"; break;
                        case MediaStore.Images.Media.DATA: row[c] = "/sdcard/DCIM/img" + i + ".png"; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = "img" + i + ".png"; break;
                        default: row[c] = i;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static String bucket(int i) {
            // Even ids, and every id above 60, fall in bucket 10. With 137 images, Screens gets
            // the odd ids 1..59, which is 30. Camera gets the 30 even ids up to 60 plus 61..137,
            // 107 in all.
            return i % 2 == 0 || i > 60 ? "10" : "20";
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The older query form is folded into a bundle, so both entry points share the filtering,
         * sorting and paging above.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return query(u, p, ContentResolver.createSqlQueryBundle(s, a, o), null);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // offsets is static; it is cleared so each test sees only its own queries.
        Media.offsets.clear();
        // Registers the provider under the authority media for the content resolver the activity
        // queries.
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    @After
    public void tearDown() {
        if (photos != null) photos.close();
        Constants.GOOGLE_OAUTH_BASE_URL = oauthUrl;
        Constants.PHOTOS_LIBRARY_BASE_URL = photosUrl;
    }

    static AllImagesActivity open(Intent intent) {
        // setup() drives create, start and resume, so the first load has been started when this
        // returns.
        return Robolectric.buildActivity(AllImagesActivity.class, intent).setup().get();
    }

    private AllImagesActivity gallery(int images) {
        Media.count = images;
        // The count is set before opening, since the activity queries as it starts.
        return activity = open(new Intent().putExtra("from", "home"));
    }

    /** The laid-out row at position of a list, scrolled into view. */
    static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // The row has no view holder until a layout pass follows the scroll; without it
        // findViewHolderForAdapterPosition returns null.
        recycler.scrollToPosition(position);
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(RecyclerView recycler) {
        idle();
        // Measured at a fixed size, since no real window sizes the list.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        idle();
    }

    /** Rows in the grid, the loading row that Paginate adds while more pages may come included. */
    static int gridCount(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.allImagesRecycler)).getAdapter().getItemCount();
    }

    /** Scrolls the grid to its end, which asks Paginate for the next page. */
    static void scrollToEnd(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.allImagesRecycler);
        layout(recycler);
        // 1,000,000 pixels is more than any test's content, so the scroll stops at the last row.
        // The layout after it lets Paginate see that the end was reached.
        recycler.scrollBy(0, 1_000_000);
        layout(recycler);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> names(Intent intent) {
        List<String> names = new ArrayList<>();
        // The images extra is a serialized list of ImageModel; the names keep the order the
        // activity sent them in.
        for (ImageModel image : (List<ImageModel>) intent.getSerializableExtra("images")) names.add(image.getImageName());
        return names;
    }

    /** Opens the folder drop-down and picks the folder of that name. */
    private void pickFolder(String name) throws Exception {
        activity.findViewById(R.id.dropDownLayout).performClick();
        RecyclerView folders = activity.findViewById(R.id.folderRecycler);
        // The folder list is filled after the drop-down opens, so the loop waits until its adapter
        // is set.
        waitFor(() -> folders.getAdapter() != null);
        layout(folders);
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View folder = row(activity, R.id.folderRecycler, i);
            if (((TextView) folder.findViewById(R.id.folderName)).getText().toString().equals(name)) folder.performClick();
        }
        idle();
        // The toolbar title shows the picked folder, which confirms the switch happened.
        assertEquals(name, text(R.id.appToolbarTitle));
    }

    @Test
    public void galleryListsFoldersNewestFirstAndDoneSendsTheSelection() throws Exception {
        gallery(4);
        // Four images fit in one page, so Paginate adds no loading row.
        assertEquals(4, gridCount(activity));
        pickFolder("Camera");
        assertEquals(2, gridCount(activity));
        // A long press starts a selection with this row; later taps add rows to it.
        row(activity, R.id.allImagesRecycler, 0).performLongClick();
        row(activity, R.id.allImagesRecycler, 1).performClick();
        assertEquals("Image (2)", text(R.id.counter));
        activity.findViewById(R.id.btnDone).performClick();
        Intent next = started(activity, ConvertFormatActivity.class);
        // Camera holds images 2 and 4, listed newest first, and the selection keeps that order.
        assertEquals(Arrays.asList("img4.png", "img2.png"), names(next));
        assertEquals("home", next.getStringExtra("from"));
    }

    @Test
    public void cameraAsksPermissionCapturesIntoTheCacheThenOpensTheFormatScreen() throws Exception {
        Media.count = 0;
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<AllImagesActivity> controller = Robolectric.buildActivity(AllImagesActivity.class, new Intent().putExtra("from", "home")).setup();
        activity = controller.get();
        activity.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture;
        // Other activities may have been started first, so the loop skips ahead to the capture
        // intent.
        do {
            capture = shadowOf(activity).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Writes a JPEG into the URI named by the capture intent, as a camera app would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The screen is recreated while the camera app is open.
        activity = controller.recreate().get();
        // The result reaches the new instance, so the capture target must survive recreation.
        shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Intent next = started(activity, ConvertFormatActivity.class);
        assertEquals("camera", next.getStringExtra("from"));
        File file = new File(((List<ImageModel>) next.getSerializableExtra("images")).get(0).getImageUriString());
        assertEquals(activity.getCacheDir(), file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG file begins with 0xFF 0xD8, so the file holds the picture written above.
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    @Test
    public void mediaStoreIsReadAHundredAPageAndStopsAfterTheLastPage() {
        gallery(150);
        // 100 rows plus the loading row, since a full page means more may follow.
        assertEquals(100 + 1, gridCount(activity));
        scrollToEnd(activity);
        // The second page brings the last 50; after that short page the loading row is gone.
        assertEquals(150, gridCount(activity));
        scrollToEnd(activity);
        assertEquals(150, gridCount(activity));
        // Two paged queries only: the scroll after the short page asks for nothing more.
        assertEquals(Arrays.asList(0, 100), Media.offsets);
    }

    @Test
    public void aFolderAfterAShortOneStillPagesToItsEnd() throws Exception {
        gallery(137);
        pickFolder("Screens");
        // Screens holds the 30 odd ids up to 59, one short page, so there is no loading row.
        assertEquals(30, gridCount(activity));
        pickFolder("Camera");
        // Camera's 107 images fill a full page plus the loading row, so paging must not stay
        // stopped after the short Screens folder.
        assertEquals(100 + 1, gridCount(activity));
        scrollToEnd(activity);
        // The second page adds the remaining 7 images and removes the loading row.
        assertEquals(107, gridCount(activity));
    }

    @Test
    public void selectionCounterFollowsTheSelectionAndDoneHidesWithNothingSelected() throws Exception {
        gallery(3);
        // Rows run newest first: img3, img2, img1.
        row(activity, R.id.allImagesRecycler, 0).performLongClick();
        row(activity, R.id.allImagesRecycler, 1).performClick();
        row(activity, R.id.allImagesRecycler, 2).performClick();
        assertEquals("Image (3)", text(R.id.counter));
        // Tapping a selected row takes it out, leaving img3 and img1.
        row(activity, R.id.allImagesRecycler, 1).performClick();
        assertEquals("Image (2)", text(R.id.counter));
        // The cross on the first entry of the selected strip removes img3, leaving img1.
        row(activity, R.id.selectedImageRecycler, 0).findViewById(R.id.icCross).performClick();
        assertEquals("Image (1)", text(R.id.counter));
        row(activity, R.id.allImagesRecycler, 2).performClick();
        // Row 2 held img1, the last selection, so with nothing selected the Done button is not
        // shown.
        assertFalse(activity.findViewById(R.id.btnDone).isShown());
        // A long press starts a new selection, this time with img2.
        row(activity, R.id.allImagesRecycler, 1).performLongClick();
        assertEquals("Image (1)", text(R.id.counter));
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(Arrays.asList("img2.png"), names(started(activity, ConvertFormatActivity.class)));
    }

    /** Google Photos mode over a server holding photos p000.png onwards, signed in with a stored refresh token. */
    private PrefManager googlePhotos(int count) throws Exception {
        File folder = tmp.newFolder();
        byte[] image = png();
        // Every file gets the same PNG bytes, named p000.png, p001.png and so on.
        for (int i = 0; i < count; i++) Files.write(new File(folder, String.format("p%03d.png", i)).toPath(), image);
        photos = new stubs.GooglePhotosServer(folder, 0);
        // One server answers both the token and the media requests. RetrofitClint rebuilds its
        // client because the base URL has changed.
        Constants.GOOGLE_OAUTH_BASE_URL = Constants.PHOTOS_LIBRARY_BASE_URL = photos.getUrl();
        // Runs the code exchange directly on this thread to get a refresh token to store before
        // the activity opens.
        String refresh = RetrofitClint.getApi().requestTokenForm("authorization_code", "id", "secret", "", "code").execute().body().getRefresh_token();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("refresh_token", refresh);
        // The photos=google extra switches the picker to Google Photos.
        activity = open(new Intent().putExtra("from", "home").putExtra("photos", "google"));
        return prefs;
    }

    @Test
    public void googlePhotosTapDownloadsOnlyTheTappedPhotoEachTime() throws Exception {
        googlePhotos(3);
        // Photos load over HTTP in the background, so the test waits for them. Three is short of a
        // page, so no loading row is added.
        waitFor(() -> gridCount(activity) == 3);
        // A tap with nothing selected sends just this photo.
        row(activity, R.id.allImagesRecycler, 0).performClick();
        assertEquals(Arrays.asList("p000.png"), names(started(activity, ConvertFormatActivity.class)));
        row(activity, R.id.allImagesRecycler, 1).performClick();
        assertEquals(Arrays.asList("p001.png"), names(started(activity, ConvertFormatActivity.class)));
        // Tapping an earlier photo again still sends only that one, not one kept from the tap
        // before.
        row(activity, R.id.allImagesRecycler, 0).performClick();
        assertEquals(Arrays.asList("p000.png"), names(started(activity, ConvertFormatActivity.class)));
    }

    @Test
    public void googlePhotosDoneASecondTimeFetchesTheTickedPhotosAgain() throws Exception {
        googlePhotos(4);
        waitFor(() -> gridCount(activity) == 4);
        row(activity, R.id.allImagesRecycler, 0).performLongClick();
        row(activity, R.id.allImagesRecycler, 2).performClick();
        row(activity, R.id.allImagesRecycler, 3).performClick();
        // Pressing Done twice with the same ticks must send the same three photos both times.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btnDone).performClick();
            assertEquals(Arrays.asList("p000.png", "p002.png", "p003.png"), names(started(activity, ConvertFormatActivity.class)));
        }
        // Unticking p002 drops it from the next send.
        row(activity, R.id.allImagesRecycler, 2).performClick();
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(Arrays.asList("p000.png", "p003.png"), names(started(activity, ConvertFormatActivity.class)));
    }

    @Test
    public void googlePhotosStopsAfterAFullPageWithNoNextToken() throws Exception {
        // Exactly 100 photos fill one page. With no next-page token the count stays at 100, with
        // no loading row.
        googlePhotos(100);
        waitFor(() -> gridCount(activity) == 100);
        scrollToEnd(activity);
        // The pause gives any further page request time to complete before the count is checked.
        Thread.sleep(500);
        idle();
        assertEquals(100, gridCount(activity));
    }

    @Test
    public void googlePhotosRefreshesTheTokenThenPagesByTokenUntilTheLastPage() throws Exception {
        PrefManager prefs = googlePhotos(101);
        // 101 photos: a full first page plus the loading row.
        waitFor(() -> gridCount(activity) == 100 + 1);
        // The activity refreshed the token on sign-in and stored the new access token, which has
        // the prefix this server's tokens carry.
        assertTrue(prefs.getStringValue("access_token").startsWith("ya29."));
        scrollToEnd(activity);
        // The page fetched by the next-page token holds the last photo and ends paging.
        waitFor(() -> gridCount(activity) == 101);
        scrollToEnd(activity);
        Thread.sleep(500);
        idle();
        assertEquals(101, gridCount(activity));

        // A stored token that has expired is refreshed, and the photos load.
        prefs.setStringValue("access_token", "expired");
        // Reopening reads the stored tokens again, with an access token the server will not
        // accept.
        activity = open(new Intent().putExtra("from", "home").putExtra("photos", "google"));
        waitFor(() -> gridCount(activity) == 100 + 1);
        assertTrue(prefs.getStringValue("access_token").startsWith("ya29."));
    }
}
