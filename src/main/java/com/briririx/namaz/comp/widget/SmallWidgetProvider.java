/*
 * Drives a compact widget that names the namaz active now, shows its start and expiry clock times,
 * and then counts down to expiry in hours and minutes. onUpdate resolves the active namaz once,
 * the same way as NamazTimesWidgetProvider, and skips every widget when none is found. For each
 * widget id, updateWidgetViews fills the texts and starts that widget's CountDownTimer. onUpdate
 * then adds the tap action that opens DashBoardActivity and pushes the views.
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
import java.util.Date;

public class SmallWidgetProvider extends AppWidgetProvider {

    /**
     * Static so timers survive across receiver instances and can be cancelled on the next update;
     * this map belongs to this provider only.
     */
    private static SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int count = appWidgetIds.length;
        BaseNamaz activeNamaz = getCurrentNamaz(context);
        if (activeNamaz != null) {
            for (int i = 0; i < count; i++) {
                int widgetId = appWidgetIds[i];
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.small_widget);

                // The texts are filled before the tap action is set, but both reach the widget
                // together in the push below.
                updateWidgetViews(context, remoteViews, activeNamaz, appWidgetManager, widgetId);

                Intent intent = new Intent(context, DashBoardActivity.class);

                // PendingIntent object wrap the intent object
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        intent, 0);

                // attach the pending intent object to the widget layout
                remoteViews.setOnClickPendingIntent(R.id.smallWidgetMainLayout,
                        pendingIntent);
                // request for widget update
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        }
    }

    private void updateWidgetViews(Context context, RemoteViews remoteViews, BaseNamaz activeNamaz, AppWidgetManager appWidgetManager, int widgetId) {
        remoteViews.setTextViewText(R.id.widgetNamazNameText, context.getResources().getString(activeNamaz.getNamazType().getMsgKey()));
        remoteViews.setTextViewText(R.id.widgetNamazTimeText, DateUtil.getTimeFormat(context).format(activeNamaz.getNamazDate()));
        // This expiry clock time is only an initial value; the countdown ticks overwrite the same
        // text view with the time left.
        remoteViews.setTextViewText(R.id.widgetNextNamazTimeText, DateUtil.getTimeFormat(context).format(activeNamaz.getNamazExpirationDate()));
        startNamazCountDownTimer(activeNamaz, context, appWidgetManager, widgetId);
    }

    private void startNamazCountDownTimer(BaseNamaz activeNamaz, final Context context, final AppWidgetManager appWidgetManager, final int widgetId) {
        Date startDate = new Date();
        // Milliseconds until expiry; zero or negative means the timer finishes right away without
        // ticking.
        Long remainingTimeToExpiry = (activeNamaz.getNamazExpirationDate().getTime()) - (startDate.getTime());
        if (countDownTimers.get(widgetId) != null)
            countDownTimers.get(widgetId).cancel();
        // Ticks once a minute, so the display needs no seconds.
        countDownTimers.put(widgetId, new CountDownTimer(remainingTimeToExpiry, 60000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Example: 3725 s left shows 01:02; seconds are truncated, not rounded, so the
                // minutes lag by up to a minute.
                String remainingTimeText = String.format("%02d:%02d", seconds / 3600, (seconds % 3600) / 60);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.small_widget);
                remoteViews.setTextViewText(R.id.widgetNextNamazTimeText, remainingTimeText);
                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
            }

            // Nothing is redrawn at zero; the last shown value stays until the next onUpdate.
            @Override
            public void onFinish() {

            }
        }.start());
    }

    /**
     * Same lookup as in NamazTimesWidgetProvider: today's NamazDay is required, and yesterday's
     * list is passed when present, else null.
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
            if (yesterDay != null) {
                activeNamaz = DashBoardUtil.currentNamaz(todayDay.getNamazs(), todayDate, yesterDay.getNamazs());
            } else {
                activeNamaz = DashBoardUtil.currentNamaz(todayDay.getNamazs(), todayDate, null);
            }
        }
        return activeNamaz;
    }
}
