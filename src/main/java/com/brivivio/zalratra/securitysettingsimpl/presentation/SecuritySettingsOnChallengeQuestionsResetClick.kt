/*
 * Delegates invoke to the contract's onChallengeQuestionsResetClick, so it can be passed as a
 * plain callback.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnChallengeQuestionsResetClick(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onChallengeQuestionsResetClick
