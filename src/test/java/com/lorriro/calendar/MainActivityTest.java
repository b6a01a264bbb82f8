/*
 * Robolectric tests that drive MainActivity through its lifecycle and check what it shows, which
 * intents its buttons start, its exit dialog and its interstitial ads. Each test builds the
 * activity with start(), then acts through click() or resumes(), which read the same controller,
 * so start() must come first. Store links are tested twice: once as Robolectric resolves every
 * intent by default, then after checkActivities(true), so the activity's fallback paths run. Ad
 * tests count log lines rather than views, because the stub InterstitialAd posts its load to the
 * main looper and logs nothing itself.
 */
package com.lorriro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lightofrays.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance per method, so every test gets its own controller and
     * activity. The activity is only built here and is not created until start() calls setup().
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        // setup() runs create, start, post-create, resume and visible in order.
        controller.setup();
        // Runs tasks posted to the main looper, such as the stub interstitial load callback, so
        // the first ad is loaded before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Formats the current date in the default locale, as the activity's own labels are expected to
     * be formatted.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Returns the next intent the activity started and removes it from the shadow's queue, or null
     * if none was started. Needs start() first, since the views exist only after setup().
     */
    private Intent click(int id) {
        MainActivity activity = controller.get();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a match for the intent in the shadow package manager, so that after
     * checkActivities(true) starting it succeeds. Any package and class name serve.
     */
    private static void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Page";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void startsThroughTheApplicationAndShowsToday() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals(today("dd/MMM/yyyy"), ((TextView) activity.findViewById(R.id.tv_cr_date)).getText().toString());
        assertEquals(today("dd-MMM-yyyy"), ((TextView) activity.findViewById(R.id.btn_Today)).getText().toString());
    }

    @Test
    public void todayButtonOpensDayDetail() {
        start();
        Intent intent = click(R.id.btn_Today);
        assertEquals(DayDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The day screen gets today's date as yyyy-MM-dd, not the dd-MMM-yyyy text on the button.
        assertEquals(today("yyyy-MM-dd"), intent.getStringExtra("DAY_DETAIL_DATA"));
    }

    /**
     * Builds the screen fresh and checks its drawable's resource name. The name must be the
     * current month's short English name, any further letters, an underscore and the suffix. For
     * example, in March with suffix "24", both "mar_24" and "march_24" match.
     */
    private static boolean opensOnThisMonth(Class<? extends android.app.Activity> screen, String yearSuffix) {
        return MonthScreensTest.imageName(Robolectric.setupActivity(screen)).matches(MonthScreensTest.thisMonth() + "[a-z]*_" + yearSuffix);
    }

    @Test
    public void spinnerYearIsFollowedByEveryMonthScreen() {
        MainActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Each row holds the spinner label stored in the prefs, then the calendar image suffix,
        // then the holiday and muhurat image suffix. The calendar screen uses "2023" for the first
        // year but "24" for the second.
        String[][] years = {{"Calender 2023", "2023", "h23"}, {"Calender 2024", "24", "h24"}};
        for (int pos = 0; pos < 2; pos++) {
            spinner.setSelection(pos);
            // The spinner's selection callback is delivered through the main looper, so it must
            // run before the prefs are read.
            shadowOf(Looper.getMainLooper()).idle();
            MyApplication app = MyApplication.companion.getInstance();
            assertEquals(years[pos][0], app.getSharedPreferences("calendar_settings", 0).getString("KEY_CALENDER", null));
            assertEquals(pos == 0, app.isCalendar2023());
            assertTrue(opensOnThisMonth(CalendarActivity.class, years[pos][1]));
            assertTrue(opensOnThisMonth(HolidayActivity.class, years[pos][2]));
            assertTrue(opensOnThisMonth(MuhuratActivity.class, years[pos][2]));
        }
    }

    @Test
    public void screenButtonsOpenTheirScreens() {
        start();
        assertEquals(CalendarActivity.class.getName(), click(R.id.btn_cal_1).getComponent().getClassName());
        assertEquals(HolidayActivity.class.getName(), click(R.id.btn_holi).getComponent().getClassName());
        assertEquals(MuhuratActivity.class.getName(), click(R.id.btn_muhu).getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLink() {
        start();
        Intent chooser = click(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Calendar"));
        assertTrue(text.contains("play.google.com/store/apps/details?id=com.lightofrays.calendar"));
    }

    @Test
    public void moreAppsFallsBackToTheSecondLinkThenToTheToast() {
        start();
        // Without activity checks, the first link always resolves and is started.
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", click(R.id.btn_more).getDataString());
        // From here, starting an intent no activity matches throws, so the activity must fall
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Neither link matches, so nothing is started and only the toast is left.
        click(R.id.btn_more);
        assertEquals("Something went wrong in memory !", ShadowToast.getTextOfLatestToast());
        String second = "http://play.google.com/store/apps/developer?id=Sample+Studio";
        // Only the second link is registered, so the first still fails and the fallback is what
        // gets started.
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(second)));
        assertEquals(second, click(R.id.btn_more).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPage() {
        start();
        assertEquals("market://details?id=com.lightofrays.calendar", click(R.id.btn_rate).getDataString());
        // After this, the market link has no handler, so the next click must start the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.lightofrays.calendar";
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        assertEquals(web, click(R.id.btn_rate).getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity activity = start();
        // Back is sent through the dispatcher so that the activity's registered back callback, not
        // the default finish, handles it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit Calendar", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button moves the task to the back and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back after a cancel builds and shows a new dialog, not the dismissed one again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Runs count pause and resume cycles, idling after each so posted ad loads finish. Then it
     * returns the total number of "The ad was shown." lines under tag "TAG". The log is not
     * cleared between calls, so the result is cumulative within a test.
     */
    private long resumes(int count) {
        for (int i = 0; i < count; i++) {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("The ad was shown.")).count();
    }

    @Test
    public void interstitialShowsOnTheThirdResumeAndReloadsWhenDismissed() {
        start();
        // Totals are cumulative. None are shown after two cycles, the third cycle shows one, and
        // three more bring the total to two.
        assertEquals(0, resumes(2));
        assertEquals(1, resumes(1));
        // Only the load that the dismissal started makes the ad ready again.
        assertEquals(2, resumes(3));
    }

    @Test
    public void noInterstitialWhenAdsAreDisabled() {
        // The flag is written before start(), so it is already set when the activity is created.
        // apply() updates the shared in-memory prefs at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("calendar_settings", 0).edit().putBoolean("KEY_ADS_ENABLED", false).apply();
        start();
        assertEquals(0, resumes(6));
    }

    @Test
    public void failedInterstitialLoadsAgainInsteadOfShowing() {
        // The stub flag is used up by the first load, which happens inside start().
        InterstitialAd.failNextLoad();
        start();
        assertEquals(0, resumes(2));
        // The failed load is followed by another load, which the stub lets succeed, so one ad
        // shows within the next three cycles instead of on the third.
        assertEquals(1, resumes(3));
    }
}
