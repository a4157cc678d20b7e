package com.mitadex.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.ConvertFormatActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Home screen sources: gallery permission, files, URL, Google Photos sign-in, and a share from another app. */
public class SourcesTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The default endpoints are captured when the test is built, because tests overwrite the
     * static fields and tearDown must restore them.
     */
    private final String oauthUrl = Constants.GOOGLE_OAUTH_BASE_URL, photosUrl = Constants.PHOTOS_LIBRARY_BASE_URL;
    private HttpServer http;
    private stubs.GooglePhotosServer photos;
    private MainActivity main;
    /**
     * A zero count makes await return at once, so responses are held only in the test that swaps
     * in a latch of 1.
     */
    private CountDownLatch gate = new CountDownLatch(0);

    @After
    public void tearDown() {
        // Releases any request still blocked in the handler before the server stops, so no handler
        // thread stays parked.
        gate.countDown();
        if (http != null) http.stop(0);
        if (photos != null) photos.close();
        Constants.GOOGLE_OAUTH_BASE_URL = oauthUrl;
        Constants.PHOTOS_LIBRARY_BASE_URL = photosUrl;
    }

    static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The colour value only needs to be fixed so that each call gives the same 8×8 image.
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static boolean isPng(File file) throws IOException {
        byte[] b = Files.readAllBytes(file.toPath());
        // The first four bytes of the PNG file signature are checked.
        return b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    /** Idles the main looper until done holds, for at most 10 s of real time (worker threads really run). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, which makes the 10 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the activity to start target (skipping other intents it started, such as permission requests). */
    static Intent started(Activity activity, Class<?> target) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes started intents one at a time until one names target. The intents before it,
            // such as the permission screen, are consumed and dropped.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A content URI of the app's FileProvider for a PNG in the cache. */
    static Uri providedPng(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), png());
        // The authority has to be the one the app's FileProvider is registered under, otherwise
        // getUriForFile throws.
        return FileProvider.getUriForFile(app, "com.mitadex.imageconverter.provider", file);
    }

    private MainActivity main() {
        // Keeps the activity in the field that click and enterUrl act on, so main() must run
        // before those.
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** Serves an image at /img.png and a web page at any other path on 127.0.0.1, once the gate opens; returns the base URL. */
    private String serve() throws IOException {
        byte[] image = png();
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            try {
                // Blocks until the test opens the gate. An interrupt is ignored and the response
                // is still sent.
                gate.await();
            } catch (InterruptedException ignored) {
            }
            // Only the exact path /img.png returns the image. Any other path gets HTML, which the
            // app should reject as not an image.
            boolean isImage = exchange.getRequestURI().getPath().equals("/img.png");
            byte[] body = isImage ? image : "<html></html>".getBytes();
            exchange.getResponseHeaders().set("Content-Type", isImage ? "image/png" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void enterUrl(String url) {
        click(R.id.urlCard);
        // The URL card opens a dialog, found as the latest dialog. The text is set in its field
        // before Done is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.url)).setText(url);
        dialog.findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void galleryAsksForStorageThenOpensTheGallery() throws Exception {
        main();
        click(R.id.galleryCard);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Robolectric records the request but does not answer it, so the test grants the
        // permission and delivers the result itself.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = started(main, AllImagesActivity.class);
        assertEquals("home", intent.getStringExtra("from"));
    }

    @Test
    public void filesPickerOpensTheFormatScreenWithTheContentUri() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        main();
        Uri uri = providedPng(app, "picked.png");
        click(R.id.filesCard);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Acts as the picker returning the FileProvider URI as its data.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Intent next = started(main, ConvertFormatActivity.class);
        ImageModel image = ((ArrayList<ImageModel>) next.getSerializableExtra("images")).get(0);
        assertEquals(uri.toString(), image.getImageUriString());
        assertEquals("picked.png", image.getImageName());
        // Building the format screen decodes the URI into a bitmap. The 8×8 size matches png().
        Robolectric.buildActivity(ConvertFormatActivity.class, next).setup();
        Bitmap picked = Utils.toBeConvertedImagesList.get(0).getBitmap();
        assertEquals(8, picked.getWidth());
        assertEquals(8, picked.getHeight());
    }

    @Test
    public void imageUrlIsDownloadedIntoTheCacheThenTheFormatScreenOpens() throws Exception {
        String base = serve();
        main();
        enterUrl(base + "img.png");
        Intent next = started(main, ConvertFormatActivity.class);
        assertEquals("url", next.getStringExtra("from"));
        File file = new File(((List<ImageModel>) next.getSerializableExtra("images")).get(0).getImageUriString());
        // The downloaded bytes go to a fixed cache name with a .jpg extension even though they
        // stay PNG, as isPng confirms.
        assertEquals(new File(app.getCacheDir(), "image.jpg"), file);
        assertTrue(isPng(file));
    }

    @Test
    public void emptyUrlGivesAToast() {
        main();
        // An empty URL is rejected before any request, so nothing is started.
        enterUrl("");
        assertEquals("Please enter correct url", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void urlThatServesNoImageGivesAToast() throws Exception {
        String base = serve();
        main();
        enterUrl(base + "page");
        // The rejection comes after the real HTTP round trip, so the test waits for the toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter the correct url", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void googlePhotosSignsInListsSelectedPhotosAndDownloadsThemForTheFormatScreen() throws Exception {
        File folder = tmp.newFolder();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) Files.write(new File(folder, name).toPath(), png());
        photos = new stubs.GooglePhotosServer(folder, 0);
        // The OAuth base and the Photos library base both point at the same stub server.
        Constants.GOOGLE_OAUTH_BASE_URL = Constants.PHOTOS_LIBRARY_BASE_URL = photos.getUrl();
        main();
        click(R.id.googleCard);
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        // Acts as a successful Google sign-in result carrying an account email.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInClient.EXTRA_ACCOUNT_EMAIL, "user@example.com"));
        Intent next = started(main, AllImagesActivity.class);
        assertEquals("google", next.getStringExtra("photos"));
        PrefManager prefs = new PrefManager(app);
        // The tokens from the stub's token exchange are stored in preferences.
        assertTrue(prefs.getStringValue("access_token").startsWith("ya29."));
        assertTrue(prefs.getStringValue("refresh_token").startsWith("1//"));
        AllImagesActivity list = AllImagesActivityTest.open(next);
        waitFor(() -> AllImagesActivityTest.gridCount(list) == 3);
        // The long click on row 0 and the click on row 2 select the first and third photos. That
        // is why the format screen gets two images, the second cached as c.png.
        AllImagesActivityTest.row(list, R.id.allImagesRecycler, 0).performLongClick();
        AllImagesActivityTest.row(list, R.id.allImagesRecycler, 2).performClick();
        list.findViewById(R.id.btnDone).performClick();
        List<ImageModel> images = (List<ImageModel>) started(list, ConvertFormatActivity.class).getSerializableExtra("images");
        assertEquals(2, images.size());
        assertEquals(new File(app.getCacheDir(), "c.png"), new File(images.get(1).getImageUriString()));
        assertTrue(isPng(new File(images.get(0).getImageUriString())) && isPng(new File(images.get(1).getImageUriString())));
    }

    @Test
    public void urlAndGoogleAnswersThatComeAfterTheHomeTabIsLeftEndWithoutACrash() throws Exception {
        String base = serve();
        Constants.GOOGLE_OAUTH_BASE_URL = base;
        // A closed gate holds both the URL download and the Google token request until the home
        // tab has been left.
        gate = new CountDownLatch(1);
        main();
        enterUrl(base + "img.png");
        Dialog progress = ShadowDialog.getLatestDialog();
        click(R.id.googleCard);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInClient.EXTRA_ACCOUNT_EMAIL, "user@example.com"));
        // Switches the bottom navigation away from home while both requests are still held.
        click(R.id.bottom_nav_tools);
        gate.countDown();
        // The late answers must close the progress dialog and show a toast instead of crashing.
        waitFor(() -> !progress.isShowing() && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error!"));
    }

    @Test
    public void imageSharedByAnotherAppOpensTheFormatScreen() throws Exception {
        Uri uri = providedPng(app, "shared.png");
        // The intent an outside app sends when it shares one PNG by content URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        ConvertFormatActivity screen = Robolectric.buildActivity(ConvertFormatActivity.class, send).setup().get();
        assertEquals(1, Utils.toBeConvertedImagesList.size());
        assertNotNull(Utils.toBeConvertedImagesList.get(0).getBitmap());
        byte[] saved = Files.readAllBytes(new File(app.getCacheDir(), "shared-image.jpg").toPath());
        // The first two bytes are the JPEG start-of-image marker, so the shared image is stored
        // re-encoded as JPEG.
        assertTrue(saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);
        assertEquals("1 Image", ((android.widget.TextView) screen.findViewById(R.id.convertFormatImagesCount)).getText().toString());
    }
}
