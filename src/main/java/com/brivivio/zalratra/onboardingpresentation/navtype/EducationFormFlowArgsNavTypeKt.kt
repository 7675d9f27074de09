/*
 * Creates the single EducationFormFlowArgsNavType instance, passing the library's default
 * Parcelable serializer for EducationFormFlowArgs as its route-string converter.
 */
@file:JvmName("EducationFormFlowArgsNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val educationFormFlowArgsNavType =
    EducationFormFlowArgsNavType(
        DefaultParcelableNavTypeSerializer(EducationFormFlowArgs::class.java)
    )
