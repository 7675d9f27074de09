/*
 * Exposes one shared cash-out nav type instance, backed by the library's default Parcelable
 * serializer for RewardsCashOutNavArgs.
 */
@file:JvmName("RewardsCashOutNavArgsNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Top-level val, so it is built once and shared.
 */
val rewardsCashOutNavArgsNavType = RewardsCashOutNavArgsNavType(
    DefaultParcelableNavTypeSerializer(RewardsCashOutNavArgs::class.java)
)
