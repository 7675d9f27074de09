/*
 * Turns the contract's onPasswordResetBottomSheetDismiss into a no-argument function object by
 * delegation.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnPasswordResetBottomSheetDismiss(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onPasswordResetBottomSheetDismiss
