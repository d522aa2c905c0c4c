/*
 * Converts ServiceConfigurations to and from JSON with Moshi. fromJson walks the object key by
 * key, sending each known name through the Options index to a per-field adapter built once in the
 * constructor, and records in a bitmask which keys appeared. That mask decides whether the plain
 * constructor or the Kotlin defaults constructor builds the result, so absent keys keep their
 * declared defaults. toJson writes the same eleven names in declaration order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.Wcs
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceConfigurationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceConfigurations>() {
  /**
   * Index order here must match the when branches in fromJson and the bit each branch clears;
   * inserting a name shifts every later index and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("spaces", "store",
      "accounts", "wcs", "ga", "mpaasClientOptions", "defaultMediaServer", "toggledFeatures",
      "clientDefaultMediaOptions", "thirdPartyRoomHostURL", "liveCaptionSupportedLanguages")

  private val nullableServiceConfigurationSpacesAdapter: JsonAdapter<ServiceConfigurationSpaces?> =
      moshi.adapter<ServiceConfigurationSpaces?>(ServiceConfigurationSpaces::class.java, emptySet(),
      "spaces")

  private val nullableStoreAdapter: JsonAdapter<Store?> = moshi.adapter<Store?>(Store::class.java,
      emptySet(), "store")

  private val nullableAccountsAdapter: JsonAdapter<Accounts?> =
      moshi.adapter<Accounts?>(Accounts::class.java, emptySet(), "accounts")

  private val nullableWcsAdapter: JsonAdapter<Wcs?> = moshi.adapter<Wcs?>(Wcs::class.java,
      emptySet(), "wcs")

  /**
   * One adapter serves all three String fields: ga, defaultMediaServer and thirdPartyRoomHostURL.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "ga")

  private val nullableMpaasClientOptionsAdapter: JsonAdapter<MpaasClientOptions?> =
      moshi.adapter<MpaasClientOptions?>(MpaasClientOptions::class.java, emptySet(),
      "mpaasClientOptions")

  /**
   * Both list adapters are built from parameterized types so the element type reaches Moshi
   * despite erasure; List::class.java alone would lose String or LiveCaptionLanguage.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "toggledFeatures")

  private val nullableClientDefaultMediaOptionsAdapter: JsonAdapter<ClientDefaultMediaOptions?> =
      moshi.adapter<ClientDefaultMediaOptions?>(ClientDefaultMediaOptions::class.java, emptySet(),
      "clientDefaultMediaOptions")

  private val nullableListOfLiveCaptionLanguageAdapter: JsonAdapter<List<LiveCaptionLanguage>?> =
      moshi.adapter<List<LiveCaptionLanguage>?>(Types.newParameterizedType(List::class.java,
      LiveCaptionLanguage::class.java), emptySet(), "liveCaptionSupportedLanguages")

  @Volatile
  private var constructorRef: Constructor<ServiceConfigurations>? = null

  /**
   * The 43 passed to buildString is only an initial capacity for the builder.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ServiceConfigurations").append(')') }

  /**
   * Consumes one whole object and leaves the reader after its closing brace; any other token makes
   * beginObject throw.
   */
  override fun fromJson(reader: JsonReader): ServiceConfigurations {
    var spaces: ServiceConfigurationSpaces? = null
    var store: Store? = null
    var accounts: Accounts? = null
    var wcs: Wcs? = null
    var ga: String? = null
    var mpaasClientOptions: MpaasClientOptions? = null
    var defaultMediaServer: String? = null
    var toggledFeatures: List<String>? = null
    var clientDefaultMediaOptions: ClientDefaultMediaOptions? = null
    var thirdPartyRoomHostURL: String? = null
    var liveCaptionSupportedLanguages: List<LiveCaptionLanguage>? = null
    // Starts with all 32 bits set; bits 0 to 10 stand for the eleven parameters in declaration
    // order, and a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value wins; a key given as null still
      // clears its bit, storing null instead of the default.
      when (reader.selectName(options)) {
        0 -> {
          spaces = nullableServiceConfigurationSpacesAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          store = nullableStoreAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          accounts = nullableAccountsAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          wcs = nullableWcsAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          ga = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          mpaasClientOptions = nullableMpaasClientOptionsAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          defaultMediaServer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          toggledFeatures = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          clientDefaultMediaOptions = nullableClientDefaultMediaOptionsAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          thirdPartyRoomHostURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          liveCaptionSupportedLanguages = nullableListOfLiveCaptionLanguageAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with the low eleven bits cleared, reached only when every key appeared.
    // Example: JSON holding only ga gives -1 and not 0x10, which is 0xFFFFFFEF, so the else branch
    // runs and the defaults constructor supplies ClientDefaultMediaOptions() while the other
    // missing fields get their null defaults.
    return if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ServiceConfigurations(
          spaces = spaces,
          store = store,
          accounts = accounts,
          wcs = wcs,
          ga = ga,
          mpaasClientOptions = mpaasClientOptions,
          defaultMediaServer = defaultMediaServer,
          toggledFeatures = toggledFeatures,
          clientDefaultMediaOptions = clientDefaultMediaOptions,
          thirdPartyRoomHostURL = thirdPartyRoomHostURL,
          liveCaptionSupportedLanguages = liveCaptionSupportedLanguages)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?: ServiceConfigurations::class.java.getDeclaredConstructor(
          ServiceConfigurationSpaces::class.java, Store::class.java, Accounts::class.java,
          Wcs::class.java, String::class.java, MpaasClientOptions::class.java, String::class.java,
          List::class.java, ClientDefaultMediaOptions::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }).newInstance(
          spaces,
          store,
          accounts,
          wcs,
          ga,
          mpaasClientOptions,
          defaultMediaServer,
          toggledFeatures,
          clientDefaultMediaOptions,
          thirdPartyRoomHostURL,
          liveCaptionSupportedLanguages,
          mask0,
          null)
    }
  }

  /**
   * Every key is written even when its value is null; the nullable adapters emit a JSON null,
   * which the writer drops unless serializeNulls is on. A null value_ itself is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: ServiceConfigurations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spaces")
    nullableServiceConfigurationSpacesAdapter.toJson(writer, value_.spaces)
    writer.name("store")
    nullableStoreAdapter.toJson(writer, value_.store)
    writer.name("accounts")
    nullableAccountsAdapter.toJson(writer, value_.accounts)
    writer.name("wcs")
    nullableWcsAdapter.toJson(writer, value_.wcs)
    writer.name("ga")
    nullableStringAdapter.toJson(writer, value_.ga)
    writer.name("mpaasClientOptions")
    nullableMpaasClientOptionsAdapter.toJson(writer, value_.mpaasClientOptions)
    writer.name("defaultMediaServer")
    nullableStringAdapter.toJson(writer, value_.defaultMediaServer)
    writer.name("toggledFeatures")
    nullableListOfStringAdapter.toJson(writer, value_.toggledFeatures)
    writer.name("clientDefaultMediaOptions")
    nullableClientDefaultMediaOptionsAdapter.toJson(writer, value_.clientDefaultMediaOptions)
    writer.name("thirdPartyRoomHostURL")
    nullableStringAdapter.toJson(writer, value_.thirdPartyRoomHostURL)
    writer.name("liveCaptionSupportedLanguages")
    nullableListOfLiveCaptionLanguageAdapter.toJson(writer, value_.liveCaptionSupportedLanguages)
    writer.endObject()
  }
}
