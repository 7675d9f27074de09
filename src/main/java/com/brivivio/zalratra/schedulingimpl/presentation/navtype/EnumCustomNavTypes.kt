/*
 * Provides the navigation argument type used to pass a ShiftType enum value between destinations.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val shiftTypeEnumNavType = DestinationsEnumNavType(ShiftType::class.java)
