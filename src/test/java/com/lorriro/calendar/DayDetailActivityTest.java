/*
 * Starts DayDetailActivity under Robolectric with the date extra, then checks the text it shows
 * and that a click on the back image finishes it.
 */
package com.lorriro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lightofrays.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayDetailActivityTest {

    @Test
    public void showsTheGivenDayAndBackFinishes() {
        Intent intent = new Intent().putExtra("DAY_DETAIL_DATA", "2024-03-05");
        // setup() runs the lifecycle through resume, so onCreate has filled tv_day by the time
        // get() returns.
        DayDetailActivity activity = Robolectric.buildActivity(DayDetailActivity.class, intent).setup().get();
        assertEquals("Tuesday, 5 March 2024", ((TextView) activity.findViewById(R.id.tv_day)).getText().toString());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
