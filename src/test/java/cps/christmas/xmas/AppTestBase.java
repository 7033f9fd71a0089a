package cps.christmas.xmas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the app does, with AsyncTasks run in place, against a test HTTP server
 * started for each test on siteUrl's port; it answers categories requests with catAnswer and
 * settings requests with appAnswer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<String> requests = new ArrayList<>();
    protected String catAnswer = "{\"status\":false}";
    protected String appAnswer = "{\"status\":false}";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        URI site = URI.create(app.getString(R.string.siteUrl));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", site.getPort()), 0);
        server.createContext(site.getPath(), exchange -> {
            String query = exchange.getRequestURI().getQuery();
            requests.add(query);
            byte[] body = (query.startsWith("action=cat") ? catAnswer : appAnswer)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Launches MainActivity and runs what its updates posted to the main looper. */
    protected static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static List<String> listed(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.categoriesList)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
        return names;
    }
}
