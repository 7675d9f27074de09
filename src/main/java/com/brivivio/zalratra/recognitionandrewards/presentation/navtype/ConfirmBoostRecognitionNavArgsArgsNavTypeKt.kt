/*
 * Shared ConfirmBoostRecognitionNavArgsArgsNavType whose serializer targets
 * ConfirmBoostRecognitionNavArgs.Args, the same class parseValue casts to, so one instance can be
 * reused wherever that argument appears.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val confirmBoostRecognitionNavArgsArgsNavType: ConfirmBoostRecognitionNavArgsArgsNavType =
    ConfirmBoostRecognitionNavArgsArgsNavType(
        stringSerializer = DefaultParcelableNavTypeSerializer(ConfirmBoostRecognitionNavArgs.Args::class.java),
    )
