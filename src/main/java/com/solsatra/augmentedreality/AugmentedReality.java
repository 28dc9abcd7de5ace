package com.solsatra.augmentedreality;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftPOHM.Game;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.google.ar.core.Anchor;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Camera;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.FatalException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AugmentedReality {
	private static boolean paused = false;

	private static Activity activity;
	private static Session session;
	private static Config config;
	private static boolean userRequestInstall = true;

	/**
	 * Latest frame from UpdateAR; null until the first update.
	 */
	private static Frame frame;

	private static Anchor anchor;
	private static String photoPath;

	/**
	 * Holds a Display.getRotation() value, 0 to 3.
	 */
	private static int displayRotation;
	private static boolean isArSupported;

	/**
	 * Maps the orientation passed to TakePhoto and the stored Display.getRotation() value to
	 * degrees of photo rotation. Orientation 180 with rotation 0 or 2 gives 180; every other
	 * unlisted combination gives 0.
	 */
	private static int CalculateRotation(int accelerometerOrientation) {
		// screen in landscape
		if (accelerometerOrientation == 0) {
			if (displayRotation == 3) {
				return 270;
			} else if (displayRotation == 1) {
				return 90;
			}

		} else if (accelerometerOrientation == 180) {
			if (displayRotation == 3) {
				return 90;
			} else if (displayRotation == 1) {
				return 270;
			}
			return 180;

		} else if (accelerometerOrientation == 90) {
			return 0;
		}
		return 0;

	}

	/**
	 * Checks on the UI thread whether AR is supported on this device
	 */
	public static void CheckARSupport(){
		MainActivity.getActivityContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckARSupported();
			}
		});

	}

	public static void CheckARSupported() {
		ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(MainActivity.getActivityContext());

		// While the check is still running, the result is polled again every 200 ms. Meanwhile
		// isArSupported is set from the transient result, which never counts as supported.
		if (availability.isTransient()) {
			// Re-query at 5Hz while compatibility is checked in the background.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					CheckARSupported();
				}
			}, 200);
		}

		if (availability.isSupported()) {
			isArSupported = true;

		} else {
			isArSupported = false;
		}
	}


	/**
	 * Detaches the anchor, pauses the session and sets it to null
	 */
	public static void DeinitializeAR() {
		Log.i("PONY", "Deinitializing AR...");

		if (anchor != null) {
			anchor.detach();
		}

		if (session != null ){
			session.pause();
			session.close();
		}

		// config belongs to the closed session, so the next initialization creates a new one.
		config = null;
		session = null;
	}

	/**
	 * Creates and returns a copy of ModelMatrix, which is the position of the camera in 3D space relative to the user (or relative to the center of the
	 * world coordinates)
	 */
	public static float[] GetCameraModelMatrix() {
		// Left all zeros, not identity, when there is no session or frame.
		float[] result = new float[16];

		if (session != null && frame != null) {
			frame.getCamera().getDisplayOrientedPose().toMatrix(result, 0);
		}
		return result;
	}


	/**
	 * Gets if ar mode is available on the device
	 */
	public static boolean GetIsArSupported() {
		return isArSupported;
	}

	/**
	 * Creates and returns a copy of LightEstimate, which is a float that represents light for the shader
	 */
	public static float GetLightEstimate() {
		float result;

		try {
			// 1.0 is used whenever no valid estimate exists, including before the first frame,
			// when frame is null and the call throws.
			if (frame.getLightEstimate().getState() == LightEstimate.State.VALID) {
				result = frame.getLightEstimate().getPixelIntensity();
			} else {
				result = 1.0f;
			}
		} catch (Exception e) {// no frame received yet
			result = 1.0f;
		}

		return result;
	}

	/**
	 * Creates and returns a copy of ModelMatrix, which is the position of the object in 3D space relative to the user (or relative to the center of the
	 * world coordinates)
	 */
	public static float[] GetModelMatrix() {
		// Left all zeros, not identity, when there is no anchor.
		float[] result = new float[16];

		if (anchor != null) {
			anchor.getPose().toMatrix(result, 0);

		}
		return result;

	}

	/**
	 * Returns path of photo taken with AR
	 */
	public static String GetPhotoPath() {
		return photoPath;
	}

	/**
	 * Creates and returns a copy of ProjectionMatrix, used by the shader to render 3D objects
	 */
	public static float[] GetProjectionMatrix() {
		float[] result = new float[16];

		if (session != null && frame != null) {
			// Near and far clip planes at 0.1 and 100 world units.
			frame.getCamera().getProjectionMatrix(result, 0, 0.1f, 100.0f);

		}
		return result;

	}

	/**
	 * Returns texture UVs transformed for the current display from the given ones; on failure the given ones are returned
	 *
	 * @param in_uv
	 */
	public static float[] GetTransformedTexCoord(float[] in_uv) {
		// Sized for four 2D coordinates. Fewer than 8 input floats make the read below throw, and
		// the input then comes back unchanged; with more, only the first 8 are returned.
		float[] out_uv = new float[8];
		try {
			ByteBuffer bb = ByteBuffer.allocateDirect(in_uv.length * 4);
			bb.order(ByteOrder.nativeOrder());
			FloatBuffer mTextureBuffer = bb.asFloatBuffer();
			mTextureBuffer.put(in_uv, 0, in_uv.length);
			mTextureBuffer.position(0);

			ByteBuffer bbb = ByteBuffer.allocateDirect(in_uv.length * 4);
			bbb.order(ByteOrder.nativeOrder());
			FloatBuffer out_tex_buffer = bbb.asFloatBuffer();

			frame.transformDisplayUvCoords(mTextureBuffer, out_tex_buffer);

			out_tex_buffer.get(out_uv);
			in_uv = out_uv;
		} catch (Exception e) {
			Log.e("PONY", "e :" + e);

			e.printStackTrace();
		}
		return in_uv;
	}

	public static boolean GetUserRequestInstall() {
		return userRequestInstall;
	}


	/**
	 * Creates and returns a copy of ViewMatrix, used to render 3D objects from camera's perspective
	 */
	public static float[] GetViewMatrix() {
		float[] result = new float[16];

		if (frame != null) {
			frame.getCamera().getViewMatrix(result, 0);


		}
		return result;
	}


	/**
	 * Initializes the session, and tests for its availability. If exceptions are thrown, ar mode cannot be used on this device
	 */
	public static int InitializeAR() {
		String message  = "";
		Exception exception = null;
		// Return code: 0 configured, 1 ARCore not installed, 2 ARCore too old, 3 app SDK too old,
		// 4 any other failure.
		int temperature = 4;

		try {
			if (session == null) {
				session = new Session(MainActivity.getActivityContext());
			}


			// Create default config if none exists.
			if (config == null) {
				config = new Config(session);
			}

			// Prefer auto focus over fixed focus.
			if (config.getFocusMode() == (Config.FocusMode.FIXED)) {
				config.setFocusMode(Config.FocusMode.AUTO);
			}

			session.configure(config);
			temperature = 0;
		} catch (UnavailableArcoreNotInstalledException e) {
			message = "Please install ARCore";
			exception = e;
			temperature = 1;
		} catch (UnavailableApkTooOldException e) {
			message = "Please update ARCore";
			exception = e;
			temperature = 2;
		} catch (UnavailableSdkTooOldException e) {
			message = "Please update this app";
			exception = e;
			temperature = 3;
		} catch (Exception e) {
			message = "This device does not support AR";
			exception = e;
		}

		// This reference comparison holds only because message is only ever assigned string
		// literals.
		if (!(message == "")) {
			Log.e("PONY", "Exception creating session message: " + message, exception);
		}
		return temperature;
	}


	public static String TakePhoto(int x, int y, int width, int height, int orientation) {
		String imageTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		Bitmap photo = grabPixels(x, y, width, height);

		Matrix matrix = new Matrix();
		matrix.postRotate(CalculateRotation(orientation));
		// A 90 or 270 degree rotation swaps the bitmap's width and height.
		Bitmap rotatedPhoto = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true);

		try {
			String musicaAlbum = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/My Little Pony";
			File f = new File(musicaAlbum);

			if (!f.exists()) {
				f.mkdirs();
			}
			// The timestamp has one-second resolution, so two photos in the same second share a
			// name and the later overwrites the earlier. photoPath is set before writing and is
			// cleared if the write fails.
			photoPath = musicaAlbum + "/" + imageTimeStamp + ".jpeg";
			File fileLocal = new File(photoPath);
			fileLocal.createNewFile();

			FileOutputStream photoOutput = new FileOutputStream(fileLocal);
			rotatedPhoto.compress(Bitmap.CompressFormat.JPEG, 100, photoOutput);

			photoOutput.flush();
			photoOutput.close();
		} catch (Exception e) {
			e.printStackTrace();
			photoPath = null;
			return null;
		}


		// Returns the timestamp, not the path; the path is read through GetPhotoPath.
		return imageTimeStamp;
	}


	/**
	 * Creates an anchor on 3D space using the phone's camera by touching an interactable object (plane)
	 *
	 * @param x
	 * @param y
	 */
	public static boolean TranslateInput(int x, int y) {
		boolean result = false;

		if (session != null && frame != null) {
			Camera camera = frame.getCamera();

			// The integer division happens before widening to float: with Game.width = 1081 and x =
			// -40, posX is 500.0.
			float posX = x + Game.width / 2;
			float posY = y + Game.height / 2;

			try {
				if (camera.getTrackingState() == TrackingState.TRACKING) {
					List<HitResult> hitList = frame.hitTest(posX, posY);

					// The first hit on a plane whose pose lies inside that plane's polygon wins.
					// Any earlier anchor is detached, so only one anchor is kept.
					for (HitResult hit : hitList) {
						// If a plane was hit, create an anchor.
						Trackable trackable = hit.getTrackable();
						if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
							if (anchor != null) {
								anchor.detach();
							}
							anchor = hit.createAnchor();

							result = true;
							break;
						}
					}
				} else {
					Log.i("PONY", "Currently not tracking");
				}
			} catch (IndexOutOfBoundsException e) {
				Log.i("PONY", "Error, hitlist is empty");
			} catch (Exception e) {
				Log.e("PONY", "Exception caught while translating input: " + e.getMessage());
			}
		}

		return result;
	}

	/**
	 * Updates the session and reports whether the rotation changed, the camera is tracking and an upward facing plane is tracked
	 */
	public static boolean[] UpdateAR() {
		boolean[] result = new boolean[3];
		try {
			// When paused or without a session, all three flags stay false.
			if (session == null || paused) {
				Log.e("PONY", "Error, mSession is null!");

			} else {
				// activity is set only by InitializeAR(int). Until then this throws, is caught,
				// and all three flags stay false.
				Display display = activity.getWindowManager().getDefaultDisplay();
				int rotation = display.getRotation();

				result[0] = (displayRotation != rotation);
				// Display geometry is pushed to the session only on change; displayRotation is
				// seeded by InitializeAR(int).
				if (result[0]) {
					displayRotation = rotation;
					session.setDisplayGeometry(rotation, Game.width, Game.height);
				}

				frame = session.update();
				result[1] = true;

				Camera camera = frame.getCamera();

				// result[2] is only evaluated while tracking, so it is false whenever result[1]
				// is.
				if (camera.getTrackingState() != TrackingState.TRACKING) {
					result[1] = false;
				} else {
					// Check if there are any planes detected
					Collection<Plane> items = session.getAllTrackables(Plane.class);
					for (Plane item : items) {
						if (item.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING && item.getTrackingState() == TrackingState.TRACKING) {
							result[2] = true;
							break;

						}
					}
				}

			}
		} catch (Exception t) {
			Log.e("PONY", "Exception caught: " + t.getMessage());
		}
		return result;
	}

	public static boolean checkInstalledArcore() {
		Exception exception = null;
		String message = "";

		try {
			// Returns true only when this call created the session; an existing session also
			// yields false.
			if (session == null) {
				// Request ARCore installation or update if needed.
				switch (ArCoreApk.getInstance().requestInstall(MainActivity.getActivityContext(), userRequestInstall)) {
					// Clearing the flag means the next call, made after the user returns from the
					// install flow, does not prompt again.
					case INSTALL_REQUESTED:
						userRequestInstall = false;
						return false;
					case INSTALLED:
						break;
				}
				session = new Session(MainActivity.getActivityContext());

				return true;

			}

		} catch (UnavailableUserDeclinedInstallationException e) {
			// A declined install or a fatal error re-arms the prompt for the next call.
			userRequestInstall = true;
		} catch (UnavailableDeviceNotCompatibleException e1) {
			message = "This device does not support AR";
			exception = e1;
		} catch (FatalException e3) {
			userRequestInstall = true;
		} catch (Exception e) {
			exception = e;
			message = "Failed to create AR session";
		}

		// This reference comparison holds only because message is only ever assigned string
		// literals.
		if (!(message == "")) {
			Log.e("PONY", "Exception creating session message: " + message, exception);
		}

		return false;
	}


	private static Bitmap grabPixels(int x, int y, int width, int height) {

		int heightPlusY = height + y;
		// glReadPixels below starts at row 0, so the buffer holds height + y rows. Only the last
		// height rows, from row y, are copied out.
		int[] bitmapBuffer = new int[width * (heightPlusY)];
		int[] bitmapSource = new int[width * height];
		IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
		intBuffer.position(0);

		GLES30.glReadBuffer(GLES30.GL_BACK);

		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			Log.i("PONY", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFrameworkConfig/configs/project/java/AugmentedReality.java : 603 Failed to set up render buffer with status " +
					status + " and error " + GLES20.glGetError());
		}

		// The GL context must be current on the calling thread, with the frame still in the back
		// buffer.
		GLES20.glReadPixels(x, 0, width, heightPlusY, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

		int offset1, offset2;
		for (int i = 0; i < height; i++) {
			offset1 = (i + y) * width;
			offset2 = (i * width);
			for (int j = 0; j < width; j++) {
				int texturePixel = bitmapBuffer[offset1 + j];
				// On little-endian devices each RGBA pixel read from GL arrives as 0xAABBGGRR.
				// Swapping the lowest and third bytes gives the 0xAARRGGBB that ARGB_8888 expects,
				// so opaque red 0xFF0000FF becomes 0xFFFF0000.
				int blue = (texturePixel >> 16) & 0xff;
				int red = (texturePixel << 16) & 0x00ff0000;
				int pixel = (texturePixel & 0xff00ff00) | red | blue;
				bitmapSource[offset2 + j] = pixel;
			}
		}

		// Swaps row i with row height-1-i, which turns the bottom-up row order glReadPixels
		// returned into the top-down order the bitmap expects. With an odd height the middle row
		// is swapped with itself.
		for (int i = 0; i * 2 < height; i++) {
			int x1 = i * width;
			int x2 = (height - 1 - i) * width;

			for (int j = width; j > 0; j--) {
				int temp = bitmapSource[x1];
				bitmapSource[x1] = bitmapSource[x2];
				bitmapSource[x2] = temp;
				x1++;
				x2++;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			Log.i("PONY", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFrameworkConfig/configs/project/java/AugmentedReality.java : 632");
		}

		return bitmap;
	}

	public static void onPause() {
		Log.i("PONY", "Pausing AR...");
		if (session != null) {
			// paused is only set when a session exists.
			paused = true;
			session.pause();
		}
	}

	public static void onResume() {
		Log.i("PONY", "Resuming AR...");

		if (session != null) {
			paused = false;
			try {
				session.resume();
			} catch (CameraNotAvailableException e) {
				Log.e("MLP AR", "Camera not available. Please restart the app.");
				// Dropping the session makes the next initialization create a new one.
				session = null;
			}

		}

	}

	public static void openPhoto(String filePath) {
		// A file:// URI may not leave the app, so the viewer gets the content URI the media
		// scanner gives the photo.
		MediaScannerConnection.scanFile(SUtils.getActivity(), new String[] { filePath }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri data) {
				if (data == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);

				intent.setDataAndType(data, "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				SUtils.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Spawns an anchor (model) on a preexisting plane
	 *
	 */
	public static void spawnOnPlane() {
		if (session == null) {
			Log.e("MLP Vian", "Error, mSession is null!");
		} else {
			// Needs a frame from UpdateAR first, since frame is null until then. Anchors to the
			// center of the first tracked upward-facing plane, replacing any previous anchor.
			if (frame.getCamera().getTrackingState() == TrackingState.TRACKING) {
				Collection<Plane> items = session.getAllTrackables(Plane.class);
				for (Plane item : items) {
					if (item.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING && item.getTrackingState() == TrackingState.TRACKING) {
						if (anchor != null) {
							anchor.detach();
						}
						anchor = item.createAnchor(item.getCenterPose());
						break;
					}
				}

			} else {
				Log.i("MLP Vian", "Currently not tracking");
			}
		}
	}

	/**
	 * Sets viewport, checks to make sure id is a valid texture handle.
	 */
	public static void InitializeAR(int texID) {
		Log.i("AR", "InitializeAR");

		activity = SUtils.getActivity();

		// These GL calls need the GL context current on the calling thread.
		GLES20.glViewport(0, 0, Game.width, Game.height);

		// An invalid handle is only logged; setup carries on.
		if (!GLES20.glIsTexture(texID)) {
			Log.e("PONY", texID + "(texID) is not a valid texture handle!");
		} else {
			Log.i("PONY", texID + " is a valid texutre handle");
		}

		if (activity == null) {
			Log.e("PONY", "Main activity is null!");
		}

		String message = null;
		Exception exception = null;
		try {
			if (session == null) {
				Log.i("PONY", "AR Session created");
				session = new Session(MainActivity.getActivityContext());
			} else {
				Log.i("PONY", "AR Session already exist");
			}


			// Create default config if none exists.
			if (config == null) {
				config = new Config(session);
			}

			// Prefer auto focus over fixed focus.
			if (config.getFocusMode() == (Config.FocusMode.FIXED)) {
				config.setFocusMode(Config.FocusMode.AUTO);
			}

			session.configure(config);
		} catch (UnavailableArcoreNotInstalledException e) {
			message = "Please install ARCore";
			exception = e;
		} catch (UnavailableApkTooOldException e) {
			message = "Please update ARCore";
			exception = e;
		} catch (UnavailableSdkTooOldException e) {
			message = "Please update this app";
			exception = e;
		} catch (Exception e) {
			message = "This device does not support AR";
			exception = e;
		}

		if (message != null) {
			Log.e("PONY", "Exception creating session message: " + message, exception);
			return;
		}

		try {

			if (session == null) {
				Log.e("PONY", "Error: ARCore session is nullptr");
			}

			Display display = activity.getWindowManager().getDefaultDisplay();
			int rotation = display.getRotation();
			// UpdateAR compares against this stored rotation to detect a change.
			displayRotation = rotation;
			session.setDisplayGeometry(rotation, Game.width, Game.height);

			session.setCameraTextureName(texID);

			if (config == null) {
				config = new Config(session);
			}

			if (config.getFocusMode() == (Config.FocusMode.FIXED)) {
				config.setFocusMode(Config.FocusMode.AUTO);
			}

			session.configure(config);

		} catch (Exception e) {
			Log.e("PONY", "Error: " + e.getMessage());
		}

	}

}
