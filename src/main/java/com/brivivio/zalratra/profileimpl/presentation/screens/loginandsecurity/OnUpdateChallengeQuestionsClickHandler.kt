/*
 * Turns the contract's update-challenge-questions click handler into a () -> Unit function object
 * for UI callbacks.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

internal class OnUpdateChallengeQuestionsClickHandler(private val contract: LoginAndSecurityContract) : () -> Unit {
    override fun invoke() {
        contract.onUpdateChallengeQuestionsClick()
    }
}
