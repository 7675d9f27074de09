/*
 * Supplies Koin parameters holding the one stored value; a null value still yields a one-element
 * list.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import org.koin.core.parameter.ParametersHolder

internal class LeaderboardParametersProvider(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
