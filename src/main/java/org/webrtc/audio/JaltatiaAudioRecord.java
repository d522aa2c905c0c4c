/*
 * Wraps WebRtcAudioRecord so it remembers a routing listener and the last recording parameters,
 * and restarts capture on its own after the platform reports a record error. CallbackProxy sits
 * between the base record and the caller's callbacks. It forwards each event, then turns record
 * errors, starts and stops into inputs for a three-state machine guarded by lock. A record error
 * moves IDLE to RESTART, and the stop that follows moves it to STARTING and schedules
 * restartRecord on the executor. restartRecord re-runs initRecording with the saved parameters
 * plus startRecording, and reschedules itself with a growing delay until a start, stop or error
 * event returns the machine to IDLE. An explicit stopRecording forces IDLE and cancels any pending
 * attempt.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.Logging;

/**
 * Wrapper for WebRtcAudioRecord.
 * <p>
 * Tracks audio routing listeners and hooks the record callbacks into a small state machine
 * that restarts recording after the platform reports a record error.
 */
class JaltatiaAudioRecord extends WebRtcAudioRecord
{
    private static final String TAG = "JaltatiaAudioRecord";
    /**
     * These hold the parameters of the last initRecording call for restartRecord to reuse; both
     * stay -1 until the first init.
     */
    private int savedSampleRate = -1;
    private int savedChannels = -1;

    /**
     * Returns a Builder instance for JaltatiaAudioRecord.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public JaltatiaAudioRecord(Context context, ScheduledExecutorService scheduler, AudioManager audioManager,
                            int audioSource, int audioFormat, JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback,
                            JavaAudioDeviceModule.AudioRecordStateCallback stateCallback, JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback,
                            boolean isAcousticEchoCancelerSupported, boolean isNoiseSuppressorSupported) {
        super(context, scheduler, audioManager, audioSource, audioFormat, errorCallback, stateCallback,
                audioSamplesReadyCallback, isAcousticEchoCancelerSupported, isNoiseSuppressorSupported);

        // Field initializers have already run by this point, so lock and state exist; the
        // scheduler is kept for the restart timers.
        this.executor = scheduler;
    }

    /**
     * IDLE is normal operation or stopped. RESTART waits for the stop that follows a record error.
     * STARTING means restart attempts are scheduled.
     */
    enum State
    {
        IDLE,
        RESTART,
        STARTING,
    }

    /**
     * CallbackProxy produces only RECORD_ERROR, START and STOP; the machine accepts INIT_ERROR and
     * START_ERROR, but the proxy never sends them.
     */
    enum StateInput
    {
        INIT_ERROR,
        START_ERROR,
        RECORD_ERROR, // stops audio without formal request to stop
        START,
        STOP,
    }

    interface StateMachine
    {
        public void input(StateInput info, String errorStr);
    }

    private State state = State.IDLE;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    /**
     * Guards state and future. stateMachineInput, scheduleRestart, stopScheduler, stopRecording
     * and the state check in restartRecord all synchronize on it.
     */
    private Object lock = new Object();

    private final Integer START_TIMEOUT = 1000; // 1 second
    private final Integer INCREMENT_TIMEOUT = START_TIMEOUT;
    private final Integer MAX_TIMEOUT = 5000;

    private final Integer TIMER_MIN = 100;
    private final Integer TIMER_MAX = 10000;
    /**
     * Delay in milliseconds before the next restart attempt. It is set to TIMER_MIN on entering
     * STARTING and grown by restartRecord after each failed attempt.
     */
    private Integer stateTimer = 0;

    private Integer timeout = INCREMENT_TIMEOUT;

    /**
     * The future is stored so stopScheduler can cancel it. Each attempt schedules only its own
     * successor.
     */
    private void scheduleRestart()
    {
        synchronized (lock)
        {
            Logging.e(TAG, "scheduleRestart Timeout=" + stateTimer + "ms, state=" + state);
            future = executor.schedule(new Runnable()
            {
                @Override
                public void run()
                {
                    restartRecord();
                }
            }, stateTimer, TimeUnit.MILLISECONDS);
            return;
        }
    }

    /**
     * The state is checked under the lock, but the lock is released before init, so a
     * stopRecording arriving meanwhile is not held up by a slow init. Once the machine has left
     * STARTING, a pending attempt returns at once without rescheduling.
     */
    private void restartRecord()
    {
        synchronized (lock)
        {
            if (state != State.STARTING)
            {
                return;
            }
        }
        Logging.e(TAG, "restartRecord...");
        int startStatus = -999;
        boolean repeat = false;
        // A negative init result or a false start counts as failure. After a failed start, the
        // base stop releases what init created before the next try. On success no timer is set,
        // and the state stays STARTING until the next start, stop or error event moves it to IDLE.
        startStatus = initRecording(savedSampleRate, savedChannels);
        if (startStatus < 0)
        {
            repeat = true;
        }
        else
        {
            if (!startRecording())
            {
                super.stopRecording();
                repeat = true;
            }
            else
            {
                //we succeeded let's return
                repeat = false;
            }
        }
        // Worked example of the backoff, starting at 100 ms. Failures give delays of 200, 400,
        // 800, 1600 and 3200 ms, then 6400 ms because 3200 is still under 5000. After that the
        // delay is 10000 ms for every later attempt, since 6400 is not under 5000.
        if (repeat)
        {
            if (stateTimer < TIMER_MAX / 2) //still trying to increment the time slowly
            {
                stateTimer *= 2;
            }
            else
            {
                stateTimer = TIMER_MAX; //we going as far as possible, now we'll be trying from time to time
            }
            Logging.e(TAG, "Calling restarting. state = " + state);
            scheduleRestart();
        }
        Logging.e(TAG, "Restart exiting");
    }

