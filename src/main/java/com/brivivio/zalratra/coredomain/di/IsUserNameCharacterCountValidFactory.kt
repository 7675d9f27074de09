/*
 * Builds an IsUserNameCharacterCountValid instance for Koin with its no-argument constructor, so
 * it needs nothing from the scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.IsUserNameCharacterCountValid
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsUserNameCharacterCountValidFactory : (Scope, ParametersHolder) -> IsUserNameCharacterCountValid {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsUserNameCharacterCountValid {
        return IsUserNameCharacterCountValid()
    }
}
