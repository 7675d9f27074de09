/*
 * Holds the shared EmployeeContactNavType, configured with the library's default Parcelable
 * serializer for EmployeeContact.
 */
@file:JvmName("EmployeeContactNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val employeeContactNavType = EmployeeContactNavType(stringSerializer = DefaultParcelableNavTypeSerializer(EmployeeContact::class.java))