    /**
     * A pending attempt is cancelled with interrupt only if it has not finished; the stored
     * reference is then cleared so the next schedule starts fresh.
     */
    private void stopScheduler()
    {
        synchronized (lock)
        {
            if (future != null)
            {
                if (!future.isDone())
                {
                    future.cancel(true);
                }
                future = null;
            }
        }
    }

    /**
     * The parameters are saved before delegating, so a restart reuses them even when this init
     * fails. On API 24 and later, the stored routing listener is attached to the newly created
     * AudioRecord, because listeners are registered per AudioRecord instance.
     */
    @Override
    int initRecording(int sampleRate, int channels)
    {
        savedSampleRate = sampleRate;
        savedChannels = channels;
        int ret = super.initRecording(sampleRate, channels);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioRecord != null)
        {
            if (routeListener != null)
            {
                audioRecord.addOnRoutingChangedListener(routeListener, routeHandler);

            }
        }
        return ret;
    }

    @Override
    boolean startRecording()
    {
        return super.startRecording();
    }

    /**
     * Forces IDLE and cancels any pending attempt before stopping. A STOP event raised by this
     * requested stop is then ignored instead of being taken as the stop that follows a record
     * error.
     */
    @Override
    boolean stopRecording()
    {
        synchronized (lock)
        {
            state = State.IDLE;
        }
        stopScheduler();
        return super.stopRecording();
    }

    public static class Builder
    {
        private final Context context;
        private ScheduledExecutorService executor;
        private AudioManager audioManager;
        private int audioSource;
        private int audioFormat;
        private boolean isAcousticEchoCancelerSupported;
        private boolean isNoiseSuppressorSupported;
        private JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback;
        private JavaAudioDeviceModule.AudioRecordStateCallback stateCallback;
        private JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setScheduler(ScheduledExecutorService scheduler) {
            this.executor = scheduler;
            return this;
        }

        public Builder setAudioManager(AudioManager audioManager) {
            this.audioManager = audioManager;
            return this;
        }

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public Builder setAcousticEchoCancelerSupport(boolean isAcousticEchoCancelerSupported) {
            this.isAcousticEchoCancelerSupported = isAcousticEchoCancelerSupported;
            return this;
        }

        public Builder setNoiseSuppressorSupported(boolean isNoiseSuppressorSupported) {
            this.isNoiseSuppressorSupported = isNoiseSuppressorSupported;
            return this;
        }

        public Builder setErrorCallback(
                JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder setStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback stateCallback) {
            this.stateCallback = stateCallback;
            return this;
        }

        public Builder setSamplesReadyCallback(
                JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback) {
            this.audioSamplesReadyCallback = audioSamplesReadyCallback;
            return this;
        }

        /**
         * The proxy must exist before the record because the constructor takes the callbacks, and
         * the record must exist before the lambda can refer to it. Until setStateMachine runs, the
         * proxy only forwards events.
         */
        public JaltatiaAudioRecord build() {
            final CallbackProxy proxy = new CallbackProxy(stateCallback, errorCallback);
            final JaltatiaAudioRecord record =
                    new JaltatiaAudioRecord(context, executor, audioManager, audioSource, audioFormat, proxy, proxy,
                            audioSamplesReadyCallback, isAcousticEchoCancelerSupported, isNoiseSuppressorSupported);
            proxy.setStateMachine((StateInput info, String errorStr) -> {
                record.stateMachineInput(info, errorStr);
            });
            return record;
        }
    }

    /**
     * While no AudioRecord exists, this falls back to the inherited preferredDevice field.
     */
    public AudioDeviceInfo getPreferredDevice()
    {
        if (audioRecord == null)
        {
            return preferredDevice;
        }
        return audioRecord.getPreferredDevice();
    }

    public AudioDeviceInfo getRoutedDevice()
    {
        if (audioRecord == null)
        {
            return null;
        }
        return audioRecord.getRoutedDevice();
    }

    private AudioRouting.OnRoutingChangedListener routeListener;
    private Handler routeHandler;

    /**
     * Only one listener is stored. A later call replaces it for future AudioRecord instances,
     * while the earlier one stays registered on the current instance.
     */
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener,
                                            Handler handler)
    {
        if (audioRecord != null)
        {
            audioRecord.addOnRoutingChangedListener(listener, handler);
        }
        routeListener = listener;
        routeHandler = handler;
    }

    /**
     * Clears the stored listener whatever listener is passed, so none is re-attached on the next
     * init.
     */
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener)
    {
        if (audioRecord != null)
        {
            audioRecord.removeOnRoutingChangedListener(listener);
        }
        routeListener = null;
        routeHandler = null;
    }

    /**
     * Feeds record events into the recovery state machine.
     *
     * @param info     the record event
     * @param errorStr description of the event
     */
    private void stateMachineInput(StateInput info, String errorStr)
    {
        // Inputs are logged in every state except routine non-error events while IDLE. The
        // transitions are: IDLE to RESTART on RECORD_ERROR, RESTART to STARTING on STOP, and
        // STARTING to IDLE on anything but init or start errors. Every other input leaves the
        // state unchanged.
        synchronized (lock)
        {
            if ((state == State.IDLE && info == StateInput.RECORD_ERROR) || (state != State.IDLE))
            {
                Logging.e(TAG, "Recovery stateMachineInput State(" + state + ") Input (" + info + ") - " + errorStr);
            }
            State oldState = state;
            switch (state)
            {
                case IDLE: //audio's on get ready for the worst
                {
                    switch (info)
                    {

                        case RECORD_ERROR:
                        {
                            state = State.RESTART;

                            break;
                        }
                        case INIT_ERROR:
                        case START_ERROR:
                        default:
                        {
                            break;
                        }
                    }
                    break;
                }
                case RESTART:
                {
                    switch (info)
                    {
                        case STOP:
                        {
                            // Entering STARTING resets the delay to 100 ms and cancels any old
                            // timer. It then calls the base stop directly, because the override
                            // would force IDLE, and schedules the first attempt.
                            state = State.STARTING;
                            stateTimer = TIMER_MIN; //short wait before the first restart attempt

                            stopScheduler();
                            super.stopRecording();
                            scheduleRestart();
                            break;
                        }
                        case INIT_ERROR:
                        case START_ERROR:
                        case RECORD_ERROR:
                        case START:
                        default:
                        {
                            break;
                        }
                    }
                    break;
                }
                case STARTING:
                {
                    switch (info)
                    {
                        case INIT_ERROR:
                        case START_ERROR:
                        {
                            break;
                        }
                        case RECORD_ERROR:
                        case STOP:
                        case START:
                        default:
                        {
                            // A start means recovery succeeded; a stop or a new error ends the
                            // cycle. Either way, any attempt still pending returns without acting.
                            state = State.IDLE;
                            break;
                        }
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (state != oldState)
            {
                Logging.e(TAG, "Recovery stateMachineInput New State(" + state + ")");
            }
        }
    }

    /**
     * Each event goes to the caller's callback first and then to the state machine; either target
     * may be null.
     */
    static class CallbackProxy implements
            JavaAudioDeviceModule.AudioRecordErrorCallback,
            JavaAudioDeviceModule.AudioRecordStateCallback
    {

        StateMachine stateMachine;

        final JavaAudioDeviceModule.AudioRecordStateCallback stateCallback;
        final JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback;

        CallbackProxy(JavaAudioDeviceModule.AudioRecordStateCallback stateCb,
                      JavaAudioDeviceModule.AudioRecordErrorCallback errorCb)
        {
            stateCallback = stateCb;
            errorCallback = errorCb;
        }

        void setStateMachine(StateMachine sm)
        {
            stateMachine = sm;
        }

        /**
         * Init errors, like start errors below, are only forwarded and never reach the state
         * machine.
         */
        @Override
        public void onWebRtcAudioRecordInitError(String errorMessage)
        {
            if (errorCallback != null)
            {
                errorCallback.onWebRtcAudioRecordInitError(errorMessage);
            }
        }

        @Override
        public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage)
        {
            if (errorCallback != null)
            {
                errorCallback.onWebRtcAudioRecordStartError(errorCode, errorMessage);
            }
        }

        /**
         * A record error is the only input that moves the machine from IDLE to RESTART.
         */
        @Override
        public void onWebRtcAudioRecordError(String errorMessage)
        {
            if (errorCallback != null)
            {
                errorCallback.onWebRtcAudioRecordError(errorMessage);
            }

            if (stateMachine != null)
            {
                stateMachine.input(StateInput.RECORD_ERROR, errorMessage);
            }

        }

        @Override
        public void onWebRtcAudioRecordStart()
        {
            if (stateCallback != null)
            {
                stateCallback.onWebRtcAudioRecordStart();
            }
            if (stateMachine != null)
            {
                stateMachine.input(StateInput.START, "No Error");
            }

        }

        /**
         * In RESTART this STOP triggers the scheduled restart; in STARTING it ends the restart
         * cycle.
         */
        @Override
        public void onWebRtcAudioRecordStop()
        {
            if (stateCallback != null)
            {
                stateCallback.onWebRtcAudioRecordStop();
            }

            if (stateMachine != null)
            {
                stateMachine.input(StateInput.STOP, "No Error");
            }
        }
    }
}
