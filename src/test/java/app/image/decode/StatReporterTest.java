/*
 * Checks that the reporting entry points count events per id in the ReportConfig singleton, and
 * that its LruCounter keeps only the most recently inserted keys up to its capacity.
 */
package app.image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    @Test
    public void eventsAreCountedPerIdAndCallbackHearsTheCount() {
        ReportConfig config = ReportConfig.getInstance();
        // The singleton's total carries over from earlier tests in the process, so only the
        // increase is checked.
        int total = config.eventCount.get();
        StatReporter.reportSimple(91001);
        StatReporter.reportCount(91001, 3);
        LogHelper.log(91002);
        List<Integer> heard = new ArrayList<>();
        StatReporter.reportWithCallback(91001, 1, 2, (eventId, count) -> heard.add(count));

        // getCount counts calls per id, not the count argument. 91001 had three calls (simple,
        // count 3 and callback), 91002 had one, and the total rose by four. The callback hears 3,
        // a count that already includes its own call. An empty or null id counts 0.
        assertEquals(3, config.getCount("91001"));
        assertEquals(1, config.getCount("91002"));
        assertEquals(0, config.getCount(""));
        assertEquals(0, config.getCount(null));
        assertEquals(List.of(3), heard);
        assertEquals(total + 4, config.eventCount.get());
        assertEquals(91001, config.lastEvent);
        assertTrue(config.isReady());
    }

    @Test
    public void counterKeepsOnlyTheNewestEvents() {
        // With capacity 3, putting e0 to e4 evicts e0 and e1. countOf gives 0 for an evicted key
        // and the stored value for a kept one, and a capacity of 0 falls back to 32.
        ReportConfig.LruCounter counter = new ReportConfig.LruCounter(3);
        for (int i = 0; i < 5; i++) {
            counter.put("e" + i, i);
        }
        assertEquals(3, counter.size());
        assertEquals(0, counter.countOf("e1"));
        assertEquals(4, counter.countOf("e4"));
        assertEquals(32, new ReportConfig.LruCounter(0).maxSize);
    }
}
