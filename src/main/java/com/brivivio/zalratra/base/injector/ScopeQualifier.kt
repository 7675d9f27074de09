package com.brivivio.zalratra.base.injector

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.QualifierValue

/**
 * Qualifier of one of the injector's own scopes (global, user session, active session). [id] is
 * both the qualifier's value and, for scopes with one fixed instance, the scope id.
 */
data class ScopeQualifier(val id: String) : Qualifier {
    override val value: QualifierValue = id
}
