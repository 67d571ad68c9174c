/*
 * Shows and edits per-prayer notification settings for the six prayers, keeping every value in
 * shared preferences through SharedPrefUtil. The settings are an on-time switch, an ezan switch, a
 * before-expiry switch with a minute count, and an alarm sound picked from the system ringtone
 * picker. Each prayer's views are filled by populateNamazLayout, which runs five populate steps in
 * a fixed order. Each step reads preferences, sets visibility and values, and attaches listeners
 * that write back, post an event through EventController and repopulate. Ringtone picks come back
 * through onActivityResult, routed by a per-prayer request code. Switch-based mapping methods turn
 * a NamazType into preference keys, view ids, request codes and event types.
 */
package com.briririx.namaz.comp;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.EasyDialog;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Supplies layout, title, analytics key and interstitial flag to BasePersistentActivity through
 * the overrides below. All per-prayer work is driven from initCreate.
 */
public class NotificationSettingsActivity extends BasePersistentActivity {

	/**
	 * Distinct request codes, one per prayer, passed to startActivityForResult and matched again
	 * in onActivityResult. Two prayers sharing a value would send a picked sound to the wrong
	 * prayer's key.
	 */
	private final int IMSAK_RESULT_CODE = 111;
	private final int GUNES_RESULT_CODE = 121;
	private final int OGLE_RESULT_CODE = 131;
	private final int IKINDI_RESULT_CODE = 141;
	private final int AKSAM_RESULT_CODE = 151;
	private final int YATSI_RESULT_CODE = 161;

