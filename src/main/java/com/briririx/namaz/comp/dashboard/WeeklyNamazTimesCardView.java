/*
 * Shows a card listing namaz times for the coming days, in either a short window or a longer one.
 * createAdaptor asks NamazTimeService for entries up to the end of the chosen day, drops the first
 * entry, and puts the rest in the ListView. displayItem colours the two switch buttons and wires a
 * click listener to the inactive one. A click flips the mode and the screen ratio, rebuilds the
 * adapter and layout, redraws, and notifies the scroll listener. Events registered with
 * EventController rebuild the adapter on the UI thread.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.ActivityEventListener;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.EventListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeeklyNamazTimesCardView extends BaseCardView implements ActivityEventListener {

    private NamazTimeService namazTimeService;
    private ListView listView;
    private WeeklyNamazTimesAdapter adapter;
    /**
     * Starts false, so the card opens on the short window. Only the switch buttons change it.
     */
    private boolean isSevenDay = Boolean.FALSE;
    /**
     * A list that looks six days past the displayed window. It is never shown and only decides
     * whether the switch layout is visible.
     */
    private List<NamazTime> namazTimesSeven;
    EventListener<Void> scrollEventListener;
    private DashBoardActivity dashBoardActivity;
    /**
     * Starts at HALF_SCREEN and is replaced by the click handlers. getScreenRatio reports it to
     * the base card.
     */
    private Double screenRatio = DashBoardUtil.HALF_SCREEN;

    public WeeklyNamazTimesCardView(Context context, int toolHeight, EventListener<Void> scrollEventListener, DashBoardActivity dashBoardActivity) {
        super(context, toolHeight);
        this.scrollEventListener = scrollEventListener;
        this.dashBoardActivity = dashBoardActivity;

    }

    @Override
    protected void initCreate() {
        // createAdaptor reads namazTimeService and listView, so both must be assigned before it is
        // called.
        registerEvents();
        namazTimeService = PersistencyContext.getNamazTimeService(getContext());
        listView = (ListView) getRootView().findViewById(R.id.dash_board_weekly_namazdayListView);
        createAdaptor();
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_week_namaz_days_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_weekly_namaz_times_layout;
    }

    @Override
    public void displayItem(RecyclerView.ViewHolder holder) {
        final DashBoardWeeklyNamazDaysViewHolder viewHolder = (DashBoardWeeklyNamazDaysViewHolder) holder;
        // Only the inactive button gets a listener and the active one gets null, so tapping the
        // current mode does nothing.
        if (isSevenDay) {
            viewHolder.threeDayTextButton.setTextColor(getResources().getColor(R.color.global_text_view_color_passive));
            viewHolder.sixDayTextButton.setTextColor(getResources().getColor(R.color.global_text_view_color));
            viewHolder.threeDayTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSevenDay = Boolean.FALSE;
                    screenRatio = DashBoardUtil.ONE_FORTH_POINT_FIVE_SCREEN;
                    // The steps run in order: a new adapter for the new window, a regenerated view
                    // for the new ratio, a redraw of this holder with swapped listeners, then the
                    // scroll callback.
                    createAdaptor();
                    generateView(getContext());
                    displayItem(viewHolder);
                    scrollEventListener.callBack(null);
                }
            });
            viewHolder.sixDayTextButton.setOnClickListener(null);
            viewHolder.threeSevenDaySwichLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.threeDayTextButton.setTextColor(getResources().getColor(R.color.global_text_view_color));
            viewHolder.sixDayTextButton.setTextColor(getResources().getColor(R.color.global_text_view_color_passive));
            viewHolder.sixDayTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSevenDay = Boolean.TRUE;
                    screenRatio = DashBoardUtil.HALF_POINT_SIX_SCREEN;
                    createAdaptor();
                    generateView(getContext());
                    displayItem(viewHolder);
                    scrollEventListener.callBack(null);
                }
            });
            viewHolder.threeDayTextButton.setOnClickListener(null);
        }
        // This check runs after both branches, so it has the final say on the switch's visibility.
        // For example, it hides the switch even in seven-day mode when three or fewer entries come
        // back.
        if (namazTimesSeven != null && namazTimesSeven.size() > 3) {
            viewHolder.threeSevenDaySwichLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.threeSevenDaySwichLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerEvents() {
        EventController.register(ActivityEventType.NAMAZ_DURUM_CHANGE, this);
        EventController.register(ActivityEventType.NAMAZ_DAY_SAVE, this);
        EventController.register(ActivityEventType.NAMAZ_SAVE, this);
        EventController.register(ActivityEventType.NAMAZ_TIME_RECIEVED, this);
    }

    @Override
    public void onEvent(ActivityEventType eventType, Object eventData) {
        // The same rebuild runs for all four event types, whatever the eventData. It is posted to
        // the UI thread because createAdaptor sets the ListView adapter.
        dashBoardActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAdaptor();
            }
        });
    }

    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_WEEKLYNAMAZDAYSCARDVIEW";
    }

    public static class DashBoardWeeklyNamazDaysViewHolder extends RecyclerView.ViewHolder {

        TextView threeDayTextButton;
        TextView sixDayTextButton;
        LinearLayout threeSevenDaySwichLayout;

        public DashBoardWeeklyNamazDaysViewHolder(View itemView) {
            super(itemView);
            this.threeDayTextButton = (TextView) itemView.findViewById(R.id.three_day_text_button);
            this.sixDayTextButton = (TextView) itemView.findViewById(R.id.six_day_text_button);
            this.threeSevenDaySwichLayout = (LinearLayout) itemView.findViewById(R.id.threeSevenDaySwichLayout);
        }
    }

    public void createAdaptor() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Example with today as day D: the short mode reads up to D+3 at 23:59 and the seven-day
        // mode up to D+6 at 23:59. Seconds and milliseconds keep their current values.
        if (isSevenDay)
            calendar.add(Calendar.DAY_OF_YEAR, 6);
        else
            calendar.add(Calendar.DAY_OF_YEAR, 3);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        List<NamazTime> namazTimes = namazTimeService.getNamazTimesUntilDate(calendar.getTime());
        // Moves the limit six more days from the already shifted date, to D+9 or D+12.
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        namazTimesSeven = namazTimeService.getNamazTimesUntilDate(calendar.getTime());
        // The guard avoids removing from an empty result. The first returned entry is always left
        // out of the list.
        if (!namazTimes.isEmpty())
            namazTimes.remove(0);
        adapter = new WeeklyNamazTimesAdapter(getContext(), namazTimes);
        listView.setAdapter(adapter);
    }

    @Override
    protected Double getScreenRatio() {
        // Falls back to ONE_FORTH_POINT_FIVE_SCREEN only if the field is null.
        return this.screenRatio == null ? DashBoardUtil.ONE_FORTH_POINT_FIVE_SCREEN : this.screenRatio;
    }
}
