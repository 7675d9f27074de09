package com.brivivio.zalratra.onboardingpresentation.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds an instance by passing the scope's registered Function0 to the given constructor. */
class ConstructorFunctionFactory<T>(private val constructorFunction: Function0<T>.() -> T) : Function2<Scope, ParametersHolder, T> {
    /**
     * T is erased, so this resolves whichever unqualified Function0 the scope holds, of any result
     * type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): T {
        return constructorFunction(scope.get<Function0<T>>())
    }
}
