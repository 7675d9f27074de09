/*
 * Carries one I9AttachmentAddDocumentParameters value through a navigation route and back. A
 * caller builds a Direction with invoke, which serializes the parameters into the route's path
 * segment. On arrival, argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle using the
 * same nav type. Content then passes the parameters, the onboarding navigator and the result
 * channels to I9AttachmentAddDocumentsScreen. That screen sends an AddDocumentsResult back to its
 * caller and receives results from the document scan, add-photo sheet and dropdown picker
 * destinations.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.i9attachments.AddDocumentsResult
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.i9AttachmentAddDocumentParametersNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

object I9AttachmentAddDocumentsScreenDestination :
    OnboardingTypedDestination<I9AttachmentAddDocumentsScreenDestination.NavArgs> {

    /**
     * The placeholder name must match the key used in arguments and in both argsFrom methods, or
     * the value is never found and argsFrom throws.
     */
    override val route: String = "i9_attachment_add_documents_screen/{parameters}"
    override val baseRoute: String = "i9_attachment_add_documents_screen"

    data class NavArgs(val parameters: I9AttachmentAddDocumentParameters)

    /**
     * Joins baseRoute, a slash and the serialized value, so the string fits the route pattern, for
     * example "i9_attachment_add_documents_screen/" followed by the encoded parameters.
     */
    operator fun invoke(parameters: I9AttachmentAddDocumentParameters): Direction = Direction(
        baseRoute + "/" + i9AttachmentAddDocumentParametersNavType.serializeValue(parameters)
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("parameters") { type = i9AttachmentAddDocumentParametersNavType }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (parameters) = navArgs
        // The navigator comes from the container built just above, and require expects it to be
        // there.
        val navigator = dependenciesContainer.require<OnboardingScreenNavigator>()
        // The scope is cast so that the result helpers below, which work on this scope type, can
        // be called.
        @Suppress("UNCHECKED_CAST")
        val dependencies = this as DestinationScopeWithNoDependencies<NavArgs>
        I9AttachmentAddDocumentsScreen(
            parameters,
            navigator,
            dependencies.resultBackNavigator<AddDocumentsResult>(),
            dependencies.resultRecipient<DocumentScanScreenDestination, CaptureResult>(),
            dependencies.resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>(),
            dependencies.resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>(),
        )
    }

    /**
     * Without parameters the screen has nothing to show, so a null from safeGet, such as for a
     * null bundle or an absent key, becomes a RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = i9AttachmentAddDocumentParametersNavType.safeGet(
                bundle = bundle,
                key = "parameters"
            ) ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    /**
     * The same mandatory rule applies when the arguments are read back from saved state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(parameters = i9AttachmentAddDocumentParametersNavType.get(
            savedStateHandle, "parameters") ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }
}
