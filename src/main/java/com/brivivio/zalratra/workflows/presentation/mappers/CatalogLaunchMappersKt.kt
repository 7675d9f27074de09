/*
 * Turns launch navigation args and catalog group data into display values. It joins employee names
 * with their ids into one line, picks a localized participants text by participant type, and
 * builds a step description from its non-blank parts.
 */
@file:JvmName("CatalogLaunchMappersKt")

package com.brivivio.zalratra.workflows.presentation.mappers

import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.CatalogItem

/**
 * Each entry renders as name then id in brackets, so two args give "A [1], B [2]"; an empty list
 * yields an empty string.
 */
internal fun List<WorkflowsLaunchEmployeeNavArgs>.toUiState(): String = joinToString { "${it.name} [${it.id}]" }

internal fun CatalogItem.Group.toParticipantsUiState(): UiText =
    when (val participantType = this.participantType) {
        is CatalogItem.Group.ParticipantType.Current -> {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            UiText.PluralStringResource(
                R.plurals.workflows_workflow_detail_participants,
                participantType.participantCount,
                participantType.participantCount,
            )
        }

        is CatalogItem.Group.ParticipantType.DirectSupervisor -> {
            UiText.StringResource(R.string.workflows_workflow_detail_supervisor)
        }

        is CatalogItem.Group.ParticipantType.LaunchedOn -> {
            UiText.StringResource(R.string.workflows_workflow_detail_target_employee)
        }

        is CatalogItem.Group.ParticipantType.SpecificUser -> {
            // Employee id and company id fill the string's format arguments in that order.
            UiText.StringResource(
                R.string.workflows_workflow_detail_current_user,
                participantType.employeeId,
                participantType.companyId,
            )
        }
    }

/**
 * Blank parts are dropped so no empty gaps sit between separators; for example ["Review", " ",
 * "Sign"] gives "Review, Sign".
 */
internal fun CatalogItem.Group.Step.toDescriptionUiState(): String =
    descriptionParts
        .filter { it.isNotBlank() }
        .joinToString()
