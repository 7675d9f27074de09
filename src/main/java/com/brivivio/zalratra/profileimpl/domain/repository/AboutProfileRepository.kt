/*
 * Declares a single suspending call that loads the profile's about data.
 */
package com.brivivio.zalratra.profileimpl.domain.repository

import com.brivivio.zalratra.profileimpl.domain.model.ProfileAboutData

interface AboutProfileRepository {
    suspend fun getAboutData(): ProfileAboutData
}
