/*
 * Shows one piece of daily content on a dashboard card as body text and footer, with icons to
 * share a link or the full text. The content is loaded lazily through getBirBilgi and replaced
 * whenever EventController delivers the subclass's event type. The maximize and minimize icons
 * switch the card between half-screen and one-third height by rebuilding the view and then asking
 * the scroll listener to scroll. Subclasses supply the view ids, event type, content type and
 * share title.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.ActivityEventListener;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.modal.BirBilgi;
import com.briririx.namaz.service.BirHadisAyetDuaService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class BirBilgiCardView extends BaseCardView implements ActivityEventListener {
    protected BirHadisAyetDuaService birHadisAyetDuaService = PersistencyContext.getBirHadisAyetDuaService(getContext());
    protected Double screenRatio = null;
    protected BirBilgi birBilgi;
    /**
     * Receives the adapter position after this card once the card has been resized.
     */
    private EventListener<Integer> scrollEventListener;

    public BirBilgiCardView(Context context,EventListener<Integer> scrollEventListener) {
        super(context);
        this.scrollEventListener = scrollEventListener;
    }

    @Override
    protected void initCreate() {
        // Registers this card for its own event type, so later deliveries replace the shown
        // content through onEvent.
        registerEvents();
        ImageView shareIcon = (ImageView) findViewById(R.id.shareIcon);
        ImageView shareContentImageView = (ImageView) findViewById(R.id.shareContentIcon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLink();
            }
        });
        shareContentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
        screenRatio = DashBoardUtil.ONE_THIRD_SCREEN;
        SharedPrefUtil.savePreferences(getContext(),"com.briririx.namaz4.fireBaseNews_show_icon_on_dashboard",false);
    }

    /**
     * Fetches today's content for the subclass's type on first use and caches it. The cache holds
     * until onEvent replaces it.
     */
    protected BirBilgi getBirBilgi() {
        if (birBilgi == null) {
            birBilgi = birHadisAyetDuaService.getBirBilgi(new Date(), getBirBilgiType());
        }
        return birBilgi;
    }

    protected void shareContent() {
        String shareText = getBirBilgi().getText();
        String shareTextFooter = getBirBilgi().getFooter();
        String link =  getURL(getBirBilgiType(), getBirBilgi().getId());
        // The shared text joins body, footer and link, as "body-footer link".
        EventController.onEvent(ActivityEventType.SHARE_TEXT, DTOUtil.getShareDTO(shareText + "-" + shareTextFooter + " " + link, getContext().getResources().getString(getShareTitleId())));
    }

    protected void shareLink() {
        String link = getURL(getBirBilgiType(), getBirBilgi().getId());
        EventController.onEvent(ActivityEventType.SHARE_LINK, DTOUtil.getShareDTO("" + link, getContext().getResources().getString(getShareTitleId())));
    }

    @Override
    public void displayItem(final RecyclerView.ViewHolder holder) {
        final ImageView maximizeView = (ImageView) findViewById(R.id.maximizeIcon);
        final ImageView minimizeView = (ImageView) findViewById(R.id.minimizeIcon);
        populateView(getBirBilgi());
        // Resizing sets the ratio, rebuilds the view and then calls displayItem again. The second
        // call rebinds the listeners and content on the newly generated icon and text views.
        maximizeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                maximizeView.setVisibility(View.GONE);
                minimizeView.setVisibility(View.VISIBLE);
                screenRatio = DashBoardUtil.HALF_SCREEN;
                generateView(getContext());
                displayItem(holder);
                // The scroll target is one past this card's adapter position: a card at position 2
                // asks the listener to scroll to 3.
                int position = holder.getAdapterPosition() + 1;
                scrollEventListener.callBack(position);
            }
        });

        minimizeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                minimizeView.setVisibility(View.GONE);
                maximizeView.setVisibility(View.VISIBLE);
                // Null makes getScreenRatio fall back to one-third screen.
                screenRatio = null;
                generateView(getContext());
                displayItem(holder);
                int position = holder.getAdapterPosition() + 1;
                scrollEventListener.callBack(position);
            }
        });
    }

    @Override
    public void onEvent(ActivityEventType eventType, Object eventData) {
        // Only events of this card's own type are taken, and their data must be a BirBilgi, or the
        // cast fails.
        if(getEventType().equals(eventType)) {
            birBilgi = (BirBilgi) eventData;
            populateView(birBilgi);
        }
    }

    protected void populateView(BirBilgi birBilgi) {
        if(birBilgi != null) {
            TextView bilgiTextView = (TextView) findViewById(getTextViewId());
            TextView bilgiFooterTextView = (TextView) findViewById(getFooterViewId());
            bilgiTextView.setText(birBilgi.getText());
            bilgiFooterTextView.setText(birBilgi.getFooter());
        }
    }

    @Override
    public void registerEvents() {
        EventController.register(getEventType(), this);
    }

    /**
     * Builds base/language/typeCode/id from the current locale. For example, language tr, type
     * code c and id 42 give base/tr/c/42. A null id appears as the text null.
     */
    private String getURL(BirBilgiType bilgiType, String id) {
        String result = "http://www.prayerapp.example";

        if(!StringUtils.isBlank(result)) {

            Locale current = getContext().getResources().getConfiguration().locale;

            result += "/";
            result += current.getLanguage();

            result += "/";
            result += bilgiType.getBilgiCode();
            result += "/" + id;
        }

        return result;
    }

    protected abstract int getTextViewId();

    protected abstract int getFooterViewId();

    protected abstract ActivityEventType getEventType();

    protected abstract BirBilgiType getBirBilgiType();

    protected abstract int getShareTitleId();

    @Override
    protected Double getScreenRatio() {
        return screenRatio == null ? DashBoardUtil.ONE_THIRD_SCREEN : screenRatio;
    }
}
