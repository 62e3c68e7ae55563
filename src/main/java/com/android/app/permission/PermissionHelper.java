/*
 * Runs a job once a set of runtime permissions is held, asking the user for any that are missing.
 * startJobWithPermission runs the job at once on the calling thread when there is nothing to ask.
 * Otherwise it starts this Activity with the denied permissions, plus a JobThread that blocks on
 * the shared LOCK. The Activity requests the permissions and, when some are denied with no
 * rationale to show, offers a dialog leading to the app settings screen. Each way the Activity
 * closes notifies LOCK, after which the JobThread checks the full list again and posts the job to
 * the main thread only if all are granted.
 */
package com.android.app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import com.android.common.R;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限适配
 */

public class PermissionHelper extends Activity {


    /**
     * This request code is passed to requestPermissions, but onRequestPermissionsResult does not
     * compare it.
     */
    static final int requestCode = 1;
    private static final Object LOCK = new Object();
    /**
     * Filled from one permission result with every permission the user did not grant.
     */
    private final ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * Holds the subset of deniedPermissions for which the system says no rationale should be
     * shown. After a denial this is the case when the user chose not to be asked again, so only
     * the settings screen can grant them.
     */
    private final ArrayList<String> unShowPermissions = new ArrayList<>();

    /**
     *
     * @param job 有权限才执行的动作
     * @param permissions 权限列表
     */
    public static void startJobWithPermission(Runnable job, String... permissions) {

        if (job == null) {

            return;
        }

        Context context = FEbkBaseApplicationImpl.mContext;

        // A null array means there is nothing to check. An empty array reaches the same result
        // through an empty denied list below.
        if (permissions == null) {

            job.run();

            return;
        }

        //小于23 不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            job.run();

            return;
        }

        ArrayList<String> deniedPermissions = getDeniedPermissions(context, permissions);

        if (deniedPermissions.isEmpty()) {

            job.run();

            return;
        }

        try {

            Intent intent = new Intent(context, PermissionHelper.class);

            intent.putStringArrayListExtra("permissions", deniedPermissions);

            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Runs the job later, after the permission screen reports back, and only if everything is
        // then granted. The handler is on the main Looper, so a caller without a Looper works too.
        JobThread.newInstance(job, new Handler(Looper.getMainLooper()), permissions).start();
    }

    private static ArrayList<String> getDeniedPermissions(Context context, String... permissions) {

        ArrayList<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {

            int targetShdkVersion = Build.VERSION.SDK_INT;
            int result = 0;

            // Below API 23, result keeps 0, which equals PERMISSION_GRANTED, so every permission
            // counts as granted.
            if (targetShdkVersion >= Build.VERSION_CODES.M) {

                result = PermissionChecker.checkSelfPermission(context, permission);

            }

            if (result != PackageManager.PERMISSION_GRANTED) {

                deniedPermissions.add(permission);
            }

        }

        return deniedPermissions;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");

        String[] strings = new String[permissions.size()];

        permissions.toArray(strings);

        // requestPermissions exists only from API 23 on. startJobWithPermission returns before
        // starting this Activity on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(strings, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        recordDeniedPermissions(permissions, grantResults);

        // When some permissions are permanently denied, the Activity stays open for the dialog.
        // LOCK is then notified only once the dialog is cancelled or the user returns from
        // settings.
        if (unShowPermissions.size() > 0) {

            runOnUiThread(this::showUnShowPermissions);
        }
        else
        {
            finish();
            // notify() must be called while holding LOCK's monitor; it wakes a JobThread waiting
            // in run().
            synchronized (LOCK) {
                LOCK.notify();
            }
        }

    }

    private void showUnShowPermissions() {

        showPermissionDialog(unShowPermissions);

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void recordDeniedPermissions(String[] permissions, int[] grantResults) {

        // grantResults is read in step with permissions. If the request was interrupted, both
        // arrays can be empty, nothing is recorded and the Activity just finishes.
        for (int i = 0, size = permissions.length; i < size; i++) {

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                deniedPermissions.add(permissions[i]);
            }
        }

        if (deniedPermissions.size() > 0) {

            for (String deniedPermission : deniedPermissions) {

                if (!shouldShowRequestPermissionRationale(deniedPermission)) {

                    unShowPermissions.add(deniedPermission);
                }
            }
        }
    }

    private void showPermissionDialog(List<String> permissions) {

        String message = PermissionsDispatcher.getUnShowPermissionsMessage(permissions).toString();
        DialogFragment instance = new MyDialogFragment();

        final Bundle args = new Bundle();

        args.putString("message", message);

        instance.setArguments(args);

        try {

            // A failure to show the dialog is only logged.
            instance.show(getFragmentManager(), "");

        } catch (Exception e) {
            Logger.d(e);
        }

    }

    /**
     * The positive button opens the app settings. The negative button and any cancel both finish
     * the host Activity and release the waiting JobThread.
     */
    public static class MyDialogFragment extends DialogFragment {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle arguments = getArguments();
            String msg = "";
            if (arguments != null) {

                msg = arguments.getString("message");
            }

            return new AlertDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.setting), this::onSettingsClick)
                    .setNegativeButton(getString(R.string.cancel), this::onCancelClick)
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {

            super.onCancel(dialog);
            // A back press or a touch outside reaches onCancel rather than a button listener, so
            // it is routed to the same finish-and-notify path.
            onCancelClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        private void onSettingsClick(DialogInterface dialog, int which) {

            openAppSettings();
        }

        private void onCancelClick(DialogInterface dialog, int which) {

            getActivity().finish();
            synchronized (LOCK) {
                LOCK.notify();
            }
        }

        private void openAppSettings() {

            try {

                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // Started from the host Activity so that its onActivityResult below runs when the
                // user comes back from the settings screen.
                getActivity().startActivityForResult(intent, 201);

            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored, since the JobThread re-reads the actual
        // permission state after being woken.
        finish();
        synchronized (LOCK) {
            LOCK.notify();
        }
    }
    private static class JobThread extends Thread {

        Runnable job;
        String[] permissions;
        Handler handler;

        public static JobThread newInstance(Runnable job, Handler handler, String... permissions) {

            JobThread jobThread = new JobThread();
            jobThread.job = job;
            jobThread.permissions = permissions;
            jobThread.handler = handler;
            return jobThread;
        }

        @Override
        public void run() {

            synchronized (LOCK) {
                try {

                    // Blocks until one of the Activity's closing paths calls notify; the wait
                    // releases LOCK in the meantime.
                    LOCK.wait();

                    // Checks the original full list, not only the denied ones, so the job runs
                    // only if every requested permission is now held.
                    if (getDeniedPermissions(FEbkBaseApplicationImpl.mContext, permissions).isEmpty()) {

                        handler.post(job);
                    }

                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
