/*
 * Stand-in for com.gun0912.tedpermission.TedPermission of TedPermission 2.x, which no registry
 * here serves. A small working replacement with only the calls the app makes:
 * TedPermission.with(context).setPermissionListener(..).setRationaleMessage(..)
 *     .setDeniedMessage(..).setPermissions(..).check()
 * check() calls onPermissionGranted() at once when every permission is already granted.
 * Otherwise, when the context is a ComponentActivity, it shows the rationale message (if set),
 * asks for the missing permissions through the activity's ActivityResultRegistry, and then calls
 * onPermissionGranted() or shows the denied message (if set) and calls onPermissionDenied() with
 * the permissions still denied. Any other context gets onPermissionDenied() with the missing ones.
 */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TedPermission {

    private static final AtomicInteger nextRequestKey = new AtomicInteger();

    private final Context context;
    private PermissionListener listener;
    private int rationaleResId;
    private int deniedResId;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setRationaleMessage(int stringResId) {
        this.rationaleResId = stringResId;
        return this;
    }

    public TedPermission setDeniedMessage(int stringResId) {
        this.deniedResId = stringResId;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        final ArrayList<String> missing = getDeniedPermissions();
        if (missing.isEmpty()) {
            onGranted();
            return;
        }

        final ComponentActivity activity = findActivity(context);
        if (activity == null) {
            onDenied(missing);
            return;
        }

        if (rationaleResId != 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleResId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, missing))
                    .show();
        } else {
            request(activity, missing);
        }
    }

    private void request(final ComponentActivity activity, ArrayList<String> missing) {
        // register() without a LifecycleOwner may be called at any time; it is unregistered as
        // soon as the result arrives.
        final String key = "TedPermission#" + nextRequestKey.getAndIncrement();
        final ArrayList<ActivityResultLauncher<String[]>> holder = new ArrayList<>();
        holder.add(activity.getActivityResultRegistry().register(
                key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    holder.get(0).unregister();
                    ArrayList<String> denied = getDeniedPermissions();
                    if (denied.isEmpty()) {
                        onGranted();
                    } else {
                        if (deniedResId != 0 && !activity.isFinishing()) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(deniedResId)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                        }
                        onDenied(denied);
                    }
                }));
        holder.get(0).launch(missing.toArray(new String[0]));
    }

    private ArrayList<String> getDeniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onGranted() {
        if (listener != null) {
            listener.onPermissionGranted();
        }
    }

    private void onDenied(ArrayList<String> denied) {
        if (listener != null) {
            listener.onPermissionDenied(denied);
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
