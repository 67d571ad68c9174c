/*
 * Lists AddressDTO entries as rows of a selection dialog, showing each entry's text and keeping
 * its id as the label's tag. A row click passes that row's entry to the listener from the
 * constructor and then closes the dialog set through setAlertDialog, if one is set; row views are
 * reused through a holder kept in the row tag.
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
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.util.EventListener;

public class AddressAdapter extends ArrayAdapter<AddressDTO> {
    private static final int layoutResourceId = R.layout.settings_address_row;
    /**
     * Same array given to the superclass; getView reads it by position, so rows follow its order.
     */
    private AddressDTO[] addressDTOs;
    Context context;
    private AlertDialog alertDialog;
    private EventListener<AddressDTO> itemSelectionListener;

    public AddressAdapter(Context context, AddressDTO[] addressDTOs, EventListener<AddressDTO> itemSelectionListener) {
        super(context, layoutResourceId, addressDTOs);
        this.addressDTOs = addressDTOs;
        this.context = context;
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public AddressDTO getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AddressHolder holder;


        // A new row stores its holder in the tag; a recycled row reads it back and skips the
        // findViewById calls.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new AddressHolder();

            holder.addressNameView = (TextView) row.findViewById(R.id.addressNameText);
            holder.addressLayout = (LinearLayout) row.findViewById(R.id.addressLayoutId);

            row.setTag(holder);
        } else {
            holder = (AddressHolder) row.getTag();
        }

        final AddressDTO addressDTO = addressDTOs[position];

        if (addressDTO != null) {
            holder.addressNameView.setText(addressDTO.getText());
            // The tag holds the entry's id, not the DTO itself as the two enum adapters do.
            holder.addressNameView.setTag(addressDTO.getId());
        }

        // Set again on every bind because rows are recycled, so a click always reports the entry
        // now shown in that row.
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, and the dialog is dismissed only when setAlertDialog
                // has supplied one.
                itemSelectionListener.callBack(addressDTO);
                if (getAlertDialog() != null) {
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

    private static class AddressHolder {
        TextView addressNameView;
        LinearLayout addressLayout;
    }

}
