/*
 * Builds the main dashboard screen from a vertical list of cards. On creation it first offers an
 * update when a newer stored app version exists. It then records the first run, registers for app
 * events and builds the card adapter. Finally it starts the alarm and batch service or requests
 * initial server data. createAdaptor picks card types by preference and is rerun when card
 * configuration or a remote info item changes. Events from EventController also refresh the title,
 * schedule prayer-time alarms and share content. Ad pause, resume and destroy calls go to the ad
 * card views of the current adapter.
 */
package com.briririx.namaz.comp;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.briririx.namaz.R;
import com.briririx.namaz.alarm.AlarmServiceManager;
import com.briririx.namaz.comp.dashboard.DashBoardAdapter;
import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.comp.dashboard.DashboardMainCardView;
import com.briririx.namaz.comp.dashboard.ad.BaseAdCardView;
import com.briririx.namaz.dto.ShareDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.enumeration.DashBoardCardType;
import com.briririx.namaz.util.ConfirmDialogListener;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.EasyDialog;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;
import com.briririx.namaz.util.VersionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DashBoardActivity extends BasePersistentActivity implements ActivityEventListener {

    /**
     * The same RecyclerView is kept for the activity's life; each createAdaptor call only swaps in
     * a new adapter.
     */
    private RecyclerView recyclerView;
    private DashBoardAdapter dashBoardAdapter;
    /**
     * Read from the theme in initCreate before the first createAdaptor call and handed to every
     * adapter, so it must be set before any adapter is built.
     */
    private int mActionBarSize = 0;
    /**
     * Taken again from the launch intent on every createAdaptor call.
     */
    private Boolean fromFireBaseNotification = false;

    @Override
    protected void initCreate() {
        appVersionCheck();
        // A missing stored install time marks the first run; the time is saved at once, so later
        // launches are not treated as first runs.
        Boolean firstRun = false;
        Date appInstallTime = SharedPrefUtil.getDatePreferences(this, "com.briririx.namaz4.appInstallTime");
        if (appInstallTime == null) {
            firstRun = true;
            SharedPrefUtil.saveDatePreferences(this, "com.briririx.namaz4.appInstallTime", new Date());
            SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.appFirstRun", true);
        }
        // Registration comes before the service is started or initial data is requested, so events
        // raised as a result can reach this listener.
        registerEvents();

        // The action bar height is resolved to pixels, with 0 if the theme lacks the attribute;
        // recycle then releases the TypedArray.
        TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        recyclerView = (RecyclerView) findViewById(R.id.dashBoardRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        createAdaptor();

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Every card except the main card gets 20 px side margins and a 30 px gap above
                // it; the main card keeps zero offsets.
                if (!(view instanceof DashboardMainCardView))
                    outRect.set(20, 30, 20, 0);
            }
        });

        // If the batch service is not yet initialized, alarms are set up and the service is
        // started; otherwise initial server data is requested through an event with no sender or
        // data.
        if (!BatchIntentService.isInitialized()) {
            AlarmServiceManager.initAlarms(this);
            Intent batchIntentServiceIntent = new Intent(this, BatchIntentService.class);
            startService(batchIntentServiceIntent);
        } else {
            EventController.onEvent(null, ActivityEventType.LOAD_INITAL_DATA_FROM_SERVER, null);
        }

        // On first run, regional settings open with the FIRST_RUN extra, on top of the dashboard
        // that was just built.
        if (firstRun) {
            Intent regionalIntent = new Intent(this, RegionalSettingsActivity.class);
            regionalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            regionalIntent.putExtra("com.briririx.namaz.FIRST_RUN", true);
            startActivity(regionalIntent);
        }

        FireBaseUtil.subscribeChannels(this);

        Boolean isLanguageChanged = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultLanguageIsChanged", false);
        // The flag is cleared before the screen opens, so regional settings appear once per
        // language change.
        if (isLanguageChanged) {
            SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.defaultLanguageIsChanged", false);
            Intent regionalSettingsIntent = new Intent(this, RegionalSettingsActivity.class);
            startActivity(regionalSettingsIntent);
        }

    }

    /**
     * Compares the installed version with the stored available version and the last dismissed one,
     * each parsed as a double. A missing or non-numeric value becomes -1 and blocks the dialog.
     */
    private void appVersionCheck() {
        final String version = VersionUtil.getVersion(this);
        final String currentAppVersion = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.currentAppVersion", "");
        final String lastDissmissedAppVersion = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.lastDissmisedAppVersion", "");
        Double versionD = 0D, availableVersionD = 0D, lastDissmissedAppVersionD = 0D;

        try {
            versionD = Double.parseDouble(version);
        } catch (NumberFormatException e) {
            versionD = -1d;
            Log.e("VersionUtil", "hasNewVersionAvailable", e);
        }

        try {
            availableVersionD = Double.parseDouble(currentAppVersion);
        } catch (NumberFormatException e) {
            availableVersionD = -1d;
            Log.e("VersionUtil", "hasNewVersionAvailable", e);
        }

        try {
            lastDissmissedAppVersionD = Double.parseDouble(lastDissmissedAppVersion);
        } catch (NumberFormatException e) {
            lastDissmissedAppVersionD = -1d;
            Log.e("VersionUtil", "hasNewVersionAvailable", e);
        }

        // Example: installed "2.1", available "2.3", dismissed "2.2" gives 2.3 > 2.1 and 2.2 ≠
        // 2.3, so the dialog opens. Once "2.3" is saved as dismissed it stays closed until a
        // higher version is stored.
        if (versionD >= 0 && availableVersionD >= 0 && !availableVersionD.equals(0D) && availableVersionD > versionD
                && !lastDissmissedAppVersionD.equals(availableVersionD)) {

            EasyDialog.openConfirmDissmissDialog(new ConfirmDialogListener() {

                @Override
                public void onConfirm() {
                    // Confirming opens the app URL from the server config and also marks this
                    // version as dismissed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfUtil.getServerConfDTO(DashBoardActivity.this).getAppUrl()));
                    startActivity(intent);
                    SharedPrefUtil.savePreferences(DashBoardActivity.this, "com.briririx.namaz4.lastDissmisedAppVersion", currentAppVersion);
                }
            }, new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Dismissing stores the same version, so either choice stops the prompt for
                    // it.
                    SharedPrefUtil.savePreferences(DashBoardActivity.this, "com.briririx.namaz4.lastDissmisedAppVersion", currentAppVersion);
                }
            }, R.string.new_app_version_update_question, this);
        }
    }

    @Override
    public void onEvent(ActivityEventType eventType, final Object eventData) {

        // Each branch matches one type registered in registerEvents; other types are ignored.
        if (ActivityEventType.DASH_BOARD_CARD_CONFIGURATION_CHANGED.equals(eventType)) {
            createAdaptor();
        } else if (ActivityEventType.NAMAZ_TIME_RECIEVED.equals(eventType)) {
            AlarmServiceManager.initTimesNotificationsAlarms(this);
        } else if (ActivityEventType.ADRESS_UPDATED.equals(eventType)) {
            setTitle(getTitleText());
        } else if (ActivityEventType.SHARE_TEXT.equals(eventType)) {
            // eventData must be a ShareDTO for both share events, or the cast throws
            // ClassCastException.
            share((ShareDTO) eventData);
            logToFirebase(FireBaseUtil.BILGI_SHARED_KEY);
        } else if (ActivityEventType.SHARE_LINK.equals(eventType)) {
            share((ShareDTO) eventData);
            logToFirebase(FireBaseUtil.BILGI_LINK_SHARED_KEY);
        } else if (ActivityEventType.BIR_FIRE_BASE_BILGI_RECIEVED.equals(eventType)) {
            // This rebuild is posted to the UI thread, so the adapter is swapped on the main
            // thread whichever thread raises the event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAdaptor();
                }
            });
        }
    }

    @Override
    public void registerEvents() {
        // Exactly the six types that onEvent handles.
        EventController.register(ActivityEventType.DASH_BOARD_CARD_CONFIGURATION_CHANGED, this);
        EventController.register(ActivityEventType.NAMAZ_TIME_RECIEVED, this);
        EventController.register(ActivityEventType.ADRESS_UPDATED, this);
        EventController.register(ActivityEventType.SHARE_TEXT, this);
        EventController.register(ActivityEventType.SHARE_LINK, this);
        EventController.register(ActivityEventType.BIR_FIRE_BASE_BILGI_RECIEVED, this);
    }

    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_DASHBOARDACTIVITY";
    }

    /**
     * Rebuilds the card list and replaces the adapter. Every ad card view the dashboard controls
     * comes from the adapter made here.
     */
    private void createAdaptor() {
        fromFireBaseNotification = getIntent().getBooleanExtra("FromFirebaseNotification", false);
        EventListener<Integer> scrollEventListener = new EventListener<Integer>() {

            @Override
            public void callBack(Integer smoothScrollPosition) {
                // A scroll is requested only when the position is at most the adapter's item
                // count.
                if (smoothScrollPosition <= recyclerView.getAdapter().getItemCount()) {
                    recyclerView.smoothScrollToPosition(smoothScrollPosition);
                }
            }
        };

        List<DashBoardCardType> includedCards = new ArrayList<DashBoardCardType>();
        DashBoardCardType[] dashBoardCardTypes;
        // Constants.ADS_ON picks whether the candidate list includes ad cards.
        if (Constants.ADS_ON) {
            dashBoardCardTypes = DashBoardCardType.getAllCardsWithAdds();
        } else {
            dashBoardCardTypes = DashBoardCardType.getCardsWithoutAdds();
        }
        // Candidate order is kept; a card is skipped only when its preference is off. Verse,
        // hadith and prayer cards default to shown, banners default to the Constants values, and
        // the remote info card follows DashBoardUtil.
        for (int i = 0; i < dashBoardCardTypes.length; i++) {
            DashBoardCardType cardType = dashBoardCardTypes[i];


            if (DashBoardCardType.BIR_AYET.equals(cardType)) {
                Boolean showBirAyet = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.showBirAyetCard", true);
                if (!showBirAyet) {
                    continue;
                }
            } else if (DashBoardCardType.BIR_HADIS.equals(cardType)) {
                Boolean showBirHadis = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.showBirHadisCard", true);
                if (!showBirHadis) {
                    continue;
                }
            } else if (DashBoardCardType.BIR_DUA.equals(cardType)) {
                Boolean showBirDua = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.showBirDuaCard", true);
                if (!showBirDua) {
                    continue;
                }
            } else if (DashBoardCardType.BANNER_FIRST.equals(cardType)) {
                Boolean firstBannerOn = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.dashboardFirstBannerOn", Constants.DEFAULT_DASH_BOARD_FIRST_BANNER_ON);
                if (!firstBannerOn) {
                    continue;
                }
            } else if (DashBoardCardType.BIR_FIRE_BASE_BILGI.equals(cardType)) {
                Boolean firebaseBilgiOn = DashBoardUtil.isFireBaseBilgiOn(this);
                if (!firebaseBilgiOn) {
                    continue;
                }
            } else if (DashBoardCardType.BANNER_SECOND.equals(cardType)) {
                // The second banner needs both the hadith card preference and its own banner
                // preference; turning off the hadith card also hides it.
                Boolean showBirHadis = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.showBirHadisCard", true);
                Boolean secondBannerOn = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.dashboardSecondBannerOn", Constants.DEFAULT_DASH_BOARD_SECOND_BANNER_ON);
                if (!secondBannerOn || !showBirHadis) {
                    continue;
                }
            }
            includedCards.add(cardType);
        }

        // A correctly sized array is passed, so toArray fills it rather than making a new one.
        DashBoardCardType[] includedTypes = new DashBoardCardType[includedCards.size()];
        dashBoardAdapter = new DashBoardAdapter(includedCards.toArray(includedTypes), mActionBarSize, scrollEventListener, this);
        recyclerView.setAdapter(dashBoardAdapter);
        // An activity opened from a Firebase notification scrolls to position 3 after the adapter
        // is set. Because the extra is reread from the launch intent, every later rebuild scrolls
        // there again.
        if (fromFireBaseNotification)
            scrollEventListener.callBack(3);
    }

    @Override
    protected Integer getTitleResourceId() {
        // Null means no title resource; the title text comes from getTitleText.
        return null;
    }

    @Override
    protected String getTitleText() {
        // The title is the city when cities are available and it is non-blank, else the state,
        // else the country. "NEW YORK" becomes "New york" after lowercasing and capitalizing; if
        // all are blank the title is null.
        Boolean isCitiesAvailable = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.isCityAvailable", false);
        String country = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryName", "");
        String state = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultStateName", "");
        String city = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCityName", "");

        String title = "";

        if (isCitiesAvailable && !StringUtils.isBlank(city)) {
            title = city;
        } else if (!StringUtils.isBlank(state)) {
            title = state;
        } else if (!StringUtils.isBlank(country)) {
            title = country;
        }

        return (!StringUtils.isBlank(title)) ? StringUtils.capitalize(StringUtils.lowerCase(title)) : null;

    }

    @Override
    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_dash_board;
    }

    @Override
    protected String getFireBaseLogKey() {
        return FireBaseUtil.DASH_BOARD_ACTIVITY_CREATE_KEY;
    }

    @Override
    protected Integer getNavigationId() {
        return R.id.nav_dash_board;
    }

    @Override
    protected Boolean isInterstitialOn() {
        // Defaults to the DASHBOARD interstitial setting when no preference is saved.
        return SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstialDashboardActivityOn", ActivityIntertitalType.DASHBOARD.getOn());
    }

    @Override
    public void pauseAd() {
        // dashBoardAdapter is set only in createAdaptor, so the ad methods need it to have run.
        for (BaseAdCardView baseAdCardView : dashBoardAdapter.getAdCardViewList()) {
            baseAdCardView.pauseAd();
        }
    }

    @Override
    public void resumeAd() {
        for (BaseAdCardView baseAdCardView : dashBoardAdapter.getAdCardViewList()) {
            baseAdCardView.resumeAd();
        }
    }

    @Override
    public void destroyAd() {
        for (BaseAdCardView baseAdCardView : dashBoardAdapter.getAdCardViewList()) {
            baseAdCardView.destroyAd();
        }
    }
}
