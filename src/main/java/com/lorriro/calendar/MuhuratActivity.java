/*
 * Month-by-month image viewer that picks the 2023 or 2024 image set from the year flag stored in
 * MyApplication. onCreate reads that flag once, starts on the current calendar month, and wires
 * back, next and previous buttons; next and previous step monthIndex around a twelve-month ring
 * and redraw through showMonthImage. A banner ad is loaded only when ads are enabled.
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

public final class MuhuratActivity extends AppCompatActivity {
    /**
     * Copied from MyApplication in onCreate; a later spinner change on the home screen does not
     * affect an already open instance.
     */
    private boolean use2023Images = true;

    /**
     * Twelve images indexed like Calendar.MONTH, with index 0 for January and 11 for December;
     * images2023 uses the same order.
     */
    private final int[] images2024 = {R.drawable.jan_h24,
                                      R.drawable.feb_h24,
                                      R.drawable.mar_h24,
                                      R.drawable.apr_h24,
                                      R.drawable.may_h24,
                                      R.drawable.jun_h24,
                                      R.drawable.july_h24,
                                      R.drawable.aug_h24,
                                      R.drawable.sep_h24,
                                      R.drawable.oct_h24,
                                      R.drawable.nov_h24,
                                      R.drawable.dec_h24};
    private final int[] images2023 = {R.drawable.jan_h23,
                        R.drawable.feb_h23,
                        R.drawable.mar_h23,
                        R.drawable.apr_h23,
                        R.drawable.may_h23,
                        R.drawable.jun_h23,
                        R.drawable.july_h23,
                        R.drawable.aug_h23,
                        R.drawable.sep_h23,
                        R.drawable.oct_h23,
                        R.drawable.nov_h23,
                        R.drawable.dec_h23};
    /**
     * Current month index, kept in 0..11 by the next and previous handlers.
     */
    private int monthIndex;

    private final void setupBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        if (MyApplication.companion.getInstance().isAdsEnabled()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
    private static final void onBackClicked(MuhuratActivity muhuratActivity, View view) {
        muhuratActivity.finish();
    }

    /**
     * Wraps forward: index 11 goes to 0. The bound uses images2024.length, which also fits
     * images2023 because both hold twelve entries.
     */
    private static final void onNextClicked(MuhuratActivity muhuratActivity, TouchImageView img, View view) {
        if (muhuratActivity.monthIndex < muhuratActivity.images2024.length - 1) {
            muhuratActivity.monthIndex = muhuratActivity.monthIndex + 1;
        } else {
            muhuratActivity.monthIndex = 0;
        }

        muhuratActivity.showMonthImage(img, muhuratActivity.monthIndex);
    }

    /**
     * Wraps backward: index 0 goes to 11, the last index of the twelve-entry arrays.
     */
    private static final void onPrevClicked(MuhuratActivity muhuratActivity, TouchImageView img, View view) {
        if (muhuratActivity.monthIndex > 0) {
            muhuratActivity.monthIndex = muhuratActivity.monthIndex - 1;
        } else {
            muhuratActivity.monthIndex = muhuratActivity.images2024.length - 1;
        }

        muhuratActivity.showMonthImage(img, muhuratActivity.monthIndex);
    }
    /**
     * Picks the array from the flag; a null view skips drawing, but the index has already changed.
     */
    private final void showMonthImage(TouchImageView img, int monthIndex) {
        if (this.use2023Images) {
            if (img != null) {
                img.setImageResource(this.images2023[monthIndex]);
            }
        } else {
            if (img != null) {
                img.setImageResource(this.images2024[monthIndex]);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_calendar layout, so the view IDs below must exist in that layout.
        this.setContentView(R.layout.activity_calendar);
        this.use2023Images = MyApplication.companion.getInstance().isCalendar2023();
        this.findViewById(R.id.img_back).setOnClickListener(view -> onBackClicked(this, view));

        try {
            // Formats today and parses it back, which leaves the Calendar on today at midnight;
            // only MONTH is read, 0-based, so March gives 2.
            String currentDate = (new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH)).format(new Date());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
            Date today = simpleDateFormat.parse(currentDate);
            Calendar cal = Calendar.getInstance();
            if (today != null) {
                cal.setTime(today);
            }
             // If parsing throws, this assignment is skipped and monthIndex keeps its default 0,
             // so the screen opens on January.
             this.monthIndex =  cal.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TouchImageView img = findViewById(R.id.img);
        this.showMonthImage(img, this.monthIndex);
        this.findViewById(R.id.btn_next).setOnClickListener(view -> onNextClicked(this, img, view));
         this.findViewById(R.id.btn_pre).setOnClickListener(view -> onPrevClicked(this, img, view));
         this.setupBannerAd();
    }
}
