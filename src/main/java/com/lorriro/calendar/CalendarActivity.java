/*
 * Shows one month's calendar image at a time. It opens on the current month, and next and previous
 * buttons step through twelve months, wrapping at either end. A single monthIndex drives
 * everything: showMonthImage picks the drawable from the 2023 or 2024 array according to show2023,
 * and the same index selects the name written into both month text views. show2023 is read from
 * the application once in onCreate, so the image set stays fixed for the life of the activity. An
 * ad banner is shown or hidden last.
 */
package com.lorriro.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lightofrays.calendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarActivity extends AppCompatActivity {

    /**
     * Zero-based month, 0 for January to 11 for December. It indexes the name array and both image
     * arrays, which all hold twelve entries.
     */
    private int monthIndex;
    /**
     * Selects images2023 when true and images2024 when false. onCreate overwrites this default
     * with the application setting.
     */
    private boolean show2023 = true;

    private final String[] englishMonths = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    // Hindi month names
    private final String[] hindiMonths = {
            "\u091c\u0928\u0935\u0930\u0940", "\u092b\u093c\u0930\u0935\u0930\u0940",
            "\u092e\u093e\u0930\u094d\u091a", "\u0905\u092a\u094d\u0930\u0948\u0932", "\u092e\u0908",
            "\u091c\u0942\u0928", "\u091c\u0941\u0932\u093e\u0908", "\u0905\u0917\u0938\u094d\u0924",
            "\u0938\u093f\u0924\u0902\u092c\u0930", "\u0905\u0915\u094d\u091f\u0942\u092c\u0930",
            "\u0928\u0935\u0902\u092c\u0930", "\u0926\u093f\u0938\u0902\u092c\u0930"
    };

    /**
     * Drawables are in month order, so entry i belongs to monthIndex i.
     */
    private final int[] images2023 = {
            R.drawable.jan_2023, R.drawable.feb_2023, R.drawable.mar_2023, R.drawable.apr_2023,
            R.drawable.may_2023, R.drawable.june_2023, R.drawable.july_2023, R.drawable.aug_2023,
            R.drawable.sep_2023, R.drawable.oct_2023, R.drawable.nov_2023, R.drawable.dec_2023
    };

    private final int[] images2024 = {
            R.drawable.jan_24, R.drawable.feb_24, R.drawable.mar_24, R.drawable.apr_24,
            R.drawable.may_24, R.drawable.jun_24, R.drawable.july_24, R.drawable.aug_24,
            R.drawable.sep_24, R.drawable.oct_24, R.drawable.nov_24, R.drawable.dec_24
    };

    /**
     * When the application allows ads, the banner becomes visible and loads a freshly built
     * request. Otherwise it is GONE, so it also gives up its layout space.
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

    private static final void onBackClick(CalendarActivity calendarActivity, View view) {
        calendarActivity.finish();
    }

    /**
     * Advances one month and wraps from 11 back to 0, because the bound is the name array's last
     * index. The index changes before the image and both labels are refreshed, so all three show
     * the same month.
     */
    private static final void onNextClick(CalendarActivity calendarActivity, TouchImageView touchImageView, TextView monthView, TextView monthHeaderView, View view) {
        int i = calendarActivity.monthIndex;
        calendarActivity.monthIndex = i < calendarActivity.hindiMonths.length - 1 ? i + 1 : 0;
        calendarActivity.showMonthImage(touchImageView, calendarActivity.monthIndex);
        monthView.setText(calendarActivity.hindiMonths[calendarActivity.monthIndex]);
        monthHeaderView.setText(calendarActivity.hindiMonths[calendarActivity.monthIndex]);
    }

    /**
     * Steps back one month. From 0 it wraps to 11, so January goes to December.
     */
    private static final void onPrevClick(CalendarActivity calendarActivity, TouchImageView touchImageView, TextView monthView, TextView monthHeaderView, View view) {
        int i = calendarActivity.monthIndex;
        calendarActivity.monthIndex = i > 0 ? i - 1 : calendarActivity.hindiMonths.length - 1;
        calendarActivity.showMonthImage(touchImageView, calendarActivity.monthIndex);
        monthView.setText(calendarActivity.hindiMonths[calendarActivity.monthIndex]);
        monthHeaderView.setText(calendarActivity.hindiMonths[calendarActivity.monthIndex]);
    }

    /**
     * A null image view makes this a no-op, though callers have already moved monthIndex. i must
     * lie in 0..11 or the array lookup throws.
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
        // Read before the first showMonthImage call so that the starting image comes from the
        // chosen year.
        this.show2023 = MyApplication.companion.getInstance().isCalendar2023();
        findViewById(R.id.img_back).setOnClickListener(view -> onBackClick(this, view));
        try {
            // Formatting today and parsing it back keeps only the date. Calendar.MONTH is
            // zero-based, so March gives 2. If parsing fails, monthIndex stays 0, which is January.
            Date today = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(new Date()));
            Calendar calendar = Calendar.getInstance();
            if (today != null) {
                calendar.setTime(today);
            }
            this.monthIndex = calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final TextView monthView = findViewById(R.id.month);
        final TextView monthHeaderView = findViewById(R.id.monthTxtHeader);
        // The month view stays hidden but keeps its layout space, and its text is still updated.
        monthView.setVisibility(View.INVISIBLE);
        final TouchImageView touchImageView = findViewById(R.id.img);
        showMonthImage(touchImageView, this.monthIndex);
        monthView.setText(this.hindiMonths[this.monthIndex]);
        monthHeaderView.setText(this.hindiMonths[this.monthIndex]);
        // The listeners capture the views found above, so each click reuses them instead of
        // looking them up again.
        findViewById(R.id.btn_next).setOnClickListener(view -> onNextClick(this, touchImageView, monthView, monthHeaderView, view));
        findViewById(R.id.btn_pre).setOnClickListener(view -> onPrevClick(this, touchImageView, monthView, monthHeaderView, view));
        loadAd();
    }
}
