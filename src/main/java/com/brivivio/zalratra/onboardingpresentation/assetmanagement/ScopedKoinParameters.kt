/*
 * Builds a new Koin ParametersHolder on each call, holding the stored value as its one entry, even
 * when that value is null.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinParameters(
    private val parameters: Any?
): () -> ParametersHolder {

    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
