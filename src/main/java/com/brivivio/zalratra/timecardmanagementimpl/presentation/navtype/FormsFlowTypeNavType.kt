/*
 * Moves a FormsFlowType argument through navigation. Bundles and SavedStateHandle keep the
 * Parcelable itself, while routes carry a string from the injected serializer, or a fixed marker
 * for null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class FormsFlowTypeNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<FormsFlowType?>() {
  /**
   * Yields null if nothing is stored under the key.
   */
  override fun get(bundle: Bundle, key: String): FormsFlowType? = bundle.getParcelable(key)

  override fun put(
    bundle: Bundle,
    key: String,
    `value`: FormsFlowType?,
  ) = bundle.putParcelable(key, value)

  /**
   * Only an exact match of the decoded null marker gives null; every other string is deserialized
   * and cast to FormsFlowType.
   */
  override fun parseValue(`value`: String): FormsFlowType? = if (value == "\u0002null\u0003") null
      else stringSerializer.fromRouteString(value) as FormsFlowType

  override fun serializeValue(`value`: FormsFlowType?): String = if (value == null)
      "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): FormsFlowType? =
      savedStateHandle.get<FormsFlowType?>(key)
}
