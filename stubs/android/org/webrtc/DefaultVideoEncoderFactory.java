/*
 * Stand-in for org.webrtc.DefaultVideoEncoderFactory of io.getstream:stream-webrtc-android, whose
 * native software codecs can't load here: it lists the codecs that the engine would offer (VP8,
 * VP9 and H.264 constrained baseline, with constrained high when enabled) and makes no encoders,
 * since no media is encoded here.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
  private final boolean enableH264HighProfile;

  public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    this.enableH264HighProfile = enableH264HighProfile;
  }

  @Override
  public VideoEncoder createEncoder(VideoCodecInfo info) {
    return null;
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    List<VideoCodecInfo> codecs = new ArrayList<>();
    codecs.add(new VideoCodecInfo("VP8", new HashMap<>(), new ArrayList<>()));
    codecs.add(new VideoCodecInfo("VP9", new HashMap<>(), new ArrayList<>()));
    if (enableH264HighProfile) {
      codecs.add(new VideoCodecInfo("H264", h264Params(VideoCodecInfo.H264_CONSTRAINED_HIGH_3_1), new ArrayList<>()));
    }
    codecs.add(new VideoCodecInfo("H264", h264Params(VideoCodecInfo.H264_CONSTRAINED_BASELINE_3_1), new ArrayList<>()));
    return codecs.toArray(new VideoCodecInfo[0]);
  }

  static Map<String, String> h264Params(String profileLevelId) {
    Map<String, String> params = new HashMap<>();
    params.put(VideoCodecInfo.H264_FMTP_LEVEL_ASYMMETRY_ALLOWED, "1");
    params.put(VideoCodecInfo.H264_FMTP_PACKETIZATION_MODE, "1");
    params.put(VideoCodecInfo.H264_FMTP_PROFILE_LEVEL_ID, profileLevelId);
    return params;
  }
}
