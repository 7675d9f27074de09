/*
 * Declares shared enum navigation types, one for each enum class the destinations take as an
 * argument, so the navigation library can carry their constants in routes and bundles.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.root.Page
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

/**
 * Each value wraps exactly one enum class, and each one is created once when this file's top-level
 * values are initialised.
 */
val pageEnumNavType = DestinationsEnumNavType(Page::class.java)
val originatorTypeEnumNavType = DestinationsEnumNavType(OriginatorType::class.java)
val recognitionFilterRepositoryQualifierEnumNavType =
    DestinationsEnumNavType(RecognitionFilterRepositoryQualifier::class.java)
val privacyVisibilityPickerTypeEnumNavType =
    DestinationsEnumNavType(PrivacyVisibilityPickerType::class.java)
