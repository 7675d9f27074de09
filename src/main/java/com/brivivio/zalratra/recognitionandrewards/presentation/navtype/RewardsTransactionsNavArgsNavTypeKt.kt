/*
 * Exposes a single shared transactions nav type, built on the library's default Parcelable
 * serializer for RewardsTransactionsNavArgs.
 */
@file:JvmName("RewardsTransactionsNavArgsNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Top-level val, so it is built once and shared.
 */
val rewardsTransactionsNavArgsNavType = RewardsTransactionsNavArgsNavType(
    DefaultParcelableNavTypeSerializer(RewardsTransactionsNavArgs::class.java)
)
