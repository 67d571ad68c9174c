/*
 * Loads banner ads into a given AdView and decides when to load and show a full-screen
 * interstitial ad, keeping the single interstitial in a static field. The timing decision combines
 * server configuration from ServerConfUtil with three values in shared preferences: the next
 * allowed display time, the last display time and a count of activity starts since the last
 * display. displayInterstital asks isInterstitialTimeCame, builds the interstitial on first use
 * and requests a load. When that load finishes, its listener calls onDisplayInterstital to reset
 * those preferences before showing the ad. showInterstitial then drops the instance so the next
 * cycle creates a new one.
 */
package com.briririx.namaz.util;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.briririx.namaz.R;
import com.briririx.namaz.dto.ServerConfDTO;
import com.briririx.namaz.enumeration.AdConfigurationType;

import java.util.Calendar;
import java.util.Date;

public class AdUtil {

    /**
     * Shared by displayInterstital, loadInterstitial and showInterstitial; it is null between
     * cycles, set when a cycle begins and cleared again right after the ad is shown.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * Returns the same view it receives, or null for null input. When Constants.ADS_ON is false
     * the view comes back with no request or listener, so it keeps whatever visibility it already
     * had; otherwise the listener makes it visible only once an ad has loaded.
     */
    public static AdView populateAdView(AdView mAdView) {
        final AdView view = mAdView;
        if (mAdView == null) {
            mAdView = null;
        } else {
            // Ad Start
            if (Constants.ADS_ON) {
                // Requests from the listed test device IDs are served as test ads by the ads
                // library.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("F9127AE43BA74E760802E80DDD12D67A")
                        .addTestDevice("990CCC16490B1902A330CFFA1C865A72")
                        .addTestDevice("9848ED3EA998ACA8B49211F940CB531D")
                        .addTestDevice("7AF6FA36A70A2F5D59A7CC3A04E20EB1")
                        .addTestDevice("ACA41FA1AE90BDA2F6B74A9FF8873AB4")
                        .build();
                mAdView.loadAd(adRequest);
                // Ad End
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Uses the final copy because mAdView is reassigned in this method, and an
                        // anonymous listener can only capture an effectively final reference.
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // maybe null
        return mAdView;
    }

    /**
     * Does nothing when ads are off or the timing rules say no. Each call that passes requests a
     * load, but loadInterstitial skips the request while one is in flight or already loaded, so
     * repeated calls do not stack requests.
     */
    public static void displayInterstital(final Context context) {
        if (Constants.ADS_ON) {
            if (isInterstitialTimeCame(context)) {
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(context.getString(R.string.banner_interstitial_key));
                    // Registered once per instance and run on every successful load, so
                    // onDisplayInterstital resets the preferences before the ad is shown, and the
                    // next waiting period starts from now.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            onDisplayInterstital(context);
                            showInterstitial();
                        }
                    });
                }
                loadInterstitial();
            }
        }
    }


    /**
     * Returns true only when the server enables interstitials and either the activity-start rule
     * or the time rule is met. The ratio chosen by the configuration type divides both thresholds,
     * so a larger ratio shortens the wait.
     */
    public static Boolean isInterstitialTimeCame(Context context) {
        Boolean display = false;
        ServerConfDTO serverConfDTO = ServerConfUtil.getServerConfDTO(context);
        if (serverConfDTO.getInterstitialOn()) {
            AdConfigurationType adConfigurationType = AdConfigurationType.getConfigurationByName(serverConfDTO.getAdConfigurationType());
            Integer ratio = null;
            Integer frequencyHour = serverConfDTO.getInterstitialFrequencyHour();
            Date nextInterstitalDisplayTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.nextInterstitialDisplayTime");
            Date lastInterstitalDisplayTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.lastInterstitialDisplayTime");
            Integer activityStartFromLastDisplay = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 0);
            Integer activityStartFrequency = serverConfDTO.getInterstitialFrequencyStartActivity();
            switch (adConfigurationType) {
                case LOW:
                    ratio = serverConfDTO.getLowInterstitialRatio();
                    break;
                case MEDIUM:
                    ratio = serverConfDTO.getMediumInterstitialRatio();
                    break;
                case HIGH:
                    ratio = serverConfDTO.getHighInterstitialRatio();
                    break;
                default:
                    break;
            }
            // With no stored next time, one is derived from the last display (or from now if there
            // was none) plus frequencyHour / ratio hours in integer division, and then saved; for
            // example, frequencyHour 6 and ratio 2 give a point 3 hours after the last display.
            if (nextInterstitalDisplayTime == null) {
                Calendar calendar = Calendar.getInstance();
                if (lastInterstitalDisplayTime == null) {
                    calendar.setTime(new Date());
                } else {
                    calendar.setTime(lastInterstitalDisplayTime);
                }
                calendar.add(Calendar.HOUR_OF_DAY, frequencyHour / ratio);
                nextInterstitalDisplayTime = calendar.getTime();
                SharedPrefUtil.saveDatePreferences(context, "com.briririx.namaz4.nextInterstitialDisplayTime", calendar.getTime());
            }
            // Integer division again: activityStartFrequency 10 and ratio 2 give a threshold of 5,
            // so the stored count must reach 6 before this branch fires.
            if (activityStartFrequency / ratio < activityStartFromLastDisplay) {
                // enough activity starts since the last display, show interstitial
                display = true;
            } else if (nextInterstitalDisplayTime.getTime() < new Date().getTime()) {
                //if time comes for next interstital display, show interstitial.
                display = true;
            }
        }
        return display;
    }

    /**
     * Unlike isInterstitialTimeCame, ratio starts at 1, so a configuration type outside LOW,
     * MEDIUM and HIGH leaves the hour gap undivided. The next time is measured from now; for
     * example, frequencyHour 5 and ratio 2 give 2 hours, because 5 / 2 truncates.
     */
    public static void onDisplayInterstital(Context context) {
        ServerConfDTO serverConfDTO = ServerConfUtil.getServerConfDTO(context);
        AdConfigurationType adConfigurationType = AdConfigurationType.getConfigurationByName(serverConfDTO.getAdConfigurationType());
        Integer frequencyHour = serverConfDTO.getInterstitialFrequencyHour();
        int ratio = 1;
        switch (adConfigurationType) {
            case LOW:
                ratio = serverConfDTO.getLowInterstitialRatio();
                break;
            case MEDIUM:
                ratio = serverConfDTO.getMediumInterstitialRatio();
                break;
            case HIGH:
                ratio = serverConfDTO.getHighInterstitialRatio();
                break;
            default:
                break;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, frequencyHour / ratio);
        SharedPrefUtil.saveDatePreferences(context, "com.briririx.namaz4.nextInterstitialDisplayTime", calendar.getTime());
        SharedPrefUtil.saveDatePreferences(context, "com.briririx.namaz4.lastInterstitialDisplayTime", new Date());
        // Resetting the counter to 0 means the activity-start rule needs a fresh run of starts
        // after each display.
        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 0);
    }

    private static void loadInterstitial() {
        // Prevents overlapping requests; it expects mInterstitialAd to have been created already
        // by displayInterstital.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("F9127AE43BA74E760802E80DDD12D67A")
                    .addTestDevice("990CCC16490B1902A330CFFA1C865A72")
                    .addTestDevice("9848ED3EA998ACA8B49211F940CB531D")
                    .addTestDevice("7AF6FA36A70A2F5D59A7CC3A04E20EB1")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private static void showInterstitial() {
        // Shows only a loaded ad; clearing the field afterwards makes the next displayInterstital
        // call build a new instance with a fresh listener.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd = null;
        }
    }
}
