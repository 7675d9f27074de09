/*
 * Wraps the contract's onChallengeQuestionsResetBottomSheetDismiss as a Function0, bound when this
 * object is constructed.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnChallengeQuestionsResetBottomSheetDismiss(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onChallengeQuestionsResetBottomSheetDismiss
