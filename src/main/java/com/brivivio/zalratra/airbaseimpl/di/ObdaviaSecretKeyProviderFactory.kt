/*
 * Supplies an ObdaviaSecretKeyProvider, taking its one constructor argument from the Koin scope by
 * type. The class is internal, so only this module can register it.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.ObdaviaSecretKeyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ObdaviaSecretKeyProviderFactory(
) : Function2<Scope, ParametersHolder, ObdaviaSecretKeyProvider> {
    override fun invoke(factory: Scope, it: ParametersHolder): ObdaviaSecretKeyProvider {
        return ObdaviaSecretKeyProvider(
            factory.get()
        )
    }
}
