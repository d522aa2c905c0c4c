/*
 * Converts ServiceConfigurations to and from a JSON object with Moshi. The constructor gets one
 * delegate adapter per property type from the given Moshi. fromJson matches each name against a
 * fixed option list, fills locals and records in a bit mask which keys appeared. It then builds
 * the instance through a reflectively found constructor, cached in a volatile field. toJson writes
 * all nine names in declaration order through the same delegates.
 */
package com.jaltatia.spaces.api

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
     * The order of these names fixes the index selectName returns and the mask bit each key
     * clears, so reordering means changing the when branches and hex masks together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("spaces", "store", "accounts", "wcs",
        "ga", "mpaasClientOptions", "defaultMediaServer", "toggledFeatures", "clientDefaultMediaOptions")

    private val nullableSpacesAdapter: JsonAdapter<Spaces?> = moshi.adapter<Spaces?>(Spaces::class.java,
        emptySet(), "spaces")

    private val nullableStoreAdapter: JsonAdapter<Store?> = moshi.adapter<Store?>(Store::class.java,
        emptySet(), "store")

    private val nullableAccountsAdapter: JsonAdapter<Accounts?> = moshi.adapter<Accounts?>(Accounts::class.java,
        emptySet(), "accounts")

    private val nullableWcsAdapter: JsonAdapter<Wcs?> = moshi.adapter<Wcs?>(Wcs::class.java, emptySet(),
        "wcs")

    /**
     * Serves both String properties, ga and defaultMediaServer, despite its "ga" label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "ga")

    private val nullableMpaasClientOptionsAdapter: JsonAdapter<MpaasClientOptions?> =
        moshi.adapter<MpaasClientOptions?>(MpaasClientOptions::class.java, emptySet(), "mpaasClientOptions")

    /**
     * Built from a parameterized List<String> type so that list elements are read and written as
     * strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "toggledFeatures")

    private val nullableClientDefaultMediaOptionsAdapter: JsonAdapter<ClientDefaultMediaOptions?> =
        moshi.adapter<ClientDefaultMediaOptions?>(ClientDefaultMediaOptions::class.java,
        emptySet(), "clientDefaultMediaOptions")

    /**
     * Filled on the first fromJson call. Volatile, so a constructor stored by one thread is seen
     * by other threads; a racing second lookup only stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceConfigurations>? = null

    /**
     * Returns a fixed label naming the target class; 43 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ServiceConfigurations").append(')')
    }

    /**
     * Expects the reader at an object start. Keys may come in any order, and a repeated key
     * overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader): ServiceConfigurations {
        var spaces: Spaces? = null
        var store: Store? = null
        var accounts: Accounts? = null
        var wcs: Wcs? = null
        var ga: String? = null
        var mpaasClientOptions: MpaasClientOptions? = null
        var defaultMediaServer: String? = null
        var toggledFeatures: List<String>? = null
        var clientDefaultMediaOptions: ClientDefaultMediaOptions? = null
        // Every bit starts set, meaning the property takes its default. Each known key clears its
        // own bit, even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    spaces = nullableSpacesAdapter.fromJson(reader)
                    // Clears bit 0, the index of "spaces" in options; each other branch clears bit
                    // n for option index n.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    store = nullableStoreAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    accounts = nullableAccountsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wcs = nullableWcsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    ga = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mpaasClientOptions = nullableMpaasClientOptionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    defaultMediaServer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    toggledFeatures = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    clientDefaultMediaOptions = nullableClientDefaultMediaOptionsAdapter.fromJson(reader)
                    // Bit 8 covers the one property with a non-null default. If the key is absent,
                    // the bit stays set and a fresh ClientDefaultMediaOptions is built. An
                    // explicit JSON null clears the bit and yields null instead.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, including nested objects or arrays, leaves the
                    // reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ServiceConfigurations> = this.constructorRef ?:
            ServiceConfigurations::class.java.getDeclaredConstructor(Spaces::class.java,
                Store::class.java, Accounts::class.java, Wcs::class.java, String::class.java,
                MpaasClientOptions::class.java, String::class.java, List::class.java,
                ClientDefaultMediaOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching the lookup lets later calls skip reflection. The parameter list is the
                // nine properties, then the mask int and the marker.
                this.constructorRef = it
            }
        // Example: {"ga":"x","foo":1} leaves mask0 = 0xffffffef, so only ga comes from the
        // arguments and the other eight properties use their declared defaults.
        return localConstructor.newInstance(
            spaces, // params[0] Spaces?
            store, // params[1] Store?
            accounts, // params[2] Accounts?
            wcs, // params[3] Wcs?
            ga, // params[4] String?
            mpaasClientOptions, // params[5] MpaasClientOptions?
            defaultMediaServer, // params[6] String?
            toggledFeatures, // params[7] List<String>?
            clientDefaultMediaOptions, // params[8] ClientDefaultMediaOptions?
            mask0, // params[9] Int   Bit Mask for ALL OptionalProperty parameters
            null // params[10] DefaultConstructorMarker.
        )
    }

    /**
     * Writes every name, null or not. Whether null-valued pairs reach the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ServiceConfigurations?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("spaces")
        nullableSpacesAdapter.toJson(writer, value.spaces)
        writer.name("store")
        nullableStoreAdapter.toJson(writer, value.store)
        writer.name("accounts")
        nullableAccountsAdapter.toJson(writer, value.accounts)
        writer.name("wcs")
        nullableWcsAdapter.toJson(writer, value.wcs)
        writer.name("ga")
        nullableStringAdapter.toJson(writer, value.ga)
        writer.name("mpaasClientOptions")
        nullableMpaasClientOptionsAdapter.toJson(writer, value.mpaasClientOptions)
        writer.name("defaultMediaServer")
        nullableStringAdapter.toJson(writer, value.defaultMediaServer)
        writer.name("toggledFeatures")
        nullableListOfStringAdapter.toJson(writer, value.toggledFeatures)
        writer.name("clientDefaultMediaOptions")
        nullableClientDefaultMediaOptionsAdapter.toJson(writer, value.clientDefaultMediaOptions)
        writer.endObject()
    }
}
