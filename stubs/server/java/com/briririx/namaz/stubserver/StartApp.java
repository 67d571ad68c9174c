// The start of the app here: Robolectric is its Android host. Starts the servers' replacement, launches
// DashBoardActivity as the launcher does, does the host's part and prints the screen the user sees.
// Run with: mvn -q test -Dtest=StartApp
package com.briririx.namaz.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briririx.namaz.comp.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs one Robolectric test under the tr-rTR qualifiers; once the activity settles, it prints
 * every visible non-empty TextView, indented one space per depth, skips hidden subtrees, and stops
 * the servers even when a step throws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr-rTR")
public class StartApp {

    @Test
    public void start() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false);
        PrayerServers servers = new PrayerServers();
        servers.useAsProxy();
        AndroidHost.install();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            DashBoardActivity dashBoard = Robolectric.buildActivity(DashBoardActivity.class, launcher).setup().get();
            AndroidHost.runUntilIdle();
            Intent onTop = shadowOf(dashBoard).getNextStartedActivity();
            System.out.println("== " + dashBoard.getTitle());
            print(dashBoard.getWindow().getDecorView(), "");
            if (onTop != null) {
                System.out.println("== opened on top: " + onTop.getComponent().getShortClassName() + " " + onTop.getExtras());
            }
        } finally {
            servers.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
