/*
 * Drives a home-screen widget that lists today's six namaz times, highlights the row of the namaz
 * active now, and counts down to that namaz's expiry. onUpdate first resolves the active namaz
 * through getCurrentNamaz, and when none is found every widget is left untouched. For each widget
 * id it builds fresh RemoteViews and attaches a tap action that opens DashBoardActivity. It then
 * hands the views to populateNamazTimeValues, which fills times, colors and labels, pushes the
 * views and starts a per-widget CountDownTimer. The timers sit in a static SparseArray keyed by
 * widget id, so a later update can cancel the timer it replaces.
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
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.DateUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NamazTimesWidgetProvider extends AppWidgetProvider {

    /**
     * Static because the provider is a broadcast receiver that the system recreates for each
     * broadcast; only a static map lets a later onUpdate find and cancel the timer started for the
     * same widget id. It is separate from the map in SmallWidgetProvider.
     */
    public static SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int count = appWidgetIds.length;
        BaseNamaz activeNamaz = getCurrentNamaz(context);
        // A null result means no active namaz could be resolved, and the widgets then keep
        // whatever they showed before.
        if (activeNamaz != null) {
            for (int i = 0; i < count; i++) {
                int widgetId = appWidgetIds[i];
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.namaz_times_widget);

                Intent intent = new Intent(context, DashBoardActivity.class);

                // PendingIntent object wrap the intent object
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        intent, 0);

                // attach the pending intent object to the widget layout
                remoteViews.setOnClickPendingIntent(R.id.namaz_times_widget_layout,
                        pendingIntent);

                // The tap action is set before populating because populateNamazTimeValues pushes
                // these same views with updateAppWidget, and that push must already carry it.
                populateNamazTimeValues(context, remoteViews, appWidgetManager, widgetId);
                // Pushes the views a second time; when today's NamazDay is missing,
                // populateNamazTimeValues sets no text, and only this push of the layout and tap
                // action reaches the widget.
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        }
    }


    /**
     * Replaces any running timer for widgetId with one that fires every second until the active
     * namaz expires, rewriting only the remaining-time text on each tick.
     */
    private void startNamazCountDownTimer(BaseNamaz activeNamaz, final Context context, final AppWidgetManager appWidgetManager, final int widgetId) {
        Date startDate = new Date();
        // Milliseconds from now to expiry; if the expiry has already passed this is zero or
        // negative, and CountDownTimer then finishes at once without ticking.
        Long remainingTimeToExpiry = (activeNamaz.getNamazExpirationDate().getTime()) - (startDate.getTime());
        // Cancelling first stops the old timer from writing to the widget alongside the new one.
        if (countDownTimers.get(widgetId) != null)
            countDownTimers.get(widgetId).cancel();
        countDownTimers.put(widgetId, new CountDownTimer(remainingTimeToExpiry, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725000 ms left gives 3725 s, shown as 01:02:05 (3725/3600 = 1 h,
                // 125/60 = 2 min, 3725%60 = 5 s); hours are not capped, so 100 h or more prints
                // three digits.
                long seconds = millisUntilFinished / 1000;
                String remainingTimeText = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.namaz_times_widget);
                remoteViews.setTextViewText(R.id.todaysWidgetNextNamazTimeText, remainingTimeText);
                // A partial update merges just this text into the widget's current views, leaving
                // times, colors and tap action in place.
                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
            }

            // Nothing happens at zero, so the text from the last tick stays until the next
            // onUpdate.
            @Override
            public void onFinish() {

            }
        }.start());
    }

    /**
     * Resolves the namaz active now from today's and yesterday's stored days via
     * DashBoardUtil.currentNamaz; it returns null when today has no NamazDay.
     */
    private BaseNamaz getCurrentNamaz(Context context) {
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        Date todayDate = new Date();
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.setTime(todayDate);
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
        NamazDay todayDay = namazDayService.getNamazDayByDateWithNamazs(todayDate);
        NamazDay yesterDay = namazDayService.getNamazDayByDateWithNamazs(yesterdayCal.getTime());

        BaseNamaz activeNamaz = null;
        if (todayDay != null) {
            // Yesterday's list is passed when that day is stored, otherwise null, so currentNamaz
            // can also consider the previous day's namazs.
            if (yesterDay != null) {
                activeNamaz = DashBoardUtil.currentNamaz(todayDay.getNamazs(), todayDate, yesterDay.getNamazs());
            } else {
                activeNamaz = DashBoardUtil.currentNamaz(todayDay.getNamazs(), todayDate, null);
            }
        }
        return activeNamaz;
    }

    /**
     * Fills the widget from today's stored data only when today's NamazDay exists; otherwise it
     * changes nothing and starts no timer.
     */
    private void populateNamazTimeValues(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int widgetId) {

        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(context);
        Map<NamazType, Date> namazTimes = namazTimeService.getAllNamazDayDates(new Date());
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        NamazDay namazDay = namazDayService.getNamazDayByDateWithNamazs(new Date());

        if (namazDay != null) {
            List<BaseNamaz> namazs = namazDay.getNamazs();
            // Sorts the day's namaz list in place, ascending by NamazType order, answering 1 when
            // the first order is larger and -1 otherwise.
            Collections.sort(namazs, new Comparator<BaseNamaz>() {
                @Override
                public int compare(BaseNamaz baseNamaz1, BaseNamaz baseNamaz2) {
                    return baseNamaz1.getNamazType().getOrder() > baseNamaz2.getNamazType().getOrder() ? 1 : -1;
                }
            });

            // -1 means no row is highlighted; it stays so when the active type has no row here,
            // such as GUNES, which the switch below does not handle.
            int currentNamazLayout = -1;
            setNamazTimeText(R.id.sabahNamazTimeText, namazTimes.get(NamazType.SABAH), context, remoteViews);
            setNamazTimeText(R.id.gunesNamazTimeText, namazTimes.get(NamazType.GUNES), context, remoteViews);
            setNamazTimeText(R.id.ogleNamazTimeText, namazTimes.get(NamazType.OGLE), context, remoteViews);
            setNamazTimeText(R.id.ikindiNamazTimeText, namazTimes.get(NamazType.IKINDI), context, remoteViews);
            setNamazTimeText(R.id.aksamNamazTimeText, namazTimes.get(NamazType.AKSAM), context, remoteViews);
            setNamazTimeText(R.id.yatsiNamazTimeText, namazTimes.get(NamazType.YATSI), context, remoteViews);

            BaseNamaz activeNamaz = getCurrentNamaz(context);
            switch (activeNamaz.getNamazType()) {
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
            // All five rows are reset to the body color first, so the highlight applied afterwards
            // is the only differing color.
            remoteViews.setInt(R.id.sabahTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            remoteViews.setInt(R.id.ogleTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            remoteViews.setInt(R.id.ikindiTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            remoteViews.setInt(R.id.aksamTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));
            remoteViews.setInt(R.id.yatsiTodayRowLayoutTodaysWidget, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_body_back));

            if (currentNamazLayout != -1) {
                remoteViews.setInt(currentNamazLayout, "setBackgroundColor", context.getResources().getColor(R.color.widget_todays_summary_current_namaz_back));
            }

            remoteViews.setTextViewText(R.id.todays_namaz_summary_title, context.getResources().getString(R.string.namaz_times_widget_title_text));
            remoteViews.setTextViewText(R.id.sabahNamazName, context.getResources().getString(R.string.namaz_type_sabah_msg));
            remoteViews.setTextViewText(R.id.ogleNamazName, context.getResources().getString(R.string.namaz_type_ogle_msg));
            remoteViews.setTextViewText(R.id.ikindiNamazName, context.getResources().getString(R.string.namaz_type_ikindi_msg));
            remoteViews.setTextViewText(R.id.aksamNamazName, context.getResources().getString(R.string.namaz_type_aksam_msg));
            remoteViews.setTextViewText(R.id.yatsiNamazName, context.getResources().getString(R.string.namaz_type_yatsi_msg));
            remoteViews.setTextViewText(R.id.todaysWidgetExpiryText, context.getResources().getString(R.string.small_widget_timeleft_label));
            // First full push of the populated views; it replaces the widget's content, including
            // the tap action already set in onUpdate.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
            // The timer starts only after the push, so its partial updates land on the populated
            // views.
            startNamazCountDownTimer(activeNamaz, context, appWidgetManager, widgetId);
        }
    }

    private void setNamazTimeText(int namazTimeTextId, Date date, Context context, RemoteViews remoteViews) {
        remoteViews.setTextViewText(namazTimeTextId, DateUtil.getTimeFormat(context).format(date));
    }
}
