// Replacement for the Android support library's AppCompatActivity: the support Toolbar becomes the framework
// action bar (the app theme has no window action bar).
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
