/*
 * Checks the level label view under Robolectric: setDatas picks a background drawable and a text
 * from a type string and a number, and setUserLevelData also shows a level image loaded from a
 * file path. Both tests build a real activity first, because the view inflates its layout from app
 * resources.
 */
package com.ixnenor.common.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoLabelViewTest {

    /**
     * Reads the resource id the background drawable was inflated from, through the Robolectric
     * shadow, because a Drawable does not expose that id itself.
     */
    private static int backgroundOf(UserInfoLabelView view) {
        return shadowOf(view.findViewById(R.id.sex_level_state_bac).getBackground()).getCreatedFromResId();
    }

    @Test
    public void setDatasPicksTheBackgroundByType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoLabelView view = new UserInfoLabelView(activity);
        // For type "sex" the number picks the drawable: 1 gives boy_m and 2 gives girl_m. For
        // "accompany" and "user" the number is 0 and the type alone decides.
        view.setDatas("sex", 1, "18");
        assertEquals(R.mipmap.boy_m, backgroundOf(view));
        assertEquals("18", ((TextView) view.findViewById(R.id.sex_level_state_tv)).getText().toString());
        view.setDatas("sex", 2, "20");
        assertEquals(R.mipmap.girl_m, backgroundOf(view));
        view.setDatas("accompany", 0, "Lv3");
        assertEquals(R.mipmap.level_player, backgroundOf(view));
        view.setDatas("user", 0, "Lv5");
        assertEquals(R.mipmap.level_anchor, backgroundOf(view));
    }

    @Test
    public void setUserLevelDataShowsTheLevelImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoLabelView view = new UserInfoLabelView(activity);
        ImageView level = view.findViewById(R.id.iv_level);
        // The level image starts hidden, and only setUserLevelData makes it visible.
        assertEquals(View.GONE, level.getVisibility());
        File png = new File(activity.getCacheDir(), "level.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 4 PNG written to the cache dir gives the loader a real local file to decode.
            android.graphics.Bitmap.createBitmap(8, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        view.setUserLevelData("user", 0, "Lv5", png.getAbsolutePath());
        assertEquals(View.VISIBLE, level.getVisibility());
        // The image is set asynchronously. The loop idles the main looper and sleeps until a
        // drawable appears or ten seconds of wall time pass, and the assertion after it fails if
        // the deadline is reached.
        long deadline = System.currentTimeMillis() + 10_000;
        while (level.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(level.getDrawable());
        assertEquals("Lv5", ((TextView) view.findViewById(R.id.sex_level_state_tv)).getText().toString());
    }
}
