/*
 * Converts EmployeeTimeCardPagerNavArgs between its navigation forms: a Parcelable in a Bundle, a
 * SavedStateHandle entry, and a route string. Route strings pass through the injected serializer,
 * and null is carried as a fixed marker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Only the two route methods use this serializer; reads and writes on Bundle and SavedStateHandle
 * skip it.
 */
public class EmployeeTimeCardPagerNavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<EmployeeTimeCardPagerNavArgs?>() {
  override fun get(bundle: Bundle, key: String): EmployeeTimeCardPagerNavArgs? =
      bundle.getParcelable(key)

  override fun put(
    bundle: Bundle,
    key: String,
    `value`: EmployeeTimeCardPagerNavArgs?,
  ) = bundle.putParcelable(key, value)

  /**
   * Only the decoded null marker gives null; any other string goes to the serializer and is cast,
   * which throws ClassCastException if another type comes back.
   */
  override fun parseValue(`value`: String): EmployeeTimeCardPagerNavArgs? = if (value ==
      "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as EmployeeTimeCardPagerNavArgs

  // Null is written as the route-encoded form of the null marker that parseValue expects.
  override fun serializeValue(`value`: EmployeeTimeCardPagerNavArgs?): String = if (value == null)
      "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): EmployeeTimeCardPagerNavArgs? =
      savedStateHandle.get<EmployeeTimeCardPagerNavArgs?>(key)
}
