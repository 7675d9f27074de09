/*
 * Wires an UploadFilesUseCase for Koin from the onboarding repository, the user-session lookup and
 * several file-handling use cases, each resolved from the calling scope. The file-handling use
 * cases resize images, encode attachments, read file sizes from a URI and check size limits or
 * compressibility.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadFilesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The six dependencies are passed by position, in this order: repository, session, resize,
     * encode, file size and size-limit check. Reordering them without changing the constructor
     * breaks compilation or wiring, and all six lookups are unqualified.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UploadFilesUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null),
            scope.get(GetUserSessionUseCase::class, parameters = null, qualifier = null),
            scope.get(ResizeImageUseCase::class, parameters = null, qualifier = null),
            scope.get(EncodeAttachmentUseCase::class, parameters = null, qualifier = null),
            scope.get(GetFileSizeFromUriUseCase::class, parameters = null, qualifier = null),
            scope.get(VerifyFileSizeLimitOrFileCompressibleUseCase::class, parameters = null, qualifier = null))
    }
}
