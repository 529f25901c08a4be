package utils;

import android.widget.Toast;

import com.quavizo.app.App;

/**
 * Short messages at the bottom of the screen. The success, error and warning kinds show their
 * text the same way as a plain one.
 */
public class ToastUtils {
    public static void show(String msg) {
        // The application context lets the toast outlive the calling page. Call this from a looper
        // thread.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }
}
