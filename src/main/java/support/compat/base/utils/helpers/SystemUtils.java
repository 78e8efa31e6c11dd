package support.compat.base.utils.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.google.android.gms.ads.MobileAds;

public class SystemUtils {

    /**
     * False below API 23, where there is no battery optimisation to be exempt from.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= 23 && powerManager != null
                && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the ads library; listener hears when it is ready.
     */
    public static void initialize(Context context, MobileAds.InitListener listener) {
        MobileAds.initialize(context, listener);
    }
}
