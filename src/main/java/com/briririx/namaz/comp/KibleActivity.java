/*
 * On creation it takes a last known location, if fine or coarse location permission is granted. It
 * computes the initial great-circle bearing from there to the Kaaba, writes it rounded into the
 * text view and sets it as the arrow's first rotation. Between onResume and onPause it listens to
 * the orientation sensor and turns the arrow by the bearing minus the device heading. kibleBearing
 * is the state both paths share; without a location it stays null, the no-location text is shown
 * and sensor events change nothing.
 */
package com.briririx.namaz.comp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.SharedPrefUtil;

// Shows the direction of the Kaaba from the device's last location, turned with the compass
public class KibleActivity extends BasePersistentActivity implements SensorEventListener {

    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;

    private SensorManager sensorManager;
    private ImageView kibleArrow;
    /**
     * Null until a location is found; onSensorChanged checks it before rotating.
     */
    private Double kibleBearing;

    @Override
    protected void initCreate() {
        kibleArrow = (ImageView) findViewById(R.id.kibleArrow);
        TextView kibleText = (TextView) findViewById(R.id.kibleText);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        Location location = null;
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists enabled providers only, and each non-null fix overwrites
            // the previous one. So the last provider in the list that has a fix wins, and fix
            // times are not compared.
            for (String provider : locationManager.getProviders(true)) {
                Location providerLocation = locationManager.getLastKnownLocation(provider);
                if (providerLocation != null) {
                    location = providerLocation;
                }
            }
        }
        if (location == null) {
            kibleText.setText(R.string.kible_no_location);
        } else {
            kibleBearing = getKibleBearing(location.getLatitude(), location.getLongitude());
            // Math.round gives a long, so whole degrees are shown: 359.6 becomes 360.
            kibleText.setText(getString(R.string.kible_bearing_text, Math.round(kibleBearing)));
            kibleArrow.setRotation(kibleBearing.floatValue());
        }
    }

    /**
     * Bearing in degrees clockwise from true north. Example: from a point due south of the Kaaba,
     * deltaLongitude is 0, so y is 0 and x is sin(lat2 - lat1) > 0, giving atan2 0, that is north.
     */
    private static double getKibleBearing(double latitude, double longitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(KAABA_LATITUDE);
        double deltaLongitude = Math.toRadians(KAABA_LONGITUDE - longitude);
        double y = Math.sin(deltaLongitude) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLongitude);
        // atan2 lies in (-180, 180]; adding 360 and then taking the remainder maps it to [0, 360),
        // e.g. -90 to 270 and 45 to 45.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public void onResume() {
        super.onResume();
        // values[0] of this sensor is the azimuth in degrees; registering here and unregistering
        // in onPause keeps updates coming only while the screen is in front.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (kibleBearing != null) {
            // the arrow points to the kible relative to where the device is heading
            kibleArrow.setRotation((float) (kibleBearing - event.values[0]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_kible;
    }

    @Override
    protected String getFireBaseLogKey() {
        return FireBaseUtil.KIBLE_ACTIVITY_CREATE_KEY;
    }

    @Override
    protected Integer getTitleResourceId() {
        return R.string.title_activity_kible;
    }

    @Override
    protected Integer getNavigationId() {
        return R.id.nav_kible;
    }

    @Override
    protected Boolean isInterstitialOn() {
        return SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstialKibleActivityOn", ActivityIntertitalType.KIBLE_ACTIVITY.getOn());
    }
}
