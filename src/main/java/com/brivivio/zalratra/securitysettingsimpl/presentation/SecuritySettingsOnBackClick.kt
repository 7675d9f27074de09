/*
 * Exposes the contract's onBackClick as a no-argument function by delegating invoke.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

internal class SecuritySettingsOnBackClick(private val contract: SecuritySettingsContract): Function0<Unit> by contract::onBackClick
