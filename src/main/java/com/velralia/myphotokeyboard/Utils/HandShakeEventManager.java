package com.velralia.myphotokeyboard.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velralia.myphotokeyboard.Interface.HandShakeListener;

import java.util.List;

/**
 * Static shake detector on the first accelerometer, with one listener; all state is shared by
 * every caller.
 */
public class HandShakeEventManager {

    private static float threshold = 15.0F;
    private static int interval = 200;
    private static Sensor sensor;
    private static SensorManager sensorManager;
    private static HandShakeListener listener;
    private static Boolean supported;
    private static boolean running = false;
    private static Context aContext;

    /**
     * Returns true if the manager is listening to accelerometer events
     */
    public static boolean isListening() {
        return running;
    }

    /**
     * Unregisters listeners
     */
    public static void stopListening() {
        // Exceptions from unregistering are ignored. The listener and last readings are kept.
        running = false;
        try {
            if (sensorManager != null && sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true if at least one Accelerometer sensor is available
     */
    @SuppressLint("WrongConstant")
    public static boolean isSupported(Context aContext) {
        // startListening uses the context stored here, so isSupported must first be called with a
        // non-null context. The answer is cached after the first call, even FALSE from a null
        // context.
        HandShakeEventManager.aContext = aContext;
        if (supported == null) {
            if (HandShakeEventManager.aContext != null) {
                sensorManager = (SensorManager) HandShakeEventManager.aContext.
                        getSystemService(Context.SENSOR_SERVICE);

                // Get all sensors in device
                List<Sensor> sensors = sensorManager.getSensorList(
                        Sensor.TYPE_ACCELEROMETER);

                supported = new Boolean(sensors.size() > 0);
            } else {
                supported = Boolean.FALSE;
            }
        }
        return supported;
    }

    /**
     * Configure the listener for shaking
     *
     * @param setThreshold
     *            minimum acceleration variation for considering shaking
     * @param setInterval
     *            ignored; the interval stays at its default
     */
    public static void configure(int setThreshold, int setInterval) {
        // The int threshold is stored as a float; setInterval has no effect.
        threshold = setThreshold;
    }

    /**
     * Registers a listener and start listening
     *
     * @param handshakeListener
     *             callback for shake events
     */
    @SuppressLint("WrongConstant")
    public static void startListening(HandShakeListener handshakeListener) {

        sensorManager = (SensorManager) aContext.
                getSystemService(Context.SENSOR_SERVICE);

        // Take all sensors in device
        List<Sensor> sensors = sensorManager.getSensorList(
                Sensor.TYPE_ACCELEROMETER);

        // With no accelerometer nothing is registered, and running and listener keep their old
        // values.
        if (sensors.size() > 0) {

            sensor = sensors.get(0);

            // running is true only if registration succeeded.
            running = sensorManager.registerListener(
                    sensorEventListener, sensor,
                    SensorManager.SENSOR_DELAY_GAME);

            listener = handshakeListener;
        }
    }

    /**
     * Configures the threshold
     * And registers a listener and start listening
     *
     * @param handshakeListener
     *             callback for shake events
     * @param threshold
     *             minimum acceleration variation for considering shaking
     * @param interval
     *             ignored; the interval stays at its default
     */
    public static void startListening(
            HandShakeListener handshakeListener, int threshold, int interval) {
        configure(threshold, interval);
        startListening(handshakeListener);
    }

    /**
     * The listener that listen to events from the accelerometer listener
     */
    private static SensorEventListener sensorEventListener =
            new SensorEventListener() {

                private float force;

                // These fields belong to one static object and survive stop and restart, so only
                // the very first event ever takes the lastUpdate == 0 path.
                private long now = 0;
                private long timeDiff = 0;
                private long lastUpdate = 0;
                private long lastShake = 0;

                private float x = 0;
                private float y = 0;
                private float z = 0;
                private float lastX = 0;
                private float lastY = 0;
                private float lastZ = 0;

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

                // now is the event timestamp in nanoseconds. listener must be set before events
                // arrive, since every event reaches it.
                public void onSensorChanged(SensorEvent event) {
                    // use the event timestamp as reference
                    now = event.timestamp;

                    x = event.values[0];
                    y = event.values[1];
                    z = event.values[2];

                    // the first event only initialises the reference values
                    if (lastUpdate == 0) {
                        lastUpdate = now;
                        lastShake = now;
                        lastX = x;
                        lastY = y;
                        lastZ = z;
                    } else {
                        timeDiff = now - lastUpdate;

                        // Events not later than the last one skip shake detection and keep the old
                        // reference values, but are still reported below.
                        if (timeDiff > 0) {

                            // Change in the sum of the three axes, so opposite changes cancel.
                            // From (0, 0, 9.8) to (10, 6, 9.8) gives 16, above the default 15; x
                            // +10 with y -10 gives 0.
                            force = Math.abs(x + y + z - lastX - lastY - lastZ);

                            if (Float.compare(force, threshold) > 0) {

                                // lastShake moves on every reading above the threshold, reported
                                // or not, so steady shaking keeps pushing the next report back.
                                // interval is in milliseconds, the timestamps in nanoseconds.
                                if ((now - lastShake) >= interval * 1000000L) {

                                    // trigger change event
                                    listener.onShake(force);
                                }

                                lastShake = now;
                            }
                            lastX = x;
                            lastY = y;
                            lastZ = z;
                            lastUpdate = now;
                        }
                    }
                    // trigger change event
                    listener.onAccelerationChanged(x, y, z);
                }

            };

}
