package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailExperienceDto
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailProcessFlowDto
import com.brivivio.zalratra.workflows.data.model.ApprovalsDto
import com.brivivio.zalratra.workflows.data.model.CatalogDto
import com.brivivio.zalratra.workflows.data.model.CatalogItemDto
import com.brivivio.zalratra.workflows.data.model.EmployeeDto
import com.brivivio.zalratra.workflows.data.model.HrActionsDto
import com.brivivio.zalratra.workflows.data.model.TaskDetailDto
import com.brivivio.zalratra.workflows.data.model.TaskDto
import com.brivivio.zalratra.workflows.data.model.TaskStepDto
import com.brivivio.zalratra.workflows.domain.model.ApprovalDetail
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus
import com.brivivio.zalratra.workflows.domain.model.Approvals
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.domain.model.Employee
import com.brivivio.zalratra.workflows.domain.model.Form
import com.brivivio.zalratra.workflows.domain.model.HrActions
import com.brivivio.zalratra.workflows.domain.model.Task
import com.brivivio.zalratra.workflows.domain.model.TaskDetail
import com.brivivio.zalratra.workflows.domain.model.TaskStep
import com.brivivio.zalratra.workflows.domain.model.TaskType

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.byUnicodePattern

private const val PAGE_SIZE = 100

private val catalogFiltersMock = listOf(
    CatalogFilter("1", "All", isSelected = true),
    CatalogFilter("2", "Promotion", isSelected = false),
    CatalogFilter("3", "Category", isSelected = false),
    CatalogFilter("4", "Employee Change", isSelected = false),
    CatalogFilter("5", "Leave of Absence", isSelected = false)
)
private val conditionalPathMock = ConditionalPath(
    conditions = listOf(
        ConditionalPath.Condition(
            logic = "Work Location = California",
            form = Form(
                name = "California Final Check",
                description = "Acknowledgement",
                type = TaskType.AdminTask
            ),
            participant = "Target Employee",
            participantChips = listOf("Alex Sample")
        )
    ),
    elseAction = emptyList(),
    actions = listOf(
        ConditionalPath.ConditionResult.SkipStep
    )
)

//region To Domain
private fun TaskDetailDto.toDomain(): TaskDetail = TaskDetail(
    id = id,
    name = name,
    completedBy = completedBy.toDomain(),
    targetEmployee = targetEmployee.toDomain(),
    workflowDetail = workflowDetail,
    note = note,
    taskSteps = taskSteps.toTaskStepDomain()
)

/**
 * The name is firstName and lastName joined by one space.
 */
private fun EmployeeDto.toDomain(): Employee = Employee(
    id = employeeId,
    name = "$firstName $lastName",
    imageUrl = imageUrl,
    null,
    hireDate = hireDate.parseMixedUTCToInstant()
)

/**
 * A missing dueDate stays null; only a present value is parsed.
 */
private fun TaskDto.toDomain(): Task = Task(
    id = experienceId,
    name = name,
    description = description,
    assignedBy = assignedBy,
    link = link,
    dueDate = dueDate?.parseMixedUTCToInstant()
)

internal fun List<TaskDto>.toTaskDomain(): List<Task> = map { task -> task.toDomain() }

/**
 * The step description is always empty here, and an unrecognised taskType label becomes null.
 */
private fun TaskStepDto.toDomain(): TaskStep = TaskStep(
    id = stepId,
    taskType = TaskType.fromIdOrNull(taskType),
    workflowStepGroupName = workflowStepGroupName,
    workflowStepGroupDescription = workflowStepGroupDescription,
    status = status,
    description = ""
)

private fun List<TaskStepDto>.toTaskStepDomain(): List<TaskStep> = map { task -> task.toDomain() }

internal fun ApprovalDetailExperienceDto.toDomain(approvalFlow: ApprovalDetail.ApprovalFlow): ApprovalDetail? {
    // The approval is built around the one step whose group matches the experience's stepGroupId;
    // with no match the whole detail is null rather than partial. Only the first match is used.
    val targetStep = steps.firstOrNull { step -> step.workflowStepGroupId == stepGroupId }
        ?: return null
    return ApprovalDetail(
        id = experienceId,
        workflowName = name,
        assignedToEmployee = targetStep.assignedToEmployee.toDomain(),
        targetEmployee = targetStep.targetEmployee.toDomain(),
        stepGroupId = targetStep.workflowName,
        stepGroupName = targetStep.workflowStepGroupName,
        stepGroupDescription = targetStep.workflowStepGroupDescription,
        dueDate = dueDate?.parseMixedUTCToInstant(),
        completedDate = targetStep.completedDateUtc?.parseMixedUTCToInstant(),
        taskSteps = steps.toTaskStepDomain(),
        approvalFlow = approvalFlow
    )
}

