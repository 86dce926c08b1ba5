package d.c.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small working replacement for the runtime-permission library that the app calls as d.c.a.*
 * (no reachable registry serves it), under the names the code calls: d() checks, m()/g()/h()
 * ask the system through a headless fragment, j()/k() open this app's settings page.
 * Works for any android.app.Activity.
 */
public class j {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private j(Activity activity) {
        this.activity = activity;
    }

    // 是否已全部授予
    public static boolean d(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static j m(Activity activity) {
        return new j(activity);
    }

    public j g(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void h(d_2 callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    // 打开本应用的设置页
    public static void j(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void k(Activity activity, List<String> permissions) {
        j(activity);
    }

    /** Asks the system once and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {
        public static final String TAG = "d.c.a.j.request";
        String[] permissions;
        d_2 callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < asked.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    never |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.b(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.a(denied, never);
            }
        }
    }
}
