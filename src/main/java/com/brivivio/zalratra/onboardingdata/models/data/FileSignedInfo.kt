/*
 * Pairs a URL string with a file name as one immutable value.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class FileSignedInfo(val url: String, val fileName: String)
