/*
 * Fixed sample data: one employee and one task detail with three steps.
 * WorkflowsDetailsMockApiImpl serves this data without a network call. JvmName sets the name of
 * the Java facade class that holds these top-level values.
 */
@file:JvmName("WorkflowsApiKt")

package com.brivivio.zalratra.workflows.data.remote

import com.brivivio.zalratra.workflows.data.model.EmployeeDto
import com.brivivio.zalratra.workflows.data.model.TaskDetailDto
import com.brivivio.zalratra.workflows.data.model.TaskStepDto
import com.brivivio.zalratra.workflows.domain.model.TaskStatus

/**
 * This one instance is reused as both the assigned and the target employee in every sample step.
 */
val mockEmployeeDto = EmployeeDto(
    employeeId = "76",
    firstName = "Jane",
    lastName = "Sample",
    imageUrl = null,
    hireDate = "2009-12-21T00:00:00"
)

/**
 * The id "1" is the only id the mock API accepts. The steps cover a NotStarted step with no dates,
 * a NotStarted step with completed and due dates, and a Complete step.
 */
internal val mockTaskDetail = TaskDetailDto("1",
    "Termination Documentation",
    mockEmployeeDto,
    mockEmployeeDto,
    "Required steps and protocol for offboarding a terminated employee.",
    "Jane needs to include reason for leaving the company in the survey.",
    listOf(
        TaskStepDto("1", "Update", "jbAutoLaunch",
            "1" ,"Adress Update", "1 Data Collection Component",
            null, TaskStatus.NotStarted, null, "", mockEmployeeDto,
            mockEmployeeDto),
        TaskStepDto("2", "Update", "jbAutoLaunch",
            "1","Workflow step", "1 Data Collection Component",
            "2023-09-05T18:52:52.0761474", TaskStatus.NotStarted, "2022-01-31T00:00:00", "", mockEmployeeDto,
            mockEmployeeDto),
        TaskStepDto("3", "Survey", "jbAutoLaunch",
            "1", "Exit Survey", "1 Data Collection Component",
            null, TaskStatus.Complete, null, "", mockEmployeeDto,
            mockEmployeeDto),
    ))
