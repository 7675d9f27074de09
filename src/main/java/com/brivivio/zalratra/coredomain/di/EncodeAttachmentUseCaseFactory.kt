/*
 * Assembles an EncodeAttachmentUseCase from four dependencies taken from the same Koin scope: a
 * Context and three use cases for MIME type, file name and file size. Each lookup uses no
 * qualifier and no parameters, so the default bindings must already be registered, or Koin throws
 * before construction starts.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EncodeAttachmentUseCaseFactory : Function2<Scope, ParametersHolder, EncodeAttachmentUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): EncodeAttachmentUseCase {
    val context: Context = scope.get<Context>(qualifier = null, parameters = null)
    val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase = scope.get<GetMimeTypeFromUriUseCase>(qualifier = null,
        parameters = null)
    val getFileNameUseCase: GetFileNameUseCase = scope.get<GetFileNameUseCase>(qualifier = null, parameters =
        null)
    val getFileSizeFromUriUseCase: GetFileSizeFromUriUseCase = scope.get<GetFileSizeFromUriUseCase>(qualifier = null,
        parameters = null)
    // invoke builds a new instance on every call; any reuse comes from how this definition is
    // declared in Koin.
    return EncodeAttachmentUseCase(context, getMimeTypeFromUriUseCase, getFileNameUseCase, getFileSizeFromUriUseCase)
  }
}
