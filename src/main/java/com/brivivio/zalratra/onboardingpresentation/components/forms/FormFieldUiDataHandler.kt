package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Combines the field metadata held in [metadataMapFlow] with the results of [formFieldDataFlow]
 * into [FormFieldUiData] that can be used in a UI.
 */
class FormFieldUiDataHandler<D : BaseFormFieldData<out BaseFormField>>(
    private val metadataMapFlow: MutableStateFlow<Map<String, FormFieldMetadata>>,
    private val formFieldDataFlow: Flow<Result<D>?>
) {
    // The metadata of the first remote result is written back to the metadata flow only once.
    private var hasAssignedMetadataFromRemoteSource = false

    fun init(): Flow<FormFieldUiData<D>> {
        // Nothing is emitted until the data flow yields a non-null result.
        return combine(
            metadataMapFlow,
            formFieldDataFlow.filterNotNull()
        ) { metadataMap, remoteSourceResult ->
            // Existing metadata overrides the metadata derived from the remote fields.
            val remoteMetadataMap: Map<String, FormFieldMetadata> = when (
                remoteSourceResult.exceptionOrNull()
            ) {
                null -> {
                    remoteSourceResult.getOrThrow()
                        .fields
                        .toFormFieldMetadata() + metadataMap
                }
                else -> {
                    metadataMap
                }
            }

            // The flag is set before the write, so the re-run that the write triggers does not
            // write again. A failed first result also uses up this single write.
            if (!hasAssignedMetadataFromRemoteSource) {
                hasAssignedMetadataFromRemoteSource = true
                // The write makes combine run again with the merged map. Where keys clash, the
                // current flow value wins over the remote entries.
                metadataMapFlow.value = remoteMetadataMap + metadataMapFlow.value
            }

            FormFieldUiData(remoteMetadataMap, remoteSourceResult)
        }
    }
}
