package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Constants for Rewards package.
 * 
 */
final class Rewards {
	
	private Rewards() {
		
	}
	
	/**
	 * Constants for events
	 */
	static class Events {
		
		/**
		 * Events to be triggered
		 */
		
		static final String STATE_CHANGED = "stateChanged";
		
		static final String VIDEO_PLAYER_OPENED = "videoOpened";
		static final String VIDEO_PLAYER_CLOSED = "videoClosed";
		
		static final String MODAL_BROWSER_OPENED = "browserOpened";
		static final String MODAL_BROWSER_CLOSED = "browserClosed";
		
		static final String APP_FOREGROUNDED = "foregrounded";
		static final String APP_BACKGROUNDED = "backgrounded";
		
		
		/**
		 * Errors to be triggered
		 */
		
		static final String ERROR_MODAL_BROWSER_COULD_NOT_BE_OPENED = "browserCouldNotBeOpened";
		static final String ERROR_MODAL_BROWSER_WAS_NOT_OPENED = "browserWasNotOpened";
		static final String ERROR_EXTERNAL_URL_COULD_NOT_BE_OPENED = "externalUrlCouldNotBeOpened";

		
		/**
		 * Events to be triggered related to video precaching and playing
		 */
		
		static final String VIDEO_EVENTS_PRECACHED = "precached";
		
		static final String VIDEO_EVENTS_TIMEUPDATE = "timeUpdate";
		static final String VIDEO_EVENTS_STARTED = "started";
		static final String VIDEO_EVENTS_PAUSED = "paused";
		static final String VIDEO_EVENTS_UNPAUSED = "unpaused";
		static final String VIDEO_EVENTS_ENDED = "ended";
		
		
		/**
		 * Errors to be triggered related to video precaching and playing
		 */
		static final String VIDEO_EVENTS_ERROR_VIDEO_NOT_LOADED = "videoNotLoaded";
		static final String VIDEO_EVENTS_ERROR_COULD_NOT_SETTIME = "couldNotSetTime";
		static final String VIDEO_EVENTS_ERROR_COULD_NOT_PLAY_VIDEO = "couldNotPlayVideo";
		static final String VIDEO_EVENTS_ERROR_PRECACHE_DFAILED = "precachedFailed";
		
		/**
		 * Only inner constants
		 */
		private Events() {
			
		}
	}
	
	/**
	 * Various Orientation values. The orientation code indicates the orientation of the device
     * according to the following convention:
     * 
     *  1 Portrait mode
     *  2 Portrait mode, 180 degrees rotated
     *  4 Landscape mode, rotated 90 degrees counter-clockwise
     *  8 Landscape mode, rotated 90 degrees clockwise
	 * 
	 */
	static class Orientation {
		
		/**
		 * Portrait mode
		 */
		static final int PORTRAIT = 1;
		
		/**
		 * Portrait mode, 180 degrees rotated
		 */
		static final int UPSIDE_DOWN = 2;
		
		/**
		 * Landscape mode, rotated 90 degrees counter-clockwise
		 */
		static final int LANDSCAPE_LEFT = 4;
		
		/**
		 * Landscape mode, rotated 90 degrees clockwise
		 */
		static final int LANDSCAPE_RIGHT = 8;
		
		/**
		 * Only inner constants
		 */
		private Orientation() {
			
		}
	}
	
}
