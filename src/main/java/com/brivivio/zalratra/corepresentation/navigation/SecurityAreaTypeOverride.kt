package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Configuration for overriding the default security area type during navigation.
 *
 * Use this to temporarily elevate or modify security requirements for specific
 * navigation operations.
 */
sealed interface SecurityAreaTypeOverride : Parcelable {

    /**
     * Overrides to Standard Security Area Type [com.brivivio.zalratra.base.auth.SecurityAreaType.Standard]
     */
    @Parcelize
    data object SteppedUpAuthentication : SecurityAreaTypeOverride

    /**
     * Overrides to HighSecure Security Area Type [com.brivivio.zalratra.base.auth.SecurityAreaType.HighSecure]
     */
    @Parcelize
    data object HighSecure : SecurityAreaTypeOverride
}
