/*
 * Home screen with today's date, a year spinner, buttons for the CalendarActivity,
 * HolidayActivity, MuhuratActivity and DayDetailActivity screens, and links to share, rate and
 * more apps. onCreate initializes ads, builds the exit dialog, loads the banner ad and, only when
 * ads are enabled, an interstitial, then wires the buttons and the back handler. The chosen year
 * is written to the MyApplication instance twice: once from today's date at startup and again on
 * each spinner selection. Back never finishes the activity directly; it opens the exit dialog,
 * while onResume counts resumes and now and then shows the loaded interstitial.
 */
package com.lorriro.calendar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lightofrays.calendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public static final Companion companion = new Companion();
    /**
     * Spinner labels; onItemSelected maps position 0 to the 2023 flag and position 1 to the 2024
     * flag, so the order here must match that switch.
     */
    private static final String[] calendarYears = {"Calender 2023", "Calender 2024"};

    /**
     * Resume counter read by onResume; it starts at 1 and is reset to 1 each time an interstitial
     * finishes loading.
     */
    private int resumeCount = 1;
    /**
     * Ready-to-show interstitial. It is null until a load succeeds and is set back to null when
     * the ad is shown or a load fails.
     */
    private InterstitialAd interstitialAd;
    /**
     * Exit dialog. It is replaced by a new instance whenever the user answers NO or cancels, so
     * each back press after that shows a fresh dialog.
     */
    private AlertDialog alertDialog;

     /**
      * Inflates the dialog layout and starts a medium ad request in it before checking the ads
      * flag. The layout is attached to the dialog only when ads are enabled; otherwise the dialog
      * shows just the title, message and buttons.
      */
     private final void buildExitDialog() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
         View dialogView = layoutInflater.inflate(R.layout.alert_dialog, null);

         AdView adView_medium = dialogView.findViewById(R.id.adView_medium);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView_medium.loadAd(adRequest);

         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("Exit " + getString(R.string.app_name));
         if (MyApplication.companion.getInstance().isAdsEnabled()) {
             builder.setView(dialogView);
         }
         builder.setMessage("Are you sure,you want to exit " + getString(R.string.app_name) + "?");
         // EXIT sends the whole task to the background rather than finishing the activity, so the
         // app stays in memory.
         builder.setPositiveButton("EXIT", (dialog, which) -> exitApp(this, dialog, which));
         // Both NO and cancel rebuild the dialog through buildExitDialog, which also issues a new
         // medium ad request each time.
         builder.setNegativeButton("NO", (dialog, which) -> onExitCancelled(this, dialog, which));
         builder.setCancelable(true);
         builder.setOnCancelListener(dialog -> onExitDismissed(this, dialog));
         this.alertDialog = builder.create();
    }

    private static final void exitApp(MainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Passing true moves the task back even when this activity is not its root.
        activity.moveTaskToBack(true);
    }

    private static final void onExitCancelled(MainActivity activity, DialogInterface dialog, int which) {
        activity.buildExitDialog();
    }

    private static final void onExitDismissed(MainActivity activity, DialogInterface dialog) {
        activity.buildExitDialog();
    }
    /**
     * The interstitial is loaded only on the ads-enabled path. With ads disabled, interstitialAd
     * stays null and the banner view is removed from layout.
     */
    private final void setupBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        if (MyApplication.companion.getInstance().isAdsEnabled()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            loadInterstitialAd();
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads asynchronously; the result arrives in the callback, so interstitialAd is still null
     * right after this call returns.
     */
    private final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adId = getString(R.string.Interstitial_AD);
        InterstitialAd.load(this, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(
                    InterstitialAd interstitialAd) {
                MainActivity.this.interstitialAd = interstitialAd;
                // Resetting to 1 means the new ad is first shown on the third resume after it
                // loads: counts 1 and 2 pass, and 3 triggers the ad.
                resumeCount = 1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no local of that name here, this clears the activity's field, so
                // showInterstitialAd starts a new load next time.
                interstitialAd = null;
            }
        });
    }

    /**
     * Opens the store developer page. If starting the first intent throws, it tries a second web
     * URL, and if that also throws, the outer catch shows a toast.
     */
    private final void openDeveloperPage() {
        try {
            String devLink = "https://play.google.com/store/apps/dev?id=0000000000000000000";
            Uri marketUri = Uri.parse(devLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK lets it
            // open in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(intent2);
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Something went wrong in memory !", Toast.LENGTH_SHORT).show();
        }
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
      // Turns on Firebase Messaging auto-initialization so the messaging token is generated
      // without a separate call.
      FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        TextView tv_cr_date = this.findViewById(R.id.tv_cr_date);
        Date  currentTime = Calendar.getInstance().getTime();

         // Uses the default locale, e.g. 5 March 2024 becomes "05/Mar/2024"; only the year after
         // the last slash is used below.
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy");
         String simple_current_date = simpleDateFormat.format(currentTime);
         tv_cr_date.setText(simple_current_date);
         // The initialization callback is empty; the ad requests that follow are issued without
         // waiting for it.
         MobileAds.initialize(this, initializationStatus -> {
         });
         // The dialog must exist before the back callback below can show it; showExitDialog
         // silently does nothing while it is null.
         this.buildExitDialog();
         this.setupBannerAd();
         Spinner spinner = this.findViewById(R.id.spinner);
         ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, calendarYears);
         arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         spinner.setAdapter(arrayAdapter);
         // The listener is attached before setSelection, so the selection made below also reaches
         // onItemSelected, which stores KEY_CALENDER as well as the flag.
         spinner.setOnItemSelectedListener(this);
         // the last part of the formatted date is the year
         String[] listOfTodaysDate = simple_current_date.split("/");
         // Only the year 2023 selects position 0. Every other year, whether 2022 or 2025, falls to
         // the 2024 entry and the 2024 images.
         if (listOfTodaysDate[listOfTodaysDate.length - 1].equals("2023")) {
            spinner.setSelection(0);
            MyApplication.companion.getInstance().setCalendar2023(true);
         } else {
            MyApplication.companion.getInstance().setCalendar2023(false);
            spinner.setSelection(1);
         }
         Button btn_Today = this.findViewById(R.id.btn_Today);
         // Button label in dashed form, e.g. "05-Mar-2024"; it is display only, and openDayDetail
         // recomputes the date in its own format.
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
         String formattedDate = sdf.format(currentTime);
         btn_Today.setText(formattedDate);
         btn_Today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MainActivity.this.openDayDetail();
            }
         });
         this.findViewById(R.id.btn_cal_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MainActivity.this, CalendarActivity.class);
               intent.putExtra("CAL_YEAR_2022", true);
               MainActivity.this.startActivity(intent);
            }
         });
         // Starts CalendarActivity with no extras; that screen then relies on the year flag
         // already stored in MyApplication.
         this.findViewById(R.id.btn_cal_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MainActivity.this, CalendarActivity.class);
               MainActivity.this.startActivity(intent);
            }
         });
         this.findViewById(R.id.btn_holi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MainActivity.this, HolidayActivity.class);
               MainActivity.this.startActivity(intent);
            }
         });
         this.findViewById(R.id.btn_muhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MainActivity.this, MuhuratActivity.class);
               MainActivity.this.startActivity(intent);
            }
         });
         this.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MainActivity.this.shareApp();
            }
         });
         this.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MainActivity.this.openDeveloperPage();
            }
         });
         this.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The market: URI opens the store app directly. The ActivityNotFoundException
               // fallback uses the web page, and that second start is not guarded.
               Uri marketUri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
               Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
               intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

               try {
                  MainActivity.this.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName()));
                  MainActivity.this.startActivity(intent2);
               }

            }
         });
         // Enabled from the start and tied to this activity's lifecycle, so every back press here
         // opens the exit dialog instead of closing the screen.
         this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
               showExitDialog();
            }
         });
    }

    /**
     * Reads the clock again at click time, so a screen left open past midnight sends the new day,
     * e.g. "2024-03-06", under DAY_DETAIL_DATA.
     */
    private final void openDayDetail() {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdfFull.format(currentTime);
        Intent intent = new Intent(this, DayDetailActivity.class);
        intent.putExtra("DAY_DETAIL_DATA", formattedDate);
        startActivity(intent);
    }
    /**
     * Shares a text with the app name and its store URL through the system chooser; any failure is
     * only printed to the log.
     */
    private final void shareApp() {
        try {
            String pkgName = getPackageName();
            String shareText = "Download " + getResources().getString(R.string.app_name) + " for android phone " + " Free Download now !!! \n" + "http://play.google.com/store/apps/details?id=" + pkgName;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "Share App"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private final void showExitDialog() {
         if (alertDialog != null) {
            alertDialog.show();
         }
    }
    /**
     * Works on a local copy of the field. If no ad is ready it starts a load instead, and that ad
     * can be shown on a later eligible resume.
     */
    private final void showInterstitialAd() {
        InterstitialAd currentAd = interstitialAd;
        if (currentAd != null) {
            currentAd.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public void onAdDismissedFullScreenContent() {
                  Log.d("TAG", "The ad was dismissed.");
                  // Reloading after dismissal keeps an ad ready; the successful load also resets
                  // resumeCount to 1.
                  loadInterstitialAd();
               }

               @Override
               public void onAdShowedFullScreenContent() {
                  // Clearing the field on show means one ad object is never shown twice, even
                  // before it is dismissed.
                  interstitialAd = null;
                  Log.d("TAG", "The ad was shown.");
               }

               @Override
               public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // Only logged. The field still holds this ad, so the next eligible resume tries
                  // to show the same one again.
                  Log.d("TAG", "The ad failed to show.");
               }
            });
            currentAd.show(this);
         } else {
            this.loadInterstitialAd();
         }
    }
 @Override
 public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Each case writes both the stored label and the boolean flag; other screens read the
        // flag, and with only two items no other position occurs.
        switch(pos) {
        case 0:
            MyApplication.companion.getInstance().putString("KEY_CALENDER", "Calender 2023");
            MyApplication.companion.getInstance().setCalendar2023(true);
            break;
        case 1:
            MyApplication.companion.getInstance().putString("KEY_CALENDER", "Calender 2024");
            MyApplication.companion.getInstance().setCalendar2023(false);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before the increment. Starting from 1, the ad shows on the third resume (count
        // 3), and then on counts 6 and 9 unless a new load resets the count to 1. Never with ads
        // disabled.
        if (this.resumeCount % 3 == 0 && MyApplication.companion.getInstance().isAdsEnabled()) {
          this.showInterstitialAd();
        }

        ++this.resumeCount;

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
