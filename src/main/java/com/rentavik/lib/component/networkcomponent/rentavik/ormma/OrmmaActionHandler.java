/*
 * Activity that plays one audio or video item named by its launching intent. onCreate builds a
 * full-screen RelativeLayout, reads the "action" extra and hands the extras to createAndPlay. That
 * method builds an OrmmaPlayer from the parcelled player properties and URL, lays it out, records
 * it in players and returns it so the caller can start audio or video. When the player stops or
 * resets, the activity finishes. onStop releases each recorded player.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.ormma;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentavik.lib.component.networkcomponent.rentavik.ormma.util.ListenerControl;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.util.OrmmaPlayer;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.util.OrmmaUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrmmaActionHandler extends Activity
{ 

	/**
	 * Keyed by action, so a second player for the same action replaces the earlier entry and only
	 * the later one is released in onStop.
	 */
	private HashMap<OrmmaView.ACTION, Object> players;

	private RelativeLayout container;
	
	public OrmmaActionHandler()
	{
		players = new HashMap<OrmmaView.ACTION, Object>();
	}
	
	private OrmmaPlayer createAndPlay(Bundle bundle, final OrmmaView.ACTION action)
	{
		OrmmaController.PlayerProperties props = bundle.getParcelable("player_properties");
		OrmmaController.Dimensions dims = bundle.getParcelable("expand_dimensions");	
		OrmmaPlayer player = new OrmmaPlayer(this);
		player.setPlayProperties(props, OrmmaUtils.getData("expand_url", bundle));
		RelativeLayout.LayoutParams lParams = null;
		// With no dimensions the player fills the container, centred; otherwise it is placed
		// absolutely, e.g. x=10, y=20, width=300, height=250 gives a 300x250 box with left margin
		// 10 and top margin 20.
		if (dims == null) {
			lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			lParams = new RelativeLayout.LayoutParams(dims.width, dims.height);
			lParams.topMargin = dims.y;
			lParams.leftMargin = dims.x;
		}
		player.setLayoutParams(lParams);
		container.addView(player);
		players.put(action, player);
		// Stop or reset closes the whole activity; start needs no handling.
		player.setListener(new ListenerControl () {
			@Override
			public void start() {
				
			}
			
			@Override
			public void stop() {
				OrmmaActionHandler.this.finish();
			}
			
			@Override
			public void reset() {
				OrmmaActionHandler.this.finish();
			}
		});
		return player;
	}
	
	private void handleAction(Bundle bundle)
	{
		String actionString = bundle.getString("action");

		if(actionString != null)
		{
			// valueOf needs the exact constant name and throws IllegalArgumentException for any
			// other string.
			OrmmaView.ACTION action = OrmmaView.ACTION.valueOf(actionString);
			switch(action)
			{
				case PLAY_AUDIO:
					createAndPlay(bundle, action).playAudio();
					break;
				case PLAY_VIDEO:
					createAndPlay(bundle, action).playVideo();
					break;
				default:
					break;
			}
		}
	}
	
	private void setPlayerListener(OrmmaPlayer player) {
		player.setListener(new ListenerControl () {
			@Override
			public void start() {
				
			}
			
			@Override
			public void stop() {
				OrmmaActionHandler.this.finish();
			}
			
			@Override
			public void reset() {
				OrmmaActionHandler.this.finish();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Bundle extras = getIntent().getExtras();
		
		// The container must exist before createAndPlay runs, since that method adds the player to
		// it.
		container = new RelativeLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(container);
		
		String actionString = extras.getString("action");
		if (actionString != null) {
			OrmmaView.ACTION action = OrmmaView.ACTION.valueOf(actionString);
			switch(action)
			{
				case PLAY_AUDIO:
					createAndPlay(extras, action).playAudio();
					break;
				case PLAY_VIDEO:
					createAndPlay(extras, action).playVideo();
					break;
				default:
					break;
			}
		}
	}

	
	@Override
	protected void onStop() {
		// Only audio and video entries hold OrmmaPlayer values, so only they are cast and
		// released.
		Iterator<Map.Entry<OrmmaView.ACTION, Object>> iterator = players.entrySet().iterator();
		Map.Entry<OrmmaView.ACTION, Object> entry = null;
		while (iterator.hasNext()) {
			entry = iterator.next();
			switch(entry.getKey()) {
			case PLAY_AUDIO:
			case PLAY_VIDEO:
				((OrmmaPlayer)entry.getValue()).releasePlayer();
				break;
			default:
				//no action
			}
		}
		super.onStop();
	}
}
