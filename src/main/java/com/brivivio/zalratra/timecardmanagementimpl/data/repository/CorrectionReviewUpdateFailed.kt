/*
 * A Throwable whose message, possibly null, is the given string.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

internal class CorrectionReviewUpdateFailed(override val message: String?) : Throwable()
