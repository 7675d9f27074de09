/*
 * Registers the signature feature's dependencies with the injector as one module: a
 * Retrofit-backed SignatureApi, a shared repository, use cases, presentation helpers and two view
 * models. Definitions made with factoryOf yield a new instance on each lookup, while the API and
 * repository definitions each keep one shared instance. Definitions followed by bind can also be
 * requested by the interface type named after bind.
 */
package com.brivivio.zalratra.signatureimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.brivivio.zalratra.signatureimpl.data.remote.SignatureApi
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepository
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepositoryImpl
import com.brivivio.zalratra.signatureimpl.domain.usecase.AcceptSignatureAgreementUseCase
import com.brivivio.zalratra.signatureimpl.domain.usecase.CreateSignatureAcknowledgementUseCaseImpl
import com.brivivio.zalratra.signatureimpl.domain.usecase.GetSavedSignatureUseCaseImpl
import com.brivivio.zalratra.signatureimpl.domain.usecase.GetSignatureAgreementUseCase
import com.brivivio.zalratra.signatureimpl.domain.usecase.SaveSignatureUseCase
import com.brivivio.zalratra.signatureimpl.presentation.AddSignatureViewModel
import com.brivivio.zalratra.signatureimpl.presentation.SignatureAgreementHandlerImpl
import com.brivivio.zalratra.signatureimpl.presentation.SignatureDrawViewModel
import com.brivivio.zalratra.signatureimpl.presentation.SignatureScreenProviderImpl
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerSignatureModule() {
    modules(
        module {
            // Data - Api
            single<SignatureApi> {
                // Pick the Retrofit instance matching the API flavour
                val qualifier: Qualifier = when {
                    // isSuperclassOf is also true when both sides are the same class, and Api is
                    // tested before LegacyApi, so an interface extending both gets the
                    // Api-qualified Retrofit.
                    Api::class.isSuperclassOf(SignatureApi::class) -> TypeQualifier(Api::class)
                    // If SignatureApi extends neither type, the exception is thrown whenever this
                    // definition is resolved, not when the module is registered.
                    LegacyApi::class.isSuperclassOf(SignatureApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${SignatureApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }

                // The qualifier must match a Retrofit registered elsewhere under the same
                // TypeQualifier, or this lookup fails when SignatureApi is resolved.
                get<Retrofit>(qualifier).create(SignatureApi::class.java)
            }

            // Domain use cases
            factoryOf(::AcceptSignatureAgreementUseCase)
            // Callers can ask for the interface and receive the Impl class.
            factoryOf(::CreateSignatureAcknowledgementUseCaseImpl) bind CreateSignatureAcknowledgementUseCase::class
            factoryOf(::GetSavedSignatureUseCaseImpl) bind GetSavedSignatureUseCase::class
            // These have no bind, so they can only be requested by their own concrete class.
            factoryOf(::GetSignatureAgreementUseCase)
            factoryOf(::SaveSignatureUseCase)

            // Presentation
            factoryOf(::SignatureAgreementHandlerImpl) bind SignatureAgreementHandler::class
            factoryOf(::SignatureScreenProviderImpl) bind SignatureScreenProvider::class

            // Data - Repository
            singleOf(::SignatureRepositoryImpl) bind SignatureRepository::class

            // Registered as view models rather than plain factories, so they are resolved through
            // the injector's view-model definition.
            viewModelOf(::AddSignatureViewModel)
            viewModelOf(::SignatureDrawViewModel)
        },
    )
}
