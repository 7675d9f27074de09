/*
 * Carries an EmployeeTimeCardsType argument through navigation. Bundles and SavedStateHandle hold
 * it as a Parcelable, routes hold a string built by the serializer, and null becomes a fixed
 * marker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardsType
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class EmployeeTimeCardsTypeNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<EmployeeTimeCardsType?>() {
  /**
   * Returns null when the key has no entry.
   */
  override fun get(bundle: Bundle, key: String): EmployeeTimeCardsType? = bundle.getParcelable(key)

  override fun put(
    bundle: Bundle,
    key: String,
    `value`: EmployeeTimeCardsType?,
  ) = bundle.putParcelable(key, value)

  /**
   * The marker compared here is the decoded form of what serializeValue writes for null, so the
   * two must change together.
   */
  override fun parseValue(`value`: String): EmployeeTimeCardsType? = if (value == "\u0002null\u0003")
      null else stringSerializer.fromRouteString(value) as EmployeeTimeCardsType

  override fun serializeValue(`value`: EmployeeTimeCardsType?): String = if (value == null)
      "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  /**
   * Reads the stored object directly, with no string parsing.
   */
  override fun get(savedStateHandle: SavedStateHandle, key: String): EmployeeTimeCardsType? =
      savedStateHandle.get<EmployeeTimeCardsType?>(key)
}
