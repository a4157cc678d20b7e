/*
 * Robolectric tests for the result screen and the full image view. Before each test, setUp turns
 * interstitials off, adds two blue PNG results of different widths to the shared
 * Utils.formattedImages list, and registers MediaProvider under the MediaStore authority. Each
 * test then opens the screen through resultScreen, clicks views, and reads back what the app
 * produced: database rows, media inserts and the bytes written to them, snackbar and toast text,
 * dialogs, and the intents it started. The chooser intents are unwrapped by shared. clickItem
 * returns whatever the row click started, so the full view test can open FullImageViewActivity
 * with that intent.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.activities.FullImageViewActivity;
import com.mitadex.imageconverter.activities.ResultActivity;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 15 (result screen) and 16 (full image view), and the rules they rest on. */
public class ResultActivityTest extends AppTest {

    /** MediaStore for the gallery save: each insert gets a file that the app then writes. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the test can read what the provider received; setUp clears both lists before
         * each test because they outlive a single test.
         */
        static final List<ContentValues> inserts = new ArrayList<>();
        /**
         * Kept in step with inserts: index i of files is the file handed out for insert i, and the
         * URI returned for that insert ends in i.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Returns null and zero in these stubs because the tests only use insert and openFile.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Worked example: the first insert creates the file media0 in the files dir and
            // returns the given URI with "/0" appended. The second insert creates media1 and
            // returns ".../1".
            inserts.add(values);
            files.add(new File(getContext().getFilesDir(), "media" + files.size()));
            return Uri.withAppendedPath(uri, String.valueOf(files.size() - 1));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Turns the last path segment back into an index into files, so the app writes
                // straight into the file that matches its insert. Both the open mode and the index
                // parse may fail, and either failure is rethrown unchecked.
                return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment())),
                        ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private PrefManager prefs;

    @Before
    public void setUp() throws Exception {
        idle(); // the remote ad settings land
        prefs = new PrefManager(app);
        prefs.setIsInterstitialAdAllow(false);
        // The widths 30 and 50 give the two results different PNG bytes, so the later byte
        // comparisons can tell which source ended up in which target.
        Utils.formattedImages.add(result("Converted_a.png", 30));
        Utils.formattedImages.add(result("Converted_b.png", 50));
        MediaProvider.inserts.clear();
        MediaProvider.files.clear();
        // The static lists are cleared before this registration, so index 0 refers to this test's
        // first insert.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Granted up front so that saving and opening items does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }


    /**
     * Writes a width×10 PNG into the cache under the given name and wraps its absolute path as a
     * PNG result.
     */
    private FormattedImage result(String name, int width) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new FormattedImage(file.getAbsolutePath(), "PNG", 1L, name);
    }

    private static ResultActivity resultScreen() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // Lets work that setup posted to the main looper run before the test looks at the screen.
        idle();
        return activity;
    }

    private static Intent clickItem(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.convertedFormatImagesRecycler);
        // The holder exists only if the row is laid out, so this works for the two rows the tests
        // use.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.convertFormatImage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String snackbar(Activity activity) {
        idle();
        // The text is read after idling, so a snackbar posted by the click is already shown.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void resultRecordsUsesACreditListsSavesSharesAndOpens() throws Exception {
        ResultActivity activity = resultScreen();
        assertEquals("Successfully Converted into PNG", ConvertFlowTest.text(activity, R.id.header_title));
        assertEquals("2/2", ConvertFlowTest.text(activity, R.id.convert_count));
        // Opening the screen stores each result. Row order follows the list order, which the check
        // on index 1 relies on.
        List<FormattedImage> rows = RoomDatabase.getInstance(app).imageDao().getImages();
        assertEquals(2, rows.size());
        assertEquals(Utils.formattedImages.get(1).getPath(), rows.get(1).getPath());
        assertEquals(0, prefs.getDayQueries());

        activity.findViewById(R.id.btnSaveToGallery).performClick();
        // One insert per result, in list order. The loop then checks the name, that the path is
        // under Downloads, and that the bytes match.
        assertEquals(2, MediaProvider.inserts.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(Utils.formattedImages.get(i).getName(), MediaProvider.inserts.get(i).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            assertTrue(MediaProvider.inserts.get(i).getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith(Environment.DIRECTORY_DOWNLOADS + "/"));
            assertArrayEquals(Files.readAllBytes(new File(Utils.formattedImages.get(i).getPath()).toPath()),
                    Files.readAllBytes(MediaProvider.files.get(i).toPath()));
        }
        assertEquals("Save Successfully", snackbar(activity));
        // Five seconds of looper time pass before the second save, so the snackbar read next
        // should belong to that save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the first source file gone, the second save fails and reports the generic error.
        new File(Utils.formattedImages.get(0).getPath()).delete();
        activity.findViewById(R.id.btnSaveToGallery).performClick();
        assertEquals("Something went wrong!", snackbar(activity));

        int[] buttons = {R.id.facebook, R.id.insta, R.id.whatsapp, R.id.share};
        // Three share buttons target fixed app packages. The plain share button leaves the package
        // unset, which is why its entry is null.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent send = shared(activity);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            assertEquals(packages[i], send.getPackage());
            List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Index 1 ends with the second file name, so the streams keep the order of the
            // results.
            assertEquals("Converted_b.png", streams.get(1).getLastPathSegment());
        }
        activity.findViewById(R.id.email).performClick();
        // Nothing in the test environment handles the email intent, so the screen shows a toast
        // instead of starting an activity.
        assertEquals("No email app found.", ShadowToast.getTextOfLatestToast());

        Intent full = clickItem(activity, 0);
        assertEquals(FullImageViewActivity.class.getName(), full.getComponent().getClassName());
        // The clicked row's adapter position is passed to the full view as the "position" extra.
        assertEquals(0, full.getIntExtra("position", -1));
    }

    @Test
    public void pdfOpensInAViewerSharesAsPdfAndTheReviewPromptShowsEverySecondVisit() throws Exception {
        // The PDF paths are never written to disk. The checks only look at the URI, the type and
        // the flags the app builds from each path.
        Utils.formattedImages.set(0, new FormattedImage(new File(app.getCacheDir(), "Converted_a.pdf").getPath(), "PDF", 1L, "Converted_a.pdf"));
        Utils.formattedImages.set(1, new FormattedImage(new File(app.getCacheDir(), "Converted_b.pdf").getPath(), "PDF", 1L, "Converted_b.pdf"));
        ResultActivity first = resultScreen();
        // No review dialog on the first visit.
        assertNull(ShadowDialog.getLatestDialog());
        Intent view = clickItem(first, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("Converted_a.pdf", view.getData().getLastPathSegment());
        // Without the read grant, the outside viewer could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        first.findViewById(R.id.share).performClick();
        assertEquals("application/pdf", shared(first).getType());
        // With one result left, sharing still uses the PDF MIME type.
        Utils.formattedImages.remove(1);
        first.findViewById(R.id.share).performClick();
        assertEquals("application/pdf", shared(first).getType());

        // The second visit to the screen shows the review prompt.
        resultScreen();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        review.findViewById(R.id.notNow).performClick();
        // Choosing "not now" leaves the stored counter at 0. The third visit then does not show
        // the dialog.
        assertEquals(0, prefs.getCounter());
        resultScreen();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialShowsOnlyOnceTheIntervalIsReachedThenTheActionRuns() {
        prefs.setIsInterstitialAdAllow(true);
        // Interval 1 worked through: the first share runs at once and raises the count to 1. The
        // second share reaches the interval, so the ad step runs first and the count goes back to
        // 0.
        prefs.setInterstitialAdInterval(1);
        ResultActivity activity = resultScreen();
        activity.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared(activity).getAction());
        assertEquals(1, prefs.getAdInterstitialCount());

        activity.findViewById(R.id.share).performClick();
        // Nothing is started yet because the loading dialog comes first. The share only follows
        // after the looper is advanced one second.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Loading ad..."
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared(activity).getAction());
        assertEquals(0, prefs.getAdInterstitialCount());
    }

    @Test
    public void fullViewOfTheSecondResultSavesAndSharesTheSecondImage() throws Exception {
        Intent open = clickItem(resultScreen(), 1);
        // The intent from the row click is used as is, so the position extra reaches the full
        // view.
        FullImageViewActivity activity = Robolectric.buildActivity(FullImageViewActivity.class, open).setup().get();
        assertEquals("Converted_b.png", ConvertFlowTest.text(activity, R.id.appToolbarTitle));

        activity.findViewById(R.id.btnSaveLayout).performClick();
        // A save from the full view writes to the directory Helper.getDir returns, not through
        // MediaStore, and keeps the result's file name.
        File saved = new File(Helper.getDir(app), "Converted_b.png");
        assertArrayEquals(Files.readAllBytes(new File(Utils.formattedImages.get(1).getPath()).toPath()), Files.readAllBytes(saved.toPath()));

        activity.findViewById(R.id.btnShareLayout).performClick();
        // One image is shared here, so the content URI is read as a single EXTRA_STREAM value.
        Uri stream = shared(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Converted_b.png", stream.getLastPathSegment());
    }
}
