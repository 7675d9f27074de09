/*
 * Provides the single PeopleGroupFilterParameters argument type. Its route conversion is wired to
 * a default Parcelable serializer constructed for that class, the same class the cast in
 * parseValue expects.
 */
@file:JvmName("PeopleGroupFilterParametersNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val peopleGroupFilterParametersNavType = PeopleGroupFilterParametersNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(PeopleGroupFilterParameters::class.java)
)
