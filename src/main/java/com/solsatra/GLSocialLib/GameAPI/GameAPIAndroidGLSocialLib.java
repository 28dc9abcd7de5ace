package com.solsatra.GLSocialLib.GameAPI;

/** The natives through which PGSEventsManager hands the engine the outcome of each games-services request. */
public class GameAPIAndroidGLSocialLib
{
	public static native void nativeGameAPIComplete();
	public static native void nativeGameAPIEventCompleteWithData(String requestedId, String json);
	public static native void nativeGameAPIPlayerStatsCompleteWithData(String json);
	public static native void nativeGameAPIDidNotComplete(String json);
	public static native void nativeGameAPIDidNotCompleteWithError(String reason, int statusCode, int category);
}
