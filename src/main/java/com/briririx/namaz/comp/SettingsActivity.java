/*
 * Builds the settings screen: initCreate fills the dashboard card switches, the report
 * notification switch and the ad level section, then shows the installed version and, when a newer
 * one is reported, an update button. Each switch writes its state to shared preferences as soon as
 * it changes, and the card switches also raise a dashboard configuration event. The ad level goes
 * from a stored message key into the adConfigurationType field and a label. The change button
 * opens a single choice dialog whose adapter calls back into this activity, which stores the
 * choice and refreshes the field and label through populateAdConfValues.
 */
package com.briririx.namaz.comp;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.adapter.AdConfAdapter;
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.enumeration.AdConfigurationType;
import com.briririx.namaz.util.ConfirmDialogListener;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.EasyDialog;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;
import com.briririx.namaz.util.VersionUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettingsActivity extends BasePersistentActivity{

    TextView adressText;
    private TextView newVersion;
    /**
     * Last ad level read by populateAdConfValues; the selection dialog uses it to mark the current
     * row. MEDIUM only holds until the first read in initCreate.
     */
    private AdConfigurationType adConfigurationType = AdConfigurationType.MEDIUM;

    /**
     * Looked up again on every populateAdConfValues call, so the label follows each saved choice.
     */
    private TextView defaultAdConfValueTextView;

    private Button appUpdateButton;
    private TextView appUpdateValue;

    @Override
    protected void initCreate() {

        populateDashBoardConfigurations();

        populateReportNotifications();

        populateAdConfiguration();

        adressText = (TextView) findViewById(R.id.adressText);

        appUpdateValue = (TextView) findViewById(R.id.appUpdateValue);
        newVersion = (TextView) findViewById(R.id.newVersion);

        appUpdateButton = (Button) findViewById(R.id.appUpdateButton);
        // The button is visible only when the version check below reports a newer version. The
        // link is read from the server configuration at click time, not when the listener is set.
        appUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // set the link of the app.
                Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(ServerConfUtil.getServerConfDTO(SettingsActivity.this).getAppUrl()));
                SettingsActivity.this.startActivity(myIntent);

            }
        });

        // When VersionUtil returns null the label keeps its layout text, but null is still passed
        // to the new version check.
        String version = VersionUtil.getVersion(this);
        if(version!=null){
            appUpdateValue.setText(version);
        }
        if(VersionUtil.hasNewVersionAvailable(this,version)){
            // The stored version defaults to an empty string, so with nothing saved the notice
            // ends in a bare colon before the closing parenthesis.
            String currentAppVersion = SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.currentAppVersion","");
            // Built as "(" + text + ":" + version + ")", so a resource text T with stored version
            // 3.2 reads (T:3.2).
            newVersion.setText("("+getResources().getString(R.string.new_app_version_available_text)+":"+currentAppVersion+")");
            newVersion.setVisibility(View.VISIBLE);
            appUpdateButton.setVisibility(View.VISIBLE);

        } else {
            // Notice and button are shown or hidden together, so the button never appears without
            // the notice.
            newVersion.setVisibility(View.GONE);
            appUpdateButton.setVisibility(View.GONE);
        }

        TextView actionDoneText = (TextView) findViewById(R.id.settingsDoneText);
        actionDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is committed here because every setting on this screen is saved at the
                // moment it changes.
                finish();
            }
        });

    }

    @Override
    protected Integer getNavigationId() {
        return null;
    }

    /**
     * The dialog is built anew on each click, so it always preselects the current value of the
     * field.
     */
    private void populateAdConfiguration() {
        populateAdConfValues();

        Button changeDefaultAdConfButton = (Button) findViewById(R.id.changeDefaultAdConfButton);
        changeDefaultAdConfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAdConfigurationModal();
            }
        });
    }

    private void populateAdConfValues() {
        LinearLayout adConfTitleLayout = (LinearLayout) findViewById(R.id.adConfTitleLayout);
        LinearLayout defaultAdConfLayout = (LinearLayout) findViewById(R.id.defaultAdConfLayout);
        defaultAdConfValueTextView = (TextView) findViewById(R.id.setingDefaultAdConfValue);

        // The level is stored as its message resource key, an int; MEDIUM's key is the fallback
        // when nothing was saved.
        int defaultAdConfKey = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultAdConfName", AdConfigurationType.MEDIUM.getMsgKey());

        adConfigurationType = AdConfigurationType.getConfigurationByMessage(defaultAdConfKey);

        // abbreviate with width 20 keeps names of up to 20 chars as they are and cuts longer ones
        // to 17 chars plus "...", so a 25 char name shows its first 17 chars and the dots.
        defaultAdConfValueTextView.setText(StringUtils.abbreviate(getBaseContext().getResources().getString(adConfigurationType.getMsgKey()), 20));

        // With ads off the label is still filled, but both rows are hidden.
        if(!Constants.ADS_ON) {
            defaultAdConfLayout.setVisibility(View.GONE);
            adConfTitleLayout.setVisibility(View.GONE);
        }
    }

    // the ad rules read the level from adConfType, which the server conf no longer overwrites once the user chose one
    private void saveAdConfiguration(AdConfigurationType selectedAdConf) {
        // Stores the choice three ways: the message key that populateAdConfValues reads, a flag
        // marking that the user chose, and the enum name under a separate key.
        SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.defaultAdConfName", selectedAdConf.getMsgKey());
        SharedPrefUtil.savePreferences(this,"com.briririx.namaz4.userChangedAdConf",Boolean.TRUE);
        SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.adConfType", selectedAdConf.toString());
        // Also sets the level on the configuration object that ServerConfUtil hands back.
        ServerConfUtil.getServerConfDTO(this).setAdConfigurationType(selectedAdConf.toString());
        // Re-reading from preferences refreshes the label and the adConfigurationType field, so
        // the next dialog preselects the new level.
        populateAdConfValues();
    }

    private void populateAdConfigurationModal() {
        // The ContextThemeWrapper applies the custom alert style to the dialog instead of the
        // activity theme.
        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

        // The adapter calls this for a row click and only then dismisses the selection dialog, so
        // the callback runs while that dialog is still open.
        AdConfAdapter adConfAdapter = new AdConfAdapter(this.getBaseContext(), AdConfigurationType.values(), new EventListener<AdConfigurationType>() {
            @Override
            public void callBack(final AdConfigurationType selectedAdConf) {
                // Compared by message key with the stored value, so choosing the level already
                // saved does nothing.
                int currentAdConf = SharedPrefUtil.getPreferences(SettingsActivity.this, "com.briririx.namaz4.defaultAdConfName", AdConfigurationType.MEDIUM.getMsgKey());
                if(currentAdConf!=selectedAdConf.getMsgKey()){
                    // the low setting needs a confirmation first
                    if(AdConfigurationType.LOW.equals(selectedAdConf)) {
                        // LOW is saved only inside onConfirm, so the old level stays until the
                        // confirm dialog reports confirmation.
                        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                saveAdConfiguration(selectedAdConf);
                            }
                        };
                        EasyDialog.openConfirmDialog(confirmDialogListener, R.string.add_confiuration_low_confirm_question, SettingsActivity.this);
                    } else {
                        // Any other level is saved at once and followed by a second dialog.
                        saveAdConfiguration(selectedAdConf);
                        EasyDialog.openAllahRaziOlsunDialog(SettingsActivity.this);
                    }
                }


            }
        });

        // Row 0 is preselected when the field is null; otherwise the row comes from
        // AdConfigurationType.indexOf.
        Integer selectedIndex = 0;
        if(adConfigurationType!=null){
            selectedIndex = AdConfigurationType.indexOf(adConfigurationType);
        }

        // The null listener leaves clicks to the adapter, which sets its own listener on each row.
        adb.setSingleChoiceItems(adConfAdapter, selectedIndex, null);
        adb.setNegativeButton(getResources().getString(R.string.iptal), null);
        adb.setTitle(getResources().getString(R.string.settings_ad_conf_type_selection_title));


        final AlertDialog dialog = adb.show();
        // The adapter gets the dialog only after show() returns, which is why its click handler
        // checks for null before dismissing.
        adConfAdapter.setAlertDialog(dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.settings_state_popup_back);

    }


    private boolean isServerAvailable(List<AddressDTO> returnValue){
        // An empty list opens the waiting dialog and yields false; a null list throws instead of
        // returning.
        if(returnValue.isEmpty()){
            EasyDialog.openWaitingForServerDialog(this);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    private void populateReportNotifications() {

        // populate the report info notifications flag
        boolean reportInfoValue = SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.reportInfoNotificationsOn",Boolean.FALSE);
        Switch reporInfoNotificationsSwitch = (Switch) findViewById(R.id.reporInfoSwitch);
        // If the switch is missing from the layout, the stored value is read but nothing is shown
        // or saved.
        if(reporInfoNotificationsSwitch!=null){
            reporInfoNotificationsSwitch.setChecked(reportInfoValue);
            // The listener is attached after setChecked, so restoring the stored value does not
            // write it back.
            reporInfoNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unlike the card flags, this one defaults to off and raises no event.
                    SharedPrefUtil.savePreferences(SettingsActivity.this,"com.briririx.namaz4.reportInfoNotificationsOn",isChecked);
                }
            });
        }

    }

    private void populateDashBoardConfigurations() {

        // populate the show bir ayet configuration flag for bir ayet notification card
        boolean birAyetValue = SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.showBirAyetCard",Boolean.TRUE);
        // Each card flag defaults to true when unset, so all three cards show until the user turns
        // one off.
        Switch birAyetCardSwitch = (Switch) findViewById(R.id.birAyetCardSwitch);
        if(birAyetCardSwitch!=null){
            // Checked state is restored before the listener exists, so loading it fires no save
            // and no event.
            birAyetCardSwitch.setChecked(birAyetValue);
            birAyetCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPrefUtil.savePreferences(SettingsActivity.this,"com.briririx.namaz4.showBirAyetCard",isChecked);
                    // The event is raised after the flag is saved, so a handler reading the
                    // preference sees the new value.
                    EventController.onEvent(null,ActivityEventType.DASH_BOARD_CARD_CONFIGURATION_CHANGED,null);
                }
            });
        }

        // populate the show bir hadis configuration flag for bir hadis notification card
        boolean birHadisValue = SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.showBirHadisCard",Boolean.TRUE);
        Switch birHadisCardSwitch = (Switch) findViewById(R.id.birHadisCardSwitch);
        if(birHadisCardSwitch!=null){
            // Same restore-then-listen order as the ayet card, under the hadis key.
            birHadisCardSwitch.setChecked(birHadisValue);
            birHadisCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPrefUtil.savePreferences(SettingsActivity.this,"com.briririx.namaz4.showBirHadisCard",isChecked);
                    EventController.onEvent(null,ActivityEventType.DASH_BOARD_CARD_CONFIGURATION_CHANGED,null);
                }
            });
        }

        // populate the show bir dua configuration flag for bir dua notification card
        boolean birDuaValue = SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.showBirDuaCard",Boolean.TRUE);
        Switch birDuaCardSwitch = (Switch) findViewById(R.id.birDuaCardSwitch);
        if(birDuaCardSwitch!=null){
            // Same restore-then-listen order as the ayet card, under the dua key.
            birDuaCardSwitch.setChecked(birDuaValue);
            birDuaCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPrefUtil.savePreferences(SettingsActivity.this,"com.briririx.namaz4.showBirDuaCard",isChecked);
                    EventController.onEvent(null,ActivityEventType.DASH_BOARD_CARD_CONFIGURATION_CHANGED,null);
                }
            });
        }

    }

    @Override
    protected Boolean isNavMenuActivity() {
        return Boolean.FALSE;
    }

    @Override
    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        // The views that initCreate looks up are expected in this layout.
        return R.layout.activity_settings;
    }

    @Override
    protected Integer getTitleResourceId() {
        return R.string.title_activity_settings;
    }

    @Override
    protected String getFireBaseLogKey() {
        return FireBaseUtil.SETTINGS_ACTIVITY_CREATE_KEY;
    }

    @Override
    protected Boolean isInterstitialOn() {
        // A stored preference overrides the SETTINGS default from ActivityIntertitalType; with no
        // stored value that default decides.
        return SharedPrefUtil.getPreferences(this,"com.briririx.namaz4.interstialSettingsActivityOn",ActivityIntertitalType.SETTINGS.getOn());
    }


}
