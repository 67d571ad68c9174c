/*
 * Renders AdConfigurationType values as rows of a selection dialog, each showing the text of the
 * level's message resource. A row click hands that row's level to the listener given at
 * construction and then dismisses the dialog set through setAlertDialog, if one is set; row views
 * are reused through a holder kept in the row tag.
 */
package com.briririx.namaz.comp.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.AdConfigurationType;
import com.briririx.namaz.util.EventListener;

public class AdConfAdapter extends ArrayAdapter<AdConfigurationType> {
    private static final int layoutResourceId = R.layout.settings_conf_row;

    Context context;
    /**
     * Same array given to the superclass; getView indexes it directly, so rows follow its order.
     */
    private AdConfigurationType[] adConfs;
    /**
     * Stays null until setAlertDialog is called; a click before that only notifies the listener.
     */
    private AlertDialog alertDialog;
    private EventListener<AdConfigurationType> itemSelectionListener;

    public AdConfAdapter(Context context, AdConfigurationType[] adConfs, EventListener<AdConfigurationType> itemSelectionListener) {
        super(context, layoutResourceId, adConfs);
        this.adConfs = adConfs;
        this.context = context;
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public AdConfigurationType getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AdConfHolder holder;


        // A new row stores its holder in the tag; a recycled row reads it back and skips the
        // findViewById calls.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new AdConfHolder();

            holder.adConfNameView = (TextView) row.findViewById(R.id.confNameText);
            holder.adConfLayout = (LinearLayout) row.findViewById(R.id.confLayoutId);

            row.setTag(holder);
        } else {
            holder = (AdConfHolder) row.getTag();
        }

        final AdConfigurationType adConfType = adConfs[position];

        if (adConfType != null) {
            holder.adConfNameView.setText(getContext().getResources().getString(adConfType.getMsgKey()));
            holder.adConfNameView.setTag(adConfType);
        }

        // Set again on every bind because rows are recycled; an old listener would report the
        // level of the row's earlier position.
        holder.adConfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it can open further dialogs while this
                // one is still showing.
                itemSelectionListener.callBack(adConfType);
                if(getAlertDialog()!=null){
                    getAlertDialog().dismiss();
                }
            }
        });


        return row;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    private static class AdConfHolder {
        TextView adConfNameView;
        LinearLayout adConfLayout;
    }

}
