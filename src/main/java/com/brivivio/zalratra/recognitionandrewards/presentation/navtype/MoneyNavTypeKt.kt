/*
 * Builds the shared Money argument type once, backing its route strings with the library's default
 * Parcelable serializer bound to the Money class.
 */
@file:JvmName("MoneyNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.coredomain.model.Money
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val moneyNavType = MoneyNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(Money::class.java)
)
