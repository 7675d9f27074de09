/*
 * Loads the profile's about data by suspending on the about-profile repository and returns its
 * result unchanged.
 */
package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.homedata.model.ProfileAboutData
import com.brivivio.zalratra.homedata.repository.AboutProfileRepository

class GetProfileAboutDataUseCase(
    private val aboutProfileRepository: AboutProfileRepository
) {
    suspend operator fun invoke(): ProfileAboutData {
        return aboutProfileRepository.getAboutData()
    }
}
