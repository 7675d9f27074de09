/*
 * Creates the single RetirementContributionDetailNavArgs nav type instance and wires it to the
 * default Parcelable serializer for that class, so route strings can be built and parsed.
 */
@file:JvmName("RetirementContributionDetailNavArgsNavTypeKt")

package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val retirementContributionDetailNavArgsNavType =
    RetirementContributionDetailNavArgsNavType(DefaultParcelableNavTypeSerializer(RetirementContributionDetailNavArgs::class.java))
