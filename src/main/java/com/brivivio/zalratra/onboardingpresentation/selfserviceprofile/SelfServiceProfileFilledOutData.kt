/*
 * Carries the optional instructional text for the self-service profile.
 */
package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

data class SelfServiceProfileFilledOutData(
    val instructionalText: String?
) {
    companion object {
        /**
         * The getter builds a fresh instance on every read, with the text set to null.
         */
        val emptyData: SelfServiceProfileFilledOutData
            get() = SelfServiceProfileFilledOutData(instructionalText = null)
    }
}
