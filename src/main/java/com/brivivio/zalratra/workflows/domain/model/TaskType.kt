/*
 * Enumerates six task kinds; the empty companion object lets extension functions attach to
 * TaskType.
 */
package com.brivivio.zalratra.workflows.domain.model

enum class TaskType {
    DataCollection,
    Survey,
    FillableForm,
    Skill,
    AdminTask,
    Training;

    companion object
}
