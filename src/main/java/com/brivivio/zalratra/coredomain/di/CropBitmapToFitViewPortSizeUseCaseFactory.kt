package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.CropBitmapToFitViewPortSizeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No dependencies and p2 unused, so each call simply constructs a fresh instance.
 */
class CropBitmapToFitViewPortSizeUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return CropBitmapToFitViewPortSizeUseCase()
    }
}
