/*
 * An error-report screen whose only action is tapping the userGuideDoneText view, which closes it.
 * The other overrides give the base class this screen's layout and title, and return null or false
 * for the menu, logging key, navigation entry, nav-menu flag and interstitial flag.
 */
package com.briririx.namaz.comp;

import android.view.View;
import android.widget.TextView;

import com.briririx.namaz.R;

public class ErrorReportActivity extends BasePersistentActivity {

    @Override
    protected void initCreate() {

        // The id is looked up in the view tree of the current layout; if activity_error_report has
        // no such view, findViewById returns null and setOnClickListener throws.
        TextView actionDoneText = (TextView) findViewById(R.id.userGuideDoneText);
        actionDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_error_report;
    }

    @Override
    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected Integer getTitleResourceId() {
        return R.string.title_activity_error_report;
    }

    @Override
    protected Boolean isNavMenuActivity() {
        return false;
    }

    @Override
    protected String getFireBaseLogKey() {
        return null;
    }

    @Override
    protected Integer getNavigationId() {
        return null;
    }

    @Override
    protected Boolean isInterstitialOn() {
        return false;
    }
}