	@Override
	protected void initCreate() {

		// Fills all six prayers' views from stored preferences before the screen is used.
		populateSwitches();
		TextView actionDoneText = (TextView) findViewById(R.id.notificationSettingsDoneText);

		actionDoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing needs no save step, because every listener writes its preference at the
				// moment the user changes it.
				finish();
			}
		});
	}

	private void populateSwitches() {

		populateNamazLayout(NamazType.SABAH);
		populateNamazLayout(NamazType.GUNES);
		populateNamazLayout(NamazType.OGLE);
		populateNamazLayout(NamazType.IKINDI);
		populateNamazLayout(NamazType.AKSAM);
		populateNamazLayout(NamazType.YATSI);
	}

	/**
	 * Order matters. Ezan and alarm-sound visibility depend on the on-time flag, and the
	 * alarm-sound layout also depends on the before-expiry flag. populateBeforeExpiryConf calls
	 * populateAlarmSoundLayout a second time, so the last call sees every flag already stored.
	 * Listeners are replaced on each pass, so repeated calls don't stack handlers.
	 */
	private void populateNamazLayout(NamazType namazType) {

		populateOnTimeSwitch(namazType);
		populateEzanOkuLayout(namazType);
		populateAlarmSoundLayout(namazType);
		populateOnBeforeExpirySwitch(namazType);
		populateBeforeExpiryConf(namazType);
	}

	/**
	 * Called before the before-expiry flag is saved, so a minute value exists once the feature is
	 * on. -1 serves as the "never stored" sentinel. Example: the first time OGLE is switched on,
	 * the read returns -1 and Constants.DEFAULT_BEFORE_EXPIRY_MINUTE is written. A stored value
	 * such as 15 is kept. Turning the switch off writes nothing, so the last minute survives for
	 * the next time.
	 */
	private void setDefaultMinute(final Boolean isBeforeChecked, final String sharedKey) {

		if (isBeforeChecked) {
			int beforeMinute = SharedPrefUtil.getPreferences(this, sharedKey, -1);
			if (beforeMinute == -1) {
				SharedPrefUtil.savePreferences(this, sharedKey, Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
			}
		}
	}

	/**
	 * Runs only for prayers where getEzanOkuEnable is true, so GUNES gets no ezan controls. The
	 * ezan section is visible only while the prayer's on-time flag is set.
	 */
	private void populateEzanOkuLayout(final NamazType namazType) {

		Boolean ezanOkuEnableForThisNamaz = getEzanOkuEnable(namazType);

		if (ezanOkuEnableForThisNamaz) {
			int ezanOkuSwitchId = getEzanOkuSwitchId(namazType);
			int ezanOkuLayoutId = getEzanOkuLayoutId(namazType);

			String sharedOnTimeKey = getSharedOnTime(namazType);
			final String sharedEzanOkuKey = getSharedEzanOku(namazType);
			boolean onTimeValue = SharedPrefUtil.getPreferences(this, sharedOnTimeKey, false);
			final boolean ezanOkuValue = SharedPrefUtil.getPreferences(this, sharedEzanOkuKey, false);

			// -1 is the mapping methods' marker for a prayer without this view. For the enabled
			// prayers, both ids are real layout ids.
			if (ezanOkuLayoutId != -1) {
				LinearLayout ezanOkuConfLayout = (LinearLayout) findViewById(ezanOkuLayoutId);

				if (onTimeValue) {
					ezanOkuConfLayout.setVisibility(View.VISIBLE);
				} else {
					ezanOkuConfLayout.setVisibility(View.GONE);
				}
			}
			if (ezanOkuSwitchId != -1) {
				Switch ezanOkuSwitch = (Switch) findViewById(ezanOkuSwitchId);
				if(ezanOkuSwitch != null) {
					// setChecked fires a listener only when the state actually changes. The switch
					// is set from the stored value before the new listener is attached, so a
					// repopulate right after a save doesn't trigger another save.
					ezanOkuSwitch.setChecked(ezanOkuValue);

					ezanOkuSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							SharedPrefUtil.savePreferences(NotificationSettingsActivity.this, sharedEzanOkuKey, isChecked);

							// Repopulates the whole prayer, not just the switch, because the ezan
							// flag decides whether the alarm-sound section is shown.
							populateNamazLayout(namazType);
						}
					});
				}
			}
		}
	}

	/**
	 * Binds the on-time switch to its stored flag, which defaults to false. A change saves the
	 * flag, posts the prayer's on-time event and repopulates through populateLayout. That refresh
	 * covers this prayer's ezan and alarm-sound sections, which hinge on the flag.
	 */
	private void populateOnTimeSwitch(final NamazType namazType) {

		final String sharedOnTimeKey = getSharedOnTime(namazType);
		boolean onTimeValue = SharedPrefUtil.getPreferences(this, sharedOnTimeKey, false);
		int onTimeSwitchId = getOnTimeSwitchId(namazType);

		if (onTimeSwitchId != -1) {
			Switch onTimeSwitch = (Switch) findViewById(onTimeSwitchId);

            if(onTimeSwitch != null) {
                onTimeSwitch.setChecked(onTimeValue);

                onTimeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        SharedPrefUtil.savePreferences(NotificationSettingsActivity.this, sharedOnTimeKey, isChecked);
                        // The event is posted after the flag is written, so anything reacting to
                        // it reads the new value from preferences.
                        EventController.onEvent(null, getNotificationOnTimeConfigurationChanged(namazType), null);
                        // populateLayout also repopulates every later prayer. Example: toggling
                        // IKINDI refreshes IKINDI, AKSAM and YATSI.
                        populateLayout(namazType);
                    }
                });
            }
		}
	}

	/**
	 * Binds the before-expiry switch. On change, the listener runs three steps in order. It first
	 * makes sure a minute value exists, then saves the flag, and then refreshes the minute section
	 * and the alarm-sound section. The event is posted last, so the flag and the minute are both
	 * stored when it goes out.
	 */
	private void populateOnBeforeExpirySwitch(final NamazType namazType) {

		final String sharedOnBeforeExpiryKey = getSharedOnBeforeExpiryKey(namazType);
		// The stored value is boxed here and unboxed by setChecked. The false default keeps it
		// from being null.
		Boolean onBeforeExpiryValue = SharedPrefUtil.getPreferences(this, sharedOnBeforeExpiryKey, false);
		int beforeExpirySwitchId = getBeforeExpirySwitchId(namazType);

		if (beforeExpirySwitchId != -1) {
			Switch onBeforeExpirySwitch = (Switch) findViewById(beforeExpirySwitchId);

			if(onBeforeExpirySwitch != null) {
				onBeforeExpirySwitch.setChecked(onBeforeExpiryValue);

				onBeforeExpirySwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						setDefaultMinute(isChecked, getSharedOnBeforeExpiryMinuteKey(namazType));

						SharedPrefUtil.savePreferences(NotificationSettingsActivity.this, sharedOnBeforeExpiryKey, isChecked);
						populateBeforeExpiryConf(namazType);
						EventController.onEvent(null, getNotificationOnBeforeExpiryConfigurationChanged(namazType), null);
					}
				});
			}
		}
	}

	/**
	 * Shows the stored minute count and shows or hides its section by the before-expiry flag. It
	 * then refreshes alarm-sound visibility and rebinds the button that opens the minute dialog.
	 * Unlike the ezan and alarm methods, it does not check for -1 or null views. It relies on each
	 * of the six prayers having real ids here.
	 */
	private void populateBeforeExpiryConf(final NamazType namazType) {

		boolean onBeforeExpiryValue = SharedPrefUtil.getPreferences(this, getSharedOnBeforeExpiryKey(namazType), false);
		// When no minute is stored, the shared default is shown. This is final because the click
		// listener captures it. The dialog therefore opens with the value read on the last
		// populate, and the callback repopulates so the next click sees any new value.
		final Integer onBeforeExpiryMinuteValue = SharedPrefUtil.getPreferences(this, getSharedOnBeforeExpiryMinuteKey(namazType), Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);

		LinearLayout beforeExpiryConfLayout = (LinearLayout) findViewById(getBeforeExpiryConfLayoutId(namazType));

		TextView beforeExpiryConfValueTextView = (TextView) findViewById(getBeforeExpiryConfValueId(namazType));
		// The Integer is shown as plain digits, for example 10 becomes "10".
		beforeExpiryConfValueTextView.setText(onBeforeExpiryMinuteValue.toString());

		if (onBeforeExpiryValue) {
			beforeExpiryConfLayout.setVisibility(View.VISIBLE);
		} else {
			beforeExpiryConfLayout.setVisibility(View.GONE);
		}

		// The before-expiry flag alone can make the alarm-sound section visible, so it has to be
		// refreshed whenever this section changes.
		populateAlarmSoundLayout(namazType);

		// configuration button

		Button changeDefaultConfButton = (Button) findViewById(getBeforeExpiryConfButtonId(namazType));

		changeDefaultConfButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener receives the minute chosen in the dialog. It saves the minute,
				// posts the before-expiry event and then repopulates, so the label and the
				// captured value update.
				populateExpiryConfigurationModal(onBeforeExpiryMinuteValue, new EventListener<Integer>() {

					@Override
					public void callBack(Integer selectedMinute) {

						SharedPrefUtil.savePreferences(NotificationSettingsActivity.this, getSharedOnBeforeExpiryMinuteKey(namazType), selectedMinute);

						EventController.onEvent(null, getNotificationOnBeforeExpiryConfigurationChanged(namazType), null);
						populateBeforeExpiryConf(namazType);
					}
				});
			}
		});
	}

	/**
	 * The visibility rules are checked in order. If before-expiry is on, the section is visible.
	 * Otherwise, on-time with ezan on hides it, on-time alone shows it, and neither hides it.
	 * Example: OGLE with on-time true, ezan true and before-expiry false hides the section. The
	 * same prayer with before-expiry true shows it. The method then sets the sound's title and
	 * rebinds the button that opens the picker.
	 */
	private void populateAlarmSoundLayout(final NamazType namazType) {

		boolean onBeforeExpiryValue = SharedPrefUtil.getPreferences(this, getSharedOnBeforeExpiryKey(namazType), false);
		boolean onTimeValue = SharedPrefUtil.getPreferences(this, getSharedOnTime(namazType), false);
		boolean ezanOkuValue = false;

		String ezanOkuKey = getSharedEzanOku(namazType);

		// GUNES has no ezan key (null), so its ezan value stays false and its on-time flag alone
		// can show the section.
		if(ezanOkuKey != null) {
			ezanOkuValue = SharedPrefUtil.getPreferences(this, ezanOkuKey, false);
		}

		// alarm sound confLayout

		int alarmSoundConfLayoutId = getAlarmSoundConfLayoutId(namazType);

		if (alarmSoundConfLayoutId != -1) {
			LinearLayout beforeExpiryAlarmSoundConfLayout = (LinearLayout) findViewById(alarmSoundConfLayoutId);

			if (onBeforeExpiryValue) {
				beforeExpiryAlarmSoundConfLayout.setVisibility(View.VISIBLE);
			} else if (onTimeValue && ezanOkuValue) {
				beforeExpiryAlarmSoundConfLayout.setVisibility(View.GONE);
			} else if (onTimeValue) {
				beforeExpiryAlarmSoundConfLayout.setVisibility(View.VISIBLE);
			} else {
				beforeExpiryAlarmSoundConfLayout.setVisibility(View.GONE);
			}
		}

		// alarm sound value text

		int beforeExpiryAlarmSoundConfValueId = getBeforeExpiryAlarmSoundConfValueId(namazType);

		if (beforeExpiryAlarmSoundConfValueId != -1) {
			TextView beforeExpiryAlarmSoundConfValue = (TextView) findViewById(beforeExpiryAlarmSoundConfValueId);
			// An empty default means no sound is stored. getRingToneName turns that into an empty
			// label.
			String onRingToneUriName = SharedPrefUtil.getPreferences(this, getOnBeforeExpiryAlarmSoundKey(namazType), "");
			beforeExpiryAlarmSoundConfValue.setText(getRingToneName(onRingToneUriName));
		}

		// alarm sound configuration button

		int beforeExpiryAlarmSoundConfButtonId = getBeforeExpiryAlarmSoundConfButtonId(namazType);

		if (beforeExpiryAlarmSoundConfButtonId != -1) {
			Button changeDefaultAlarmSoundConfButton = (Button) findViewById(beforeExpiryAlarmSoundConfButtonId);

			changeDefaultAlarmSoundConfButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The URI is read at click time, not captured when the listener is attached,
					// so the picker opens on the latest saved sound.
					String uriName = SharedPrefUtil.getPreferences(NotificationSettingsActivity.this, getOnBeforeExpiryAlarmSoundKey(namazType), "");

					// The prayer's request code routes the picked result back to the right
					// preference key.
					startRingToneSelectionActivity(getResultCode(namazType), uriName);
				}
			});
		}
	}

	/**
	 * Called from on-time changes. Example: OGLE repopulates four prayers (OGLE, IKINDI, AKSAM and
	 * YATSI), while YATSI repopulates only itself.
	 */
	private void populateLayout(final NamazType namazType) {

		// cases fall through: the given prayer and all following ones are repopulated
		switch (namazType) {
			case SABAH:
				populateNamazLayout(NamazType.SABAH);
			case GUNES:
				populateNamazLayout(NamazType.GUNES);
			case OGLE:
				populateNamazLayout(NamazType.OGLE);
			case IKINDI:
				populateNamazLayout(NamazType.IKINDI);
			case AKSAM:
				populateNamazLayout(NamazType.AKSAM);
			case YATSI:
				populateNamazLayout(NamazType.YATSI);
		default:
			break;
		}

	}

	/**
	 * Returns "" for a blank or null stored value. Otherwise it parses the stored string as a URI
	 * and asks RingtoneManager for the ringtone's display title.
	 */
	private String getRingToneName(final String ringToneUriName) {

		String ringToneName = null;

		if (StringUtils.isBlank(ringToneUriName)) {
			ringToneName = "";
		} else {
			final Uri ringToneUri = Uri.parse(ringToneUriName);

			final Ringtone ringtone = RingtoneManager.getRingtone(this, ringToneUri);

			ringToneName = ringtone.getTitle(this);
		}

		return ringToneName;
	}

	/**
	 * Opens the system ringtone picker, preselecting the stored sound and offering a silent
	 * choice. The default-URI extra stays null when nothing is stored, and otherwise equals the
	 * stored sound. The caller's request code lets onActivityResult tell which prayer the pick
	 * belongs to.
	 */
	private void startRingToneSelectionActivity(final int resultCode, final String uriName) {

		final Uri currentTone = Uri.parse(uriName);

		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentTone);
		// With the silent option offered, the picker can return a null picked URI.
		// onActivityResult stores that as "".
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);

		Uri uriRing = null;
		if (!StringUtils.isBlank(uriName))
			uriRing = Uri.parse(uriName);

		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uriRing);
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Handles picker results. The result code is not checked; only a null Intent is skipped. The
	 * request code picks the prayer. A null picked URI (silent) is stored as "", and anything else
	 * is stored as its string form. The prayer is then repopulated so its sound label updates.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			// This is the URI the user chose in the picker, read from the result extras.
			Uri uri = (Uri) data.getExtras().get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			switch (requestCode) {
				// The IMSAK request code stores into, and refreshes, the SABAH settings.
				case IMSAK_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.SABAH), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.SABAH), uri.toString());
					}

					populateNamazLayout(NamazType.SABAH);
					break;

				case GUNES_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.GUNES), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.GUNES), uri.toString());
					}

					populateNamazLayout(NamazType.GUNES);
					break;

				case OGLE_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.OGLE), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.OGLE), uri.toString());
					}

					populateNamazLayout(NamazType.OGLE);
					break;

				case IKINDI_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.IKINDI), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.IKINDI), uri.toString());
					}

					populateNamazLayout(NamazType.IKINDI);
					break;

				case AKSAM_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.AKSAM), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.AKSAM), uri.toString());
					}

					populateNamazLayout(NamazType.AKSAM);
					break;

				case YATSI_RESULT_CODE:
					if(uri == null) {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.YATSI), "");
					} else {
						SharedPrefUtil.savePreferences(this, getOnBeforeExpiryAlarmSoundKey(NamazType.YATSI), uri.toString());
					}

					populateNamazLayout(NamazType.YATSI);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Delegates to EasyDialog to edit the minute count, starting from value. The listener is
	 * called back with the selected minute.
	 */
	private void populateExpiryConfigurationModal(final int value, final EventListener<Integer> eventListener) {

		new EasyDialog<Integer>().openEditExpiryMinuteModalPanel(value, eventListener, this);

	}

	/**
	 * These overrides pass fixed configuration to the base activity. The menu and navigation ids
	 * are null, and the nav-menu flag is false.
	 */
	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_notification_settings;
	}

	@Override
	protected Integer getMenuId() {
		return null;
	}

	@Override
	protected Integer getTitleResourceId() {
		return R.string.title_activity_notification_settings;
	}

	@Override
	protected Boolean isNavMenuActivity() {
		return false;
	}

	@Override
	protected String getFireBaseLogKey() {
		return FireBaseUtil.NOTIFICATION_SETTING_ACTIVITY_CREATE_KEY;
	}

	@Override
	protected Integer getNavigationId() {
		return null;
	}

	/**
	 * The interstitial flag comes from preferences. Its fallback is the NOTIFICATION_SETTINGS
	 * entry's getOn() value.
	 */
	@Override
	protected Boolean isInterstitialOn() {
		return SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstialNotificationSettingsActivityOn", ActivityIntertitalType.NOTIFICATION_SETTINGS.getOn());
	}

	/**
	 * The preference key mappers, this one and the ones below, must return the same string for a
	 * prayer on every call. Renaming a string leaves values saved under the old key unread. SABAH
	 * uses the imsak-named keys.
	 */
	private String getSharedOnBeforeExpiryKey(final NamazType namazType) {

		String key = null;

		switch (namazType) {
			case SABAH:
				key = "com.briririx.namaz4.imsakOnBeforeExpiry";
				break;
			case GUNES:
				key = "com.briririx.namaz4.gunesOnBeforeExpiry";
				break;
			case OGLE:
				key = "com.briririx.namaz4.ogleOnBeforeExpiry";
				break;
			case IKINDI:
				key = "com.briririx.namaz4.ikindiOnBeforeExpiry";
				break;
			case AKSAM:
				key = "com.briririx.namaz4.aksamOnBeforeExpiry";
				break;
			case YATSI:
				key = "com.briririx.namaz4.yatsiOnBeforeExpiry";
				break;
			default:
				key = "com.briririx.namaz4.DEFAULT_ON_BEFORE_EXPIRY";
				break;
		}

		return key;
	}

	private String getSharedOnTime(final NamazType namazType) {

		String key = null;

		switch (namazType) {
			case SABAH:
				key = "com.briririx.namaz4.imsakOnTime";
				break;
			case GUNES:
				key = "com.briririx.namaz4.gunesOnTime";
				break;
			case OGLE:
				key = "com.briririx.namaz4.ogleOnTime";
				break;
			case IKINDI:
				key = "com.briririx.namaz4.ikindiOnTime";
				break;
			case AKSAM:
				key = "com.briririx.namaz4.aksamOnTime";
				break;
			case YATSI:
				key = "com.briririx.namaz4.yatsiOnTime";
				break;
			default:
				key = "com.briririx.namaz4.DEFAULT_ON_TIME";
				break;
		}

		return key;
	}

	/**
	 * GUNES maps to null. populateAlarmSoundLayout checks for that, and populateEzanOkuLayout
	 * never asks for GUNES because getEzanOkuEnable returns false for it.
	 */
	private String getSharedEzanOku(final NamazType namazType) {

		String key = null;

		switch (namazType) {
			case SABAH:
				key = "com.briririx.namaz4.imsakEzanOku";
				break;
			case GUNES:
				key = null;
				break;
			case OGLE:
				key = "com.briririx.namaz4.ogleEzanOku";
				break;
			case IKINDI:
				key = "com.briririx.namaz4.ikindiEzanOku";
				break;
			case AKSAM:
				key = "com.briririx.namaz4.aksamEzanOku";
				break;
			case YATSI:
				key = "com.briririx.namaz4.yatsiEzanOku";
				break;
			default:
				key = "com.briririx.namaz4.DEFAULT_EZAN_OKU";
				break;
		}

		return key;

	}

	/**
	 * The view-id mappers, this one and the ones below, return -1 in their default branch. The
	 * ezan, alarm-sound and switch callers check for -1 before calling findViewById.
	 */
	private Integer getAlarmSoundConfLayoutId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryAlarmSoundConfLayout;
				break;
			case GUNES:
				viewId = R.id.gunesAlarmSoundConfLayout;
				break;
			case OGLE:
				viewId = R.id.ogleAlarmSoundConfLayout;
				break;
			case IKINDI:
				viewId = R.id.ikindiAlarmSoundConfLayout;
				break;
			case AKSAM:
				viewId = R.id.aksamAlarmSoundConfLayout;
				break;
			case YATSI:
				viewId = R.id.yatsiAlarmSoundConfLayout;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private Integer getBeforeExpiryAlarmSoundConfValueId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryAlarmSoundConfValue;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpiryAlarmSoundConfValue;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpiryAlarmSoundConfValue;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpiryAlarmSoundConfValue;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpiryAlarmSoundConfValue;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpiryAlarmSoundConfValue;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private String getOnBeforeExpiryAlarmSoundKey(final NamazType namazType) {

		String key = null;

		switch (namazType) {
			case SABAH:
				key = "com.briririx.namaz4.imsakOnBeforeExpiryAlarmSound";
				break;
			case GUNES:
				key = "com.briririx.namaz4.gunesOnBeforeExpiryAlarmSound";
				break;
			case OGLE:
				key = "com.briririx.namaz4.ogleOnBeforeExpiryAlarmSound";
				break;
			case IKINDI:
				key = "com.briririx.namaz4.ikindiOnBeforeExpiryAlarmSound";
				break;
			case AKSAM:
				key = "com.briririx.namaz4.aksamOnBeforeExpiryAlarmSound";
				break;
			case YATSI:
				key = "com.briririx.namaz4.yatsiOnBeforeExpiryAlarmSound";
				break;
			default:
				key = "com.briririx.namaz4.DEFAULT_ON_BEFORE_EXPIRY_ALARM_SOUND";
				break;
		}

		return key;
	}

	private Integer getBeforeExpiryAlarmSoundConfButtonId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryAlarmSoundConfButton;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpiryAlarmSoundConfButton;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpiryAlarmSoundConfButton;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpiryAlarmSoundConfButton;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpiryAlarmSoundConfButton;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpiryAlarmSoundConfButton;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private Integer getBeforeExpiryConfButtonId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryConfButton;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpiryConfButton;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpiryConfButton;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpiryConfButton;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpiryConfButton;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpiryConfButton;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private Integer getBeforeExpiryConfValueId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryConfValue;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpiryConfValue;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpiryConfValue;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpiryConfValue;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpiryConfValue;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpiryConfValue;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private Integer getBeforeExpiryConfLayoutId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpiryConfLayout;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpiryConfLayout;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpiryConfLayout;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpiryConfLayout;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpiryConfLayout;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpiryConfLayout;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	private Integer getOnTimeSwitchId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakOnTimeSwitch;
				break;
			case GUNES:
				viewId = R.id.gunesOnTimeSwitch;
				break;
			case OGLE:
				viewId = R.id.ogleOnTimeSwitch;
				break;
			case IKINDI:
				viewId = R.id.ikindiOnTimeSwitch;
				break;
			case AKSAM:
				viewId = R.id.aksamOnTimeSwitch;
				break;
			case YATSI:
				viewId = R.id.yatsiOnTimeSwitch;
				break;
		default:
			viewId = -1;
			break;
		}

		return viewId;
	}

	private Integer getBeforeExpirySwitchId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakBeforeExpirySwitch;
				break;
			case GUNES:
				viewId = R.id.gunesBeforeExpirySwitch;
				break;
			case OGLE:
				viewId = R.id.ogleBeforeExpirySwitch;
				break;
			case IKINDI:
				viewId = R.id.ikindiBeforeExpirySwitch;
				break;
			case AKSAM:
				viewId = R.id.aksamBeforeExpirySwitch;
				break;
			case YATSI:
				viewId = R.id.yatsiBeforeExpirySwitch;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	/**
	 * GUNES maps to -1 because it has no ezan section. Its caller's -1 check skips it.
	 */
	private Integer getEzanOkuLayoutId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakEzanOkuLayout;
				break;
			case GUNES:
				viewId = -1;
				break;
			case OGLE:
				viewId = R.id.ogleEzanOkuLayout;
				break;
			case IKINDI:
				viewId = R.id.ikindiEzanOkuLayout;
				break;
			case AKSAM:
				viewId = R.id.aksamEzanOkuLayout;
				break;
			case YATSI:
				viewId = R.id.yatsiEzanOkuLayout;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	/**
	 * GUNES returns -1 for the same reason as the ezan layout, so no ezan switch is bound for it.
	 */
	private Integer getEzanOkuSwitchId(final NamazType namazType) {

		Integer viewId = null;

		switch (namazType) {
			case SABAH:
				viewId = R.id.imsakEzanOkuSwitch;
				break;
			case GUNES:
				viewId = -1;
				break;
			case OGLE:
				viewId = R.id.ogleEzanOkuSwitch;
				break;
			case IKINDI:
				viewId = R.id.ikindiEzanOkuSwitch;
				break;
			case AKSAM:
				viewId = R.id.aksamEzanOkuSwitch;
				break;
			case YATSI:
				viewId = R.id.yatsiEzanOkuSwitch;
				break;
			default:
				viewId = -1;
				break;
		}

		return viewId;
	}

	/**
	 * This key holds the before-expiry lead time in minutes, read with a default and filled in by
	 * setDefaultMinute.
	 */
	private String getSharedOnBeforeExpiryMinuteKey(final NamazType namazType) {

		String key = null;

		switch (namazType) {
			case SABAH:
				key = "com.briririx.namaz4.imsakOnBeforeExpiryMinute";
				break;
			case GUNES:
				key = "com.briririx.namaz4.gunesOnBeforeExpiryMinute";
				break;
			case OGLE:
				key = "com.briririx.namaz4.ogleOnBeforeExpiryMinute";
				break;
			case IKINDI:
				key = "com.briririx.namaz4.ikindiOnBeforeExpiryMinute";
				break;
			case AKSAM:
				key = "com.briririx.namaz4.aksamOnBeforeExpiryMinute";
				break;
			case YATSI:
				key = "com.briririx.namaz4.yatsiOnBeforeExpiryMinute";
				break;
			default:
				key = "com.briririx.namaz4.DEFAULT_ON_BEFORE_EXPIRY_MINUTE";
				break;
		}

		return key;
	}

	/**
	 * Maps each prayer to its request-code field. The -1 default is never one of the six values
	 * onActivityResult matches.
	 */
	private Integer getResultCode(final NamazType namazType) {

		Integer resultCode = null;

		switch (namazType) {
			case SABAH:
				resultCode = IMSAK_RESULT_CODE;
				break;
			case GUNES:
				resultCode = GUNES_RESULT_CODE;
				break;
			case OGLE:
				resultCode = OGLE_RESULT_CODE;
				break;
			case IKINDI:
				resultCode = IKINDI_RESULT_CODE;
				break;
			case AKSAM:
				resultCode = AKSAM_RESULT_CODE;
				break;
			case YATSI:
				resultCode = YATSI_RESULT_CODE;
				break;
			default:
				resultCode = -1;
				break;
		}

		return resultCode;
	}

	/**
	 * The event type posted after a before-expiry flag or minute change. The default is null.
	 */
	private ActivityEventType getNotificationOnBeforeExpiryConfigurationChanged(NamazType namazType) {

		ActivityEventType type = null;

		switch (namazType) {
			case SABAH:
				type = ActivityEventType.NOTIFICATION_IMSAK_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			case GUNES:
				type = ActivityEventType.NOTIFICATION_GUNES_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			case OGLE:
				type = ActivityEventType.NOTIFICATION_OGLE_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			case IKINDI:
				type = ActivityEventType.NOTIFICATION_IKINDI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			case AKSAM:
				type = ActivityEventType.NOTIFICATION_AKSAM_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			case YATSI:
				type = ActivityEventType.NOTIFICATION_YATSI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED;
				break;
			default:
				type = null;
				break;
		}

		return type;
	}

	/**
	 * The event type posted after an on-time flag change. The default is null.
	 */
	private ActivityEventType getNotificationOnTimeConfigurationChanged(NamazType namazType) {

		ActivityEventType type = null;

		switch (namazType) {
			case SABAH:
				type = ActivityEventType.NOTIFICATION_IMSAK_ON_TIME_CONFIGURATION_CHANGED;
				break;
			case GUNES:
				type = ActivityEventType.NOTIFICATION_GUNES_ON_TIME_CONFIGURATION_CHANGED;
				break;
			case OGLE:
				type = ActivityEventType.NOTIFICATION_OGLE_ON_TIME_CONFIGURATION_CHANGED;
				break;
			case IKINDI:
				type = ActivityEventType.NOTIFICATION_IKINDI_ON_TIME_CONFIGURATION_CHANGED;
				break;
			case AKSAM:
				type = ActivityEventType.NOTIFICATION_AKSAM_ON_TIME_CONFIGURATION_CHANGED;
				break;
			case YATSI:
				type = ActivityEventType.NOTIFICATION_YATSI_ON_TIME_CONFIGURATION_CHANGED;
				break;
			default:
				type = null;
				break;
		}

		return type;

	}

	/**
	 * Gates the ezan section. Only GUNES returns false here; the other five prayers and the
	 * default return true.
	 */
	private Boolean getEzanOkuEnable(final NamazType namazType) {

		Boolean ezanOkuEnabled = null;

		switch (namazType) {
			case SABAH:
			case OGLE:
			case IKINDI:
			case AKSAM:
			case YATSI:
				ezanOkuEnabled = true;
				break;
			case GUNES:
				ezanOkuEnabled = false;
				break;
			default:
				ezanOkuEnabled = true;
				break;
		}

		return ezanOkuEnabled;
	}
}
