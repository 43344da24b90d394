package ads.sdk.core.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the clicks on an ad's app-info links (privacy, permission, introduce) in the order they came.
 */
public class ClickTracker {
    private final List<Event> events = new ArrayList<>();

    public void track(Event event) {
        events.add(event);
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * One click: which link and the view that was tapped.
     */
    public static class Event {
        public final Target target;
        public final View view;

        public Event(Target target, View view) {
            this.target = target;
            this.view = view;
        }

        public enum Target {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }
}
