/* Part of the Unity Ads 3.x stand-in (see UnityAds): the player's metadata (the server id of a rewarded view). */
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData extends MetaData {
    public PlayerMetaData(Context context) {
        super(context);
    }

    public void setServerId(String serverId) {
        set("player.server_id", serverId);
    }
}
