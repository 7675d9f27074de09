package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraResult
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

public object ChatConversationScreenDestination :
    ChatTypedDestination<ChatConversationArgs> {
  public override val baseRoute: String = "chat_conversation_screen"

  /**
   * recipientIds is a required path segment; chatId is an optional query parameter, so a
   * conversation can open with no chat ID.
   */
  public override val route: String =
      "chat_conversation_screen/{recipientIds}?chatId={chatId}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("chatId") {
        type = DestinationsStringNavType
        nullable = true
      },
      navArgument("recipientIds") {
        type = DestinationsStringArrayListNavType
      }
    )

  public override operator fun invoke(navArgs: ChatConversationArgs): Direction = invoke(
      chatId = navArgs.chatId,
      recipientIds = navArgs.recipientIds,
  )

  /**
   * The built route must match the route pattern above. The list goes in the path and chatId after
   * "?chatId=", each serialized by its nav type.
   */
  public operator fun invoke(chatId: String?, recipientIds: ArrayList<String>): Direction =
      Direction(
          baseRoute + "/" +
              DestinationsStringArrayListNavType.serializeValue(recipientIds) +
              "?chatId=" + DestinationsStringNavType.serializeValue("chatId", chatId)
      )

  @Composable
  override fun Content(scope: DestinationScope<ChatConversationArgs>) {
    val impl =
        scope.buildDependencies() as DestinationDependenciesContainerImpl
    // The navigator and the document picker recipient must be registered as dependencies. The
    // casts assume they were registered with these types.
    val screenNavigator = impl.require(ScreenNavigator::class, false) as ScreenNavigator
    val chatDocumentPicker = impl.require(OpenResultRecipient::class, false) as
        OpenResultRecipient<ChatFilePickerResult>
    // This cast is needed to reach navBackStackEntry, where camera results are delivered.
    scope as DestinationScopeWithNoDependencies<ChatConversationArgs>
    // Receives only results that ChatConversationCameraScreenDestination sends back.
    val resultRecipient =
        scope.navBackStackEntry.resultRecipient<ChatConversationCameraScreenDestination,
        ChatConversationCameraResult>()
    ChatConversationScreen(
        navigator = screenNavigator,
        chatDocumentPicker = chatDocumentPicker,
        cameraResultRecipient = resultRecipient
    )
  }

  /**
   * A missing chatId gives null. A missing recipientIds fails with a RuntimeException, since the
   * route cannot exist without it.
   */
  override fun argsFrom(bundle: Bundle?): ChatConversationArgs {
    val navArgsTmp = ChatConversationArgs(
      chatId = DestinationsStringNavType.safeGet(bundle, "chatId"),
      recipientIds = DestinationsStringArrayListNavType.safeGet(bundle,
          "recipientIds")
          ?: throw RuntimeException("'recipientIds' argument is mandatory, but was not present!")
    )
    return navArgsTmp
  }

  /**
   * Same rules as the Bundle version, read from the saved state instead.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ChatConversationArgs {
    val navArgsTmp = ChatConversationArgs(
      chatId = DestinationsStringNavType.get(savedStateHandle, "chatId"),
      recipientIds = DestinationsStringArrayListNavType.get(savedStateHandle,
          "recipientIds")
          ?: throw RuntimeException("'recipientIds' argument is mandatory, but was not present!")
    )
    return navArgsTmp
  }
}
