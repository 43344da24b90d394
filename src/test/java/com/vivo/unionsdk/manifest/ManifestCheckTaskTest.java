package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCheckOfTheAppsOwnManifestStopsAtItsMissingInputs() {
        // the SDK's expectations file is not among this app's assets: the task stops there and says so
        try {
            new ManifestCheckTask(context).doTask();
            fail("a missing expectations file must not pass the check");
        } catch (IllegalArgumentException expected) {
        }
        // the platform's package parser is reached through a hidden class name: no manifest info
        assertNull(ManifestParser.loadManifestInfo(context));
        assertNull(ManifestParser2.parse(context, null));
        ComponentSet set = ManifestParser2.parse(context,
                new ByteArrayInputStream("<sdk><activity name=\"a\"/></sdk>".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, set.getActivities().size());
        assertEquals(0, set.getRequiredEntries().size());
    }
}
