/*
 * Stand-in for Play Games Services v2 (not on Maven Central): a typed gameplay event with its properties, made by
 * its Builder (a double, b long, c string, d boolean, e build); an event needs a name.
 */
package com.google.android.gms.games.playergameevent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerGameEvent {
    private final String name;
    private final Map<String, Object> properties;

    private PlayerGameEvent(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public String toString() {
        return name + properties;
    }

    public static class Builder {
        private final String name;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder a(String key, double value) {
            properties.put(key, value);
            return this;
        }

        public Builder b(String key, long value) {
            properties.put(key, value);
            return this;
        }

        public Builder c(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder d(String key, boolean value) {
            properties.put(key, value);
            return this;
        }

        public PlayerGameEvent e() {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("a player game event needs a name");
            }
            return new PlayerGameEvent(name, new LinkedHashMap<>(properties));
        }
    }
}
