package com.mitadex.imageconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.mitadex.imageconverter.adapters.AllImagesAdapter;
import com.mitadex.imageconverter.adapters.ToolsCatItemAdapter;
import com.mitadex.imageconverter.database.RoomDatabase;
import com.mitadex.imageconverter.utility.Constants;
import com.mitadex.imageconverter.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * The app keeps state in statics, which outlive a Robolectric test: each test starts from a fresh
 * app state, with the app's FileProvider running in this test's data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetAppState() throws Exception {
        Utils.formattedImages = new ArrayList<>();
        Utils.toBeConvertedImagesList = new ArrayList<>();
        ToolsCatItemAdapter.isSelectionMode = false;
        ToolsCatItemAdapter.counter = 0;
        AllImagesAdapter.isAllImagesSelectionMode = false;
        AllImagesAdapter.counter = 0;
        Constants.isReviewShowed = false;
        // AppCompat keeps the delegates of earlier tests' activities, which a night-mode change would recreate.
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        // ButterKnife's click debouncer is static; its re-enable post dies with a test's looper.
        ReflectionHelpers.setStaticField(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("com.mitadex.imageconverter.provider", PackageManager.GET_META_DATA));
    }

    @After
    public void closeDatabase() {
        RoomDatabase database = ReflectionHelpers.getStaticField(RoomDatabase.class, "instance");
        if (database != null) {
            database.close();
        }
        ReflectionHelpers.setStaticField(RoomDatabase.class, "instance", null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
