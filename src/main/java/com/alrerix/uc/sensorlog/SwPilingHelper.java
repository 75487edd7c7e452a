/*
 * Sends periodic "online" reports that carry the device orientation. startPolling reads an
 * interval in seconds from the init data and has a Timer run PollTask at that interval; each tick
 * calls pollOnce, which stores a pending send and registers a rotation-vector listener if none is
 * active. The first sensor event after registration turns the rotation vector into azimuth, pitch
 * and roll in degrees and runs the send once. The request's callbacks then unregister the listener
 * so the next tick starts over. Without a sensor manager or rotation sensor, the send runs at once
 * with the last stored angles.
 */
package com.alrerix.uc.sensorlog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrerix.clogic.out.ICallback;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.pay.LogHelper;
import com.alrerix.uc.pay.PayManager;

import java.util.Timer;
import java.util.TimerTask;

public class SwPilingHelper {
    private final String TAG = "SwPilingHelper";
    @SuppressLint("StaticFieldLeak")
    private static SwPilingHelper instance;
    private final Activity activity;

    private PollTask pollTask;
    private Timer timer;
    private SensorManager sensorManager;

    /**
     * Last orientation in degrees, as strings. They start at "0" and survive unregistering, so a
     * send made without a fresh event reuses old values.
     */
    private String azimuth = "0";
    private String pitch = "0";
    private String roll = "0";

    /**
     * The send to run on the next sensor event; it is replaced on each poll and never cleared.
     */
    private Runnable pendingCallback;
    /**
     * Set once the pending send has run since the last registration, so later events only update
     * the angles until unregisterSensor clears it.
     */
    private boolean ready = false;
    private SensorEventListener sensorListener;
    /**
     * Lets pollOnce skip registering again while a listener is active.
     */
    private boolean sensorRegistered;

    private SwPilingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls return the first instance and ignore their Activity argument.
     */
    public static SwPilingHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (SwPilingHelper.class) {
                if (instance == null) {
                    instance = new SwPilingHelper(activity);
                }
            }
        }
        return instance;
    }

    /**
     * The instance getInstance made, or null; it creates none.
     */
    public static SwPilingHelper peekInstance() {
        return instance;
    }

    public void startPolling() {
        Log.i(TAG, "startPolling: ........");
        // Polling starts only when init data exists and its time point is a non-empty string other
        // than "0"; otherwise nothing is scheduled.
        InitInfo initInfo = PayManager.getInstance().getInitReturnData();
        if (initInfo != null) {
            if (TextUtils.isEmpty(initInfo.getTimePoint())) {
                return;
            }
            if ("0".equals(initInfo.getTimePoint())) {
                return;
            }
            // The time point is in seconds, so "30" schedules a tick every 30000 ms; a non-numeric
            // value throws NumberFormatException here, before the try, so it reaches the caller.
            int timePoint = Integer.parseInt(initInfo.getTimePoint());
            // A cancelled Timer or TimerTask cannot be scheduled again, so stopPolling nulls both
            // and fresh ones are created below.
            stopPolling();
            try {
                registerSensor(activity);
                if (timer == null) {
                    timer = new Timer();
                }
                if (pollTask == null) {
                    pollTask = new PollTask();
                }
                // A delay of 0 runs the first poll at once on the Timer's thread.
                timer.schedule(pollTask, 0, timePoint * 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPolling() {
        Log.i(TAG, "stopPolling: ........");
        // Also clears ready and sensorRegistered, so the next start registers a listener afresh.
        unregisterSensor(activity);
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's thread; catching every exception keeps one failed poll from ending that
     * thread, which would stop all later ticks.
     */
    private class PollTask extends TimerTask {
        @Override
        public void run() {
            try {
                pollOnce();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If a listener is already registered and its send has fired, this new send waits until
     * unregisterSensor clears ready.
     */
    public void pollOnce() {
        if (activity == null) {
            return;
        }

        setCallback(new Runnable() {
            @Override
            public void run() {
                LogHelper.log("listenSensorValue  run ... ");
                // The angles are read when the send runs, so they are the ones just written by the
                // event that triggered it.
                LogsTimePointRequest online = new LogsTimePointRequest(activity, "online", azimuth, pitch, roll);
                HttpClient.requestAsync(online, new ICallback<String>() {
                    @Override
                    public void onPositive(String response) {
                        Log.i(TAG, "onPositive: 打点成功");
                        Log.i(TAG, "onPositive: 打点数据 = " + online.toString());
                        LogHelper.log("onPositive: 打点成功");
                        // Unregistering clears ready and sensorRegistered, so the next poll
                        // registers again and sends again.
                        unregisterSensor(activity);
                    }

                    @Override
                    public void onNegative(Bundle bundle) {
                        Log.i(TAG, "onPositive: 打点失败");
                        LogHelper.log("onPositive: 打点失败");
                        unregisterSensor(activity);
                    }
                }, false);
            }

        });
        if (!sensorRegistered) {
            registerSensor(activity);
        }

    }

    private void setCallback(Runnable run) {
        LogHelper.log("listenSensorValue ========== ");
        this.pendingCallback = run;
    }

    /**
     * With no manager or listener yet, this only resets the two flags.
     */
    private void unregisterSensor(Activity activity) {
        this.ready = false;
        this.sensorRegistered = false;
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private void registerSensor(Activity activity) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
        // Without a sensor manager or rotation-vector sensor, the pending send runs at once on the
        // calling thread and sensorRegistered stays false, so every poll sends directly with the
        // stored angles.
        if (sensorManager == null) {
            if (this.pendingCallback != null) {
                this.pendingCallback.run();
            }
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            if (this.pendingCallback != null) {
                this.pendingCallback.run();
            }
            return;
        }
        if (sensorListener == null) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                        // The rotation vector becomes a 3x3 rotation matrix and then three angles
                        // in radians; toDegrees turns, for example, π/2 into about "90.0".
                        float[] rotationMatrix = new float[9];
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                        float[] orientations = new float[3];
                        SensorManager.getOrientation(rotationMatrix, orientations);
                        azimuth = String.valueOf(Math.toDegrees(orientations[0])); // 方位角
                        pitch = String.valueOf(Math.toDegrees(orientations[1])); // 俯仰
                        roll = String.valueOf(Math.toDegrees(orientations[2])); // 横滚
                    }
                    // Only the first event after registration runs the send, because ready stays
                    // true until the request's callbacks call unregisterSensor.
                    if (pendingCallback != null && !ready) {
                        ready = true;
                        pendingCallback.run();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
        }
        // No Handler is passed, so events are delivered on the main thread at the normal rate.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorRegistered = true;
    }
}
