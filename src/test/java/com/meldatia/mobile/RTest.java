/*
 * Checks under Robolectric that the generated R class matches the packaged resources. Every ID
 * must resolve back to its type and name, the app's label and icon must come from the expected
 * resources, and the splash theme must resolve its attributes. The bundled font and image must
 * also open. All tests read through one Resources object taken from the test application.
 */
package com.meldatia.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdNamesAResourceOfItsTypeAndName() throws Exception {
        // Each nested class of R is one resource type, so its simple name must equal the type name
        // that each ID resolves to.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = field.getName();
                assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
                // Style field names use underscores where the resource name has dots, so
                // Theme_App_SplashScreen is expected back as Theme.App.SplashScreen.
                assertEquals(type.getSimpleName().equals("style") ? name.replace('_', '.') : name,
                        res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void applicationHasTheAppsLabelAndAdaptiveIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(res.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertTrue(res.getDrawable(info.icon, null) instanceof AdaptiveIconDrawable);
    }

    @Test
    public void splashThemeSetsWindowBackgroundAndInheritsColorPrimary() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId names the final drawable and data holds
        // the color value itself.
        assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, value, true));
        assertEquals(R.drawable.ic_launcher_background, value.resourceId);
        assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, true));
        assertEquals(res.getColor(R.color.colorPrimary, theme), value.data);
    }

    @Test
    public void bundledAssetsLoad() throws Exception {
        int font = R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons;
        try (InputStream in = res.openRawResource(font)) {
            // Only the font's first four bytes are compared; a shorter stream yields a shorter
            // array and fails the assertion.
            assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
        }
        // decodeResource returns null when the image cannot be decoded.
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.node_modules_exporouter_assets_pkg));
    }
}
