/*
 * Parses the intent's date string with one English SimpleDateFormat and writes it back out with
 * another into tv_day, so "2024-03-05" shows as "Tuesday, 5 March 2024". The back image only calls
 * finish().
 */
package com.lorriro.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lightofrays.calendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the day passed under "DAY_DETAIL_DATA" as "yyyy-MM-dd": its weekday and full date.
 */
public final class DayDetailActivity extends AppCompatActivity {

    private static final void onBackClick(DayDetailActivity dayDetailActivity, View view) {
        dayDetailActivity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_day_detail);
        findViewById(R.id.img_back).setOnClickListener(view -> onBackClick(this, view));
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(getIntent().getStringExtra("DAY_DETAIL_DATA"));
            TextView textView = findViewById(R.id.tv_day);
            textView.setText(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH).format(day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
