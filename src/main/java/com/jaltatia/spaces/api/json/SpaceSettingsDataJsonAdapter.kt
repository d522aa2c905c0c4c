/*
 * Converts SpaceSettingsData to and from a JSON object with Moshi. fromJson reads names in any
 * order and matches each one against options by index. It passes each value to a per-type adapter
 * and records in a bit mask which of the 14 properties it saw. It then calls the plain constructor
 * if every name appeared, or otherwise the Kotlin defaults constructor, which it looks up by
 * reflection and caches in constructorRef. toJson writes all 14 names in a fixed order through the
 * same delegate adapters, which are fetched from the Moshi instance once, when the adapter is
 * built.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceSettingsDataJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceSettingsData>() {
    /**
     * The position of each name here is the index that selectName returns, the when branch in
     * fromJson that handles it, and the mask bit it clears (index n clears bit 1 shl n), so these
     * three must stay in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mpaasSettings", "meetingOptions", "mdSrv", "thirdPartyRoomAccessCode", "mdLic",
            "confId", "encryptedPassword", "allowPasswordInURL", "confPin", "policies", "autoStart",
            "hideAutoStartPrompt", "memberOnly", "passwordRequired")

    private val nullableSpaceMpaasSettingsAdapter: JsonAdapter<SpaceMpaasSettings?> =
        moshi.adapter(SpaceMpaasSettings::class.java, emptySet(), "mpaasSettings")

    private val nullableMeetingOptionsAdapter: JsonAdapter<MeetingOptions?> =
        moshi.adapter(MeetingOptions::class.java, emptySet(), "meetingOptions")

    /**
     * One String adapter serves mdSrv, thirdPartyRoomAccessCode, confId, encryptedPassword and
     * confPin; the name passed is just the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mdSrv")

    /**
     * Set<String> is built as a parameterized type because a bare Set class would drop the String
     * element type.
     */
    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "mdLic")

    /**
     * The boxed Boolean class is used so that a JSON null maps to a null property, not to a
     * primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowPasswordInURL")

    private val nullableSpaceSettingsPoliciesAdapter: JsonAdapter<SpaceSettingsPolicies?> =
        moshi.adapter(SpaceSettingsPolicies::class.java, emptySet(), "policies")

    private val nullableSpaceSettingsPasswordRequiredAdapter: JsonAdapter<SpaceSettingsPasswordRequired?> =
        moshi.adapter(SpaceSettingsPasswordRequired::class.java, emptySet(), "passwordRequired")

    /**
     * Holds the defaults constructor after the first reflective lookup; it is volatile so that
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<SpaceSettingsData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SpaceSettingsData").append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceSettingsData {
        var mpaasSettings: SpaceMpaasSettings? = null
        var meetingOptions: MeetingOptions? = null
        var mdSrv: String? = null
        var thirdPartyRoomAccessCode: String? = null
        var mdLic: Set<String>? = null
        var confId: String? = null
        var encryptedPassword: String? = null
        var allowPasswordInURL: Boolean? = null
        var confPin: String? = null
        var policies: SpaceSettingsPolicies? = null
        var autoStart: Boolean? = null
        var hideAutoStartPrompt: Boolean? = null
        var memberOnly: Boolean? = null
        var passwordRequired: SpaceSettingsPasswordRequired? = null
        // mask0 starts with all bits set, and each property that is read clears its own bit, so a
        // low bit that is still set means that name never appeared. An explicit JSON null still
        // clears the bit, so the property stays null and does not take its default. A repeated
        // name overwrites the earlier value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped so that the reader is left at the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    mpaasSettings = nullableSpaceMpaasSettingsAdapter.fromJson(reader)
                    // Example: reading mpaasSettings first turns mask0 from -1 into -1 and
                    // 0x1.inv(), which is 0xFFFFFFFE.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    meetingOptions = nullableMeetingOptionsAdapter.fromJson(reader)
                    // Each later branch clears the next bit in the same way; passwordRequired, at
                    // index 13, clears 0x2000.
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    mdSrv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    thirdPartyRoomAccessCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    mdLic = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    confId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    encryptedPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    allowPasswordInURL = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                8 -> {
                    confPin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    policies = nullableSpaceSettingsPoliciesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                10 -> {
                    autoStart = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0400.inv()
                }
                11 -> {
                    hideAutoStartPrompt = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0800.inv()
                }
                12 -> {
                    memberOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_1000.inv()
                }
                13 -> {
                    passwordRequired = nullableSpaceSettingsPasswordRequiredAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_2000.inv()
                }
                else ->
                    continue
            }
        }
        // The object must be fully consumed here before an instance is built.
        reader.endObject()
        // All fields present: no defaults needed
        if (mask0 == 0x0000_3fff.inv()) {
            return SpaceSettingsData(
                mpaasSettings = mpaasSettings,
                meetingOptions = meetingOptions,
                mdSrv = mdSrv,
                thirdPartyRoomAccessCode = thirdPartyRoomAccessCode,
                mdLic = mdLic,
                confId = confId,
                encryptedPassword = encryptedPassword,
                allowPasswordInURL = allowPasswordInURL,
                confPin = confPin,
                policies = policies,
                autoStart = autoStart,
                hideAutoStartPrompt = hideAutoStartPrompt,
                memberOnly = memberOnly,
                passwordRequired = passwordRequired
            )
        } else {
            // When any name was missing, the instance is built through the constructor that takes
            // the 14 values plus an Int mask and a marker, and each set bit makes it use that
            // parameter's default. Example: {"mdSrv":"x"} leaves mask0 at 0xFFFFFFFB, so mdSrv is
            // "x", mpaasSettings is SpaceMpaasSettings(), thirdPartyRoomAccessCode is "", policies
            // is SpaceSettingsPolicies(), and the rest are null.
            val localConstructor: Constructor<SpaceSettingsData> = constructorRef ?:
            SpaceSettingsData::class.java.getDeclaredConstructor(SpaceMpaasSettings::class.java,
                MeetingOptions::class.java, String::class.java, String::class.java, Set::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java, SpaceSettingsPolicies::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                SpaceSettingsPasswordRequired::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Later calls that need defaults reuse this constructor and skip the reflective
                // lookup.
                constructorRef = it
            }
            // The trailing null fills the marker parameter that the lookup above appends to the
            // signature.
            return localConstructor.newInstance(mpaasSettings, meetingOptions, mdSrv, thirdPartyRoomAccessCode, mdLic,
                confId, encryptedPassword, allowPasswordInURL, confPin, policies, autoStart, hideAutoStartPrompt,
                memberOnly, passwordRequired, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SpaceSettingsData?) {
        // A null top-level value throws, so callers that may pass null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All 14 names are written every time, whatever their values; when the writer's
        // serializeNulls is off, a null value drops its name as well.
        writer.beginObject()
        writer.name("mpaasSettings")
        nullableSpaceMpaasSettingsAdapter.toJson(writer, value.mpaasSettings)

        writer.name("meetingOptions")
        nullableMeetingOptionsAdapter.toJson(writer, value.meetingOptions)

        writer.name("mdSrv")
        nullableStringAdapter.toJson(writer, value.mdSrv)

        writer.name("thirdPartyRoomAccessCode")
        nullableStringAdapter.toJson(writer, value.thirdPartyRoomAccessCode)

        writer.name("mdLic")
        nullableSetOfStringAdapter.toJson(writer, value.mdLic)

        writer.name("confId")
        nullableStringAdapter.toJson(writer, value.confId)

        writer.name("encryptedPassword")
        nullableStringAdapter.toJson(writer, value.encryptedPassword)

        writer.name("allowPasswordInURL")
        nullableBooleanAdapter.toJson(writer, value.allowPasswordInURL)

        writer.name("confPin")
        nullableStringAdapter.toJson(writer, value.confPin)

        writer.name("policies")
        nullableSpaceSettingsPoliciesAdapter.toJson(writer, value.policies)

        writer.name("autoStart")
        nullableBooleanAdapter.toJson(writer, value.autoStart)

        writer.name("hideAutoStartPrompt")
        nullableBooleanAdapter.toJson(writer, value.hideAutoStartPrompt)

        writer.name("memberOnly")
        nullableBooleanAdapter.toJson(writer, value.memberOnly)

        writer.name("passwordRequired")
        nullableSpaceSettingsPasswordRequiredAdapter.toJson(writer, value.passwordRequired)

        writer.endObject()
    }
}
