/*
 * Tag-based test identifiers for the biometrics screen root and its skip button.
 */
package com.brivivio.zalratra.corepresentation.biometric

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object BiometricsTestIds {
    val rootView = NativeTestId.Tag("biometrics.root")
    val skipButton = NativeTestId.Tag("biometrics.skip")
}
