/*
 * Creates the shared EmployeeTimeCardsType nav type for use inside this module, backed by the
 * library's default Parcelable serializer for that class.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardsType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val employeeTimeCardsTypeNavType: EmployeeTimeCardsTypeNavType =
    EmployeeTimeCardsTypeNavType(DefaultParcelableNavTypeSerializer(EmployeeTimeCardsType::class.java))
