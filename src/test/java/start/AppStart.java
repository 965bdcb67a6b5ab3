package start;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The face app's start (see README): starts the application and the manifest's launcher with the
 * face cloud replacement running, prints the screen, then does the user's steps of -Dsteps, comma
 * separated: a view id taps it, "id=text" types into it, "back" presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        try (AppHost app = new AppHost()) {
            System.out.print(app.screen());
            for (String step : System.getProperty("steps", "").split(",")) {
                if (step.isBlank()) {
                    continue;
                }
                System.out.println("-- " + step);
                if (step.equals("back")) {
                    app.back();
                } else if (step.contains("=")) {
                    String[] parts = step.split("=", 2);
                    ((TextView) app.view(id(app, parts[0]))).setText(parts[1]);
                    app.settle();
                } else {
                    app.tap(id(app, step));
                }
                String toast = app.newToast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                }
                if (app.isEmpty()) {
                    System.out.println("== (app closed)");
                    return;
                }
                System.out.print(app.screen());
            }
        }
    }

    private static int id(AppHost app, String name) {
        int id = app.top().getResources().getIdentifier(name, "id", app.top().getPackageName());
        if (id == 0 || app.view(id) == null) {
            throw new IllegalArgumentException("no view " + name + " on " + app.top().getClass().getSimpleName());
        }
        return id;
    }
}
