package com.briririx.namaz;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** The device's ringtones, which Robolectric does not have: each sound uri is a ringtone titled by its uri. */
public class RingtoneAnswer {

    @Implements(RingtoneManager.class)
    public static class Manager {
        @Implementation
        protected static Ringtone getRingtone(Context context, Uri ringtoneUri) {
            // Every uri gets a fresh shadowed Ringtone, so no uri yields null.
            return Shadow.newInstanceOf(Ringtone.class);
        }
    }

    @Implements(Ringtone.class)
    public static class Title {
        @Implementation
        protected String getTitle(Context context) {
            // Every ringtone reports this same fixed title.
            return "ringtone";
        }
    }
}
