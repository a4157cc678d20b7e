/*
 * Drives the conversion screens under Robolectric: the format and quality picker, the image editor
 * and the converting screen, all of which share their image lists through static fields in Utils.
 * Helpers write small single-colour PNGs into the cache folder and wrap them in ImageModel
 * objects, then start each screen with the intent extras it reads. The editor's tick writes its
 * result back into Utils.toBeConvertedImagesList. The converting tests fill that list, start
 * ConvertingActivity, and poll Utils.formattedImages until the worker thread has made one output
 * per input, running the main looper between polls so that UI work posted by the worker also runs.
 */
package com.mitadex.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.mitadex.imageconverter.activities.ConvertFormatActivity;
import com.mitadex.imageconverter.activities.ConvertingActivity;
import com.mitadex.imageconverter.activities.EditImageActivity;
import com.mitadex.imageconverter.activities.ResultActivity;
import com.mitadex.imageconverter.models.FormattedImage;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.InflaterInputStream;

/** Jobs 12 (choose format and quality), 13 (edit) and 14 (convert), and the rules they rest on. */
public class ConvertFlowTest extends AppTest {

    /** A w x h PNG in the cache, as the gallery hands it on (path and name, no bitmap yet). */
    static ImageModel image(String name, int w, int h) throws Exception {
        // Every pixel is set to one colour, so the decoded size is the only thing that can differ
        // between images.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The file is named by the caller, so a second call with the same name overwrites the
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The model holds only the absolute path and the name and no bitmap, which is how the
        // gallery passes images on.
        return new ImageModel(file.getAbsolutePath(), name);
    }

    /** The same, with the bitmap the format screen decodes. */
    private static ImageModel decoded(String name, int w, int h) throws Exception {
        ImageModel model = image(name, w, h);
        // Decoding the file that was just written gives a bitmap of exactly w by h.
        model.setBitmap(BitmapFactory.decodeFile(model.getImageUriString()));
        return model;
    }

    /**
     * The cast fails if the id belongs to a view that is not a TextView, and a missing id ends in
     * a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ConvertFormatActivity formatScreen(ImageModel... images) {
        // The extras match what the home screen sends, including an empty format, so the format
        // grid is shown. The images are copied into an ArrayList because a plain List matches no
        // putExtra overload, while ArrayList goes through the Serializable one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertFormatActivity.class)
                .putExtra("from", "home").putExtra("format", "")
                .putExtra("images", new ArrayList<>(Arrays.asList(images)));
        // setup() runs the activity through create, start and resume. idle() then runs the work
        // the screen posted during start-up, so its rows exist before the test looks them up.
        ConvertFormatActivity activity = Robolectric.buildActivity(ConvertFormatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(Activity activity, int recyclerId, int position) {
        // This returns a holder only for a bound and laid-out row. For any other row it ends in a
        // NullPointerException, which is why formatScreen idles first.
        RecyclerView recycler = activity.findViewById(recyclerId);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> formatNames(Activity activity) {
        // Labels are collected in adapter order, so an index in the result is the adapter position
        // that row() expects.
        RecyclerView recycler = activity.findViewById(R.id.convertFormatRecycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, R.id.convertFormatRecycler, i).findViewById(R.id.tvFormatName)).getText().toString());
        }
        return names;
    }

    /**
     * The click handler runs synchronously. getNextStartedActivity then removes and returns the
     * next intent the activity started, or null when the click started nothing.
     */
    private static Intent convert(Activity activity) {
        activity.findViewById(R.id.btnConvert).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chooseFormatAndCustomQualityRemoveAndEditThenConvert() throws Exception {
        // Two 40x20 images give the count text "2 Images".
        ConvertFormatActivity activity = formatScreen(image("one.png", 40, 20), image("two.png", 40, 20));
        assertEquals("2 Images", text(activity, R.id.convertFormatImagesCount));

        // Deleting row 0 removes one.png from the shared list, so two.png moves to position 0. For
        // that reason the edit click also uses row 0 and expects position 0 in its intent.
        row(activity, R.id.convertFormatImagesRecycler, 0).findViewById(R.id.convertFormatDeleteImage).performClick();
        idle();
        assertEquals(1, Utils.toBeConvertedImagesList.size());
        assertEquals("two.png", Utils.toBeConvertedImagesList.get(0).getImageName());
        row(activity, R.id.convertFormatImagesRecycler, 0).findViewById(R.id.convertFormatEditImage).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("position", -1));

        List<String> names = formatNames(activity);
        // The WEBP row is found by its label instead of a fixed position, because the order of the
        // grid depends on the source format.
        row(activity, R.id.convertFormatRecycler, names.indexOf("WEBP")).performClick();
        ((android.widget.CompoundButton) activity.findViewById(R.id.customQualitySwitch)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.qualitySeekbar)).setProgress(55);

