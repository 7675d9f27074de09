/*
 * Shared BadgePickerParametersNavType paired with a serializer built for BadgePickerParameters, so
 * the cast in parseValue matches what the serializer produces.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val badgePickerParametersNavType: BadgePickerParametersNavType = BadgePickerParametersNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(BadgePickerParameters::class.java)
)
