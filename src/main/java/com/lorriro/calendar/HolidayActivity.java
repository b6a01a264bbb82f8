/*
 * Shows one month's holiday image at a time. It opens on the current month, and next and previous
 * buttons move through twelve months, wrapping at both ends. monthIndex is the only navigation
 * state. showMonthImage turns it into a drawable from the 2023 or 2024 array depending on
 * show2023, which onCreate reads once from the application. No month name is displayed; only the
 * image changes. An ad banner is set up last.
 */
package com.lorriro.calendar;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lightofrays.calendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class HolidayActivity extends AppCompatActivity {

    /**
     * Zero-based month from 0 to 11, used directly as the index into whichever image array is
     * active.
     */
    private int monthIndex;
    private boolean show2023 = true;

    /**
     * Both arrays list January to December with twelve entries each, so any valid monthIndex fits
     * either one.
     */
    private final int[] images2024 = {
            R.drawable.jan_h24, R.drawable.feb_h24, R.drawable.mar_h24, R.drawable.apr_h24,
            R.drawable.may_h24, R.drawable.jun_h24, R.drawable.july_h24, R.drawable.aug_h24,
            R.drawable.sep_h24, R.drawable.oct_h24, R.drawable.nov_h24, R.drawable.dec_h24
    };

    private final int[] images2023 = {
            R.drawable.jan_h23, R.drawable.feb_h23, R.drawable.mar_h23, R.drawable.apr_h23,
            R.drawable.may_h23, R.drawable.jun_h23, R.drawable.july_h23, R.drawable.aug_h23,
            R.drawable.sep_h23, R.drawable.oct_h23, R.drawable.nov_h23, R.drawable.dec_h23
    };

    /**
     * The banner is shown and requests an ad only when the application enables ads. Otherwise it
     * is GONE and takes no space.
     */
    private final void loadAd() {
        AdView adView = findViewById(R.id.adView);
        if (MyApplication.companion.getInstance().isAdsEnabled()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private static final void onBackClick(HolidayActivity holidayActivity, View view) {
        holidayActivity.finish();
    }

    /**
     * The bound comes from images2024, which has the same length as images2023, so wrapping from
     * 11 to 0 holds for both years.
     */
    private static final void onNextClick(HolidayActivity holidayActivity, TouchImageView touchImageView, View view) {
        int i = holidayActivity.monthIndex;
        holidayActivity.monthIndex = i < holidayActivity.images2024.length - 1 ? i + 1 : 0;
        holidayActivity.showMonthImage(touchImageView, holidayActivity.monthIndex);
    }

    /**
     * Moves back one month. From 0 it wraps to images2024.length - 1, which is 11.
     */
    private static final void onPrevClick(HolidayActivity holidayActivity, TouchImageView touchImageView, View view) {
        int i = holidayActivity.monthIndex;
        holidayActivity.monthIndex = i > 0 ? i - 1 : holidayActivity.images2024.length - 1;
        holidayActivity.showMonthImage(touchImageView, holidayActivity.monthIndex);
    }

    /**
     * Returns without change when the view is null. monthIndex has still moved, so the next image
     * shown follows from the new value.
     */
    private final void showMonthImage(TouchImageView touchImageView, int i) {
        if (this.show2023) {
            if (touchImageView == null) {
                return;
            }
            touchImageView.setImageResource(this.images2023[i]);
            return;
        }
        if (touchImageView == null) {
            return;
        }
        touchImageView.setImageResource(this.images2024[i]);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_calendar);
        // Must run before showMonthImage so that the first image comes from the chosen year.
        this.show2023 = MyApplication.companion.getInstance().isCalendar2023();
        findViewById(R.id.img_back).setOnClickListener(view -> onBackClick(this, view));
        try {
            // Only today's date survives the format and parse round trip. Calendar.MONTH is
            // zero-based. A failed parse leaves monthIndex at 0.
            Date today = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(new Date()));
            Calendar calendar = Calendar.getInstance();
            if (today != null) {
                calendar.setTime(today);
            }
            this.monthIndex = calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final TouchImageView touchImageView = findViewById(R.id.img);
        showMonthImage(touchImageView, this.monthIndex);
        findViewById(R.id.btn_next).setOnClickListener(view -> onNextClick(this, touchImageView, view));
        findViewById(R.id.btn_pre).setOnClickListener(view -> onPrevClick(this, touchImageView, view));
        loadAd();
    }
}
