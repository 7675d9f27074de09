/*
 * Maps an employment eligibility task DTO to its domain model and derives the employee and
 * preparer document states from the signer list and a job status string. The status is split on "
 * & " into tokens that are matched exactly or by prefix, and the preparer state depends on whether
 * the employee's completion token is present.
 */
@file:JvmName("FetchEmploymentEligibilityTaskUseCaseKt")

package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto.DocumentSignerRoleDto.Employee
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto.DocumentSignerRoleDto.Preparer
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState.Complete
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState.Disabled
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState.InProgress
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState.NotStarted
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus

internal fun EmploymentEligibilityTaskDto.toDomain(): EmploymentEligibilityTask {
	val signers = taskContent.documentJobStatus?.signers.orEmpty()
	// A missing job status becomes an empty string, which splits into one empty token that matches
	// no state.
	val status = taskContent.documentJobStatus?.status.orEmpty()
	// the job status holds several signer states joined by " & "
	val statuses = status.split(" & ")
	val employeeCompleted = statuses.contains("employeeCompleted")
	val preparerCompleted = statuses.contains("preparer_translatorCompleted")
	val employee = signers.firstOrNull { it.role == Employee }
	// Order matters: an in-progress employee token or a declined translator wins over completion,
	// and Disabled applies only when no Employee signer with a name exists; for example,
	// "employeeCompleted & preparer_translatorDeclined" gives InProgress.
	val employeeDocumentState = when {
		isEmployeeDocumentInProgress(statuses) -> InProgress
		employeeCompleted -> Complete
		employee?.name == null -> Disabled
		else -> NotStarted
	}

	// The preparer stays Disabled until the employee completion token appears, unless its own
	// completion token is already present.
	val preparerDocumentState = when {
		preparerCompleted -> Complete
		!employeeCompleted -> Disabled
		isPreparerDocumentInProgress(statuses) -> InProgress
		else -> NotStarted
	}

	return EmploymentEligibilityTask(
		status = eventTask.toTaskStatus(),
		instructions = eventTask.taskInstructions,
		isEVerifyClient = taskContent.isEVerifyClient,
		employee = employee?.name,
		preparer = signers.firstOrNull { it.role == Preparer }?.name,
		documentJobId = taskContent.documentJobStatus?.documentJobId,
		employeeDocumentState = employeeDocumentState,
		preparerDocumentState = preparerDocumentState,
		isEmployerDocumentComplete = statuses.contains("employerCompleted"),
	)
}

private fun isEmployeeDocumentInProgress(statuses: List<String>): Boolean {
	return isEmployeeInProgress(statuses) || isTranslatorDeclined(statuses)
}

/**
 * Only the first token starting with "employee" is checked; when there is none, null is not in the
 * list and the result is false.
 */
private fun isEmployeeInProgress(statuses: List<String>) =
	statuses.firstOrNull { it.startsWith("employee") } in listOf(
		"employeeSent",
		"employeeDelivered",
		"employeeCreated",
		"employeeDeclined",
	)

private fun isTranslatorDeclined(statuses: List<String>) =
	statuses.contains("preparer_translatorDeclined")

private fun isPreparerDocumentInProgress(statuses: List<String>): Boolean {
	return statuses.firstOrNull { it.startsWith("preparer_translator") } in listOf(
		"preparer_translatorCreated",
		"preparer_translatorDelivered"
	)
}
