/*
 * Reports which store installed the running app by comparing the installer package name from
 * PackageManager with fixed store package names. getInstallerPackageName uses the install-source
 * lookup on API 30 and later and the older call otherwise; an empty or null result counts as
 * side-loaded.
 */
package com.jalbebex.voicenotes.utilities;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import timber.log.Timber;

public class GooglePlayUtils {
    public static String AMAZON   = "com.amazon.venezia";
    public static String GOOGLE_PLAY = "com.android.vending";

    public static boolean isInstalledViaGooglePlay(Context ctx) {
        return isInstalledVia(ctx, GOOGLE_PLAY);
    }
    public static boolean isInstalledViaAmazon(Context ctx) {
        // A null context yields false before any package lookup is tried.
        if (ctx == null) {
            return false;
        }
        return isInstalledVia(ctx, AMAZON);
    }

    public static boolean isSideLoaded(Context ctx) {
        // TextUtils.isEmpty treats null and "" alike, so this also covers the "" returned after a
        // failed lookup.
        return TextUtils.isEmpty(getInstallerPackageName(ctx));
    }

    public static boolean isInstalledVia(Context ctx, String name) {
        String installVendor = getInstallerPackageName(ctx);
        // Calling equals on name rather than on the installer keeps a null installer from
        // throwing; the result is just false.
        return name.equals(installVendor);
    }

    private static String getInstallerPackageName( final Context ctx ) {
        try {
            final String pkgName      = ctx.getPackageName();
            final PackageManager pm   = ctx.getPackageManager();

            // getInstallSourceInfo is only available from API 30
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo sourceInfo = pm.getInstallSourceInfo(pkgName);
                // A null source info falls through to the older call below; a null installing
                // package name is returned as is.
                if (sourceInfo != null) {
                    String btn = sourceInfo.getInstallingPackageName();
                    return btn;
                }
            }

            // Fallback for older API levels or when no install source info is available
            return pm.getInstallerPackageName(pkgName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        // Reached only after a NameNotFoundException, which is logged, so the app then counts as
        // side-loaded.
        return "";
    }

}