/**
 * Approvers keep the order the server sent.
 */
private fun ApprovalDetailProcessFlowDto.toDomain(): ApprovalDetail.ApprovalFlow = ApprovalDetail.ApprovalFlow(
    createdTimeUtc = createdTimeUtc.parseMixedUTCToInstant(),
    approvers = approvers.map { approver ->
        ApprovalDetail.Approver(
            name = approver.employeeName,
            employeeId = approver.employeeId,
            companyId = approver.companyId,
            status = approver.approvalStatus.toDomain()
        )
    }
)

private fun CatalogDto.toDomain(): Catalog = Catalog(
    totalCount = totalCount,
    catalogItems = data.toDomain()
)

private fun ApprovalsDto.toDomain(): Approvals = Approvals(
    totalCount = totalCount,
    approvalItems = data.toApprovalItemDomain()
)

/**
 * None, NotInitialized and Pending all show as Pending. The when is exhaustive, so a new DTO value
 * must be mapped here before this compiles.
 */
private fun ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.toDomain(): ApprovalStatus = when (this) {
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.None,
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.NotInitialized,
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.Pending -> ApprovalStatus.Pending
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.Approved -> ApprovalStatus.Approved
}

private fun List<CatalogDto.CatalogItemDto>.toDomain(): List<Catalog.CatalogItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun CatalogDto.CatalogItemDto.toDomain(): Catalog.CatalogItem = Catalog.CatalogItem(
    id = id,
    name = designDescription,
    description = designName,
    category = categoryName
)

private fun List<ApprovalsDto.ApprovalDto>.toApprovalItemDomain(): List<Approvals.ApprovalItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun ApprovalsDto.ApprovalDto.toDomain(): Approvals.ApprovalItem =
    Approvals.ApprovalItem(
        id = experienceId,
        title = workflowName,
        recipientName = employeeNameWithId
    )

private fun HrActionsDto.toDomain(): HrActions = HrActions(
    totalCount = totalCount,
    pageCount = pageCount,
    hrActions = result.toHrActionItemDomain()
)

private fun List<HrActionsDto.HrActionDto>.toHrActionItemDomain(): List<HrActions.HrActionItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun HrActionsDto.HrActionDto.toDomain(): HrActions.HrActionItem = HrActions.HrActionItem(
    id = id,
    status = HrActions.HrActionItem.HrActionStatus.fromIdOrNull(status),
    effectiveDate = beginCheckDate?.let {
        // Expects month, day, then four-digit year, separated by slashes. parseOrNull turns
        // malformed text into a null effectiveDate instead of throwing; a missing beginCheckDate
        // also gives null.
        val options = LocalDate.Format { byUnicodePattern("MM/dd/yyyy") }
        options.parseOrNull(it)
    },
    recipientName = employeeNameWithId,
    designType = HrActions.HrActionItem.HrActionDesignType.fromIdOrNull(designType)
)

/**
 * These strings are compared exactly by fromIdOrNull, so they must match the server's designType
 * text character for character. The exhaustive when makes a new enum entry fail to compile until
 * it gets a string.
 */
private val HrActions.HrActionItem.HrActionDesignType.id: String
    get() {
        return when (this) {
            HrActions.HrActionItem.HrActionDesignType.Compensation -> "Status Change Compensation"
            HrActions.HrActionItem.HrActionDesignType.LeaveOfAbsence -> "Status Change Leave of Absence"
            HrActions.HrActionItem.HrActionDesignType.Position -> "Status Change Position"
            HrActions.HrActionItem.HrActionDesignType.Termination -> "Status Change Termination"
            HrActions.HrActionItem.HrActionDesignType.Reactivate -> "Status Change Reactivate"
            HrActions.HrActionItem.HrActionDesignType.Rehire -> "Status Change Rehire"
        }
    }

/**
 * Unknown or differently spelled designType text maps to null rather than failing.
 */
private fun HrActions.HrActionItem.HrActionDesignType.Companion.fromIdOrNull(id: String): HrActions.HrActionItem.HrActionDesignType? =
    HrActions.HrActionItem.HrActionDesignType.entries.firstOrNull { it.id == id }

/**
 * Same exact-match rule as the design type ids; a status text not listed here maps to null.
 */
private val HrActions.HrActionItem.HrActionStatus.id: String
    get() {
        return when (this) {
            HrActions.HrActionItem.HrActionStatus.All -> "All"
            HrActions.HrActionItem.HrActionStatus.Complete -> "Complete"
            HrActions.HrActionItem.HrActionStatus.Draft -> "Draft"
            HrActions.HrActionItem.HrActionStatus.Launched -> "Launched"
            HrActions.HrActionItem.HrActionStatus.Rescinded -> "Rescinded"
        }
    }

