/*
 * Builds the one shared AddBankAccountParamsNavType, backed by the library's default Parcelable
 * serializer for AddBankAccountParams, under a fixed JVM facade name.
 */
@file:JvmName("AddBankAccountParamsNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountParams
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val addBankAccountParamsNavType = AddBankAccountParamsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(AddBankAccountParams::class.java)
)
