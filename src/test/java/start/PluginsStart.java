package start;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The plugins' start (see README): attaches the plugins as the Flutter engine does, then sends
 * the calls read from the file named by -Dcalls, one a line: channel, method, JSON arguments, or
 * "tap" and the text of a shown view to tap, or "view", a platform view type and its JSON arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PluginHost host = new PluginHost(true);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].equals("tap")) {
                System.out.println("tap: " + line.trim().substring(4));
                host.tap(line.trim().substring(4));
                continue;
            }
            Object arguments = parts.length > 2 ? PluginHost.fromJson(new JSONTokener(parts[2]).nextValue()) : null;
            if (parts[0].equals("view")) {
                System.out.println("view: " + parts[1] + " " + arguments);
                host.createView(parts[1], arguments);
                continue;
            }
            System.out.println("call: " + parts[0] + " " + parts[1] + " " + arguments);
            host.call(parts[0], parts[1], arguments);
        }
        host.detach();
    }
}
