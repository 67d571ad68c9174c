/*
 * A dashboard card that shows the last pushed notification stored in shared preferences instead of
 * content fetched from the service. It reuses the parent's sharing, resizing and event handling,
 * and replaces only the content source and the ids, event type and share title.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.modal.BirBilgi;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.SharedPrefUtil;

import org.apache.commons.lang3.StringUtils;

public class BirFireBaseBilgiCardView extends BirBilgiCardView {

    public BirFireBaseBilgiCardView(Context context,EventListener<Integer> scrollEventListener) {
        super(context,scrollEventListener);
    }

    @Override
    protected BirBilgi getBirBilgi() {
        // Built once from the stored notification body, footer and id. A blank footer or id leaves
        // the BirBilgi's own value unchanged, while the body is always set, empty if none was
        // saved.
        if (birBilgi == null) {
            String lastNotificationBody = SharedPrefUtil.getPreferences(getContext(),"com.briririx.namaz4.fireBaseLastNotificationBody", "");
            String lastNotificationFooter = SharedPrefUtil.getPreferences(getContext(),"com.briririx.namaz4.fireBaseLastNotificationFooter", "");
            String lastNotificationId = SharedPrefUtil.getPreferences(getContext(),"com.briririx.namaz4.fireBaseLastNotificationId", "");
            birBilgi = new BirBilgi();
            if(!StringUtils.isBlank(lastNotificationFooter)) {
                birBilgi.setFooter(lastNotificationFooter);
            }
            if(!StringUtils.isBlank(lastNotificationId)) {
                birBilgi.setId(lastNotificationId);
            }
            birBilgi.setText(lastNotificationBody);
        }
        return birBilgi;
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_bir_fire_base_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_bir_firebase_bilgi_layout;
    }

    @Override
    protected Double getScreenRatio() {
        return screenRatio == null ? DashBoardUtil.ONE_THIRD_SCREEN : screenRatio;
    }

    @Override
    protected int getTextViewId() {
        return R.id.firebaseBilgiText;
    }

    @Override
    protected int getFooterViewId() {
        return R.id.firebaseFooterText;
    }

    @Override
    protected ActivityEventType getEventType() {
        // Events of this type replace the card's content through the inherited onEvent.
        return ActivityEventType.BIR_FIRE_BASE_BILGI_RECIEVED;
    }

    @Override
    protected BirBilgiType getBirBilgiType() {
        return BirBilgiType.FIRE_BASE;
    }

    @Override
    public String getListenerType() {
        // A fixed identifier string returned for this card's listener type.
        return "LISTENER_TYPE_BIRFIRE_BASECARDVIEW";
    }

    @Override
    protected int getShareTitleId() {
        return R.string.share_dialog_title_firebase;
    }
}
