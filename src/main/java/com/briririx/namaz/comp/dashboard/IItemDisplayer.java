/*
 * Lets a dashboard component fill a RecyclerView view holder.
 */
package com.briririx.namaz.comp.dashboard;

import android.support.v7.widget.RecyclerView;

public interface IItemDisplayer {

    public void displayItem(RecyclerView.ViewHolder holder);

}
