/*
 * Forwards each invoke call to the contract's onChallengeQuestionsResetConfirmClick through
 * interface delegation.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnChallengeQuestionsResetConfirmClick(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onChallengeQuestionsResetConfirmClick
