/*
 * Shows a home-screen widget with today's five prayer times, highlights the row of the prayer now
 * in effect, and counts down the time left until that prayer expires. On each update it first
 * looks up the current prayer from today's and yesterday's stored days. Only when one is found
 * does it build a RemoteViews for each widget id, attach a click intent that opens
 * DashBoardActivity, fill in the times, labels and highlight, and push the views. After that it
 * starts a one-second CountDownTimer per widget id, which sends partial updates that change only
 * the remaining-time text. The timers live in a static SparseArray keyed by widget id, so a later
 * update can cancel the old timer for the same widget before replacing it.
 */
package com.briririx.namaz.comp.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.DateUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TodaysSummaryWidgetProvider extends AppWidgetProvider {

    /**
     * Holds at most one running timer per widget id, because each put replaces the earlier entry.
     * It is static so that a timer started during one update can still be found and cancelled by a
     * later update, even when that update comes through another provider instance.
     */
    public static SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        final int N = appWidgetIds.length;
        // This lookup only decides whether any widget is touched; populateNamazValues repeats the
        // same lookup for each widget id.
        BaseNamaz currentNamaz = getCurrentNamaz(context);
        // When there is no stored day for today, the lookup gives null and no widget is updated,
        // so the views already on screen stay as they were.
        if (currentNamaz != null) {
            // Perform this loop procedure for each App Widget that belongs to this
            // provider
            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                // Get the layout for the App Widget and attach an on-click listener
                // to the widget layout
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todays_summary_widget);
                // Create an Intent to launch DashBoardActivity
                Intent intent = new Intent(context, DashBoardActivity.class);
                // The request code and the intent are the same for every widget id, so all widgets
                // resolve to the same PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                views.setOnClickPendingIntent(R.id.todays_namaz_summary_widget_layout, pendingIntent);

                // populateNamazValues already pushes these views and starts the countdown when
                // today's day exists. The update below then pushes the same views object again,
                // and that object carries the click intent set above.
                populateNamazValues(context, views, appWidgetManager, appWidgetId);
                // Tell the AppWidgetManager to perform an update on the current app widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Works out the milliseconds left until the current prayer's expiration date. It then cancels
     * any timer already registered for this widget and registers a new one that ticks every 1000
     * ms.
     */
    private void startNamazCountDownTimer(BaseNamaz currentNamaz, final Context context,
                                          final AppWidgetManager appWidgetManager,
                                          final int appWidgetId) {

        // Remaining time is expiry minus now, in milliseconds. For example, expiry at 18:30:00
        // with the time now at 17:15:30 gives 4,470,000 ms.
        Long remainingTimeToExpiry = currentNamaz.getNamazExpirationDate().getTime() - new Date().getTime();
        // Cancelling first keeps two timers from writing to the same widget; otherwise the old
        // timer would keep showing a countdown to the previous prayer's expiry.
        if (countDownTimers.get(appWidgetId) != null) {
            countDownTimers.get(appWidgetId).cancel();
        }

        // Refresh the remaining time text every second until the current namaz expires
        countDownTimers.put(appWidgetId, new CountDownTimer(remainingTimeToExpiry, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Traced with 4,470,000 ms: that is 4470 seconds, 4470/3600 gives 1 hour,
                // (4470%3600)/60 = 870/60 gives 14 minutes, and 4470%60 gives 30 seconds, so the
                // text is "01:14:30".
                String timeLeftText = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todays_summary_widget);
                views.setTextViewText(R.id.todaysWidgetNextNamazTimeText, timeLeftText);
                // The fresh RemoteViews carries only the countdown text, and a partial update
                // merges it into the widget, so the times, labels and highlight set earlier are
                // kept rather than reset to the layout defaults.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
            }

            // Nothing happens on finish, so the text keeps its last tick value until the next
            // widget update starts a new timer.
            public void onFinish() {
            }
        }.start());
    }

    /**
     * Loads today's and yesterday's stored days and lets DashBoardUtil.currentNamaz choose the
     * prayer for the present moment. Yesterday's prayers are passed when that day exists and null
     * otherwise. The result is null whenever today has no stored day, even if yesterday has one.
     */
    private BaseNamaz getCurrentNamaz(Context context) {
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        Date today = new Date();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(today);
        // Calendar.add rolls across month and year boundaries, so on January 1 this gives December
        // 31 of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        NamazDay currentNamazDay = namazDayService.getNamazDayByDateWithNamazs(today);
        NamazDay yesterdayNamazDay = namazDayService.getNamazDayByDateWithNamazs(yesterday.getTime());
        BaseNamaz currentNamaz;
        if (currentNamazDay != null) {
            if (yesterdayNamazDay != null) {
                currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), today, yesterdayNamazDay.getNamazs());
            } else {
                currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), today, null);
            }
        } else {
            currentNamaz = null;
        }
        return currentNamaz;
    }

    /**
     * Fills the five time texts, resets every row background and highlights the current prayer's
     * row. It then sets the title and name labels, pushes the full update, and only after that
     * starts the countdown. Nothing is changed when today has no stored day.
     */
    private void populateNamazValues(final Context context, RemoteViews views, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        NamazDay currentNamazDay = namazDayService.getNamazDayByDateWithNamazs(new Date());
        if (currentNamazDay != null) {
            List<BaseNamaz> namazs = currentNamazDay.getNamazs();
            // Sorts the prayers by their type's order value, ascending. Each type writes to its
            // own text id below, so the order does not change which text each time lands in.
            Collections.sort(namazs, new Comparator<BaseNamaz>() {
                public int compare(final BaseNamaz object1, final BaseNamaz object2) {
                    return object1.getNamazType().getOrder() > object2.getNamazType().getOrder() ? 1 : -1;
                }
            });
            // -1 means no row to highlight; it stays -1 when the current prayer's type matches
            // none of the five cases.
            int currentNamazLayout = -1;
            for (BaseNamaz namaz : namazs) {
                switch (namaz.getNamazType()) {
                    case SABAH:
                        setNamazTimeText(namaz, R.id.sabahNamazTimeText, context, views);
                        break;
                    case OGLE:
                        setNamazTimeText(namaz, R.id.ogleNamazTimeText, context, views);
                        break;
                    case IKINDI:
                        setNamazTimeText(namaz, R.id.ikindiNamazTimeText, context, views);
                        break;
                    case AKSAM:
                        setNamazTimeText(namaz, R.id.aksamNamazTimeText, context, views);
                        break;
                    case YATSI:
                        setNamazTimeText(namaz, R.id.yatsiNamazTimeText, context, views);
                        break;
                }
            }

            BaseNamaz currentNamaz = getCurrentNamaz(context);
            // Only the current prayer's type is used here, to pick the row. Its expiration date is
            // what drives the countdown started at the end.
            switch (currentNamaz.getNamazType()) {
                case SABAH:
                    currentNamazLayout = R.id.sabahTodayRowLayoutTodaysWidget;
                    break;
                case OGLE:
                    currentNamazLayout = R.id.ogleTodayRowLayoutTodaysWidget;
                    break;
                case IKINDI:
                    currentNamazLayout = R.id.ikindiTodayRowLayoutTodaysWidget;
                    break;
                case AKSAM:
                    currentNamazLayout = R.id.aksamTodayRowLayoutTodaysWidget;
                    break;
                case YATSI:
                    currentNamazLayout = R.id.yatsiTodayRowLayoutTodaysWidget;
                    break;
            }

            // Every row is given the normal body colour first and then the current row is painted
            // over, so at most one row carries the highlight colour.
            views.setInt(R.id.sabahTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            views.setInt(R.id.ogleTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            views.setInt(R.id.ikindiTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            views.setInt(R.id.aksamTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            views.setInt(R.id.yatsiTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            if (currentNamazLayout != -1) {
                views.setInt(currentNamazLayout, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_current_namaz_back));
            }

            // Titles and names come from string resources, so they follow the device's locale like
            // the rest of the app's resources.
            views.setTextViewText(R.id.todays_namaz_summary_title, context.getResources().getString(R.string.namaz_times_widget_title_text));
            views.setTextViewText(R.id.sabahNamazName, context.getResources().getString(R.string.namaz_type_sabah_msg));
            views.setTextViewText(R.id.ogleNamazName, context.getResources().getString(R.string.namaz_type_ogle_msg));
            views.setTextViewText(R.id.ikindiNamazName, context.getResources().getString(R.string.namaz_type_ikindi_msg));
            views.setTextViewText(R.id.aksamNamazName, context.getResources().getString(R.string.namaz_type_aksam_msg));
            views.setTextViewText(R.id.yatsiNamazName, context.getResources().getString(R.string.namaz_type_yatsi_msg));
            views.setTextViewText(R.id.todaysWidgetExpiryText, context.getResources().getString(R.string.small_widget_timeleft_label));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);

            // The timer starts after the full update, so its partial updates apply on top of the
            // views just pushed.
            startNamazCountDownTimer(currentNamaz, context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Writes the prayer's start time, formatted with the time format DateUtil gives for this
     * context, into the given text view.
     */
    private void setNamazTimeText(BaseNamaz namaz, int textId, Context context, RemoteViews views) {
        views.setTextViewText(textId, DateUtil.getTimeFormat(context).format(namaz.getNamazDate()));
    }

}
