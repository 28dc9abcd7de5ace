package com.rentavik.lib.component.networkcomponent.rentavik.ormma.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaSensorController;
import com.rentavik.lib.util.LoggerExt;

import java.util.List;

/**
 * A SensorEventListener that calls back to the OrmmaSensorController if there
 * has been a change in accelerometer, magnetic field or orientation, or if
 * a shake motion is detected.
 *
 */
public class AccelListener implements SensorEventListener {
	private final OrmmaSensorController sensorController;
	private final SensorManager sensorManager;

	/**
	 * Each counter tracks how many callers still need its sensors. Every start must be matched by
	 * one stop before the sensors are released.
	 */
	private int accelRefCount = 0;
	private int uiRefCount = 0;
	private int orientationRefCount = 0;

// Sensor manager stuff
	private int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

// Sensor variables
	/* rotation */
	private float[] accelValues = { 0F, 0F, 0F };
	/**
	 * Holds -1 until both an accelerometer and a magnetic reading have been combined, so
	 * getAzimuth returns -1 before then.
	 */
	private float[] orientationValues = { -1F, -1F, -1F };
	private float[] magneticField;

	/* acceleration */
	private float[] previousAccelValues = { 0F, 0F, 0F };
	private long lastShakeTime;
	private int shakeCount;
	private long lastShakeEventTime;

// Monitoring stuff
	private boolean accelReady, magneticReady;
	private long lastSampleTime;

	/**
	 * restrict the rate of sampling to 10 samples per second.
	 */
	private static final int MIN_SAMPLE_INTERVAL_MS = 100;

	// shake count is reset when no shake was seen for this long
	private static final int SHAKE_TIMEOUT_MS = 500;

	// minimal gap between two reported shakes
	private static final int SHAKE_COOLDOWN_MS = 2 * 1000;

	private static final int SHAKE_CHECK_INTERVAL_MS = 1 * 1000;

	private static final int MIN_SHAKE_COUNT = 2;

	private static final LoggerExt logger = LoggerExt.getInstance();

	private static final String TAG = "ORMMA AccelListener";

	/**
	 * Constructor.
	 */
	public AccelListener(Context context, OrmmaSensorController controller) {
		sensorController = controller;

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Sets the sensor delay. This is the rate at which sensor event callbacks
	 * will be called back to the Ormma Sensor Controller.
	 * 
	 * @param sensorDelay one of the SensorManager SENSOR_DELAY_* rates
	 */
	private void setSensorDelay(int sensorDelay) {
		// Expects one of the SensorManager.SENSOR_DELAY_* rates. The accelerometer is registered
		// again only while an accelerometer or UI caller is active.
		this.sensorDelay = sensorDelay;

		if (accelRefCount > 0 || uiRefCount > 0) {
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
			if (sensors.size() > 0) {
				sensorManager.unregisterListener(this, sensors.get(0));
			}
			registerAccelerometer();
		}
	}

	private void registerOrientationSensor() {
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);

		if (sensors.size() > 0) {
			sensorManager.registerListener(this, sensors.get(0), sensorDelay);
			registerAccelerometer();
		}
	}

	private void registerAccelerometer() {
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (sensors.size() > 0) {
			sensorManager.registerListener(this, sensors.get(0), sensorDelay);
		}
	}

