/*
 * Builds a WebRTC audio device module whose recorder and player are JaltatiaAudioRecord and
 * JaltatiaAudioTrack, and adds output-device preference, routed-device queries and routing
 * listeners to the base module. The nested Builder reuses the settings inherited from
 * JavaAudioDeviceModule.Builder. It creates the recorder through that class's own builder, which
 * wraps the record callbacks in the recovery proxy, and creates the player directly, then passes
 * both to the constructor. Each routing call on the module only delegates to the player, the
 * recorder or both.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.Logging;

/**
 * AudioDeviceModule implemented using android.media.AudioRecord as input and
 * android.media.AudioTrack as output.
 */
public class JaltatiaAudioDeviceModule extends JavaAudioDeviceModule
{
    private static final String TAG = "JaltatiaAudioDeviceModule";

    /**
     * Both are also passed to the base constructor; they are kept here with their subclass types
     * so the routing methods below can call members that only the subclasses define.
     */
    private final JaltatiaAudioTrack audioOutput;
    private final JaltatiaAudioRecord audioInput;

    /**
     * Returns a Builder instance for JaltatiaAudioDeviceModule.
     */
    public static Builder builder(Context context) { return new Builder(context); }

    /**
     * Only the output side takes a preference. The track stores it and applies it to each
     * AudioTrack it creates later, so calling this before playout starts is valid.
     */
    public void setPreferredOutputDevice(AudioDeviceInfo device)
    {
        Logging.d(TAG, "setPreferredOutputDevice: " + device);
        audioOutput.setPreferredDevice(device);
    }

    public AudioDeviceInfo getRoutedOutputDevice()
    {
        AudioDeviceInfo deviceInfo = audioOutput.getRoutedDevice();
        Logging.d(TAG, "getRoutedOutputDevice:" + deviceInfo);
        return deviceInfo;
    }

    /**
     * Returns null while the recorder has no AudioRecord instance, as
     * JaltatiaAudioRecord.getRoutedDevice does.
     */
    public AudioDeviceInfo getRoutedInputDevice()
    {
        AudioDeviceInfo deviceInfo = audioInput.getRoutedDevice();
        Logging.d(TAG, "getRoutedInputDevice:" + deviceInfo);
        return deviceInfo;
    }

    /**
     * The same listener and handler are registered on both player and recorder, so one listener
     * may be called for routing changes on either side. Each side stores only this latest listener
     * and re-attaches it to the instances it creates later.
     */
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener,
                                            Handler handler)
    {
        audioOutput.addOnRoutingChangedListener(listener, handler);
        audioInput.addOnRoutingChangedListener(listener, handler);
    }

    /**
     * Removes the listener from both sides and clears what each side stored, so neither
     * re-attaches it on its next init.
     */
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener)
    {
        audioOutput.removeOnRoutingChangedListener(listener);
        audioInput.removeOnRoutingChangedListener(listener);
    }

    /**
     * Builder that creates an JaltatiaAudioDeviceModule backed by JaltatiaAudioRecord
     * and JaltatiaAudioTrack.
     */
    public static class Builder extends JavaAudioDeviceModule.Builder
    {
        Builder(Context context)
        {
            super(context);
        }

        /**
         * The noise-suppressor and echo-canceller branches only log; the flags themselves go to
         * the recorder builder unchanged. The override message appears when the device supports
         * the built-in effect but the flag was left off, meaning the WebRTC software version is
         * used instead.
         */
        @Override
        public JavaAudioDeviceModule createAudioDeviceModule() {
            Logging.d(TAG, "createAudioDeviceModule");
            if (useHardwareNoiseSuppressor) {
                Logging.d(TAG, "HW NS will be used.");
            } else {
                if (isBuiltInNoiseSuppressorSupported()) {
                    Logging.d(TAG, "Overriding default behavior; now using WebRTC NS!");
                }
                Logging.d(TAG, "HW NS will not be used.");
            }
            if (useHardwareAcousticEchoCanceler) {
                Logging.d(TAG, "HW AEC will be used.");
            } else {
                if (isBuiltInAcousticEchoCancelerSupported()) {
                    Logging.d(TAG, "Overriding default behavior; now using WebRTC AEC!");
                }
                Logging.d(TAG, "HW AEC will not be used.");
            }
            // Low-latency mode requires API level 26.
            if (useLowLatency && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This only logs; useLowLatency is passed to the track unchanged whatever the API
                // level.
                Logging.d(TAG, "Low latency mode will be used.");
            }
      
            // A scheduler set on the builder is reused; otherwise WebRtcAudioRecord supplies a
            // default one. The recorder runs its restart timers on it.
            ScheduledExecutorService executor = this.scheduler;
            if (executor == null) {
                executor = WebRtcAudioRecord.newDefaultScheduler();
            }
            // The recorder builder wraps the error and state callbacks in a CallbackProxy. The
            // proxy calls the caller's callback first and only then feeds the event to the
            // recovery state machine.
            final JaltatiaAudioRecord audioInput = new JaltatiaAudioRecord.Builder(context)
                    .setAudioManager(audioManager)
                    .setScheduler(executor)
                    .setAudioSource(audioSource)
                    .setAudioFormat(audioFormat)
                    .setErrorCallback(audioRecordErrorCallback)
                    .setStateCallback(audioRecordStateCallback)
                    .setSamplesReadyCallback(samplesReadyCallback)
                    .setAcousticEchoCancelerSupport(useHardwareAcousticEchoCanceler)
                    .setNoiseSuppressorSupported(useHardwareNoiseSuppressor)
                    .build();
            final JaltatiaAudioTrack audioOutput = new JaltatiaAudioTrack(context, audioManager, audioAttributes,
                    audioTrackErrorCallback, audioTrackStateCallback, useLowLatency);


            return new JaltatiaAudioDeviceModule(context, audioManager, audioInput, audioOutput,
                    inputSampleRate, outputSampleRate, useStereoInput, useStereoOutput);
        }

    }

    /**
     * Package-private; callers obtain instances through builder(context) and
     * Builder.createAudioDeviceModule.
     */
    JaltatiaAudioDeviceModule(Context context, AudioManager audioManager,
                           JaltatiaAudioRecord audioInput, JaltatiaAudioTrack audioOutput, final int inputSampleRate,
                           int outputSampleRate, boolean useStereoInput, boolean useStereoOutput) {
        super(context, audioManager, audioInput, audioOutput, inputSampleRate, outputSampleRate,
                useStereoInput, useStereoOutput);
        this.audioInput = audioInput;
        this.audioOutput = audioOutput;
    }

}
