/*
 * Registers the core domain use cases and helpers with the app's injector so other code can obtain
 * them by type. Registration happens in a single extension function on Injector, which passes one
 * module to modules(). Inside that module, each entry names a constructor reference, so the
 * registration follows that class's constructor. One entry uses singleOf instead of factoryOf, and
 * two entries also bind an implementation class to an interface type. The only order that matters
 * is that this function runs on an Injector before anything resolves these types through it.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.CleanUpTempFilesUseCase
import com.brivivio.zalratra.coredomain.usecases.CleanWhiteSpaceUseCase
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.CreateFileUriUseCase
import com.brivivio.zalratra.coredomain.usecases.CropBitmapToFitViewPortSizeUseCase
import com.brivivio.zalratra.coredomain.usecases.DecodeBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.DefaultDeviceInfoProvider
import com.brivivio.zalratra.coredomain.usecases.DeviceInfoProvider
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.FuzzySearchUseCase
import com.brivivio.zalratra.coredomain.usecases.GetAssetAsStringUseCase
import com.brivivio.zalratra.coredomain.usecases.GetAvailableEnvironmentsUseCase
import com.brivivio.zalratra.coredomain.usecases.GetBackendPhoneNumberUseCase
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetClientSettingsUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCaseImpl
import com.brivivio.zalratra.coredomain.usecases.GetEmployeesUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEsignAgreementsDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSamlForKnowledgeBaseUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionExpirationPeriodUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import com.brivivio.zalratra.coredomain.usecases.GetValidNumberUseCase
import com.brivivio.zalratra.coredomain.usecases.HandleApiRequestUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsUserLoginTimeValidUseCase
import com.brivivio.zalratra.coredomain.usecases.IsUserNameCharacterCountValid
import com.brivivio.zalratra.coredomain.usecases.IsWebViewAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.LoadUserAvatarUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetIsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SubmitFeedbackUseCase
import com.brivivio.zalratra.coredomain.usecases.TrackAuditEventUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase

/**
 * Declared as an expression-bodied extension, so the caller gets back whatever Injector.modules
 * returns for this one module. Adding a new core use case means adding one line to the module
 * block below. Nothing else in this function needs to change.
 */
fun Injector.registerCoreDomainModule() = modules(
    module {
        // Each entry passes a constructor reference such as ::GetValidNumberUseCase rather than a
        // lambda. If a class gains, loses or reorders constructor parameters, the reference still
        // compiles here. Its dependencies must then be resolvable by type from the injector at the
        // point the class is created.
        factoryOf(::GetValidNumberUseCase)
        factoryOf(::GetBackendPhoneNumberUseCase)
        factoryOf(::GetSelectedApiEnvironmentUseCase)
        // The two token-refresh use cases have separate registrations. Requesting one type never
        // yields the other, even if they share dependencies.
        factoryOf(::RefreshTokenIfNeededUseCase)
        factoryOf(::RefreshTokenForOnboardingUseCase)
        factoryOf(::GetEmployeesUseCase)
        factoryOf(::CleanWhiteSpaceUseCase)
        factoryOf(::GetClientSettingsUseCase)
        factoryOf(::GetBiometricStateUseCase)
        factoryOf(::SetBiometricEnabledUseCase)
        factoryOf(::SetBiometricsSkippedUseCase)
        factoryOf(::SetBiometricsInvalidatedUseCase)
        factoryOf(::SubmitFeedbackUseCase)
        // This entry is registered like every other entry even though its name lacks the UseCase
        // suffix. Code that resolves it must ask for IsUserNameCharacterCountValid exactly.
        factoryOf(::IsUserNameCharacterCountValid)
        factoryOf(::IsWebViewAvailableUseCase)
        factoryOf(::SetStayLoggedInEnabledUseCase)
        factoryOf(::IsStayLoggedInEnabledUseCase)
        factoryOf(::GetEsignAgreementsDataUseCase)
        factoryOf(::GetSamlForLinkUseCase)
        factoryOf(::GetSamlForKnowledgeBaseUseCase)
        factoryOf(::GetUserSessionExpirationPeriodUseCase)
        factoryOf(::IsUserLoginTimeValidUseCase)
        factoryOf(::IsFeatureFlagEnabledUseCase)
        factoryOf(::IsFeatureFlagVisibleUseCase)
        factoryOf(::SetIsFeatureFlagEnabledUseCase)
        factoryOf(::GetUserSessionOrThrowUseCase)
        factoryOf(::HasNewerRevisionUseCase)
        factoryOf(::UpdateDataRevisionUseCase)
        factoryOf(::DownloadFileUseCase)
        factoryOf(::DecodeBase64UseCase)
        // This is the only singleOf registration in the module. Swapping it to factoryOf, or
        // another entry to singleOf, changes whether callers share one instance. Any state the
        // class keeps would then be shared or lost accordingly.
        singleOf(::IsOnlineUseCase)
        factoryOf(::HandleApiRequestUseCase)
        // The implementation class is registered and bound to the GetEmergencyModeStatusUseCase
        // type. Callers that ask for the interface are served by
        // GetEmergencyModeStatusUseCaseImpl. Replacing the implementation means changing only this
        // line.
        factoryOf(::GetEmergencyModeStatusUseCaseImpl) bind GetEmergencyModeStatusUseCase::class
        factoryOf(::IsInEmergencyStatusUseCase)
        factoryOf(::TrackAuditEventUseCase)
        factoryOf(::IsChatMessagePreviewVisibleUseCase)
        factoryOf(::SetChatMessagePreviewVisibleUseCase)
        factoryOf(::EncodeAttachmentUseCase)
        factoryOf(::GetFileNameUseCase)
        factoryOf(::GetFileSizeFromUriUseCase)
        factoryOf(::GetMimeTypeFromUriUseCase)
        factoryOf(::ValidateEmailUseCase)
        factoryOf(::GetAvailableEnvironmentsUseCase)
        factoryOf(::ResizeImageUseCase)
        factoryOf(::ConvertImageToBase64UseCase)
        factoryOf(::CreateFileUriUseCase)
        factoryOf(::CropBitmapToFitViewPortSizeUseCase)
        factoryOf(::CleanUpTempFilesUseCase)
        factoryOf(::GetAssetAsStringUseCase)
        factoryOf(::ChangeApiEnvironmentUseCase)
        factoryOf(::SavePdfFromUrlToUriUseCase)
        factoryOf(::GetSystem24TimeFormatUseCase)
        factoryOf(::CreateFeedbackMessageDataUseCase)
        // The binding here pairs DefaultDeviceInfoProvider with DeviceInfoProvider, the same
        // pattern as the emergency-mode entry. A second class bound to DeviceInfoProvider
        // elsewhere would compete with this registration for that type.
        factoryOf(::DefaultDeviceInfoProvider) bind DeviceInfoProvider::class
        factoryOf(::FuzzySearchUseCase)
        // This is the last registration. The closing brace ends the single module handed to
        // modules(), so any entries meant to be in the same module must go above it.
        factoryOf(::LoadUserAvatarUseCase)
    }
)
