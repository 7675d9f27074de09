/*
 * Forwards each clicked Person passed to this function straight to the contract's profile-click
 * handler, unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

internal class ProfileClickAction(private val contract: LeaderboardScreenContract) :
    (Person) -> Unit {
    override fun invoke(person: Person) {
        contract.onProfileClick(person)
    }
}
