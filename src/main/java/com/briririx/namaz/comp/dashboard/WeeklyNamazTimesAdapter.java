/*
 * Turns a list of NamazTime entries into list rows, one per entry, each showing a short day title
 * and six time strings. The constructor passes the same list to ArrayAdapter and keeps its own
 * reference, which getView reads by position. getView inflates a row only when it is given no
 * recycled view. It caches that row's text views in a NamazTimeHolder stored as the view's tag,
 * and on reuse reads the holder back instead of searching the layout again.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.util.DateUtil;

import java.util.List;

public class WeeklyNamazTimesAdapter extends ArrayAdapter<NamazTime> {

	Context context;
	/**
	 * One row layout serves both the superclass constructor and the inflation in getView, so the
	 * holder lookups below must match its view ids.
	 */
	private static final int layoutResourceId = R.layout.dash_board_weekly_namaz_times_row;
	private List<NamazTime> namazTimes;

	public WeeklyNamazTimesAdapter(Context context, List<NamazTime> namazTimes) {
		super(context, layoutResourceId, namazTimes);
		this.namazTimes = namazTimes;
		this.context = context;
	}

	@Override
	public NamazTime getItem(int i) {
		return super.getItem(i);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		NamazTimeHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);

		if (row == null) {
			// Passing parent with false uses its layout parameters without attaching the row,
			// since the list view attaches the returned row itself.
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new NamazTimeHolder();

			holder.namazTimeNameView = (TextView) row.findViewById(R.id.weeklyNamazTimeName);
			holder.sabahNamazTimeTextView = (TextView) row.findViewById(R.id.sabahNamazTimeText);
			holder.gunesNamazTimeTextView = (TextView) row.findViewById(R.id.gunesTimeText);
			holder.ogleNamazTimeTextView = (TextView) row.findViewById(R.id.ogleNamazTimeText);
			holder.ikindiNamazTimeTextView = (TextView) row.findViewById(R.id.ikindiNamazTimeText);
			holder.aksamNamazTimeTextView = (TextView) row.findViewById(R.id.aksamNamazTimeText);
			holder.yatsiNamazTimeTextView = (TextView) row.findViewById(R.id.yatsiNamazTimeText);

			row.setTag(holder);
		} else {
			holder = (NamazTimeHolder) row.getTag();
		}

		// A null entry skips the update, so a recycled row keeps the text it was last given.
		NamazTime namazTime = namazTimes.get(position);

		if (namazTime != null) {
			holder.namazTimeNameView.setText(DateUtil.getNamazDayTitleShort(getContext(), namazTime.getDay()));
			holder.sabahNamazTimeTextView.setText(namazTime.getImsak());
			holder.gunesNamazTimeTextView.setText(namazTime.getGunes());
			holder.ogleNamazTimeTextView.setText(namazTime.getOgle());
			holder.ikindiNamazTimeTextView.setText(namazTime.getIkindi());
			holder.aksamNamazTimeTextView.setText(namazTime.getAksam());
			holder.yatsiNamazTimeTextView.setText(namazTime.getYatsi());
		}

		return row;
	}

	private static class NamazTimeHolder {
		TextView namazTimeNameView;
		TextView sabahNamazTimeTextView;
		TextView gunesNamazTimeTextView;
		TextView ogleNamazTimeTextView;
		TextView ikindiNamazTimeTextView;
		TextView aksamNamazTimeTextView;
		TextView yatsiNamazTimeTextView;
	}
}
