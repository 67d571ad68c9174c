/*
 * Shows a week of prayer days as list rows, one row per day with five prayer slots, each holding a
 * status label, a tinted status icon and a clickable layout. getView builds or reuses a row,
 * caches its child views in a NamazDayHolder stored as the row's tag, writes the day title, then
 * hands the day to populateNamazValues. That method routes each prayer of the day to its slot's
 * views through populateNamazDurum, which sets text, icon, colour and a click handler. A click on
 * a slot reports that prayer's id to the listener given to the constructor.
 */
package com.briririx.namaz.comp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.util.ColorUtil;
import com.briririx.namaz.util.DateUtil;
import com.briririx.namaz.util.EventListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WeeksNamazDayAdapter extends ArrayAdapter<NamazDay> {
    Context context;
    /**
     * The same list handed to the ArrayAdapter superclass, so getView reads the items the adapter
     * counts.
     */
    private List<NamazDay> namazDays;
    private static final int layoutResourceId = R.layout.weeks_namaz_day_row;
    /**
     * Receives the id of the prayer whose slot was tapped; it is called from every slot click, so
     * it must be non-null once any row is shown.
     */
    private EventListener<Long> namazIconClickListener;

    public WeeksNamazDayAdapter(Context context,List<NamazDay> namazDays, EventListener<Long> namazIconClickListener) {
        super(context, layoutResourceId, namazDays);
        this.namazDays = namazDays;
        this.context = context;
        this.namazIconClickListener = namazIconClickListener;
    }

    @Override
    public NamazDay getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position,
                        View row,
                        ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        NamazDayHolder holder = null;

        // A new row is inflated and its child views are looked up once, then cached in the tag. A
        // recycled row reuses the holder from its tag, so every row passed in must have been built
        // by this branch.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new NamazDayHolder();
            holder.namazDayNameView = (TextView) row.findViewById(R.id.weeklyNamazDayName);
            holder.sabahNamazDurumText = (TextView) row.findViewById(R.id.sabahNamazDurumText);
            holder.sabahNamazDurumImageView = (ImageView) row.findViewById(R.id.sabahNamazDurumImage);
            holder.sabahWeekRowLayout = (LinearLayout) row.findViewById(R.id.sabahWeekRowLayout);

            holder.ogleNamazDurumText = (TextView) row.findViewById(R.id.ogleNamazDurumText);
            holder.ogleNamazDurumImageView = (ImageView) row.findViewById(R.id.ogleNamazDurumImage);
            holder.ogleWeekRowLayout = (LinearLayout) row.findViewById(R.id.ogleWeekRowLayout);

            holder.ikindiNamazDurumText = (TextView) row.findViewById(R.id.ikindiNamazDurumText);
            holder.ikindiNamazDurumImageView = (ImageView) row.findViewById(R.id.ikindiNamazDurumImage);
            holder.ikindiWeekRowLayout = (LinearLayout) row.findViewById(R.id.ikindiWeekRowLayout);

            holder.aksamNamazDurumText = (TextView) row.findViewById(R.id.aksamNamazDurumText);
            holder.aksamNamazDurumImageView = (ImageView) row.findViewById(R.id.aksamNamazDurumImage);
            holder.aksamWeekRowLayout = (LinearLayout) row.findViewById(R.id.aksamWeekRowLayout);

            holder.yatsiNamazDurumText = (TextView) row.findViewById(R.id.yatsiNamazDurumText);
            holder.yatsiNamazDurumImageView = (ImageView) row.findViewById(R.id.yatsiNamazDurumImage);
            holder.yatsiWeekRowLayout = (LinearLayout) row.findViewById(R.id.yatsiWeekRowLayout);

            row.setTag(holder);
        } else {
            holder = (NamazDayHolder) row.getTag();
        }

        NamazDay namazDay = namazDays.get(position);

        // For a null entry the title and slots are not touched, so a recycled row keeps the values
        // it last showed.
        if (namazDay != null) {
            holder.namazDayNameView.setText(DateUtil.getNamazDayTitle(getContext(),namazDay.getNamazDayDate()));
            populateNamazValues(namazDay, holder);
        }

        return row;
    }

    private void populateNamazValues(NamazDay namazDay, NamazDayHolder holder) {
        // Sorts the day's list in place by ascending type order, so the stored list itself is
        // reordered. For example, orders 3 and 1 become 1 and 3. Because each type writes to its
        // own slot, the order only matters when two prayers share a type: the later one overwrites
        // the earlier.
        List<BaseNamaz> namazs = namazDay.getNamazs();
        Collections.sort(namazs, new Comparator<BaseNamaz>() {
            @Override
            public int compare(BaseNamaz lhs, BaseNamaz rhs) {
                return lhs.getNamazType().getOrder() > rhs.getNamazType().getOrder() ? 1 : -1;
            }
        });
        for (BaseNamaz namaz : namazs) {
            // Each prayer gets its own listener that captures that prayer, so a tap reports the id
            // of the prayer shown in that slot.
            final View.OnClickListener onNamazIconClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    namazIconClickListener.callBack(namaz.getId());
                }
            };
            // Types outside these five cases are skipped. A slot whose type is absent from the day
            // keeps whatever text, icon and listener the row had before.
            switch (namaz.getNamazType()) {
                case SABAH:
                    populateNamazDurum(namaz, onNamazIconClick, holder.sabahNamazDurumText, holder.sabahNamazDurumImageView, holder.sabahWeekRowLayout);
                    break;
                case OGLE:
                    populateNamazDurum(namaz, onNamazIconClick, holder.ogleNamazDurumText, holder.ogleNamazDurumImageView, holder.ogleWeekRowLayout);
                    break;
                case IKINDI:
                    populateNamazDurum(namaz, onNamazIconClick, holder.ikindiNamazDurumText, holder.ikindiNamazDurumImageView, holder.ikindiWeekRowLayout);
                    break;
                case AKSAM:
                    populateNamazDurum(namaz, onNamazIconClick, holder.aksamNamazDurumText, holder.aksamNamazDurumImageView, holder.aksamWeekRowLayout);
                    break;
                case YATSI:
                    populateNamazDurum(namaz, onNamazIconClick, holder.yatsiNamazDurumText, holder.yatsiNamazDurumImageView, holder.yatsiWeekRowLayout);
                    break;
            }
        }
    }

    private void populateNamazDurum(BaseNamaz namaz, View.OnClickListener onNamazIconClick, TextView namazDurumText, ImageView namazDurumImage, LinearLayout weekRowLayout) {
        // The status text is cut to at most 30 characters, ellipsis included, so a 40-character
        // message shows its first 27 characters followed by "...".
        namazDurumText.setText(StringUtils.abbreviate(getContext().getResources().getString(namaz.getNamazDurum().getShortMsgKey()), 30));
        namazDurumImage.setImageDrawable(getContext().getResources().getDrawable(namaz.getNamazDurum().getIconKey()));
        // One resolved colour tints both the label and the icon, so both always match the status.
        int colorId = ColorUtil.getNamazColor(getContext(), namaz.getNamazDurum().getStrongColorKey());
        namazDurumText.setTextColor(colorId);
        namazDurumImage.setColorFilter(colorId);
        // The listener is set on the whole slot layout rather than on the icon, so a tap anywhere
        // in the slot triggers it.
        weekRowLayout.setOnClickListener(onNamazIconClick);
    }

    /**
     * Holds the title view plus a text, image and layout for each of the five prayer slots of one
     * row, found once at inflation.
     */
    private static class NamazDayHolder {
        TextView namazDayNameView;
        TextView sabahNamazDurumText;
        ImageView sabahNamazDurumImageView;
        LinearLayout sabahWeekRowLayout;
        TextView ogleNamazDurumText;
        ImageView ogleNamazDurumImageView;
        LinearLayout ogleWeekRowLayout;
        TextView ikindiNamazDurumText;
        ImageView ikindiNamazDurumImageView;
        LinearLayout ikindiWeekRowLayout;
        TextView yatsiNamazDurumText;
        ImageView aksamNamazDurumImageView;
        LinearLayout aksamWeekRowLayout;
        TextView aksamNamazDurumText;
        ImageView yatsiNamazDurumImageView;
        LinearLayout yatsiWeekRowLayout;
    }
}
