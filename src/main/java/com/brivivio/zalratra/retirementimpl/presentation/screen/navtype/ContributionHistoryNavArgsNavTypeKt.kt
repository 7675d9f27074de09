/*
 * Holds one shared ContributionHistoryNavArgs nav type whose route strings come from the library's
 * default Parcelable serializer for that class.
 */
@file:JvmName("ContributionHistoryNavArgsNavTypeKt")

package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val contributionHistoryNavArgsNavType =
    ContributionHistoryNavArgsNavType(DefaultParcelableNavTypeSerializer(ContributionHistoryNavArgs::class.java))
