/*
 * Builds the shared RecruitmentDetailNavArgs nav type on the library's default Parcelable
 * serializer; JvmName fixes the Java-visible class holding these values.
 */
@file:JvmName("RecruitmentDetailNavArgsNavTypeKt")

package com.brivivio.zalratra.portalspresentation.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Created once, when this file's class is first loaded.
 */
val recruitmentDetailNavArgsNavType: RecruitmentDetailNavArgsNavType = RecruitmentDetailNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(RecruitmentDetailNavArgs::class.java),
)
