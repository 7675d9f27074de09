/*
 * Supplies Koin with a DownloadFileUseCase by resolving the default FileRepository from the scope
 * and wrapping it. The ParametersHolder argument is never read, so parameters supplied at
 * injection time have no effect.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadFileUseCaseFactory : Function2<Scope, ParametersHolder, DownloadFileUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): DownloadFileUseCase {
    val repository: FileRepository = scope.get<FileRepository>(qualifier = null, parameters = null)
    return DownloadFileUseCase(
      repository,
    )
  }
}
