/*
 * Delegates Function0 to the contract's onPasswordResetConfirmClick, so invoke triggers the
 * confirmation.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnPasswordResetConfirmClick(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onPasswordResetConfirmClick
