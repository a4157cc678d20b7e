/*
 * Exercises the Tools and Converted tabs of MainActivity, ToolsActivity and the convert-again
 * path. Tests seed the Room database with FormattedImage rows that point at small files in the
 * cache folder. tab() opens MainActivity on one bottom-navigation tab and keeps its
 * ActivityController in mainController, so a test can pause and resume it. item() forces a measure
 * and layout before looking up a row, because a RecyclerView has view holders only for laid-out
 * positions. The nested Gallery provider answers MediaStore queries with a single image row whose
 * path the test sets.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.ConvertFormatActivity;
import com.mitadex.imageconverter.activities.ConvertingActivity;
import com.mitadex.imageconverter.activities.FullImageViewActivity;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.activities.ResultActivity;
import com.mitadex.imageconverter.activities.ToolsActivity;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 17 (Tools tab), 18 (Converted tab) and 19 (convert again), and the rules they rest on. */
public class ConvertedToolsTest extends AppTest {


    @Test
    public void toolsTabPicksFormatAndGalleryConvertsStraightToIt() throws Exception {
        // In the tools grid, position 1 is expected to start the gallery with format "PNG".
        MainActivity main = tab(R.id.bottom_nav_tools);
        item(main.findViewById(R.id.toolsRecycler), 1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(AllImagesActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("PNG", pick.getStringExtra("format"));

        File photo = image("photo.jpg", Bitmap.CompressFormat.JPEG);
        // Gallery is registered under the MediaStore authority, so the gallery screen's image
        // query reaches it. Its path is set before that screen is built.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Gallery.path = photo.getAbsolutePath();
        // Reusing the pick intent carries the "PNG" format extra into the gallery screen and on to
        // the format screen.
        Activity gallery = Robolectric.buildActivity(AllImagesActivity.class, pick).setup().get();
        idle();
        item(gallery.findViewById(R.id.allImagesRecycler), 0).performClick();
        Intent format = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ConvertFormatActivity.class.getName(), format.getComponent().getClassName());

        Activity convert = Robolectric.buildActivity(ConvertFormatActivity.class, format).setup().get();
        // With a preset format the format grid is hidden, and convert sends that format directly.
        assertEquals(View.GONE, convert.findViewById(R.id.selectFormatLayout).getVisibility());
        convert.findViewById(R.id.btnConvert).performClick();
        Intent converting = shadowOf(convert).getNextStartedActivity();
        assertEquals(ConvertingActivity.class.getName(), converting.getComponent().getClassName());
        assertEquals("PNG", converting.getStringExtra("format"));
    }

    @Test
    public void convertedTabListsByFormatAndOpensImagePdfAndTools() throws Exception {
        // The PDF row gets an empty file, because row() writes no image when the compress format
        // is null.
        seed(row("one.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("doc.pdf", "PDF", null));
        MainActivity main = tab(R.id.bottom_nav_converted);
        RecyclerView list = main.findViewById(R.id.categoryItemRecycler);
        // Only the JPG row is expected in the list at first, so the tab starts on the JPG
        // category.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("one.jpg", ((TextView) item(list, 0).findViewById(R.id.itemName)).getText().toString());

        item(list, 0).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("one.jpg", full.getStringExtra("imageName"));

        // menu() opens row 0's overflow popup and calls its listener with the Tools entry.
        menu(main, R.id.nci_tools);
        Intent tools = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolsActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals(Arrays.asList("one.jpg"), names((List<FormattedImage>) tools.getSerializableExtra("images")));

        // Category position 4 switches the list to PDF rows, so row 0 is now doc.pdf.
        item(main.findViewById(R.id.toolsCategoryRecycler), 4).performClick();
        idle();
        item(list, 0).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The content scheme comes from the FileProvider that AppTest recreates before each test.
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void menuShareSendsAPdfAsOneAndNothingOnceTheTabIsLeftDuringTheAd() throws Exception {
        seed(row("doc.pdf", "PDF", null));
        MainActivity main = tab(R.id.bottom_nav_converted);
        item(main.findViewById(R.id.toolsCategoryRecycler), 4).performClick();
        idle();
        menu(main, R.id.nci_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and a single PDF is shared with the
        // PDF type.
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // The interstitial count pref is set before the second share. That share must start
        // nothing once Home is tapped and a second of looper time passes.
        new PrefManager(app).setAdInterstitialCount(3);
        menu(main, R.id.nci_share);
        main.findViewById(R.id.bottom_nav_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRowReboundToAPdfKeepsItsIconWhenTheEarlierImageLoadEnds() throws Exception {
        List<FormattedImage> rows = new ArrayList<>(Arrays.asList(row("one.jpg", "JPG", Bitmap.CompressFormat.JPEG)));
        // The adapter is built and bound by hand with a FrameLayout as parent, so one holder can
        // be rebound without a RecyclerView.
        RecyclerView.Adapter adapter = new ToolsCatItemAdapter(app, rows, "fragment");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is rebound to a PDF row while the JPG's image load may still be running.
        // The sleep and idle let that load finish before the icon is checked.
        rows.set(0, row("doc.pdf", "PDF", null));
        adapter.onBindViewHolder(holder, 0);
        Thread.sleep(1000);
        idle();
        // Drawables are compared by their constant state, because each getDrawable call can return
        // a new instance.
        assertSame(app.getDrawable(R.drawable.pdf).getConstantState(),
                ((android.widget.ImageView) holder.itemView.findViewById(R.id.itemImage)).getDrawable().getConstantState());
    }

    @Test
    public void selectionCountersFollowLongPressSelectAllAndUntick() throws Exception {
        seed(row("a.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("b.jpg", "JPG", Bitmap.CompressFormat.JPEG),
                row("c.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        MainActivity main = tab(R.id.bottom_nav_converted);
        RecyclerView list = main.findViewById(R.id.categoryItemRecycler);

        // A long press enters selection mode with a count of 1 and shows the selection toolbar.
        item(list, 0).performLongClick();
        idle();
        assertEquals(1, ToolsCatItemAdapter.counter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.multipleSelectionToolbarLayout).getVisibility());

        // Select-all ticks all three rows and switches to the filled select-all icon.
        main.findViewById(R.id.allSelectNoFill).performClick();
        idle();
        assertEquals(3, ToolsCatItemAdapter.counter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.allSelectFill).getVisibility());

        // Unticking one row lowers the count to 2 and brings back the unfilled select-all icon.
        item(list, 1).performClick();
        assertEquals(2, ToolsCatItemAdapter.counter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.allSelectNoFill).getVisibility());

        main.findViewById(R.id.toolBarTools).performClick();
        Intent tools = shadowOf(main).getNextStartedActivity();
        // Only the ticked rows a and c are passed on, in list order.
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), names((List<FormattedImage>) tools.getSerializableExtra("images")));
    }

    @Test
    public void toolsEndsSelectionModeSoToolsRowsOpenTheFullViewAndALongPressSelectsAgain() throws Exception {
        seed(row("a.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("b.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        MainActivity main = tab(R.id.bottom_nav_converted);
        RecyclerView list = main.findViewById(R.id.categoryItemRecycler);
        item(list, 0).performLongClick();
        idle();
        item(list, 1).performClick();
        main.findViewById(R.id.toolBarTools).performClick();
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Tapping a row in ToolsActivity opens the full view, so handing the selection to Tools
        // has ended the shared selection mode.
        item(tools.findViewById(R.id.toolsImagesRecycler), 1).performClick();
        assertEquals(FullImageViewActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        // A long press afterwards starts a new selection at 1 and does not continue the old count.
        item(list, 1).performLongClick();
        idle();
        assertEquals(1, ToolsCatItemAdapter.counter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.multipleSelectionToolbarLayout).getVisibility());
    }

    @Test
    public void fullViewDeleteRemovesTheRowAndTheTabNoLongerListsIt() throws Exception {
        seed(row("a.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("b.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        MainActivity main = tab(R.id.bottom_nav_converted);
        RecyclerView list = main.findViewById(R.id.categoryItemRecycler);
        String shown = ((TextView) item(list, 0).findViewById(R.id.itemName)).getText().toString();
        item(list, 0).performClick();
        // Main is paused before the full view opens, as it would be behind another screen, so that
        // resume() can later reload the list.
        mainController.pause();
        Activity full = Robolectric.buildActivity(FullImageViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        full.findViewById(R.id.fivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_warning_one), ((TextView) dialog.findViewById(R.id.warningText)).getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(full.isFinishing());
        // The DAO is read directly, so the check does not depend on what the list shows.
        List<String> left = names(RoomDatabase.getInstance(app).imageDao().getImages("JPG"));
        assertEquals(1, left.size());
        assertFalse(left.contains(shown));

        mainController.resume();
        idle();
        // After resuming, the tab lists only the row that is left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(left.get(0), ((TextView) item(list, 0).findViewById(R.id.itemName)).getText().toString());
    }

    @Test
    public void deleteRemovesOnlyTheTickedRowsAndTheirWarningCounts() throws Exception {
        // Three JPG rows and two PNG rows are seeded, so deletes in one category must leave the
        // other alone.
        seed(row("a.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("b.jpg", "JPG", Bitmap.CompressFormat.JPEG),
                row("c.jpg", "JPG", Bitmap.CompressFormat.JPEG), row("d.png", "PNG", Bitmap.CompressFormat.PNG),
                row("e.png", "PNG", Bitmap.CompressFormat.PNG));
        MainActivity main = tab(R.id.bottom_nav_converted);
        RecyclerView list = main.findViewById(R.id.categoryItemRecycler);
        item(list, 0).performLongClick();
        idle();
        main.findViewById(R.id.allSelectNoFill).performClick();
        idle();
        // Unticking c.jpg after select-all leaves a and b ticked, so the warning for more than one
        // image is expected.
        item(list, 2).performClick();
        delete(main, R.string.delete_warning_two);
        assertEquals(Arrays.asList("c.jpg"), names(RoomDatabase.getInstance(app).imageDao().getImages("JPG")));
        assertEquals(1, list.getAdapter().getItemCount());

        item(list, 0).performLongClick();
        idle();
        delete(main, R.string.delete_warning_one);
        assertTrue(RoomDatabase.getInstance(app).imageDao().getImages("JPG").isEmpty());
        // Once the last JPG row is gone, the empty-state view is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noImageConverted).getVisibility());

        // Category position 1 switches the list to PNG. Deleting its first row leaves only e.png.
        item(main.findViewById(R.id.toolsCategoryRecycler), 1).performClick();
        idle();
        item(list, 0).performLongClick();
        idle();
        delete(main, R.string.delete_warning_one);
        assertEquals(Arrays.asList("e.png"), names(RoomDatabase.getInstance(app).imageDao().getImages("PNG")));
    }

    @Test
    public void convertAgainWritesTheChosenFormat() throws Exception {
        ToolsActivity tools = tools(row("one.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        // Tools grid position 1 picks PNG, as it does on the Tools tab.
        item(tools.findViewById(R.id.toolsRecycler), 1).performClick();
        tools.findViewById(R.id.toolsTick).performClick();
        Intent converting = shadowOf(tools).getNextStartedActivity();
        assertEquals("PNG", converting.getStringExtra("format"));

        Activity activity = Robolectric.buildActivity(ConvertingActivity.class, converting).setup().get();
        File png = new File(app.getCacheDir(), "Converted_one.png");
        // The loop polls up to 100 times at 100 ms without running the looper; three seconds of
        // looper time then let the result screen start.
        for (int i = 0; i < 100 && Utils.formattedImages.isEmpty(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The first four bytes must be the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(png));
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void convertAgainWithoutCreditOffersAdsOrThePurchaseScreen() throws Exception {
        ToolsActivity tools = tools(row("one.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        PrefManager prefs = new PrefManager(app);
        // With zero day queries and the reward-ad pref on, the tick starts nothing and shows a
        // dialog with a watch-ad button. With that pref off, the tick starts InAppActivity.
        prefs.setDayQueries(0);
        prefs.setRewardAd(true);
        tools.findViewById(R.id.toolsTick).performClick();
        assertNull(shadowOf(tools).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.watchAd1) != null);

        prefs.setRewardAd(false);
        tools.findViewById(R.id.toolsTick).performClick();
        assertEquals(InAppActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void convertAgainTakesOnlyTheImagesItIsGiven() throws Exception {
        // An earlier ToolsActivity runs its whole lifecycle with old.jpg. The next one must
        // replace the shared list instead of appending to it.
        Robolectric.buildActivity(ToolsActivity.class, toolsIntent(row("old.jpg", "JPG", Bitmap.CompressFormat.JPEG)))
                .setup().pause().stop().destroy();
        tools(row("new.jpg", "JPG", Bitmap.CompressFormat.JPEG));
        assertEquals(1, Utils.toBeConvertedImagesList.size());
        assertEquals("new.jpg", Utils.toBeConvertedImagesList.get(0).getImageName());
    }

    // ---- helpers

    private ActivityController<MainActivity> mainController;

    private MainActivity tab(int id) {
        // The controller is kept so that tests can pause and resume this MainActivity later.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(id).performClick();
        idle();
        return main;
    }

    private static void menu(MainActivity main, int action) {
        item(main.findViewById(R.id.categoryItemRecycler), 0).findViewById(R.id.moreToolsCategory).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called with the item found by id, as a tap on that menu entry would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    private void delete(MainActivity main, int warning) {
        main.findViewById(R.id.toolBarDelete).performClick();
        // The idle after the delete click runs posted work before the dialog is read, and the one
        // after Yes lets the list refresh.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(warning), ((TextView) dialog.findViewById(R.id.warningText)).getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        idle();
    }

    private ToolsActivity tools(FormattedImage image) throws Exception {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, toolsIntent(image)).setup().get();
        idle();
        return tools;
    }

    private Intent toolsIntent(FormattedImage image) {
        // A one-element ArrayList is used so the Serializable putExtra overload applies.
        return new Intent(app, ToolsActivity.class).putExtra("images", new ArrayList<>(Arrays.asList(image)));
    }

    private static View item(View recycler, int position) {
        RecyclerView list = (RecyclerView) recycler;
        // An exact 1080x1920 measure and layout bind the visible rows. Without them
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private FormattedImage row(String name, String format, Bitmap.CompressFormat compress) throws Exception {
        // A null compress format writes an empty file under the name, which is how PDF rows are
        // seeded; any other format writes a 24x16 image.
        File file = compress == null ? new File(app.getCacheDir(), name) : image(name, compress);
        if (compress == null) {
            new FileOutputStream(file).close();
        }
        // The current time is stored as each row's timestamp.
        return new FormattedImage(file.getAbsolutePath(), format, System.currentTimeMillis(), name);
    }

    private void seed(FormattedImage... rows) {
        RoomDatabase.getInstance(app).imageDao().addData(Arrays.asList(rows));
    }

    private File image(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only affects lossy formats such as JPEG.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    private static byte[] head(File file) throws Exception {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // A single read must return all four bytes, so a file shorter than four bytes fails
            // the test.
            assertEquals(4, in.read(head));
        }
        return head;
    }

    private static List<String> names(List<FormattedImage> images) {
        List<String> names = new ArrayList<>();
        for (FormattedImage image : images) {
            names.add(image.getName());
        }
        return names;
    }

    /** MediaStore under its authority: one image, the file at {@link #path}. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static so the test can set it after Robolectric has built the provider, and
         * every query reads the current value.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns and holds exactly one row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA: row[i] = path; break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[i] = "photo.jpg"; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                    // Every other column, such as an id or size, gets the value 1.
                    default: row[i] = 1;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The provider only answers queries; insert, delete and update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
