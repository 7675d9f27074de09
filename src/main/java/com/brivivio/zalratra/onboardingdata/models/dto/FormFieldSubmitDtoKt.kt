/*
 * Shared string constants for a field's value key and for file name and GUID keys.
 */
@file:JvmName("FormFieldSubmitDtoKt")

package com.brivivio.zalratra.onboardingdata.models.dto

const val FORM_FIELD_SUBMIT_KEY_VALUE = "value"
const val KEY_FILE_NAME = "fileName"
const val KEY_FILE_GUID = "fileGuid"
