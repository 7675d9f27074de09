package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import java.util.ArrayList

class DestinationTo {

    /**
     * Sealed, so a `when` over Workflows must cover every subtype listed here, including
     * everything under Detail and Internal.
     */
    sealed interface Workflows : Destination {
        data object Root : Workflows

        data class DueDateStep(
            val catalogId: Long,
            val selectedEmployees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
        ) : Workflows

        data class ReviewStep(
            val catalogId: Long,
            val selectedEmployees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
            val dueDates: ArrayList<WorkflowsDueDateStepNavArgs>,
        ) : Workflows

        data class Permissions(
            val employeeIds: ArrayList<String>,
        ) : Workflows

        data class ConditionalPath(
            val stepId: String,
        ) : Workflows

        data class TaskDetail(
            val id: String,
        ) : Workflows

        data class ApprovalDetail(
            val id: Long,
        ) : Workflows

        /**
         * Detail subtypes are also Workflows, so they pass wherever a Workflows destination is
         * expected.
         */
        sealed interface Detail : Workflows {
            data class Root(
                val id: Long,
            ) : Detail

            /**
             * This is a separate type from Workflows.TaskDetail, so the two are never equal, even
             * with the same id.
             */
            data class TaskDetail(
                val id: String,
            ) : Detail

            data class ApproveStep(
                val id: Long,
            ) : Detail

            data class DeclineStep(
                val id: Long,
            ) : Detail

            data class DeclineTo(
                val id: Long,
            ) : Detail
        }

        sealed interface Internal : Workflows
    }

}
