package com.jaltatia.android.spaces.utilities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Gives a [SkipBadItemsListAdapter] for List fields marked [SkipBadItemsList]; other types are left
 * to the other factories.
 */
object SkipBadItemsListFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!annotations.isAnnotationPresent(SkipBadItemsList::class.java) || Types.getRawType(type) != List::class.java) {
            return null
        }
        val elementType = Types.collectionElementType(type, List::class.java)
        return SkipBadItemsListAdapter(moshi.adapter<Any>(elementType))
    }
}
