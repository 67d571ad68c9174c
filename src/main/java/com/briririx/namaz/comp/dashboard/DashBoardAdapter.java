/*
 * Supplies the dashboard RecyclerView with one card per entry of a DashBoardCardType array, using
 * each entry's order value as the view type that onCreateViewHolder switches on to build a card
 * view. Card views send scroll targets to the single integer listener passed to the constructor,
 * either directly or through a wrapper. Cards that are BaseAdCardView subtypes (the main card and
 * both banner cards) are also collected in a list the caller can read. Binding is left to each
 * card view, which must implement IItemDisplayer.
 */
package com.briririx.namaz.comp.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.briririx.namaz.comp.ActivityEventListener;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.dashboard.ad.BaseAdCardView;
import com.briririx.namaz.comp.dashboard.ad.DashBoardBannerAdCardViewFirst;
import com.briririx.namaz.comp.dashboard.ad.DashBoardBannerAdCardViewSecond;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.DashBoardCardType;
import com.briririx.namaz.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int toolBarHeight = 0;
    private DashBoardCardType[] items;
    private DashboardMainCardView dashboardMainCardView;
    private DashBoardActivity dashBoardActivity;
    private Map<ActivityEventType, List<ActivityEventListener>> activityEventTypeListMap = new HashMap<>();
    /**
     * Gets a new entry on every onCreateViewHolder call for view types 0, 21 and 41, so it can
     * hold several views of one type if the RecyclerView creates such a holder again.
     */
    private List<BaseAdCardView> adCardViewList = new ArrayList<>();


    /**
     * The items array is kept by reference; its length sets the item count and each entry's order
     * sets that position's view type.
     */
    public DashBoardAdapter(DashBoardCardType[] items, int toolBarHeight, EventListener<Integer> scrollEventListener, DashBoardActivity dashBoardActivity) {
        this.items = items;
        this.toolBarHeight = toolBarHeight;
        this.scrollEventListener = scrollEventListener;
        this.dashBoardActivity = dashBoardActivity;
    }

    EventListener<Integer> scrollEventListener;

    /**
     * Starts false, so the first click on the main card sends scroll target 3, the second sends 0,
     * and so on alternately.
     */
    boolean isScrolledUp = Boolean.FALSE;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder cardViewHolder;
        switch (viewType) {

            case 0:
                // The field keeps only the most recently created main card; earlier ones stay
                // reachable only through adCardViewList.
                dashboardMainCardView = new DashboardMainCardView(viewGroup.getContext(), toolBarHeight, dashBoardActivity);
                dashboardMainCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isScrolledUp = !isScrolledUp;
                        if (isScrolledUp) {
                            scrollEventListener.callBack(3);
                        } else {
                            scrollEventListener.callBack(0);
                        }
                    }
                });
                adCardViewList.add(dashboardMainCardView);
                cardViewHolder = new DashboardMainCardView.DashBoardMainViewHolder(dashboardMainCardView);
                break;

            case 21:
                DashBoardBannerAdCardViewFirst dashBoardBannerAdCardViewFirst = new DashBoardBannerAdCardViewFirst(viewGroup.getContext());
                adCardViewList.add(dashBoardBannerAdCardViewFirst);
                cardViewHolder = new ViewHolder(dashBoardBannerAdCardViewFirst);
                break;

            case 30:
                // The weekly card's Void callback ignores its argument and always requests scroll
                // target 3.
                cardViewHolder = new WeeklyNamazTimesCardView.DashBoardWeeklyNamazDaysViewHolder
                        (new WeeklyNamazTimesCardView(viewGroup.getContext(), toolBarHeight, new EventListener<Void>() {
                            @Override
                            public void callBack(Void v) {
                                scrollEventListener.callBack(3);
                            }
                        }, dashBoardActivity));
                break;

            case 40:
                cardViewHolder = new ViewHolder(new BirAyetCardView(viewGroup.getContext(), getScrollEventListener()));
                break;

            case 41:
                DashBoardBannerAdCardViewSecond dashBoardBannerAdCardViewSecond = new DashBoardBannerAdCardViewSecond(viewGroup.getContext());
                adCardViewList.add(dashBoardBannerAdCardViewSecond);
                cardViewHolder = new ViewHolder(dashBoardBannerAdCardViewSecond);
                break;

            case 50:
                cardViewHolder = new ViewHolder(new BirHadisCardView(viewGroup.getContext(), getScrollEventListener()));
                break;

            case 60:
                cardViewHolder = new ViewHolder(new BirDuaCardView(viewGroup.getContext(), getScrollEventListener()));
                break;

            case 70:
                cardViewHolder = new ViewHolder(new BirFireBaseBilgiCardView(viewGroup.getContext(), getScrollEventListener()));
                break;

            // Any order value without a case here ends in this exception, so each
            // DashBoardCardType order must match one of the cases above.
            default:
                throw new IllegalArgumentException(String.format("Unexpected viewType: %d", viewType));
        }

        return cardViewHolder;
    }

    /**
     * Each call builds a new wrapper that reads the scrollEventListener field when it fires, not
     * when the wrapper is made.
     */
    private EventListener<Integer> getScrollEventListener() {
        return new EventListener<Integer>() {
            @Override
            public void callBack(Integer scrollTo) {
                scrollEventListener.callBack(scrollTo);

            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the card type's order, e.g. an entry whose order is 30 becomes the
        // weekly card in onCreateViewHolder.
        return items[position].getOrder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every card view built above must implement IItemDisplayer, or this cast throws
        // ClassCastException; displayItem gets the holder, not the position.
        IItemDisplayer displayer = (IItemDisplayer) viewHolder.itemView;
        displayer.displayItem(viewHolder);
    }

    /**
     * Plain holder for card views that need no holder type of their own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Returns the adapter's own list, so changes by the caller show up here and new cards appear
     * to the caller.
     */
    public List<BaseAdCardView> getAdCardViewList() {
        return adCardViewList;
    }
}