        // With the custom switch on, the quality extra is the seekbar progress (55) and not one of
        // the presets.
        Intent next = convert(activity);
        assertEquals(ConvertingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WEBP", next.getStringExtra("format"));
        assertEquals(55, next.getIntExtra("quality", -1));
    }

    @Test
    public void formatGridLeavesOutTheSourceFormatAndPreselectsTheFirstLeft() throws Exception {
        // The file name contains a second dot. The grid is expected to leave out only JPG, keeping
        // JPEG, so the source format comes from the last extension alone.
        ConvertFormatActivity activity = formatScreen(image("my.photo.jpg", 8, 8));
        assertEquals(Arrays.asList("PNG", "JPEG", "GIF", "PDF", "WEBP", "BMP"), formatNames(activity));
        // Before any click, the first format that is left (PNG) already has its radio checked, so
        // converting without choosing a format sends PNG.
        assertTrue(((RadioButton) row(activity, R.id.convertFormatRecycler, 0).findViewById(R.id.btnRadio)).isChecked());
        assertEquals("PNG", convert(activity).getStringExtra("format"));
    }

    @Test
    public void qualityPresetsSetTheirValueAndCheckOnlyTheirRadio() throws Exception {
        ConvertFormatActivity activity = formatScreen(image("photo.png", 8, 8));
        // The three arrays run in parallel. Clicking layouts[i] must check only radios[i], and the
        // next convert must carry values[i]. For example, i = 1 clicks the eighty layout and
        // expects 80.
        int[] layouts = {R.id.ninetyQLayout, R.id.eightyQLayout, R.id.seventyQLayout, R.id.hundredQLayout};
        int[] radios = {R.id.ninetyQButton, R.id.eightyQButton, R.id.seventyQButton, R.id.hundredQRadio};
        int[] values = {90, 80, 70, 100};
        for (int i = 0; i < layouts.length; i++) {
            activity.findViewById(layouts[i]).performClick();
            for (int r = 0; r < radios.length; r++) {
                assertEquals(r == i, ((RadioButton) activity.findViewById(radios[r])).isChecked());
            }
            // convert() is called again on the same activity; each call removes its own started
            // intent, so an earlier intent cannot satisfy a later check.
            assertEquals(values[i], convert(activity).getIntExtra("quality", -1));
        }
    }

