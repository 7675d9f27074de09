package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Composes two other use cases, so GetMimeTypeFromUriUseCase and DownloadFileUseCase must both be
 * registered; a missing one makes get throw during resolution.
 */
class SavePdfFromUrlToUriUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val getMimeTypeFromUriUseCase = p1.get<GetMimeTypeFromUriUseCase>()
        val downloadFileUseCase = p1.get<DownloadFileUseCase>()
        return SavePdfFromUrlToUriUseCase(
            getMimeTypeFromUriUseCase = getMimeTypeFromUriUseCase,
            downloadFileUseCase = downloadFileUseCase,
        )
    }
}
