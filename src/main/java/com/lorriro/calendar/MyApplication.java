/*
 * Holds the one application instance in a static field for Companion.getInstance(), and opens the
 * "calendar_settings" preferences file in onCreate. The getters and setters read and write that
 * file. Writes go through apply(), which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.lorriro.calendar;

import android.content.SharedPreferences;

/**
 * Keeps the settings that the screens share in the app's SharedPreferences.
 */
public final class MyApplication extends BaseApplication {

    public static final Companion companion = new Companion();
    private static MyApplication instance;

    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // preferences is null until this runs, so calling the accessors earlier ends in a
        // NullPointerException.
        preferences = getSharedPreferences("calendar_settings", MODE_PRIVATE);
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final void setCalendar2023(boolean calendar2023) {
        preferences.edit().putBoolean("KEY_CALENDAR_2023", calendar2023).apply();
    }

    public final boolean isCalendar2023() {
        return preferences.getBoolean("KEY_CALENDAR_2023", true);
    }

    /**
     * Ads are on unless the stored setting turns them off.
     */
    public final boolean isAdsEnabled() {
        return preferences.getBoolean("KEY_ADS_ENABLED", true);
    }

    public static final class Companion {
        private Companion() {
        }

        public final MyApplication getInstance() {
            return instance;
        }
    }
}
