package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.CropBitmapToFitViewPortSizeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No dependencies and parameters unused, so each call simply constructs a fresh instance.
 */
class CropBitmapToFitViewPortSizeUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return CropBitmapToFitViewPortSizeUseCase()
    }
}
