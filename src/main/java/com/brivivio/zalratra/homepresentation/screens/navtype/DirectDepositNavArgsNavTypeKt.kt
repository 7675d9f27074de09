/*
 * Creates the shared nav type for DirectDepositNavArgs, backed by the library's default Parcelable
 * serializer bound to that class, so route strings parse back into that exact type.
 */
package com.brivivio.zalratra.homepresentation.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val directDepositNavArgsNavType = DirectDepositNavArgsNavType(
    DefaultParcelableNavTypeSerializer(
        DirectDepositNavArgs::class.java,
    )
)
