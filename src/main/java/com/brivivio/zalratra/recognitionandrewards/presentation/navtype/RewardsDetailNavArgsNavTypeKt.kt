/*
 * Builds one shared RewardsDetailNavArgsNavType backed by the library's default Parcelable
 * serializer and exposes it through a getter.
 */
@file:JvmName("RewardsDetailNavArgsNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

private val rewardsDetailNavArgsNavType = RewardsDetailNavArgsNavType(DefaultParcelableNavTypeSerializer(
    RewardsDetailNavArgs::class.java))

/**
 * Every call returns the same instance created when this file's top-level properties are
 * initialised.
 */
public fun getRewardsDetailNavArgsNavType(): RewardsDetailNavArgsNavType{
    return rewardsDetailNavArgsNavType
}
