/*
 * Exposes one shared nav type instance for EmployeeVoiceDetailParameters, built on the library's
 * default Parcelable serializer.
 */
package com.brivivio.zalratra.tasksimpl.presentation.navtype

import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * This is created once at top level, so every call to the getter returns this same object.
 */
private val employeeVoiceDetailParametersNavType =
    EmployeeVoiceDetailParametersNavType(
        DefaultParcelableNavTypeSerializer(
            EmployeeVoiceDetailParameters::class.java
        )
    )

fun getEmployeeVoiceDetailParametersNavType(): EmployeeVoiceDetailParametersNavType =
    employeeVoiceDetailParametersNavType