	/**
	 * unregisterListener(this) drops every sensor held by this listener at once, so it may run
	 * only when no counter needs any of them.
	 */
	private void unregisterIfIdle() {
		if (orientationRefCount == 0 && uiRefCount == 0 && accelRefCount == 0) {
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Starts listening to and reporting events for accelerometer.
	 */
	public final void startAccelerometer() {
		// Only the first caller registers the sensor; later calls just add to the count.
		if (accelRefCount == 0) {
			registerAccelerometer();
		}
		++accelRefCount;
	}

	/**
	 * Stops listening to and reporting events for accelerometer.
	 */
	public final void stopAccelerometer() {
		// A stop without a matching start is ignored, so the count never goes below zero.
		if (accelRefCount > 0) {
			--accelRefCount;

			if (accelRefCount == 0) {
				unregisterIfIdle();
			}
		}
	}

	/**
	 * Starts listening to and reporting events for UI. Increases sampling rate.
	 */
	public final void startUiSampling() {
		if (uiRefCount == 0) {
			setSensorDelay(SensorManager.SENSOR_DELAY_GAME);
			registerAccelerometer();
		}
		++uiRefCount;
	}

	/**
	 * Stops listening to and reporting events for UI. Decreases sampling rate.
	 */
	public final void stopUiSampling() {
		if (uiRefCount > 0) {
			--uiRefCount;

			if (uiRefCount == 0) {
				setSensorDelay(SensorManager.SENSOR_DELAY_NORMAL);
				unregisterIfIdle();
			}
		}
	}

	/**
	 * Starts listening to and reporting events for orientation.
	 */
	public final void startOrientation() {
		// Orientation needs both magnetic field and accelerometer readings. Without a magnetic
		// sensor nothing is registered, but the count still rises and a later stop is still
		// needed.
		if (orientationRefCount == 0) {
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);

			if (sensors.size() > 0) {
				sensorManager.registerListener(this, sensors.get(0), sensorDelay);
				registerAccelerometer();
			}
		}
		++orientationRefCount;
	}

	/**
	 * Stops listening to and reporting events for orientation.
	 */
	public final void stopOrientation() {
		if (orientationRefCount > 0) {
			--orientationRefCount;

			if (orientationRefCount == 0) {
				unregisterIfIdle();
			}
		}
	}

	/**
	 * Azimuth is the first element in the orientation values.
	 */
	public final float getAzimuth() {
		return orientationValues[0];
	}

	/**
	 * Resets all listening counts and unregisters from the sensor manager.
	 */
	public final void stop() {
		// The counts are zeroed first so the idle check always unregisters, whatever the earlier
		// start and stop calls were.
		accelRefCount = uiRefCount = orientationRefCount = 0;
		try {
			unregisterIfIdle();
		} catch (Exception e) {
			logger.error(TAG, "Runtime exception in stop()");
		}
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// we don't care
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER: {
				// The previous reading is kept so the shake check can compare consecutive
				// accelerometer samples.
				previousAccelValues = accelValues;
				accelValues = event.values.clone();
				accelReady = true;
				break;
			}
			case Sensor.TYPE_MAGNETIC_FIELD: {
				magneticField = event.values.clone();
				magneticReady = true;
				break;
			}
		}

		// Orientation is computed only after a fresh reading of each sensor has arrived. Both
		// flags are cleared so each pair is used once.
		if (magneticField != null && accelValues != null && accelReady && magneticReady) {
			accelReady = magneticReady = false;

			float[] inR = new float[9];
			float[] I = new float[9];
			SensorManager.getRotationMatrix(inR, I, accelValues, magneticField);

			orientationValues = new float[3];
			SensorManager.getOrientation(inR, orientationValues);

			sensorController.onHeadingChange(orientationValues[0]);
		}

		// Shake and tilt use only accelerometer events.
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		long now = System.currentTimeMillis();

		if ((now - lastShakeTime) > SHAKE_TIMEOUT_MS) {
			shakeCount = 0;
		}

		// Samples closer than 100 ms apart are skipped, so tilt is reported at most ten times a
		// second.
		if ((now - lastSampleTime) > MIN_SAMPLE_INTERVAL_MS) {

			long timeDelta = now - lastSampleTime;

			float currentAcceleration = Math.abs(accelValues[0] + accelValues[1] + accelValues[2]
					- previousAccelValues[0] - previousAccelValues[1] - previousAccelValues[2]);
			// Example: the axis sum changes by 20 over 120 ms, giving 20 / 120 * 10000 ≈ 1667,
			// which counts as a shake.
			float speed = currentAcceleration / timeDelta * 10000;

			if (speed > 1000) {
				// A shake is reported after two qualifying samples, each no more than 500 ms after
				// the previous one, and at least 2 s after the last report.
				if (++shakeCount >= MIN_SHAKE_COUNT) {
					if ((now - lastShakeEventTime) > SHAKE_COOLDOWN_MS) {
						lastShakeEventTime = now;
						shakeCount = 0;

						sensorController.onShake();
					}
				}
				lastShakeTime = now;
			}
			lastSampleTime = now;
			sensorController.onTilt(accelValues[0], accelValues[1], accelValues[2]);
		}
	}
}
