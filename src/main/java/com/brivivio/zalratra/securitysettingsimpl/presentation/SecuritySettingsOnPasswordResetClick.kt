/*
 * Calling invoke runs the contract's onPasswordResetClick through the bound reference.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnPasswordResetClick(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onPasswordResetClick
