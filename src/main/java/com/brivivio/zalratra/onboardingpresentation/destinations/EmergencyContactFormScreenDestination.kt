/*
 * Defines the navigation destination for the emergency contact form, carrying four arguments
 * between the route string and the screen. invoke turns NavArgs into a concrete route that matches
 * the route template. The arguments list gives each placeholder its type and whether it may be
 * null, and the two argsFrom overloads read the values back from a Bundle or a SavedStateHandle.
 * Content takes the decoded NavArgs and the navigator from the dependency container, sets up one
 * result recipient for each child destination the form can open, and adds a Boolean result back
 * navigator, then passes everything to EmergencyContactFormScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.form.EmergencyContactFormScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.employeeContactNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

/**
 * A singleton object, so there is one route definition for the whole app, typed by the nested
 * NavArgs class.
 */
object EmergencyContactFormScreenDestination : OnboardingTypedDestination<EmergencyContactFormScreenDestination.NavArgs> {
    /**
     * taskId and isEditable are path segments, so both must always be present; contactId and
     * employeeContact are query parameters and may be missing. The placeholder names must match
     * the names in arguments and in argsFrom.
     */
    override val route = "emergency_contact_form_screen/{taskId}/{isEditable}?contactId={contactId}&employeeContact={employeeContact}"
    override val baseRoute = "emergency_contact_form_screen"
    /**
     * Convenience overload that only wraps its parameters in NavArgs and delegates to the NavArgs
     * overload.
     */
    operator fun invoke(taskId: String, contactId: String?, isEditable: Boolean, employeeContact: EmployeeContact?): Direction = invoke(NavArgs(taskId = taskId, contactId = contactId, isEditable = isEditable, employeeContact = employeeContact))

    /**
     * Builds the segments in template order: base, taskId, isEditable, then the query. For
     * example, taskId t1, isEditable true and contactId c9 give
     * emergency_contact_form_screen/t1/true?contactId=c9&employeeContact= followed by whatever
     * employeeContactNavType produces.
     */
    override fun invoke(navArgs: NavArgs): Direction = Direction(route = baseRoute + "/${DestinationsStringNavType.serializeValue("taskId", navArgs.taskId)}" + "/${DestinationsBooleanNavType.serializeValue(navArgs.isEditable)}" + "?contactId=${DestinationsStringNavType.serializeValue("contactId", navArgs.contactId)}&employeeContact=${employeeContactNavType.serializeValue(navArgs.employeeContact)}")

    /**
     * A getter, so each access builds a new list; only the two query arguments are marked
     * nullable.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("taskId", {
        type = DestinationsStringNavType
    }), navArgument("contactId", {
        type = DestinationsStringNavType
        nullable = true
    }), navArgument("isEditable", {
        type = DestinationsBooleanNavType
    }), navArgument("employeeContact", {
        type = employeeContactNavType
        nullable = true
    }))

    override fun argsFrom(bundle: Bundle?):
            NavArgs {
        // The Bundle path checks each mandatory value right after reading it, so a missing taskId
        // throws before anything else is read.
        val resultOfTaskId = DestinationsStringNavType.safeGet(bundle, "taskId")
        if (resultOfTaskId == null) {
            throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        }
        // contactId and employeeContact may stay null without an error, matching their nullable
        // declarations.
        val resultOfContactId = DestinationsStringNavType.safeGet(bundle, "contactId")
        val resultOfIsEditable = DestinationsBooleanNavType.safeGet(bundle, "isEditable")
        if (resultOfIsEditable == null) {
            throw RuntimeException("'isEditable' argument is mandatory, but was not present!")
        }
        val resultOfEmployeeContact = employeeContactNavType.safeGet(bundle, "employeeContact")
        return NavArgs(taskId = resultOfTaskId, contactId = resultOfContactId, isEditable = resultOfIsEditable, employeeContact = resultOfEmployeeContact)
    }

    /**
     * Reads all four values from the SavedStateHandle first and checks the mandatory ones
     * afterwards; it raises the same exceptions as the Bundle overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle):
            NavArgs {
        val resultOfTaskId = DestinationsStringNavType.get(savedStateHandle, "taskId")
        val resultOfContactId = DestinationsStringNavType.get(savedStateHandle, "contactId")
        val resultOfIsEditable = DestinationsBooleanNavType.get(savedStateHandle, "isEditable")
        val resultOfEmployeeContact = employeeContactNavType.get(savedStateHandle, "employeeContact")
        if (resultOfTaskId == null) {
            throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        }
        if (resultOfIsEditable == null) {
            throw RuntimeException("'isEditable' argument is mandatory, but was not present!")
        }
        return NavArgs(taskId = resultOfTaskId, contactId = resultOfContactId, isEditable = resultOfIsEditable, employeeContact = resultOfEmployeeContact)
    }

    @Composable
    override fun DestinationScope<EmergencyContactFormScreenDestination.NavArgs>.Content() {
        // The container supplies the injected objects that require looks up below.
        val dependenciesContainer = buildDependencies() 
        val taskIdArg = navArgs.taskId 
        val contactIdArg = navArgs.contactId 
        val isEditableArg = navArgs.isEditable 
        val employeeContactArg = navArgs.employeeContact 
        // The form cannot be shown unless an OnboardingScreenNavigator is available from the
        // container.
        val onboardingScreenNavigator=dependenciesContainer.require<OnboardingScreenNavigator>()
        // The scope is cast so the resultRecipient extension can be called; the cast fails if
        // Content runs in any other scope type. Each recipient is keyed by the destination that
        // sends the result and by the result's type.
        val educationFormResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>() 
        val getSkillsResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<InterestsSearchScreenDestination, InterestSearchParams>() 
        val multiSelectResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>() 
        val selectSignatureResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>() 
        val addPhotoResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>() 
        val sensitivityInfoResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<SensitivityInfoScreenDestination, String>() 
        val cameraFieldResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>()
        val dropdownPickerResult =(this as DestinationScopeWithNoDependencies<*>).resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()
        // Lets the form send a Boolean result back to the screen that opened it.
        val scopeResultBackNavigator = (this as DestinationScopeWithNoDependencies<*>).resultBackNavigator<Boolean>() 
        // The argument names change here: contactId is passed as employeeId and isEditable as
        // isEditMode.
        EmergencyContactFormScreen(taskId = taskIdArg, employeeId = contactIdArg, isEditMode = isEditableArg, contact = employeeContactArg, navigator = onboardingScreenNavigator, educationResultRecipient = educationFormResult, interestsResultRecipient = getSkillsResult, multiSelectResultRecipient = multiSelectResult, selectSignatureResultRecipient = selectSignatureResult, addPhotoResultRecipient = addPhotoResult, sensitivityInfoLinkResultRecipient = sensitivityInfoResult, formFieldCameraResultRecipient = cameraFieldResult, dropdownResultRecipient = dropdownPickerResult, resultNavigator = scopeResultBackNavigator)

    }

    /**
     * taskId and isEditable are non-null because both argsFrom overloads throw when either is
     * missing.
     */
    data class NavArgs(val taskId: String, val contactId: String?, val isEditable: Boolean, val employeeContact: EmployeeContact?)
}
