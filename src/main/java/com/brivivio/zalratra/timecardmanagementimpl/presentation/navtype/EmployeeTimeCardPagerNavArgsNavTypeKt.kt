/*
 * Supplies the one shared nav type for EmployeeTimeCardPagerNavArgs, with its route conversion
 * wired to the library's default Parcelable serializer for that class.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val employeeTimeCardPagerNavArgsNavType: EmployeeTimeCardPagerNavArgsNavType =
    EmployeeTimeCardPagerNavArgsNavType(DefaultParcelableNavTypeSerializer(EmployeeTimeCardPagerNavArgs::class.java))
