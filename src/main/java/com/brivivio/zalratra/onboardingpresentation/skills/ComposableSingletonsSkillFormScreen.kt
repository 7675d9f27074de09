/*
 * Renders the skill form content with a fixed, fully filled loaded state, so the screen can be
 * shown without a running view model. The lambda builds two sample skills and four form fields
 * into a SkillFormViewModel.UiState.Loaded value. It then passes that state, with a proxy that
 * stands in for SkillFormContentContract, to SkillFormScreenContent. No state outside the lambda
 * is read or changed.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill

import java.lang.reflect.Proxy

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate

/**
 * The state is rebuilt each time the lambda runs. Both sample skills use a five-day expiration
 * interval and set every has- flag to true. The fields mix StringValue and Date entries, so both
 * field kinds appear. Storage permission is granted while camera permission is not, and the delete
 * dialog stays hidden. The contract proxy gets its class loader, interface array and handler from
 * the same SkillFormContentContract class, so the cast to that interface holds.
 */
@Suppress("PrivatePropertyName")
internal val lambda1373577672: @Composable () -> Unit = {
    val uiState = SkillFormViewModel.UiState.Loaded(
        showFileUpload = true,
        hasSkills = true,
        uiData = SkillFormViewModel.UiState.Loaded.SkillFormUiData(
            skills = listOf(
                Skill(
                    name = "Skill for A and B",
                    description = "Skill description",
                    id = "1234",
                    expirationInterval = Skill.ExpirationInterval(
                        interval = 5,
                        unit = DateTimeUnit.DAY
                    ),
                    expiresAfterEffectiveDate = true,
                    hasDate = true,
                    hasTrainingHours = true,
                    hasTrainingScore = true,
                    hasCost = true,
                    hasNotes = true
                ),
                Skill(
                    name = "Time Travel Safety",
                    description = "You are expert on time travel safety",
                    id = "abcd",
                    expirationInterval = Skill.ExpirationInterval(
                        interval = 5,
                        unit = DateTimeUnit.DAY
                    ),
                    expiresAfterEffectiveDate = true,
                    hasDate = true,
                    hasTrainingHours = true,
                    hasTrainingScore = true,
                    hasCost = true,
                    hasNotes = true
                )
            ),
            fields = listOf(
                SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    key = "Skill",
                    value = "Skill for A and B"
                ),
                SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    key = "IssueDate",
                    value = LocalDate(2024, 10, 15)
                ),
                SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    key = "Notes",
                    value = "Notes"
                ),
                SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    key = "Organization",
                    value = "Organization"
                )
            )
        ),
        isStoragePermissionGranted = true,
        hasCameraPermission = false,
        showDeleteDialog = false
    )
    SkillFormScreenContent(
        uiState = uiState,
        // Preview contract: every call goes to the preview invocation handler
        contract = Proxy.newProxyInstance(
            SkillFormContentContract::class.java.classLoader,
            arrayOf<Class<*>>(SkillFormContentContract::class.java),
            ContractPreviewInvocationHandler(SkillFormContentContract::class.java)
        ) as SkillFormContentContract
    )
}
