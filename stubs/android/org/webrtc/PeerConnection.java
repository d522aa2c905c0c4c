/*
 * Stand-in for org.webrtc.PeerConnection of io.getstream:stream-webrtc-android, whose native
 * engine can't load here. It runs the offer/answer exchange on text SDP: createOffer writes an
 * offer for the local tracks and the receive constraints; setting it gathers one host candidate
 * per media section (none with RELAY) and one relay candidate from the first TURN server; setting
 * the remote answer connects ICE and adds the remote stream and tracks that the answer sends.
 * Every observer callback comes from the factory's signaling thread, as the engine's do. No media
 * flows and no network is used.
 */
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the calling side is supported: setRemoteDescription fails unless setLocalDescription has
 * set an offer first. The real PeerConnection can also answer a remote offer.
 */
public class PeerConnection {

  public enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

  public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

  public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

  public enum TcpCandidatePolicy { ENABLED, DISABLED }

  public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

  public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

  public enum AdapterType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK, ADAPTER_TYPE_ANY, CELLULAR_2G, CELLULAR_3G, CELLULAR_4G, CELLULAR_5G }

  public interface Observer {
    void onSignalingChange(SignalingState newState);

    void onIceConnectionChange(IceConnectionState newState);

    void onIceConnectionReceivingChange(boolean receiving);

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);

    void onDataChannel(DataChannel dataChannel);

    void onRenegotiationNeeded();

    default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}
  }

  public static class IceServer {
    public final List<String> urls;
    public final String username;
    public final String password;

    @Deprecated
    public IceServer(String uri) {
      this(Collections.singletonList(uri), "", "");
    }

    private IceServer(List<String> urls, String username, String password) {
      this.urls = urls;
      this.username = username;
      this.password = password;
    }

    public static Builder builder(List<String> urls) {
      return new Builder(urls);
    }

    @Override
    public String toString() {
      return urls + " [" + username + ":" + password + "]";
    }

    public static class Builder {
      private final List<String> urls;
      private String username = "";
      private String password = "";

      private Builder(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
          throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
        }
        this.urls = urls;
      }

      public Builder setUsername(String username) {
        this.username = username;
        return this;
      }

      public Builder setPassword(String password) {
        this.password = password;
        return this;
      }

      /**
       * The ALPN protocols are dropped here, so createIceServer never carries them. The real
       * builder keeps them on the IceServer it builds.
       */
      public Builder setTlsAlpnProtocols(List<String> tlsAlpnProtocols) {
        return this;
      }

      /**
       * The elliptic curves are dropped here as well. The real builder stores them.
       */
      public Builder setTlsEllipticCurves(List<String> tlsEllipticCurves) {
        return this;
      }

      public IceServer createIceServer() {
        return new IceServer(urls, username, password);
      }
    }
  }

  public static class RTCConfiguration {
    public IceTransportsType iceTransportsType = IceTransportsType.ALL;
    public List<IceServer> iceServers;
    public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
    public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
    public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  private static final SecureRandom random = new SecureRandom();
  private static final Pattern mediaSectionPattern = Pattern.compile("(?m)^m=(audio|video) (\\d+) ");
  private static final Pattern streamIdPattern = Pattern.compile("(?m)^a=msid-semantic: ?WMS ([A-Za-z0-9]+)");

  private final PeerConnectionFactory factory;
  private final RTCConfiguration configuration;
  private final Observer observer;
  private final List<MediaStreamTrack> localTracks = new ArrayList<>();
  private final List<IceCandidate> localCandidates = new ArrayList<>();
  private final String localStreamId = randomString(16);
  private final long sessionId = Math.abs(random.nextLong());
  private int sessionVersion;
  private String iceUfrag = randomString(4);
  private String icePwd = randomString(24);
  private final String fingerprint = randomFingerprint();

  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private SignalingState signalingState = SignalingState.STABLE;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;
  private IceGatheringState iceGatheringState = IceGatheringState.NEW;
  private MediaStream remoteStream;
  private boolean closed;

  PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer) {
    this.factory = factory;
    this.configuration = configuration;
    this.observer = observer;
  }

  public RtpSender addTrack(MediaStreamTrack track) {
    return addTrack(track, Collections.emptyList());
  }

  public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
    if (track == null) {
      throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
    }
    if (localTracks.contains(track)) {
      throw new IllegalStateException("Track " + track + " is already added");
    }
    localTracks.add(track);
    return new RtpSender(track);
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    post(() -> {
      String offer;
      synchronized (this) {
        if (closed) {
          offer = null;
        } else {
          if (isTrue(constraints, "IceRestart")) {
            iceUfrag = randomString(4);
            icePwd = randomString(24);
          }
          offer = writeOffer(constraints);
        }
      }
      if (offer == null) {
        sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
      } else {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer));
      }
    });
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> {
      String failure = null;
      boolean changed = false;
      synchronized (this) {
        if (closed) {
          failure = "SetLocalDescription called when PeerConnection is closed.";
        } else if (sdp.type != SessionDescription.Type.OFFER) {
          failure = "Only local offers are supported, not " + sdp.type;
        } else {
          localDescription = sdp;
          localCandidates.clear();
          changed = signalingState != SignalingState.HAVE_LOCAL_OFFER;
          signalingState = SignalingState.HAVE_LOCAL_OFFER;
        }
      }
      if (failure != null) {
        sdpObserver.onSetFailure(failure);
        return;
      }
      if (changed) {
        observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
      }
      sdpObserver.onSetSuccess();
      gatherCandidates(sdp.description);
    });
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> {
      String failure = null;
      SignalingState newState = null;
      synchronized (this) {
        if (closed) {
          failure = "SetRemoteDescription called when PeerConnection is closed.";
        } else if (signalingState != SignalingState.HAVE_LOCAL_OFFER && signalingState != SignalingState.HAVE_REMOTE_PRANSWER) {
          failure = "Called in wrong state: " + signalingState;
        } else if (sdp.type == SessionDescription.Type.ANSWER || sdp.type == SessionDescription.Type.PRANSWER) {
          remoteDescription = sdp;
          newState = sdp.type == SessionDescription.Type.ANSWER ? SignalingState.STABLE : SignalingState.HAVE_REMOTE_PRANSWER;
          signalingState = newState;
        } else {
          failure = "Only remote answers are supported, not " + sdp.type;
        }
      }
      if (failure != null) {
        sdpObserver.onSetFailure(failure);
        return;
      }
      observer.onSignalingChange(newState);
      sdpObserver.onSetSuccess();
      connectIce();
      addRemoteTracks(sdp.description);
    });
  }

  public synchronized SessionDescription getLocalDescription() {
    if (localDescription == null) {
      return null;
    }
    // As the engine does, the local description carries the candidates gathered so far.
    StringBuilder sdp = new StringBuilder();
    String mid = null;
    for (String line : localDescription.description.split("\r\n")) {
      if (line.startsWith("m=") && mid != null) {
        appendCandidates(sdp, mid);
      }
      if (line.startsWith("a=mid:")) {
        mid = line.substring("a=mid:".length());
      }
      sdp.append(line).append("\r\n");
    }
    if (mid != null) {
      appendCandidates(sdp, mid);
    }
    return new SessionDescription(localDescription.type, sdp.toString());
  }

  public synchronized SessionDescription getRemoteDescription() {
    return remoteDescription;
  }

  public synchronized IceConnectionState iceConnectionState() {
    return iceConnectionState;
  }

  public void getStats(RTCStatsCollectorCallback callback) {
    // The report is always empty here, with a timestamp in microseconds taken from the wall clock.
    // The real engine fills it with transport, codec and RTP stats.
    post(() -> callback.onStatsDelivered(new RTCStatsReport(System.currentTimeMillis() * 1000L, Collections.emptyMap())));
  }

  @Deprecated
  public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
    // An empty array is always delivered here. The real call reports stats of the connection or of
    // the given track.
    post(() -> statsObserver.onComplete(new StatsReport[0]));
    return true;
  }

  /** No audio is recorded here; the audio device module stands for the microphone. */
  public void setAudioRecording(boolean recording) {}

  public void close() {
    synchronized (this) {
      if (closed) {
        return;
      }
      closed = true;
      signalingState = SignalingState.CLOSED;
      iceConnectionState = IceConnectionState.CLOSED;
    }
    post(() -> {
      observer.onIceConnectionChange(IceConnectionState.CLOSED);
      observer.onSignalingChange(SignalingState.CLOSED);
    });
  }

  public void dispose() {
    // Disposing here only closes the connection. The real dispose also frees the native peer
    // connection and its senders, receivers and transceivers, and the object must not be used
    // afterwards. Here getters still answer after dispose.
    close();
  }

  private void gatherCandidates(String offer) {
    List<String> mids = new ArrayList<>();
    for (String line : offer.split("\r\n")) {
      if (line.startsWith("a=mid:")) {
        mids.add(line.substring("a=mid:".length()));
      }
    }
    String turnUrl = null;
    if (configuration.iceServers != null) {
      for (IceServer server : configuration.iceServers) {
        for (String url : server.urls) {
          if (turnUrl == null && (url.startsWith("turn:") || url.startsWith("turns:"))) {
            turnUrl = url;
          }
        }
      }
    }
    setGatheringState(IceGatheringState.GATHERING);
    int index = 0;
    for (String mid : mids) {
      if (configuration.iceTransportsType != IceTransportsType.RELAY && configuration.iceTransportsType != IceTransportsType.NONE) {
        // The host candidate always uses the loopback address with a random port from 49152 up.
        // The real engine gathers one candidate per local network interface.
        addLocalCandidate(new IceCandidate(mid, index, candidateLine(1, 2122260223L, "host", null), "", AdapterType.LOOPBACK));
      }
      if (turnUrl != null && configuration.iceTransportsType != IceTransportsType.NONE) {
        addLocalCandidate(new IceCandidate(mid, index, candidateLine(2, 41885439L, "relay", "127.0.0.1"), turnUrl, AdapterType.LOOPBACK));
      }
      index++;
    }
    setGatheringState(IceGatheringState.COMPLETE);
  }

  private void addLocalCandidate(IceCandidate candidate) {
    synchronized (this) {
      if (closed) {
        return;
      }
      localCandidates.add(candidate);
    }
    observer.onIceCandidate(candidate);
  }

  private void setGatheringState(IceGatheringState state) {
    synchronized (this) {
      if (closed || iceGatheringState == state) {
        return;
      }
      iceGatheringState = state;
    }
    observer.onIceGatheringChange(state);
  }

  private String candidateLine(int foundation, long priority, String type, String relatedAddress) {
    String line = "candidate:" + foundation + " 1 udp " + priority + " 127.0.0.1 " + (49152 + random.nextInt(16383)) + " typ " + type;
    if (relatedAddress != null) {
      line += " raddr " + relatedAddress + " rport " + (49152 + random.nextInt(16383));
    }
    return line + " generation 0 ufrag " + iceUfrag + " network-id 1";
  }

  private void appendCandidates(StringBuilder sdp, String mid) {
    for (IceCandidate candidate : localCandidates) {
      if (mid.equals(candidate.sdpMid)) {
        sdp.append("a=").append(candidate.sdp).append("\r\n");
      }
    }
  }

  private void connectIce() {
    synchronized (this) {
      if (closed || iceConnectionState == IceConnectionState.CONNECTED) {
        return;
      }
      iceConnectionState = IceConnectionState.CONNECTED;
    }
    observer.onIceConnectionChange(IceConnectionState.CHECKING);
    observer.onIceConnectionReceivingChange(true);
    observer.onIceConnectionChange(IceConnectionState.CONNECTED);
  }

  /** Adds the tracks of the media sections that the remote side sends, to one remote stream. */
  private void addRemoteTracks(String answer) {
    Matcher streamId = streamIdPattern.matcher(answer);
    String id = streamId.find() ? streamId.group(1) : "remote";
    List<MediaStreamTrack> added = new ArrayList<>();
    boolean newStream;
    MediaStream stream;
    synchronized (this) {
      newStream = remoteStream == null;
      if (newStream) {
        remoteStream = new MediaStream(id);
      }
      stream = remoteStream;
      for (String section : answer.split("(?m)^(?=m=)")) {
        Matcher media = mediaSectionPattern.matcher(section);
        if (!media.find() || "0".equals(media.group(2)) || section.contains("a=inactive") || section.contains("a=recvonly")) {
          continue;
        }
        // Each media kind gets at most one remote track per stream, and later answers add nothing
        // for a kind already present. The real engine makes a receiver per remote sending section
        // and each msid.
        if ("audio".equals(media.group(1)) && stream.audioTracks.isEmpty()) {
          AudioTrack track = new AudioTrack(id + "a0");
          stream.addTrack(track);
          added.add(track);
        } else if ("video".equals(media.group(1)) && stream.videoTracks.isEmpty()) {
          VideoTrack track = new VideoTrack(id + "v0");
          stream.addTrack(track);
          added.add(track);
        }
      }
    }
    if (newStream) {
      observer.onAddStream(stream);
    }
    for (MediaStreamTrack track : added) {
      observer.onAddTrack(new RtpReceiver(track), new MediaStream[] {stream});
    }
  }

  private synchronized String writeOffer(MediaConstraints constraints) {
    StringBuilder sdp = new StringBuilder();
    sdp.append("v=0\r\n");
    sdp.append("o=- ").append(sessionId).append(' ').append(++sessionVersion).append(" IN IP4 127.0.0.1\r\n");
    sdp.append("s=-\r\n");
    sdp.append("t=0 0\r\n");
    sdp.append("a=msid-semantic: WMS ").append(localStreamId).append("\r\n");
    // Only Opus is offered for audio, on payload type 111. The real engine offers several audio
    // codecs, such as red, G722, PCMU and PCMA.
    writeSection(sdp, MediaStreamTrack.AUDIO_TRACK_KIND, !isFalse(constraints, "offerToReceiveAudio"), "111", "a=rtpmap:111 opus/48000/2\r\n");
    StringBuilder payloadTypes = new StringBuilder();
    StringBuilder codecs = new StringBuilder();
    VideoCodecInfo[] videoCodecs = factory.videoEncoderFactory == null
        ? new VideoCodecInfo[] {new VideoCodecInfo("VP8", Collections.emptyMap(), Collections.emptyList())}
        : factory.videoEncoderFactory.getSupportedCodecs();
    int payloadType = 96;
    for (VideoCodecInfo codec : videoCodecs) {
      payloadTypes.append(payloadTypes.length() == 0 ? "" : " ").append(payloadType);
      codecs.append("a=rtpmap:").append(payloadType).append(' ').append(codec.name).append("/90000\r\n");
      if (!codec.params.isEmpty()) {
        StringBuilder fmtp = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(codec.params).entrySet()) {
          fmtp.append(fmtp.length() == 0 ? "" : ";").append(param.getKey()).append('=').append(param.getValue());
        }
        codecs.append("a=fmtp:").append(payloadType).append(' ').append(fmtp).append("\r\n");
      }
      payloadType++;
    }
    writeSection(sdp, MediaStreamTrack.VIDEO_TRACK_KIND, !isFalse(constraints, "offerToReceiveVideo"),
        payloadTypes.toString(), codecs.toString());
    return sdp.toString();
  }

  private void writeSection(StringBuilder sdp, String kind, boolean receive, String payloadTypes, String codecs) {
    MediaStreamTrack track = null;
    for (MediaStreamTrack localTrack : localTracks) {
      if (kind.equals(localTrack.kind())) {
        track = localTrack;
      }
    }
    boolean send = track != null;
    if (track == null && !receive) {
      return;
    }
    String direction = send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
    sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(payloadTypes).append("\r\n");
    sdp.append("c=IN IP4 0.0.0.0\r\n");
    sdp.append("a=rtcp:9 IN IP4 0.0.0.0\r\n");
    sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
    sdp.append("a=ice-pwd:").append(icePwd).append("\r\n");
    sdp.append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n");
    sdp.append("a=setup:actpass\r\n");
    sdp.append("a=mid:").append(kind).append("\r\n");
    sdp.append("a=").append(direction).append("\r\n");
    sdp.append("a=rtcp-mux\r\n");
    sdp.append(codecs);
    if (track != null) {
      sdp.append("a=ssrc:").append(Math.abs(track.id().hashCode())).append(" msid:")
          .append(localStreamId).append(' ').append(track.id()).append("\r\n");
    }
  }

  private void post(Runnable runnable) {
    factory.signalingThread.execute(runnable);
  }

  private static boolean isTrue(MediaConstraints constraints, String key) {
    return "true".equals(valueOf(constraints, key));
  }

  private static boolean isFalse(MediaConstraints constraints, String key) {
    return "false".equals(valueOf(constraints, key));
  }

  private static String valueOf(MediaConstraints constraints, String key) {
    if (constraints != null) {
      // Only mandatory constraints are searched, so keys such as IceRestart or offerToReceiveAudio
      // given as optional constraints have no effect here. The real engine also reads optional
      // constraints.
      for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
        if (pair.getKey().equals(key)) {
          return pair.getValue();
        }
      }
    }
    return null;
  }

  private static String randomString(int length) {
    String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    StringBuilder result = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      result.append(characters.charAt(random.nextInt(characters.length())));
    }
    return result.toString();
  }

  private static String randomFingerprint() {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < 32; i++) {
      if (i > 0) {
        result.append(':');
      }
      result.append(String.format("%02X", random.nextInt(256)));
    }
    return result.toString();
  }
}
