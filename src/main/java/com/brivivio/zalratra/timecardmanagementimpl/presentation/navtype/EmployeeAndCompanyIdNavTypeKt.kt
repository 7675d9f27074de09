package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Shared EmployeeAndCompanyIdNavType whose route strings come from the library's default
 * Parcelable serializer for EmployeeAndCompanyId.
 */
val employeeAndCompanyIdNavType = EmployeeAndCompanyIdNavType(
    DefaultParcelableNavTypeSerializer(EmployeeAndCompanyId::class.java),
)
