/*
 * Base for zone records, keeping the zone's data as a JSON node. Nodes loaded from storage are
 * kept as they are, while server nodes are reduced to the zone id and a normalized active flag.
 * create_from drops inactive server entries and builds a video or banner zone from the type field.
 */
package com.jirbo.adcolony;

abstract class AdManager$AdZoneInfo
{
    static final int FROM_SERVER = 0;
    static final int FROM_STORAGE = 1;

    JsonNode json;

    AdManager$AdZoneInfo(JsonNode _json, int source)
    {
        if (source == FROM_STORAGE)
            json = _json;

        // source == FROM_SERVER.
        else
        {
            json = new JsonNode();
            json.putString("zone", _json.getObject("zone").toString());

            JsonNode active = _json.getObject("active");

            // A missing active value, or any value other than "NO", counts as active.
            if (active == null || !active.toString().equals("NO"))
                json.put("active", new JsonString("YES"));
            else
                json.put("active", new JsonString("NO"));
        }
    }

    final String getZoneId()
    {
        return json.getString("zone");
    }
    final String getType()
    {
        return json.getString("type");
    }

    JsonNode getJson()
    {
        return json;
    }

    @Override
    public String toString()
    {
        return json.toString();
    }

    static AdManager$AdZoneInfo create_from(JsonNode obj)
    {
        // Entries whose active value exists but is not "YES" are dropped, and unknown types also
        // return null.
        if (obj.has("active") && !obj.getObject("active").toString().equals("YES"))
            return null;

        String type = obj.getObject("type").toString();
        if (type.equals("fullscreen-video"))
        {
            AdColony.logInfo("Received video zone info.");
            return new VideoZone(obj, FROM_SERVER);
        }
        else if (type.equals("stable-banner"))
        {
            AdColony.logInfo("Received banner zone info.");
            return new BannerZoneInfo(obj, FROM_SERVER);
        }

        return null;
    }
}
