/*
 * Builds a SavePdfFromUrlToUriUseCase for Koin by resolving GetMimeTypeFromUriUseCase and
 * DownloadFileUseCase from the scope. The parameters are ignored.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavePdfFromUrlToUriUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // When GetMimeTypeFromUriUseCaseFactory supplies this type, the scope must also hold a
        // Context, or this get throws.
        val getMimeTypeFromUriUseCase = scope.get<GetMimeTypeFromUriUseCase>()
        val downloadFileUseCase = scope.get<DownloadFileUseCase>()
        return SavePdfFromUrlToUriUseCase(
            getMimeTypeFromUriUseCase = getMimeTypeFromUriUseCase,
            downloadFileUseCase = downloadFileUseCase,
        )
    }
}
