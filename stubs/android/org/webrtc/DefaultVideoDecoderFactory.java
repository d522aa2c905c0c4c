/*
 * Stand-in for org.webrtc.DefaultVideoDecoderFactory of io.getstream:stream-webrtc-android, whose
 * native software codecs can't load here: it lists the codecs that the engine would accept (VP8,
 * VP9, H.264 constrained baseline and high) and makes no decoders, since no media is decoded here.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {

  public DefaultVideoDecoderFactory(EglBase.Context eglContext) {}

  @Override
  public VideoDecoder createDecoder(VideoCodecInfo codecType) {
    return null;
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    return new VideoCodecInfo[] {
      new VideoCodecInfo("VP8", new HashMap<>(), new ArrayList<>()),
      new VideoCodecInfo("VP9", new HashMap<>(), new ArrayList<>()),
      new VideoCodecInfo("H264", DefaultVideoEncoderFactory.h264Params(VideoCodecInfo.H264_CONSTRAINED_HIGH_3_1), new ArrayList<>()),
      new VideoCodecInfo("H264", DefaultVideoEncoderFactory.h264Params(VideoCodecInfo.H264_CONSTRAINED_BASELINE_3_1), new ArrayList<>()),
    };
  }
}
