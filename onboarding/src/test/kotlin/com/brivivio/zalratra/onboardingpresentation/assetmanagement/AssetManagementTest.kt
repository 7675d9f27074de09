/*
 * Runs the equipment task against routed server answers. setUp serves the event, the task's
 * select-assets data and the save and status routes, then waits for Content. The test first tries
 * to complete with nothing picked and expects an invalid form with no confirmation. It then picks
 * a model on a separate InventorySelectionViewModel and passes the returned category and a
 * shipping address back into the asset view model. Finally it completes the task and checks the
 * recorded PUT body for the address id, the e-mail and the chosen model id.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.AssetManagementViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choosing equipment and where it is shipped: a category left unpicked keeps the task from being
 * completed; the model picked on the inventory screen is saved with the confirmed shipping address.
 * The shipping screen's own address form is not driven here: its confirmed address is handed back.
 */
@RunWith(RobolectricTestRunner::class)
class AssetManagementTest {

    private lateinit var states: List<UiState>
    private lateinit var events: List<Any>
    private lateinit var assets: AssetManagementViewModel

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        // contentId 1048 matches the xTaskContentId of the eventTask that taskJson embeds, so the
        // event's task list and the task's own data describe the same task.
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1048, header = "Equipment")
        answer("GET onboardingEventTasks/$TASK_ID/selectAssets", taskJson)
        answer("PUT inventorySelections/$TASK_ID", "{}")
        answer("POST eventTasks/$TASK_ID/status", "{}")
        // The task id reaches the view model through SavedStateHandle under the key "taskId", as a
        // destination argument would.
        assets = OnboardingTestKoin.viewModel(savedState = SavedStateHandle(mapOf("taskId" to TASK_ID)))
        states = OnboardingTestKoin.collect(assets.uiState)
        events = OnboardingTestKoin.collect(assets.uiEvent)
        // From here on the test casts states.last() to Content, so it waits until the task data
        // has produced that state before any click.
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.Content }
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the laptop picked on the inventory screen is saved with the shipping address`() {
        assets.onStartSelectionButtonClick()
        // The only category, Laptop, allows no opt-out and has no model picked yet, so completing
        // here is expected to mark the data invalid rather than show the confirmation.
        assets.onCompleteButtonClick()
        OnboardingTestKoin.waitUntil { (states.last() as UiState.Content).uiData.isValid.not() }
        assertTrue(!(states.last() as UiState.Content).isCompletionConfirmationVisible)

        val laptops = (states.last() as UiState.Content).uiData.inventoryCategories.single()
        // The picker gets the category object itself through its saved state, under the key
        // "category".
        val picker = OnboardingTestKoin.viewModel<InventorySelectionViewModel>(savedState = SavedStateHandle(mapOf("category" to laptops)))
        val picked = OnboardingTestKoin.collect(picker.uiEvent)
        picker.onInventoryItemClick(laptops.inventoryItems.single { it.name == "ThinkPad" })
        picker.onConfirmButtonClick()
        OnboardingTestKoin.waitUntil { picked.isNotEmpty() }
        // The picker's NavigateBackWithResult carries the category with the ThinkPad picked.
        // Handing it to onInventorySelectionResult mirrors what the asset screen does on return.
        assets.onInventorySelectionResult((picked.single() as InventorySelectionViewModel.UiEvent.NavigateBackWithResult).category)
        // The shipping screen hands back the address the new hire confirms there, as its save gave
        // it (the server's id, the e-mail its form adds): here the one on file.
        val onFile = (states.last() as UiState.Content).uiData.shippingAddress.address!!
        // Takes the address already in the state and gives it id AD-1 and a preferred e-mail,
        // which the PUT is later checked to carry.
        assets.onReceiveShippingAddressSuccess(onFile.copy(id = "AD-1", email = "sam@home.example"))

        assets.onCompleteButtonClick()
        OnboardingTestKoin.waitUntil { (states.last() as UiState.Content).isCompletionConfirmationVisible }
        assets.onCompletionConfirmationConfirmButtonClick()
        // Waiting for NavigateUp before reading the recorded requests ties the body check to a
        // completed flow.
        OnboardingTestKoin.waitUntil { AssetManagementViewModel.UiEvent.NavigateUp in events }

        val body = sent("PUT", "inventorySelections/$TASK_ID").single().body.readUtf8()
        assertTrue(body, body.contains(""""addressId":"AD-1"""") && body.contains(""""preferredEmail":"sam@home.example""""))
        // Both models are in category C-1. The body must carry M-2, the ThinkPad, and not M-1, so
        // picking the wrong model or both models fails.
        assertTrue(body, body.contains(""""inventoryModelId":"M-2"""") && !body.contains(""""inventoryModelId":"M-1""""))
    }

    private companion object {
        const val TASK_ID = "T-A"

        /**
         * Strips the array brackets from tasksJson so that its single task object can be embedded
         * as assetManagement.eventTask.
         */
        val eventTask = OnboardingTestKoin.tasksJson(TASK_ID, contentId = 1048, header = "Equipment")
            .substringAfter("[").substringBeforeLast("]")

        val taskJson = """
            {"address":{"addressId":"AD-1","address1":"1 Main St","address2":null,"city":"Springfield",
              "postalCode":"12345","state":"IL"},
             "assetManagement":{"canTaskBeReassigned":false,"eventTask":$eventTask,
              "taskContent":{"fullName":"Sam Example","title":"Nurse","personalEmailAddress":"sam@home.example"}},
             "inventoryCategories":[{"inventoryCategoryId":"C-1","name":"Laptop",
              "onboardingConfiguration":{"allowOptOut":false,"isVisible":true,"maxQuantityPerEmp":1}}],
             "inventoryModels":[
              {"category":{"inventoryCategoryId":"C-1","name":"Laptop"},"companyId":"C1","description":null,"modelId":"M-1","name":"MacBook"},
              {"category":{"inventoryCategoryId":"C-1","name":"Laptop"},"companyId":"C1","description":null,"modelId":"M-2","name":"ThinkPad"}],
             "inventorySelections":null}
        """.trimIndent()
    }
}
