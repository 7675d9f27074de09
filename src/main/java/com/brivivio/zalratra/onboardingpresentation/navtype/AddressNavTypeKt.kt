/*
 * Exposes the shared AddressNavType built with the library's default Parcelable serializer for
 * Address.
 */
@file:JvmName("AddressNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val addressNavType = AddressNavType(stringSerializer = DefaultParcelableNavTypeSerializer(Address::class.java))
