/*
 * Robolectric tests for the home screen. They check that a category tap starts the right screen
 * with the right fragment, that a config served over local HTTP fills both link lists, and that
 * with no server both lists stay empty. Every test runs AsyncTask work inline, so the config fetch
 * is over once setup() returns.
 */
package com.soltarel.coffeedreamslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void runConfigTaskInline() {
        // Without this, the config task would not have run by the time the assertions read the
        // lists.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void categoryTapOpensItsSettingsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 3 must be EFFECTS, so this test also pins the order of the categories array to the
        // enum.
        shadowOf((ListView) activity.findViewById(R.id.categoriesList)).performItemClick(3);

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SettingsCategory.EFFECTS.ordinal(), started.getIntExtra("category", -1));
        // Starting the screen from the recorded intent checks the whole path, from the tap to the
        // chosen fragment.
        SettingsFragmentActivity screen = Robolectric.buildActivity(SettingsFragmentActivity.class, started).setup().get();
        assertTrue(screen.getFragmentManager().findFragmentById(android.R.id.content) instanceof EffectsSettingsFragment);
    }

    @Test
    public void configFromServerFillsBothLists() throws Exception {
        // Read relative to the working directory, so the test must run from the project root.
        byte[] config = Files.readAllBytes(Paths.get("stubs/config.json"));
        // The server takes its port from the app's configUrl, so the fetch reaches this server
        // only if that url points at this machine.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.configUrl)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Only /config.json is served; any other path in configUrl would get no config.
        server.createContext("/config.json", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            ListView carousel = activity.findViewById(R.id.carouselList);
            ListView apps = activity.findViewById(R.id.appsList);
            // The served file is expected to hold three carousel entries and three app entries,
            // with these names first.
            assertEquals(3, carousel.getAdapter().getCount());
            assertEquals("Coffee Dreams Gallery", carousel.getAdapter().getItem(0));
            assertEquals(3, apps.getAdapter().getCount());
            assertEquals("Tea Garden Wallpaper", apps.getAdapter().getItem(0));
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later run can
            // bind it again.
            server.stop(0);
        }
    }

    @Test
    public void failedFetchKeepsDefaultDataAndStillAppliesIt() {
        // No server is listening here, so the fetch fails.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // assertSame shows the fields still hold the default object itself, not just an equal
        // string.
        assertSame(activity.defaultData, activity.carouselData);
        assertSame(activity.defaultData, activity.appsListData);
        // Zero rows shows applyConfig still ran on the default empty array.
        assertEquals(0, ((ListView) activity.findViewById(R.id.carouselList)).getAdapter().getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.appsList)).getAdapter().getCount());
    }
}