private fun HrActions.HrActionItem.HrActionStatus.Companion.fromIdOrNull(id: String): HrActions.HrActionItem.HrActionStatus? =
    HrActions.HrActionItem.HrActionStatus.entries.firstOrNull { it.id == id }

private fun CatalogItemDto.toDomain(): CatalogItem = CatalogItem(
    id = id,
    title = designName,
    description = designDescription,
    type = designType,
    groups = content.toGroups()
)

private fun CatalogItemDto.ContentDto.toGroups(): List<CatalogItem.Group> =
    workflow.stepGroups.map { stepGroup ->
        val steps = workflow.steps.filter { step -> step.stepGroupId == stepGroup.id && step.viewId.isNotNull() }
        // participantType below is read from this step's first action. A null at any point in that
        // chain reaches the when as null (plain let, not ?.let) and ends as LaunchedOn. "current"
        // counts the participants of the view matching the step's viewId, or 0 if there is none. A
        // value like "a:b" becomes SpecificUser(b, a). Any split that is not exactly two parts
        // falls back to LaunchedOn.
        val participantStep = workflow.steps.toParticipantStep(stepGroup.id)
        CatalogItem.Group(
            id = stepGroup.id,
            name = stepGroup.name,
            steps = steps.map { step ->
                CatalogItem.Group.Step(
                    id = step.id,
                    name = step.name,
                    descriptions = views.filter { view -> view.id == step.viewId }.toDescriptionParts(),
                    taskType = step.taskType?.let { TaskType.fromIdOrNull(it) }
                )
            },
            participantType = participantStep
                ?.actions?.firstOrNull()?.permissionSets?.toParticipantValue()
                .let { permission ->
                    when(permission) {
                        "launchedOn"      -> CatalogItem.Group.ParticipantType.LaunchedOn
                        "directSupervisor"-> CatalogItem.Group.ParticipantType.DirectSupervisor
                        "current"         -> CatalogItem.Group.ParticipantType.Current(
                            assignedTo = participantStep
                                ?.let { step -> views.firstOrNull { view -> step.viewId == view.id } }
                                ?.meta?.participants?.size ?: 0
                        )
                        // Specific users are encoded as two parts separated by ':'
                        else              -> permission
                            ?.split(":")
                            ?.takeIf { it.size == 2 }
                            ?.let { CatalogItem.Group.ParticipantType.SpecificUser(it[1], it[0]) }
                            ?: CatalogItem.Group.ParticipantType.LaunchedOn
                    }
                }
        )
    }

/**
 * Flattens every section and component of the matching views in list order. Components without
 * displayText are skipped, and an empty list results when no view matches.
 */
private fun List<CatalogItemDto.ContentDto.ViewDto>.toDescriptionParts(): List<String> =
    this.flatMap { view -> view.sections }
        .flatMap { section -> section.components }
        .mapNotNull { component -> component.displayText }

/**
 * first() throws NoSuchElementException when no Allow set holds a Participant or User permission.
 * Sets of any other type are ignored. Among matches, the earliest in list order wins.
 */
private fun List<CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto>.toParticipantValue(): String =
    this.filter { permissions ->
        permissions.permissionSetType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionStatusDto.Allow
    }.flatMap { permissions -> permissions.permissions }
        .first { permission -> 
            permission.type == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionDto.TypeDto.Participant
            || permission.type == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionDto.TypeDto.User
        }.value

/**
 * Returns only the first User or Participant step of the group, or null if the group has none.
 */
private fun List<CatalogItemDto.ContentDto.WorkflowDto.StepDto>.toParticipantStep(stepGroupId: String): CatalogItemDto.ContentDto.WorkflowDto.StepDto? =
    this.firstOrNull { step ->
        step.stepGroupId == stepGroupId
        && (step.stepType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.StepTypeDto.User
        || step.stepType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.StepTypeDto.Participant)
    }

/**
 * Matches the server's spaced labels exactly, e.g. "Admin Task" maps to AdminTask. Any other text,
 * including a case difference, gives null.
 */
private fun TaskType.Companion.fromIdOrNull(id: String): TaskType? = when (id) {
    "Survey" -> TaskType.Survey
    "Admin Task" -> TaskType.AdminTask
    "Skill" -> TaskType.Skill
    "Data Collection" -> TaskType.DataCollection
    "Fillable Form" -> TaskType.FillableForm
    "Training" -> TaskType.Training
    else -> null
}
//endregion
