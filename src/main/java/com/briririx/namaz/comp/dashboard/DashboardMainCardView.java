/*
 * Shows the dashboard's main card: the current prayer with a live countdown to its expiry, the
 * next prayer and its time, today's times with the current one highlighted, and a list of the
 * coming week's times. displayItem does the full redraw. It runs again from onEvent on the UI
 * thread when a subscribed event touches today or the current namaz, and five seconds after the
 * countdown runs out, through the idle timer. initCreate must run before displayItem, because it
 * sets up the services and views that displayItem and its helpers use. The holder passed to
 * displayItem is kept in a field so later redraws and the private helpers reuse it.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.ActivityEventListener;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.comp.dashboard.ad.BaseAdCardView;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.modal.namaz.SabahNamazi;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.NamazService;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.DateUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DashboardMainCardView extends BaseAdCardView implements ActivityEventListener {
	/**
	 * Recomputed by each displayItem call; onEvent compares saved or changed namazs against its
	 * id, so null means no save event triggers a redraw.
	 */
	private BaseNamaz currentNamaz;
	private BaseNamaz nextNamaz;
	private TextView dashboardNamazTimeExpirationHeaderText;

	private DashBoardActivity dashBoardActivity;
	private TextView namazTimeExpirationTimerText;
	/**
	 * Filled in createAdaptor with the same query result that feeds the adapter.
	 */
	private List<NamazTime> namazTimesSeven;

	private ListView listView;
	/**
	 * The last holder given to displayItem; every helper casts it to DashBoardMainViewHolder, so
	 * it is null until the first displayItem call.
	 */
	private RecyclerView.ViewHolder viewHolder;
	private LinearLayout weeksTimesLayout;
	private TextView namazMissedWarningText;

	private Boolean swipeWarningOn = Boolean.FALSE;
	private Boolean topBannerOn = Constants.DEFAULT_DASH_BOARD_TOP_BANNER_ON;

	/**
	 * At most one countdown is kept: startNamazCountDownTimer cancels the previous one before
	 * replacing it.
	 */
	private CountDownTimer countDownTimer = null;
	/**
	 * Non-null only while the five-second wait after expiry is running, which stops a second wait
	 * from being stacked on top of it.
	 */
	private CountDownTimer idleCountDownTimer = null;
	private WeeklyNamazTimesAdapter adapter;
	private NamazDayService namazDayService;
	private NamazService namazService;
	private NamazTimeService namazTimeService;


	public DashboardMainCardView(Context context, int toolBarHeight, DashBoardActivity dashBoardActivity) {

		super(context, toolBarHeight);
		this.dashBoardActivity = dashBoardActivity;

		// The stored counter is read, compared and then written back one higher on every
		// construction, so the swipe warning is on only for as many cards as the limit allows; for
		// example, a stored 2 is saved as 3 and turns the flag on only if 2 is below the limit.
		int swipeWarningCount = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.dashboardSwipeWarningCount", 0);
		swipeWarningOn = swipeWarningCount < Constants.DEFAULT_DASH_BOARD_SWIPE_MAX_WARNING_COUNT;
		// The banner flag comes from the server configuration and replaces the default set on the
		// field.
		topBannerOn = ServerConfUtil.getServerConfDTO(context).getDashBoardTopBannerOn();
		SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.dashboardSwipeWarningCount", swipeWarningCount + 1);
	}

	@Override
	protected void initCreate() {
		super.initCreate();
		// Listeners are registered first; an event that arrives before displayItem has run would
		// redraw with a null holder.
		registerEvents();

		namazDayService = PersistencyContext.getNamazDayService(getContext());
		namazService = PersistencyContext.getNamazService(getContext());
		namazTimeService = PersistencyContext.getNamazTimeService(getContext());

		namazTimeExpirationTimerText = (TextView) findViewById(R.id.dashboardNamazTimeExpirationTimerText);
		dashboardNamazTimeExpirationHeaderText = (TextView) findViewById(R.id.dashboardNamazTimeExpirationHeaderText);
		namazMissedWarningText = (TextView) findViewById(R.id.namaz_missed_warning_text);
		listView = (ListView) getRootView().findViewById(R.id.dash_board_weekly_namazdayListView);

		// The header row is added before setAdapter is called in createAdaptor.
		View headerRow = LayoutInflater.from(getContext()).inflate(R.layout.weeks_namaz_day_header_row, null);
		listView.addHeaderView(headerRow);

		weeksTimesLayout = (LinearLayout) getRootView().findViewById(R.id.weeksTimesLayout);
		createAdaptor();
	}

	public void createAdaptor() {
		// The cutoff is today at 00:01 (seconds kept from now) plus six days, so on a Monday
		// afternoon the query covers times up to the following Sunday at 00:01.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 1);
		calendar.add(Calendar.DAY_OF_YEAR, 6);
		List<NamazTime> namazTimes = namazTimeService.getNamazTimesUntilDate(calendar.getTime());

		// With no stored times the whole weekly section is hidden instead of showing an empty
		// list.
		if (namazTimes.isEmpty()) {
			weeksTimesLayout.setVisibility(View.GONE);
		} else {
			weeksTimesLayout.setVisibility(View.VISIBLE);
		}

		namazTimesSeven = namazTimeService.getNamazTimesUntilDate(calendar.getTime());
		// A new adapter is built on every call, and displayItem calls this method after each
		// redraw, so the weekly list is refreshed together with the card.
		adapter = new WeeklyNamazTimesAdapter(getContext(), namazTimes);
		listView.setAdapter(adapter);
	}

	public void registerEvents() {
		// Only these five types are subscribed; onEvent decides which of them actually need a
		// redraw.
		EventController.register(ActivityEventType.TIME_CHANGED, this);
		EventController.register(ActivityEventType.NAMAZ_DURUM_CHANGE, this);
		EventController.register(ActivityEventType.NAMAZ_SAVE, this);
		EventController.register(ActivityEventType.NAMAZ_DAY_SAVE, this);
		EventController.register(ActivityEventType.NAMAZ_TIME_RECIEVED, this);


	}

	@Override
	public void onEvent(ActivityEventType eventType, Object eventData) {
		boolean needsUpdate = false;
		// TIME_CHANGED and the received-data events always redraw, a day save redraws only for
		// today's date, and a namaz save or status change redraws only when it concerns the namaz
		// currently shown.
		switch (eventType) {
			case TIME_CHANGED:
				needsUpdate = true;
				break;
			case NAMAZ_DAY_SAVE:
				NamazDay namazDay = (NamazDay) eventData;
				if (DateUtil.isDateInToday(namazDay.getNamazDayDate())) {
					needsUpdate = true;
				}
				break;
			// Falls through on purpose, so a status change is handled like a save: the payload is
			// cast to BaseNamaz and compared by id.
			case NAMAZ_DURUM_CHANGE:

			case NAMAZ_SAVE:
				BaseNamaz namaz = (BaseNamaz) eventData;
				if (currentNamaz != null && currentNamaz.getId().equals(namaz.getId())) {
					needsUpdate = true;
				}
				break;
			case BIR_FIRE_BASE_BILGI_RECIEVED:
			case NAMAZ_TIME_RECIEVED:
				needsUpdate = true;
				break;
		}

		if (needsUpdate) {
			// The redraw is posted to the UI thread so the views are updated there whatever thread
			// sent the event; it reuses the stored holder.
			dashBoardActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					displayItem(viewHolder);
				}
			});
		}
	}

	@Override
	public String getListenerType() {
		return "LISTENER_TYPE_DASHBOARDMAINCARDVIEW";
	}


	@Override
	public void displayItem(RecyclerView.ViewHolder viewHolder) {

		// Stored before anything else, because the private helpers below read the holder from this
		// field and not from the parameter.
		this.viewHolder = viewHolder;

		DashBoardMainViewHolder holder = (DashBoardMainViewHolder) viewHolder;

		Date currentDate = new Date();

		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		c.add(Calendar.DATE, -1);
		// Yesterday's day is loaded as well and passed to DashBoardUtil when it exists; when it
		// does not, null is passed in its place.
		NamazDay namazDay = namazDayService.getNamazDayByDateWithNamazs(currentDate);
		NamazDay prevDayNamazDay = namazDayService.getNamazDayByDateWithNamazs(c.getTime());
		c = Calendar.getInstance();
		c.setTime(currentDate);
		c.add(Calendar.DATE, 1);
		Date namazTime = namazTimeService.getNamazDate(NamazType.SABAH,c.getTime());
		// Tomorrow's sabah is built ahead of time, with only its date set, so it can replace
		// nextNamaz below.
		BaseNamaz tomorrowsSabahNamazi = new SabahNamazi();
		tomorrowsSabahNamazi.setNamazDate(namazTime);

		// A missing day for today is generated and then read again, so namazDay is expected to be
		// non-null from here on.
		if (namazDay == null) {
			namazDayService.generateNamazDayAndNamazs(getContext(), currentDate);
			namazDay = namazDayService.getNamazDayByDateWithNamazs(currentDate);
		}

		if (prevDayNamazDay != null) {
			currentNamaz = DashBoardUtil.currentNamaz(namazDay.getNamazs(), currentDate, prevDayNamazDay.getNamazs());
			nextNamaz = DashBoardUtil.nextNamaz(namazDay.getNamazs(), currentDate, prevDayNamazDay.getNamazs(), currentNamaz);
		} else {
			currentNamaz = DashBoardUtil.currentNamaz(namazDay.getNamazs(), currentDate, null);
			nextNamaz = DashBoardUtil.nextNamaz(namazDay.getNamazs(), currentDate, null, currentNamaz);
		}

		// When no current namaz is found, the countdown, the highlight and the day title keep
		// whatever they showed before.
		if (currentNamaz != null) {
			startNamazCountDownTimer(currentNamaz);
			highlightCurrentNamaz(currentNamaz);
			holder.namazDayNameText.setText(DateUtil.getNamazDayTitleShort(getContext(), currentDate));
		}

		if (nextNamaz != null) {
			// after today's sabah has passed, the next sabah is tomorrow's
			if(NamazType.SABAH.equals(nextNamaz.getNamazType()) && currentNamaz.getNamazDate().getTime() > nextNamaz.getNamazDate().getTime()){
				nextNamaz = tomorrowsSabahNamazi;
			}
			holder.dashboardNextNamazNameText.setText(nextNamaz.getNamazType().getMsgKey());
			holder.dashboardNextNamazTimeText.setText(DateUtil.getFormattedTime(getContext(), nextNamaz.getNamazDate()));
		}

		// Today's times and the info layout are refreshed on every redraw, whether or not a
		// current namaz was found.
		populateTodaysTimes();
		populateInfoLayout();

		createAdaptor();
	}


	private void populateInfoLayout() {
		DashBoardMainViewHolder holder = (DashBoardMainViewHolder) viewHolder;

		// DashBoardUtil decides whether the info row is shown; it is hidden otherwise.
		if (DashBoardUtil.isFireBaseIconShow(getContext())) {
			holder.infoLayout.setVisibility(View.VISIBLE);
		} else {
			holder.infoLayout.setVisibility(View.GONE);
		}
	}

	private void populateTodaysTimes() {
		DashBoardMainViewHolder holder = (DashBoardMainViewHolder) viewHolder;
		Date currentDate = new Date();

		Map<NamazType, Date> times = namazTimeService.getAllNamazDayDates(currentDate);
		// Only the types present in the map are written; a row whose type is missing from the map
		// keeps its previous text.
		for (NamazType namazType : times.keySet()) {
			switch (namazType) {
				case GUNES:
					holder.gunesTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				case AKSAM:
					holder.aksamTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				case IKINDI:
					holder.ikindiTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				case OGLE:
					holder.ogleTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				case YATSI:
					holder.yatsiTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				case SABAH:
					holder.sabahTimeText.setText(DateUtil.getFormattedTime(getContext(), times.get(namazType)));
					break;
				default:
					break;
			}
		}
	}

	private void highlightCurrentNamaz(BaseNamaz currentNamaz) {
		DashBoardMainViewHolder holder = (DashBoardMainViewHolder) viewHolder;
		// All rows are reset first because the holder is reused, so the highlight from an earlier
		// redraw would otherwise stay on.
		resetTodaysTimesHighlights(holder);

		Date currentDate = new Date();
		Map<NamazType, Date> times = namazTimeService.getAllNamazDayDates(currentDate);

		switch (currentNamaz.getNamazType()) {
			// A current GUNES namaz highlights nothing; the gunes row is only highlighted from the
			// SABAH case below.
			case GUNES:
				break;
			case AKSAM:
				holder.aksamTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				holder.aksamHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				break;
			case IKINDI:
				holder.ikindiTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				holder.ikindiHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				break;
			case OGLE:
				holder.ogleTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				holder.ogleHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				break;
			case YATSI:
				holder.yatsiTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				holder.yatsiHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				break;
			case SABAH:
				// During sabah the highlight moves to the gunes row once today's gunes time has
				// passed. For example, with sabah at 05:00, gunes at 06:30 and the time now 07:00,
				// the gunes row is lit and the sabah row is not. This reads the GUNES entry
				// without checking it, so the map must contain it.
				if (times.get(NamazType.GUNES).getTime() < new Date().getTime()) {
					holder.gunesTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
					holder.gunesHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				} else {
					holder.sabahTimeText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
					holder.sabahHeaderText.setTextColor(getResources().getColor(R.color.dash_board_current_namaz_highlight));
				}
				break;
		}
	}

	private void resetTodaysTimesHighlights(DashBoardMainViewHolder holder) {
		holder.sabahTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.sabahHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));

		holder.gunesTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.gunesHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));

		holder.ogleTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.ogleHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));

		holder.ikindiTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.ikindiHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));

		holder.aksamTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.aksamHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));

		holder.yatsiTimeText.setTextColor(getResources().getColor(R.color.global_text_view_color));
		holder.yatsiHeaderText.setTextColor(getResources().getColor(R.color.global_text_view_color));
	}


	private void startNamazCountDownTimer(BaseNamaz namaz) {
		Date theDate = new Date();
		// Milliseconds from now until the namaz expires; this is the whole duration of the
		// countdown.
		Long remainingTimeToExpiry = (namaz.getNamazExpirationDate().getTime() - theDate.getTime());

		// The missed warning is hidden and the timer views are shown again, which undoes what a
		// previous onFinish left on screen.
		namazMissedWarningText.setVisibility(View.GONE);
		dashboardNamazTimeExpirationHeaderText.setVisibility(View.VISIBLE);
		namazTimeExpirationTimerText.setVisibility(View.VISIBLE);

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		countDownTimer = new CountDownTimer(remainingTimeToExpiry, 1000) {
			public void onTick(long millisUntilFinished) {

				long seconds = millisUntilFinished / 1000;
				// Shows hours, minutes and seconds; for example, 3,725,400 ms becomes 3725 s and
				// is shown as 01:02:05. Hours are not capped at two digits.
				String time = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
				namazTimeExpirationTimerText.setText(time);
			}

			public void onFinish() {
				// On expiry the countdown is replaced by the missed warning, and the idle wait
				// then triggers a redraw that picks the next current namaz.
				namazMissedWarningText.setVisibility(View.VISIBLE);
				dashboardNamazTimeExpirationHeaderText.setVisibility(View.GONE);
				namazTimeExpirationTimerText.setVisibility(View.GONE);
				startIdleCountDownTimer();
			}
		};
		countDownTimer.start();
	}

	private void startIdleCountDownTimer() {

		// The null check means that repeated expiries during the wait start no second idle timer.
		if (idleCountDownTimer == null) {
			idleCountDownTimer = new CountDownTimer(5000, 1000) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					// The field is cleared before the redraw, so an expiry during that redraw can
					// start a fresh wait.
					idleCountDownTimer = null;
					displayItem(viewHolder);
				}
			};
			idleCountDownTimer.start();
		}
	}

	/**
	 * Together with the overrides below, these hooks give BaseAdCardView the layout, frame, ad
	 * view id, elevation and screen ratio for this card.
	 */
	@Override
	protected int getFrameLayoutId() {
		return R.id.dash_board_main_fl;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dash_board_main_layout;
	}

	@Override
	protected int getDefaultCardElevation() {
		return 0;
	}

	@Override
	protected int getAdUnitIDKey() {
		return R.id.dashBoardBannerMainAdviewSecond;
	}

	@Override
	protected Double getScreenRatio() {
		return DashBoardUtil.FULL_SCREEN;
	}

	/**
	 * Holds the views that displayItem and its helpers fill: the next namaz name and time, the day
	 * title, a header and a time text for each of today's six times, and the info row.
	 */
	public static class DashBoardMainViewHolder extends RecyclerView.ViewHolder {

		TextView dashboardNextNamazNameText, dashboardNextNamazTimeText, namazDayNameText;
		TextView sabahHeaderText, sabahTimeText;
		TextView gunesHeaderText, gunesTimeText;
		TextView ogleHeaderText, ogleTimeText;
		TextView ikindiHeaderText, ikindiTimeText;
		TextView aksamHeaderText, aksamTimeText;
		TextView yatsiHeaderText, yatsiTimeText;
		LinearLayout infoLayout;

		public DashBoardMainViewHolder(View itemView) {
			super(itemView);

			dashboardNextNamazNameText = (TextView) itemView.findViewById(R.id.dashboardNextNamazNameText);
			dashboardNextNamazTimeText = (TextView) itemView.findViewById(R.id.dashNextboardNamazTimeText);
			namazDayNameText = (TextView) itemView.findViewById(R.id.namazDayName);

			sabahHeaderText = (TextView) itemView.findViewById(R.id.sabahHeader);
			sabahTimeText = (TextView) itemView.findViewById(R.id.sabahTime);

			gunesHeaderText = (TextView) itemView.findViewById(R.id.gunesHeader);
			gunesTimeText = (TextView) itemView.findViewById(R.id.gunesTime);

			ogleHeaderText = (TextView) itemView.findViewById(R.id.ogleHeader);
			ogleTimeText = (TextView) itemView.findViewById(R.id.ogleTime);

			ikindiHeaderText = (TextView) itemView.findViewById(R.id.ikindiHeader);
			ikindiTimeText = (TextView) itemView.findViewById(R.id.ikindiTime);

			aksamHeaderText = (TextView) itemView.findViewById(R.id.aksamHeader);
			aksamTimeText = (TextView) itemView.findViewById(R.id.aksamTime);

			yatsiHeaderText = (TextView) itemView.findViewById(R.id.yatsiHeader);
			yatsiTimeText = (TextView) itemView.findViewById(R.id.yatsiTime);

			infoLayout = (LinearLayout) itemView.findViewById(R.id.infoLayout);
		}
	}
}