    @Test
    public void missingImageShowsTheUnreadableDialogInsteadOfConverting() throws Exception {
        // The path names a cache file that is never written, so the image cannot be decoded.
        ImageModel missing = new ImageModel(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath(), "gone.png");
        ConvertFormatActivity activity = formatScreen(missing);
        // Null shows that the convert click started no activity.
        assertNull(convert(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("One or more Images are may corrupt or not readable.", text(dialog, android.R.id.message));
        // The positive button is expected to end the screen; idle() runs the posted work before
        // isFinishing is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static EditImageActivity editScreen(ImageModel image) {
        // The editor reads its image from the shared list at the "position" extra, which is 0.
        // Later calls in the same test therefore clear the list first; otherwise the new image
        // would sit at index 1.
        Utils.toBeConvertedImagesList.add(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("position", 0).putExtra("from", "home");
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void tick(EditImageActivity activity) {
        // The tick must set RESULT_OK and finish the screen. Callers check what it wrote into the
        // shared list.
        activity.findViewById(R.id.toolsTick).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId returns the resource id the drawable was made from, so the icons can
        // be compared with R.drawable.ic_undo_gray and R.drawable.ic_redo_gray.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Bitmap shown(Activity activity) {
        // The cast requires the editing ImageView to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.editingImage)).getDrawable()).getBitmap();
    }

    @Test
    public void cropCompressAndRotateThenTickWritesTheEditBack() throws Exception {
        EditImageActivity activity = editScreen(decoded("photo.png", 40, 20));
        CropImageView crop = activity.findViewById(R.id.cropImageView);
        // The width is read back from the view instead of assumed to be 30, and the test only
        // requires it to be below the full width of 40.
        crop.setCropRect(new Rect(0, 0, 30, 20));
        int croppedWidth = crop.getCropRect().width();
        assertTrue(croppedWidth < 40);
        activity.findViewById(R.id.compressLayout).performClick();
        ((SeekBar) activity.findViewById(R.id.compressLevelSeekBar)).setProgress(50);
        assertEquals("50%", text(activity, R.id.compressLevelValue));
        // A vertical rotation swaps the axes, so the height now shown equals the cropped width.
        activity.findViewById(R.id.rotateVerticalLayout).performClick();
        assertEquals(croppedWidth, shown(activity).getHeight());
        tick(activity);
        Bitmap written = Utils.toBeConvertedImagesList.get(0).getBitmap();
        // Compressing at 50 halves both sides of the rotated image: the width 20 becomes 10 and
        // the height croppedWidth becomes croppedWidth / 2. A 30-pixel crop, for example, gives 10
        // x 15.
        assertEquals(10, written.getWidth());
        assertEquals(croppedWidth / 2, written.getHeight());

        // A rotation is kept by a later crop, and by an undo back onto the compress state.
        Utils.toBeConvertedImagesList.clear();
        activity = editScreen(decoded("photo.png", 40, 20));
        activity.findViewById(R.id.rotateVerticalLayout).performClick();
        activity.findViewById(R.id.cropLayout).performClick();
        activity.findViewById(R.id.compressLayout).performClick();
        // The image was 40x20; after the vertical rotation it is 20x40 and stays taller than wide
        // through the crop and compress steps.
        assertTrue(shown(activity).getHeight() > shown(activity).getWidth());
        activity.findViewById(R.id.compressLayout).performClick();
        activity.findViewById(R.id.rotateHorizontalLayout).performClick();
        // Undoing the horizontal rotation returns to the compress state, which still holds the
        // earlier vertical rotation.
        activity.findViewById(R.id.undoImage).performClick();
        assertTrue(shown(activity).getHeight() > shown(activity).getWidth());
        // The slider at 0 keeps one pixel.
        ((SeekBar) activity.findViewById(R.id.compressLevelSeekBar)).setProgress(0);
        tick(activity);
        // Android cannot create a bitmap of width 0, so 1 is the smallest width the tick can
        // write.
        assertEquals(1, Utils.toBeConvertedImagesList.get(0).getBitmap().getWidth());

        // An image that can no longer be read keeps the format screen's bitmap.
        Utils.toBeConvertedImagesList.clear();
        ImageModel gone = decoded("gone.png", 40, 20);
        // The file is deleted after decoding, so the model keeps a bitmap but its path can no
        // longer be read.
        new File(gone.getImageUriString()).delete();
        tick(editScreen(gone));
        // The tick still writes a bitmap, taken from the one already held by the model.
        assertNotNull(Utils.toBeConvertedImagesList.get(0).getBitmap());
    }

    @Test
    public void undoAndRedoStopAtTheEndsOfTheHistoryAndANewEditAfterUndoReplacesIt() throws Exception {
        EditImageActivity activity = editScreen(decoded("photo.png", 40, 20));
        View undo = activity.findViewById(R.id.undoImage);
        View redo = activity.findViewById(R.id.redoImage);
        View cropView = activity.findViewById(R.id.cropImageView);
        // With an empty history, redo and undo change nothing, and the crop view stays visible as
        // it was at the start.
        redo.performClick();
        undo.performClick();
        assertEquals(View.VISIBLE, cropView.getVisibility());

        activity.findViewById(R.id.rotateVerticalLayout).performClick();
        // The 40x20 image rotated once is 20 pixels wide.
        assertEquals(20, shown(activity).getWidth());
        undo.performClick();
        // The second undo would go past the start of the history, so it does nothing and the undo
        // icon is gray.
        undo.performClick();
        assertEquals(View.VISIBLE, cropView.getVisibility());
        assertEquals(R.drawable.ic_undo_gray, icon(activity, R.id.undoImage));
        redo.performClick();
        redo.performClick();
        // The first redo restores the rotated state, which hides the crop view. The second redo
        // would go past the end, so the width stays 20 and the redo icon turns gray.
        assertEquals(View.GONE, cropView.getVisibility());
        assertEquals(20, shown(activity).getWidth());
        assertEquals(R.drawable.ic_redo_gray, icon(activity, R.id.redoImage));

        undo.performClick();
        // A new edit made after an undo takes the place of the redo branch without showing a
        // toast. The image is back at 40x20 and is rotated to a width of 20 again.
        activity.findViewById(R.id.rotateVerticalLayout).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        tick(activity);
        assertEquals(20, Utils.toBeConvertedImagesList.get(0).getBitmap().getWidth());
    }

    @Test
    public void emptyRenameIsRefusedAndANewNameIsWrittenBackByTheTick() throws Exception {
        EditImageActivity activity = editScreen(decoded("my.photo.png", 40, 20));
        activity.findViewById(R.id.editNameLayout).performClick();
        TextView name = activity.findViewById(R.id.displayName);
        assertEquals("my.photo.png", name.getText().toString());
        name.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.rename);
        // The rename field shows the name without its last extension only: my.photo.png becomes
        // my.photo.
        assertEquals("my.photo", field.getText().toString());
        field.setText("");
        // An empty name is refused with a toast. The dialog stays open and no undo step is added,
        // so the undo icon stays gray.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.ic_undo_gray, icon(activity, R.id.undoImage));

        field.setText("holiday");
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // The original extension .png is put back on the new name.
        assertEquals("holiday.png", name.getText().toString());
        tick(activity);
        assertEquals("holiday.png", Utils.toBeConvertedImagesList.get(0).getImageName());
    }

    /** Idles the main looper until the worker thread has converted every queued image (at most 10 s). */
    private static void awaitConversions() throws InterruptedException {
        // Each sleep gives the worker thread time, and each idle runs the UI tasks it posted. The
        // loop stops as soon as the two sizes match, and the assertion after it fails the test if
        // the time ran out first.
        for (int i = 0; i < 200 && Utils.formattedImages.size() < Utils.toBeConvertedImagesList.size(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Utils.toBeConvertedImagesList.size(), Utils.formattedImages.size());
    }

    private static ConvertingActivity converting(String format) throws Exception {
        // Both shared lists are cleared, so the size comparison in awaitConversions counts only
        // this run.
        Utils.toBeConvertedImagesList.clear();
        Utils.formattedImages.clear();
        Utils.toBeConvertedImagesList.add(decoded("first.png", 40, 20));
        Utils.toBeConvertedImagesList.add(decoded("second.png", 40, 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertingActivity.class)
                .putExtra("format", format).putExtra("quality", 90);
        // Only create() is run. The tests then move the main looper clock themselves to advance
        // the counter and the launch of the result screen.
        return Robolectric.buildActivity(ConvertingActivity.class, intent).create().get();
    }

    @Test
    public void convertsToEveryFormatShowsTheCounterThenOpensTheResult() throws Exception {
        // Each pair holds a format name and the bytes its output file must start with. The strings
        // are compared as ISO-8859-1, where each char stands for one byte. JPG and JPEG are both
        // listed and share the same start bytes.
        String[][] formats = {{"JPG", "\u00ff\u00d8"}, {"JPEG", "\u00ff\u00d8"}, {"PNG", "\u0089PNG"},
                {"WEBP", "RIFF"}, {"PDF", "%PDF"}, {"BMP", "BM"}, {"GIF", "GIF8"}};
        for (String[] format : formats) {
            ConvertingActivity activity = converting(format[0]);
            TextView count = activity.findViewById(R.id.count);
            // The counter shows "1/2" straight after create and "2/2" after one second of looper
            // time.
            assertEquals("1/2", count.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("2/2", count.getText().toString());
            awaitConversions();
            // Three more seconds of looper time let the screen start ResultActivity. format[0] is
            // passed as the assertion message so a failure names the format.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(format[0], ResultActivity.class.getName(), next.getComponent().getClassName());

            for (int i = 0; i < 2; i++) {
                FormattedImage out = Utils.formattedImages.get(i);
                // Each output is named Converted_, then the source name without its extension,
                // then the lowercase format. For example, first.png converted to WEBP becomes
                // Converted_first.webp.
                String base = i == 0 ? "Converted_first." : "Converted_second.";
                assertEquals(base + format[0].toLowerCase(), out.getName());
                assertEquals(format[0], out.getFormat());
                byte[] bytes = Files.readAllBytes(new File(out.getPath()).toPath());
                // The first 12 bytes are read. For WEBP, bytes 8 to 12 hold the format tag that
                // follows the RIFF header.
                String head = new String(bytes, 0, 12, StandardCharsets.ISO_8859_1);
                assertTrue(format[0], head.startsWith(format[1]));
                if (format[0].equals("WEBP")) {
                    assertEquals("WEBP", head.substring(8, 12));
                }
                // Every format except PDF must decode back to the source size of 40x20.
                if (!format[0].equals("PDF")) {
                    Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    assertEquals(format[0], 40, decoded.getWidth());
                    assertEquals(format[0], 20, decoded.getHeight());
                }
            }
        }
    }

    @Test
    public void pdfDrawsAWideImageAtItsOwnSize() throws Exception {
        int[] pixels = new int[640 * 480];
        // i % 640 is the x coordinate, so columns 0 to 319 are red and columns 320 to 639 are
        // blue, on all 480 rows.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 640 < 320 ? Color.RED : Color.BLUE;
        // The path is just a name with no file behind it, so conversion has to use the bitmap set
        // on the model.
        ImageModel wide = new ImageModel("wide.png", "wide.png");
        wide.setBitmap(Bitmap.createBitmap(pixels, 640, 480, Bitmap.Config.ARGB_8888));
        Utils.toBeConvertedImagesList.add(wide);
        Robolectric.buildActivity(ConvertingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConvertingActivity.class)
                .putExtra("format", "PDF").putExtra("quality", 90)).create();
        awaitConversions();
        byte[] pdf = Files.readAllBytes(new File(Utils.formattedImages.get(0).getPath()).toPath());
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        // The embedded image is 640x800: the width stays 640 and the height is larger than the
        // source's 480, so rows below 480 are filled. The point (620, 600) in expected is
        // therefore checked against white.
        assertTrue(text.contains("/Width 640 /Height 800"));
        // The offset points just past the "stream\n" line (7 bytes) of the image object. The data
        // after it is inflated as a zlib stream into 3 RGB bytes per pixel.
        int start = text.indexOf("stream\n", text.indexOf("/Subtype /Image")) + 7;
        byte[] page = new InflaterInputStream(new ByteArrayInputStream(pdf, start, pdf.length - start)).readAllBytes();
        int[][] expected = {{310, 100, Color.RED}, {620, 100, Color.BLUE}, {620, 600, Color.WHITE}};
        for (int[] point : expected) {
            // The byte offset is (y * 640 + x) * 3. For the point (310, 100) this is (64000 + 310)
            // * 3 = 192930.
            int i = (point[1] * 640 + point[0]) * 3;
            // & 255 turns Java's signed bytes into the range 0 to 255 before Color.rgb uses them.
            assertEquals(point[2], Color.rgb(page[i] & 255, page[i + 1] & 255, page[i + 2] & 255));
        }
    }

    @Test
    public void stopDialogBackResumesTheWaitAndYesClosesTheScreenWithoutOpeningTheResult() throws Exception {
        ConvertingActivity resumed = converting("PNG");
        resumed.findViewById(R.id.btnStopConverting).performClick();
        // Cancelling the stop dialog acts like the back key. Conversion continues and the result
        // screen still opens.
        ShadowDialog.getLatestDialog().cancel();
        awaitConversions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ResultActivity.class.getName(), shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());

        ConvertingActivity activity = converting("PNG");
        activity.findViewById(R.id.btnStopConverting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes finishes the screen. Even after every conversion is done and five seconds of looper
        // time pass, no result screen is started.
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
        awaitConversions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
