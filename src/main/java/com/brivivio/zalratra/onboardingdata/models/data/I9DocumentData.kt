/*
 * Pairs an integer id with an optional document file id.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class I9DocumentData(val id: Int, val documentFileId: String?)
