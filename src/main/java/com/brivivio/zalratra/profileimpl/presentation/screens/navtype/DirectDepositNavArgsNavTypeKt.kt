/*
 * Shares one nav type instance for DirectDepositNavArgs, built on the library's default Parcelable
 * route-string serializer.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val directDepositNavArgsNavType = DirectDepositNavArgsNavType(
    DefaultParcelableNavTypeSerializer(DirectDepositNavArgs::class.java)
)
