/*
 * Extends the WebRTC playback track so a preferred output device and one routing listener carry
 * over to each AudioTrack it creates. Values set while no AudioTrack exists are stored and applied
 * by initPlayout on API 24 and later. releaseAudioResources detaches the stored listener before
 * the base releases the track.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;

class JaltatiaAudioTrack extends WebRtcAudioTrack
{
    JaltatiaAudioTrack(Context context, AudioManager audioManager, AudioAttributes audioAttributes,
                    JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback,
                    JavaAudioDeviceModule.AudioTrackStateCallback stateCallback, boolean useLowLatency) {
        super(context, audioManager, audioAttributes, errorCallback, stateCallback, useLowLatency);
    }

    /**
     * Kept so a preference set before playout, or between sessions, reaches the next AudioTrack.
     */
    private AudioDeviceInfo preferredDevice;

    @Override
    int initPlayout(int sampleRate, int channels, double bufferSizeFactor)
    {
        // The device and listener are applied after the base init has created audioTrack. A null
        // preference clears any routing preference on the new track.
        int ret = super.initPlayout(sampleRate, channels, bufferSizeFactor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioTrack != null)
        {
            audioTrack.setPreferredDevice(preferredDevice);
            if (routeListener != null)
            {
                audioTrack.addOnRoutingChangedListener(routeListener, routeHandler);
            }
        }
        return ret;
    }

    /**
     * The listener is detached first, while audioTrack still refers to the instance it was
     * attached to.
     */
    @Override
    void releaseAudioResources()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioTrack != null)
        {
            if (routeListener != null)
            {
                audioTrack.removeOnRoutingChangedListener(routeListener);
            }
        }
        super.releaseAudioResources();
    }

    private AudioRouting.OnRoutingChangedListener routeListener;
    private Handler routeHandler;

    /**
     * Stores the listener for future tracks and attaches it to the current one, if any; a later
     * call replaces the stored listener.
     */
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener,
                                            Handler handler)
    {
        routeListener = listener;
        routeHandler = handler;
        if (audioTrack != null)
        {
            audioTrack.addOnRoutingChangedListener(listener, handler);
        }
    }

    public AudioDeviceInfo getPreferredDevice()
    {
        if (audioTrack == null)
        {
            return preferredDevice;
        }
        return audioTrack.getPreferredDevice();
    }

    public AudioDeviceInfo getRoutedDevice()
    {
        if (audioTrack == null)
        {
            return null;
        }
        return audioTrack.getRoutedDevice();
    }

    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener)
    {
        routeListener = null;
        routeHandler = null;
        if (audioTrack != null)
        {
            audioTrack.removeOnRoutingChangedListener(listener);
        }
    }

    /**
     * Returns true when no AudioTrack exists, since the value is only stored for the next
     * initPlayout; otherwise returns the platform's result.
     */
    public boolean setPreferredDevice(AudioDeviceInfo val)
    {
        preferredDevice = val;
        if (audioTrack != null)
        {
            return audioTrack.setPreferredDevice(val);
        }
        return true;
    }

}
