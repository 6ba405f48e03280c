/*
 * Finds which of the app's manifest permissions are not granted yet and, if any are missing, adds
 * a headless fragment that requests them. The fragment reports the outcome through the callback.
 * It removes itself after the first result, so each call asks once.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface Callback {
        void onResult(boolean granted);
    }

    /**
     * Asks the missing runtime permissions (all of them, or only the first when askAll is false),
     * then calls back with whether all were granted; at once when none is missing. With
     * mustGrant, a refusal does not call back.
     */
    public static void requestPermissions(Activity activity, boolean askAll, Callback callback, boolean mustGrant) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package that declares no permissions yields an empty list and an immediate true.
            for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                // install-time permissions are granted already: what is missing is asked at run time
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                    if (!askAll) break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be read, nothing is asked and the callback gets true.
            missing.clear();
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // The fragment carries its fields directly and asks in onCreate, once the commit has
        // attached it.
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fragment.mustGrant = mustGrant;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        Callback callback;
        boolean mustGrant;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With null permissions nothing is asked.
            if (permissions != null) requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = true;
            // All permissions must be granted; an empty result array leaves granted true.
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (callback != null && (granted || !mustGrant)) callback.onResult(granted);
            // The fragment is removed whether or not the callback ran.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
