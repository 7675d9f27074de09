package com.brivivio.zalratra.timecardmanagementimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.timecardmanagementimpl.di.registerTimeCardManagementModule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The shared harness with the time card part as di/AllKoinModules registers it (user session
 * scope) over the presentation module, for a signed-in supervisor. The menu, AI-assistant and
 * cost-center parts, above this one, are stand-ins: the menu grants the claims in [grantedClaims],
 * the assistant is hidden and the employee has no cost-center assignments. The server answers
 * with the test's [Dispatcher]; each [start] begins with a new one, which [stop] shuts down.
 */
object TimeCardTestKoin {

    private lateinit var server: MockWebServer

    fun start(
        answers: Dispatcher,
        grantedClaims: Set<Claim> = setOf(Claim.TimeCardManagement, Claim.TimeCardManagementMyTimeCard),
    ): Injector {
        server = MockWebServer().apply { dispatcher = answers }
        server.start()
        return TestKoin.start(server, TestKoin.signedInSession(isSupervisor = true)) {
            registerCorePresentationModule()
            modules(TestKoin.hiddenAiAssistant)
            modules(
                module {
                    single<GetSelectedCostCenterAssignmentsUseCase> {
                        GetSelectedCostCenterAssignmentsUseCase { _, _, _, _ -> Result.success(SelectedCostCenterAssignments(emptyList(), "")) }
                    }
                    single<GetCostCentersCodeUseCase> { GetCostCentersCodeUseCase { _, _, _, _ -> Result.success("") } }
                    single<IsMenuItemAvailableUseCase> {
                        object : IsMenuItemAvailableUseCase {
                            override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
                        }
                    }
                },
            )
            registerTimeCardManagementModule(InstanceScope.UserSession)
        }
    }

    fun stop() {
        try {
            TestKoin.stop()
        } finally {
            server.shutdown()
        }
    }

    /** The values of a JSON object request's [fields], in their order. */
    fun RecordedRequest.bodyFields(vararg fields: String): List<String> {
        val values = Json.parseToJsonElement(body.readUtf8()).jsonObject
        return fields.map { values.getValue(it).jsonPrimitive.content }
    }

    /** The operations of a JSON Patch request, as (op, path, value). */
    fun RecordedRequest.patchOperations(): Set<Triple<String, String, String>> =
        Json.parseToJsonElement(body.readUtf8()).jsonArray.map { operation ->
            val fields = operation.jsonObject
            Triple(
                fields.getValue("op").jsonPrimitive.content,
                fields.getValue("path").jsonPrimitive.content,
                fields.getValue("value").jsonPrimitive.content,
            )
        }.toSet()

    /**
     * An employee's time card of the pay period P1-1207 (Dec 7 to 20, 40 regular hours) as the time
     * card routes answer it, with [daysWorked]; its time entries' approval goes to the link it
     * gives, after the acknowledgement where [acknowledgementText] asks for one.
     */
    fun timeCardJson(
        employeeId: String,
        firstName: String,
        lastName: String,
        acknowledgementText: String? = null,
        daysWorked: String = "[]",
    ) = """
        {
          "isPayrollLocked": false, "workWeekStartDay": "Sunday", "timeCardSubmissionView": "StartTimeEndTime",
          "payPeriodDetails": [{"payPeriodId": "P1-1207", "policyId": "P1",
            "startDate": "2026-12-07T00:00:00", "endDate": "2026-12-20T00:00:00"}],
          "payAdjustmentAvailability": {"flatRateAvailable": false, "pieceRateAvailable": false},
          "timeCard": {
            "settings": {
              "allowedTimeEntryTypes": ["clockIn", "clockOut"], "timeEntryNoteRequired": false,
              "maxTimeEntryNoteLength": 250, "correctionsNoteRequired": false, "maxCorrectionsNoteLength": 250,
              "payTypesNoteRequired": false, "maxPayTypesNoteLength": 250, "adjustmentsNoteRequired": false,
              "maxAdjustmentsNoteLength": 250,
              "permissions": {"canAddAdjustment": true, "canAddPayTypeEntry": true, "canAddTimeEntry": true,
                "canAddCorrection": true},
              "timesheetAcknowledgementRequired": ${acknowledgementText != null},
              "timesheetAcknowledgementText": ${acknowledgementText?.let { "\"$it\"" }},
              "acknowledgementPremiumMealRequired": null, "acknowledgementPremiumMealText": null,
              "allowTransfers": false, "canEditInPayrollLockout": false, "correctionsRequestReasonRequired": null,
              "maxCorrectionsRequestReasonLength": null, "timeSheetDefaultClockIn": null
            },
            "employeeId": "$employeeId", "companyId": "C1", "firstName": "$firstName", "lastName": "$lastName",
            "imageFileKey": null, "jobTitle": "Server", "correctionsCount": 0, "errorsCount": 0,
            "approvalStatusCode": "RequiresApproval",
            "summary": {"totals": 40.0, "regular": 40.0, "ot": null, "ot2": null, "unpaidTime": null,
              "adjustments": null, "supervisorApproved": null, "employeeApproved": null},
            "daysWorked": $daysWorked,
            "notes": null, "payTypes": null,
            "approvals": {"approvalActionState": "Ready", "timeEntries": [{"entryId": "T1", "approved": true}],
              "adjustments": null},
            "links": [{"type": "PUT", "href": "/approvals/$employeeId/timeEntries", "rel": "approvals.timeEntries"}]
          }
        }
    """.trimIndent()
}
