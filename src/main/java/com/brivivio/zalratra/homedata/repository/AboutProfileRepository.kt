/*
 * Declares one suspending call that returns a ProfileAboutData value.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.homedata.model.ProfileAboutData

interface AboutProfileRepository {
    suspend fun getAboutData(): ProfileAboutData
}
