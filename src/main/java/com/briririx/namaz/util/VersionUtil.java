/*
 * Reads the installed app's version name and compares a given version against one stored under a
 * preference key, treating both as decimal numbers.
 */
package com.briririx.namaz.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

public class VersionUtil {

    /**
     * Returns null, after logging, when the package manager cannot find this app's own package.
     */
    public static String getVersion(final Context context){
        String version=null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(VersionUtil.class.getSimpleName(),"getVersion",e);
        }

        return version;

    }
    /**
     * Returns true only when both strings parse, neither is zero, and the given version is
     * numerically below the stored one; for example, "2.3" against a stored "2.4" gives true. An
     * unparsable string keeps its -1 sentinel, so the method returns false instead of throwing.
     * The stored default "" is one such string.
     */
    public static Boolean hasNewVersionAvailable(final Context context, final String version){
        boolean result=false;
        final String currentAppVersion=SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.currentAppVersion","");


        double installedVersion = -1;
        try {
            installedVersion = Double.parseDouble(version);
        }catch (final NumberFormatException e){
            Log.e(VersionUtil.class.getSimpleName(),"hasNewVersionAvailable",e);
        }
        double availableVersion = -1;
        try {

            availableVersion = Double.parseDouble(currentAppVersion);
        }catch (final NumberFormatException e){
            Log.e(VersionUtil.class.getSimpleName(),"hasNewVersionAvailable",e);
        }

        if(availableVersion <0){
            return Boolean.FALSE;
        }


        if(installedVersion < 0){
            return Boolean.FALSE;
        }

        if (!StringUtils.isBlank(currentAppVersion) && installedVersion!=0 && availableVersion!=0 && installedVersion < availableVersion) {
            result=true;
        }

        return result;
    }
}
