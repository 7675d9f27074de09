/*
 * Passes a list of FilterModel items as one navigation argument. Bundles hold it as a Parcelable
 * ArrayList, while routes hold a bracketed list of serializer strings joined by an encoded comma.
 * Null uses a fixed marker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class FilterModelArrayListNavType(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<ArrayList<FilterModel>?>() {
  override fun put(
    bundle: Bundle,
    key: String,
    `value`: ArrayList<FilterModel>?,
  ) = bundle.putParcelableArrayList(key, value)

  override fun get(bundle: Bundle, key: String): ArrayList<FilterModel>? =
      bundle.getParcelableArrayList<FilterModel>(key)

  override fun parseValue(`value`: String): ArrayList<FilterModel>? {
    if (value == "\u0002null\u0003") {
      return null
    }
    // This check is needed because trimming "[]" leaves an empty string, and split would turn that
    // into one empty item for the serializer.
    if (value == "[]") {
      return ArrayList()
    }
    // Strip the surrounding brackets; items are separated by an encoded comma.
    return value.substring(1, value.lastIndex).split("%2C").map {
        serializer.fromRouteString(it) as FilterModel }.toCollection(ArrayList())
  }

  /**
   * Two items whose strings are a and b become "[a%2Cb]" before encodeForRoute. An empty list
   * becomes "[]", which parseValue handles on its own.
   */
  override fun serializeValue(`value`: ArrayList<FilterModel>?): String = if (value == null)
      "%02null%03" else encodeForRoute("[${value.joinToString("%2C") { serializer.toRouteString(it) }}]")

  override fun get(savedStateHandle: SavedStateHandle, key: String): ArrayList<FilterModel>? =
      savedStateHandle.get<ArrayList<FilterModel>?>(key)
}
