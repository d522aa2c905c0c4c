package com.jaltatia.spaces.call

import androidx.annotation.RawRes
import com.jaltatia.spaces.R

enum class DtmfTone(
    @RawRes val audioFileResId: Int,
    val asString: String
) {
    DTMF_TONE_1(R.raw.dtmf_1, "1"),
    DTMF_TONE_2(R.raw.dtmf_2, "2"),
    DTMF_TONE_3(R.raw.dtmf_3, "3"),
    DTMF_TONE_4(R.raw.dtmf_4, "4"),
    DTMF_TONE_5(R.raw.dtmf_5, "5"),
    DTMF_TONE_6(R.raw.dtmf_6, "6"),
    DTMF_TONE_7(R.raw.dtmf_7, "7"),
    DTMF_TONE_8(R.raw.dtmf_8, "8"),
    DTMF_TONE_9(R.raw.dtmf_9, "9"),
    DTMF_TONE_S(R.raw.dtmf_star, "*"),
    DTMF_TONE_0(R.raw.dtmf_0, "0"),
    DTMF_TONE_P(R.raw.dtmf_pound, "#")
}
