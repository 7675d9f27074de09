/*
 * Converts NotesNavArgs for navigation. Bundles and SavedStateHandle keep it as a Parcelable,
 * routes hold a string made by the serializer, and a fixed marker stands for null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The serializer is used only for route strings.
 */
public class NotesNavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<NotesNavArgs?>() {
  override fun get(bundle: Bundle, key: String): NotesNavArgs? = bundle.getParcelable(key)

  override fun put(
    bundle: Bundle,
    key: String,
    `value`: NotesNavArgs?,
  ) = bundle.putParcelable(key, value)

  override fun parseValue(`value`: String): NotesNavArgs? = if (value == "\u0002null\u0003") null
      else stringSerializer.fromRouteString(value) as NotesNavArgs

  /**
   * Null is written percent-encoded because parseValue compares against the decoded marker; other
   * values are serialized and then encoded for the route.
   */
  override fun serializeValue(`value`: NotesNavArgs?): String = if (value == null)
      "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): NotesNavArgs? =
      savedStateHandle.get<NotesNavArgs?>(key)
}
