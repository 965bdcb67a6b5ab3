package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.idl.face.ui.HomeActivity;
import com.baidu.idl.face.ui.manager.APIService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import facecloud.FaceCloudServer;

/**
 * Runs the face app as Android would under Robolectric: the face cloud replacement on loopback
 * with APIService pointed at it, the manifest's launcher on top, and every activity that a screen
 * starts (for a result or not) launched over it, each finished one closed and its result handed
 * back.
 */
public class AppHost implements AutoCloseable {
    public final FaceCloudServer cloud;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intent that launched each screen, when it was started for a result; else null. */
    private final List<Intent> resultRequests = new ArrayList<>();
    /** What the screens started outside the app, such as the permission request or a photo picker. */
    public final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();
    private int toastsSeen;

    /** The face app from its launcher, with the face cloud replacement. */
    public AppHost() throws IOException {
        cloud = FaceCloudServer.start(0);
        System.setProperty(APIService.CLOUD_BASE_URL, cloud.baseUrl());
        launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), -1);
    }

    /** A host activity of the given class, as the Flutter engine's is, with no cloud. */
    public AppHost(Class<? extends Activity> host) {
        cloud = null;
        launch(new Intent(RuntimeEnvironment.getApplication(), host), -1);
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** A view of the top screen, or of the dialog shown over it. */
    public <T extends View> T view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? (T) view : (T) top().findViewById(id);
    }

    public void tap(int id) {
        view(id).performClick();
        settle();
    }

    public void back() {
        Activity top = top();
        // A screen that handles the key itself finishes on it; the others go back when it is let go.
        top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (!top.isFinishing()) {
            top.onBackPressed();
        }
        settle();
    }

    /** Ends the top screen at once, then runs the main looper: what it still waited for comes after. */
    public void leave() {
        top().finish();
        close(stack.size() - 1);
        settle();
    }

    /** Makes the top screen anew, as a rotation does. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    public void launch(Intent intent, int requestCode) {
        stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        resultRequests.add(requestCode >= 0 ? intent : null);
        settle();
    }

    /** The newest toast shown since the previous call, or null. */
    public String newToast() {
        if (ShadowToast.shownToastCount() == toastsSeen) {
            return null;
        }
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper until the app is quiet (requests to the cloud answered), launches
     * what the top screen started and closes what finished.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    quietSince = System.currentTimeMillis();
                }
            }
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() == null) {
                outside.add(started);
            } else if (started != null) {
                launch(started.intent, started.requestCode);
                return;
            }
            sleep();
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Intent request = resultRequests.remove(index);
        Activity finished = controller.get();
        controller.pause().stop().destroy();
        if (request != null && index > 0 && index == stack.size()) {
            ShadowActivity shadow = shadowOf(finished);
            shadowOf(top()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /** What the top screen, or a dialog over it, shows: each shown view's id and text. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        describe(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top().findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == View.NO_ID && view instanceof TextView) {
            out.append("· ").append(((TextView) view).getText()).append('\n');
        } else if (view.getId() != View.NO_ID && view.getId() != android.R.id.content && view.getResources() != null) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = String.valueOf(view.getId());
            }
            if (!name.startsWith("action_bar") && !name.equals("decor_content_parent")) {
                out.append(name);
                if (view instanceof TextView) {
                    out.append(": ").append(((TextView) view).getText());
                }
                if (view instanceof CompoundButton) {
                    out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
                } else if (!view.isEnabled()) {
                    out.append(" (disabled)");
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        if (cloud != null) {
            cloud.close();
        }
    }
}
