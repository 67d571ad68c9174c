/*
 * Renders LanguageConfigurationType values as rows of a selection dialog, each showing the text of
 * its message resource, and uses the same row layout as the ad level adapter. A row click passes
 * that row's value to the listener from the constructor and then dismisses the dialog set through
 * setAlertDialog, if one is set; row views are reused through a holder kept in the row tag.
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
import com.briririx.namaz.enumeration.LanguageConfigurationType;
import com.briririx.namaz.util.EventListener;

public class LangConfAdapter extends ArrayAdapter<LanguageConfigurationType> {
    private static final int layoutResourceId = R.layout.settings_conf_row;

    Context context;
    /**
     * Same array given to the superclass; getView reads it by position, so rows follow its order.
     */
    private LanguageConfigurationType[] langConfs;
    /**
     * Stays null until setAlertDialog is called; a click before that only notifies the listener.
     */
    private AlertDialog alertDialog;
    private EventListener<LanguageConfigurationType> itemSelectionListener;

    public LangConfAdapter(Context context, LanguageConfigurationType[] langConfs, EventListener<LanguageConfigurationType> itemSelectionListener) {
        super(context, layoutResourceId, langConfs);
        this.langConfs = langConfs;
        this.context = context;
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public LanguageConfigurationType getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LangConfHolder holder;


        // A new row stores its holder in the tag; a recycled row reads it back and skips the
        // findViewById calls.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new LangConfHolder();

            holder.confNameView = (TextView) row.findViewById(R.id.confNameText);
            holder.confLayout = (LinearLayout) row.findViewById(R.id.confLayoutId);

            row.setTag(holder);
        } else {
            holder = (LangConfHolder) row.getTag();
        }

        final LanguageConfigurationType langConfType = langConfs[position];

        if (langConfType != null) {
            holder.confNameView.setText(getContext().getResources().getString(langConfType.getMsgKey()));
            // The label's tag holds the value itself, so code holding the view can read which
            // value it shows.
            holder.confNameView.setTag(langConfType);
        }

        // Set again on every bind because rows are recycled; an old listener would report the
        // value of the row's earlier position.
        holder.confLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it can open further dialogs while this
                // one is still showing.
                itemSelectionListener.callBack(langConfType);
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

    private static class LangConfHolder {
        TextView confNameView;
        LinearLayout confLayout;
    }

}
