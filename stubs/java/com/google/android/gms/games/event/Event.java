/* Stand-in for Play Games Services v2 (not on Maven Central): one event of the game with the player's value. */
package com.google.android.gms.games.event;

public class Event {
    private final String eventId;
    private final String name;
    private final String description;
    private final long value;
    private final boolean visible;

    public Event(String eventId, String name, String description, long value, boolean visible) {
        this.eventId = eventId;
        this.name = name;
        this.description = description;
        this.value = value;
        this.visible = visible;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getValue() {
        return value;
    }

    /** The value as text. */
    public String getFormattedValue() {
        return String.valueOf(value);
    }

    public boolean isVisible() {
        return visible;
    }
}
