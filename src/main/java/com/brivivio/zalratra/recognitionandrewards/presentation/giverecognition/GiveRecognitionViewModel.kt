package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType

const val COMMENT_CHAR_MAX_COUNT = 1000
/**
 * The warning starts 100 characters before the 1000-character comment limit.
 */
const val COMMENT_CHAR_WARNING_THRESHOLD = 900

private val defaultRecognitionVisibility = PrivacyVisibilityPickerType.Public
