/*
 * A QA editor for mocked force-upgrade alert settings, kept as string fields in UiState. On
 * creation it loads any stored common settings and replaces the state with them. The screen edits
 * fields through onUpdateField. onSubmitClick checks a feature flag and the field values, then
 * maps the state back into a CommonSettingsDto and stores it. Results reach the screen as one-off
 * UiEvents: either a toast message or SaveAndExit. When stored settings exist, any edits made
 * before the load finishes are overwritten.
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDataDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import com.brivivio.zalratra.coredata.model.nextgenapi.ForceUpgradeSettingsDto
import com.brivivio.zalratra.coredata.model.nextgenapi.RetireDto
import com.brivivio.zalratra.coredata.model.nextgenapi.ToastDto
import com.brivivio.zalratra.coredata.model.nextgenapi.UpgradeAlertSettingsDto
import com.brivivio.zalratra.coredata.model.nextgenapi.UpgradeDto
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.DeviceInfoProvider
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ForceUpgradeAlertSettingsEditorViewModel(
    private val commonSettingsRepository: CommonSettingsRepository,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val deviceInfoProvider: DeviceInfoProvider
) : ViewModel(), GlobalViewModel {

    /**
     * Every form value is held as text, so partial or non-numeric input can sit in the state until
     * submit validates it.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Toasts and the exit signal travel here rather than in uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val dto = commonSettingsRepository.getStoredSettings()
            // With nothing stored, the state keeps the UiState defaults.
            if (dto != null) {
                _uiState.update {
                    // The whole state is replaced with the stored values, ignoring the previous
                    // one, which resets isSubmitting and drops earlier edits.
                    mapToUiState(dto)
                }
            }
        }
    }

    fun onSubmitClick() {
        launch {
            // The flag is checked before anything else, so with it off nothing is validated or
            // stored.
            val isNetworkAlertEnabledFlag = isFeatureFlagEnabledUseCase(FeatureFlag.MockForceUpgradeAlertData)
            if (!isNetworkAlertEnabledFlag) {
                _uiEvent.send(
                    UiEvent.ShowToastMessage("MockForceUpgradeAlert feature flag should be enabled")
                )
                return@launch
            }

            // This snapshot is what gets validated and saved; edits arriving after this point are
            // not included.
            val currentState = uiState.value
            if (!isValid(currentState)) {
                _uiEvent.send(
                    UiEvent.ShowToastMessage("Not all data is valid, please double check")
                )
                return@launch
            }

            // Storing comes before SaveAndExit, so if this call throws, the exit event is never
            // sent.
            commonSettingsRepository.storeSettings(mapToCommonSettingsDto(currentState))

            _uiEvent.send(UiEvent.SaveAndExit)
        }
    }

    /**
     * MutableStateFlow.update may call transform more than once when another update races it, so
     * transform should only derive a new state from the one passed in.
     */
    fun onUpdateField(transform: (ForceUpgradeAlertSettingsEditorViewModel.UiState) -> ForceUpgradeAlertSettingsEditorViewModel.UiState) {
        _uiState.update {
            transform(it)
        }
    }

    /**
     * Only the SDK level is returned, as a decimal string such as "34".
     */
    fun getDeviceInfo(): String {
        return deviceInfoProvider.sdkInt.toString()
    }

    /**
     * Checks that fields are non-blank and toast fields are whole numbers. retireQualifyingVersion is not checked.
     */
    private fun isValid(currentState: UiState): Boolean = with(currentState) {
        // toIntOrNull does not trim, so a frequency of " 3" fails and blocks submit, while "-1"
        // passes.
        !upgradeDueDate.isBlank() && !upgradeQualifyingVersion.isBlank() && upgradeToastFrequency.toIntOrNull() != null
                && upgradeToastThreshold.toIntOrNull() != null
                && !retireDueDate.isBlank() && !retireMinOsVersion.isBlank() && retireToastFrequency.toIntOrNull() != null
                && retireToastThreshold.toIntOrNull() != null
    }

    /**
     * toInt() relies on isValid having rejected non-numeric toast fields such as "3a".
     * The saved settings always have shouldForceUpgrade false and no clientId.
     */
    private fun mapToCommonSettingsDto(currentState: UiState): CommonSettingsDto = with(currentState) {
        // The retire qualifyingVersion is always written as an empty string.
        // retireQualifyingVersion typed in the editor is therefore not saved, and after a reload
        // the field shows that empty string.
        CommonSettingsDto(
            data = CommonSettingsDataDto(
                forceUpgradedCheckSettings = ForceUpgradeSettingsDto(
                    shouldForceUpgrade = false,
                    upgradeAlertSettings = UpgradeAlertSettingsDto(
                        retire = RetireDto(
                            dueDate = retireDueDate,
                            minOsVersion = retireMinOsVersion,
                            qualifyingVersion = "",
                            toast = ToastDto(
                                frequency = retireToastFrequency.toInt(),
                                threshold = retireToastThreshold.toInt(),
                            )
                        ),
                        upgrade = UpgradeDto(
                            dueDate = upgradeDueDate,
                            qualifyingVersion = upgradeQualifyingVersion,
                            toast = ToastDto(
                                frequency = upgradeToastFrequency.toInt(),
                                threshold = upgradeToastThreshold.toInt(),
                            )
                        ),
                    )
                ),
                clientId = null
            )
        )
    }

    /**
     * The toast ints become text, e.g. frequency 3 becomes "3". shouldForceUpgrade and clientId in
     * the dto are not read, and isSubmitting takes its default of false.
     */
    private fun mapToUiState(dto: CommonSettingsDto): UiState = dto.data.forceUpgradedCheckSettings.upgradeAlertSettings.let { settings ->
        UiState(
            upgradeDueDate = settings.upgrade.dueDate,
            upgradeQualifyingVersion = settings.upgrade.qualifyingVersion,
            upgradeToastFrequency = settings.upgrade.toast.frequency.toString(),
            upgradeToastThreshold = settings.upgrade.toast.threshold.toString(),
            retireDueDate = settings.retire.dueDate,
            retireMinOsVersion = settings.retire.minOsVersion,
            retireQualifyingVersion = settings.retire.qualifyingVersion,
            retireToastFrequency = settings.retire.toast.frequency.toString(),
            retireToastThreshold = settings.retire.toast.threshold.toString(),
        )
    }

    /**
     * These defaults fill the form when no settings are stored, and all of them pass isValid.
     */
    data class UiState(
        val upgradeDueDate: String = "2025-12-31",
        val upgradeQualifyingVersion: String = "1.0.0",
        val upgradeToastFrequency: String = "3",
        val upgradeToastThreshold: String = "10",
        val retireDueDate: String = "2025-12-31",
        val retireMinOsVersion: String = "28",
        val retireQualifyingVersion: String = "33",
        val retireToastFrequency: String = "2",
        val retireToastThreshold: String = "10",
        val isSubmitting: Boolean = false,
    )

    /**
     * SaveAndExit follows only a completed store; ShowToastMessage carries the flag and validation
     * messages from onSubmitClick.
     */
    interface UiEvent : PctyUiEvent {
        data object SaveAndExit : UiEvent
        data class ShowToastMessage(val message: String) : UiEvent
    }
}
