/*
 * Robolectric tests for the month screens. One test checks that stepping through the calendar
 * wraps from December to January and back, with the image and both titles kept in step. Another
 * checks that the banner on each screen is shown or hidden by the ads setting. imageName and
 * thisMonth are shared with MainActivityTest, so their output format is relied on there too.
 */
package com.lorriro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lightofrays.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthScreensTest {

    private static final String DECEMBER = "\u0926\u093f\u0938\u0902\u092c\u0930";
    private static final String JANUARY = "\u091c\u0928\u0935\u0930\u0940";

    /**
     * Turns the resource id Robolectric recorded when the drawable was created into its entry
     * name, such as "dec_24". This only works for drawables created from a resource id.
     */
    static String imageName(Activity activity) {
        TouchImageView img = activity.findViewById(R.id.img);
        return activity.getResources().getResourceEntryName(shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    static String thisMonth() {
        // Uses the English locale so the result matches resource names whatever the default locale
        // is, such as "mar", then lowercases it.
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date()).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The same title must appear in both the month label and the header.
     */
    private static void assertMonth(Activity activity, String image, String title) {
        assertEquals(image, imageName(activity));
        assertEquals(title, ((TextView) activity.findViewById(R.id.month)).getText().toString());
        assertEquals(title, ((TextView) activity.findViewById(R.id.monthTxtHeader)).getText().toString());
    }

    @Test
    public void calendarWrapsAroundTheYear() {
        // The year is chosen before the screen is built, so it opens on the "_24" images.
        MyApplication.companion.getInstance().setCalendar2023(false);
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        TextView header = activity.findViewById(R.id.monthTxtHeader);
        // Steps forward from whichever month the screen opens on until the header shows December.
        while (!header.getText().toString().equals(DECEMBER)) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertMonth(activity, "dec_24", DECEMBER);
        // Next from December wraps to January of the same set, "jan_24", not a later year.
        activity.findViewById(R.id.btn_next).performClick();
        assertMonth(activity, "jan_24", JANUARY);
        activity.findViewById(R.id.btn_pre).performClick();
        assertMonth(activity, "dec_24", DECEMBER);
    }

    @Test
    public void bannerFollowsTheAdsSetting() {
        Class<?>[] screens = {CalendarActivity.class, HolidayActivity.class, MuhuratActivity.class};
        for (Class<?> screen : screens) {
            // The unchecked cast is needed because setupActivity takes a Class of an Activity
            // subtype.
            Activity activity = (Activity) Robolectric.setupActivity((Class<Activity>) screen);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        }
        // Written after the first pass. Each setupActivity call builds a new activity, which reads
        // the flag again.
        MyApplication.companion.getInstance().getSharedPreferences("calendar_settings", 0).edit().putBoolean("KEY_ADS_ENABLED", false).apply();
        for (Class<?> screen : screens) {
            Activity activity = (Activity) Robolectric.setupActivity((Class<Activity>) screen);
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        }
    }
}
