/* Stand-in for Play Games Services v2 (not on Maven Central): loaded events, readable until released. */
package com.google.android.gms.games.event;

import java.util.Iterator;
import java.util.List;

public class EventBuffer implements Iterable<Event> {
    private final List<Event> events;
    private boolean released;

    public EventBuffer(List<Event> events) {
        this.events = events;
    }

    @Override
    public Iterator<Event> iterator() {
        if (released) {
            throw new IllegalStateException("the buffer was released");
        }
        return events.iterator();
    }

    public void release() {
        released = true;
    }
}
