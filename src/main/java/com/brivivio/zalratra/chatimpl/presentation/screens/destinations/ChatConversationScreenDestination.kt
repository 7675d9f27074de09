/*
 * Defines the conversation screen's route and its two navigation arguments, and how they are
 * written into a route and read back. Callers build a Direction either from ChatConversationArgs
 * or from the two values directly. Before drawing the screen, the content takes the screen
 * navigator and the emoji recipient from its dependencies and creates a camera result recipient.
 * Reading arguments from a Bundle or a SavedStateHandle rebuilds ChatConversationArgs and fails
 * when recipientIds is absent.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraResult
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object ChatConversationScreenDestination :
    ChatTypedDestination<ChatConversationArgs> {
  public override val baseRoute: String = "chat_conversation_screen"

  /**
   * recipientIds is a required path segment, while chatId is an optional query parameter.
   */
  public override val route: String =
      "chat_conversation_screen/{recipientIds}?chatId={chatId}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("chatId") {
        type = DestinationsStringNavType
        // Nullable, so chatId may be null both when a Direction is built and when arguments are
        // read back.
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
   * Example: a null chatId with recipients [a, b] gives baseRoute, a slash, the list as serialized
   * by the array-list nav type, then "?chatId=" followed by whatever the string nav type writes
   * for null.
   */
  public operator fun invoke(chatId: String?, recipientIds: ArrayList<String>): Direction =
      Direction(
          baseRoute + "/" +
              DestinationsStringArrayListNavType.serializeValue(recipientIds) +
              "?chatId=" + DestinationsStringNavType.serializeValue("chatId", chatId)
      )

  @Composable
  override fun DestinationScope<ChatConversationArgs>.Content() {
    val dependencies = buildDependencies()
    // The navigator and the emoji picker's recipient must be registered as dependencies. The
    // recipient is looked up by its class, so the cast assumes it was registered for emoji items.
    val screenNavigator = dependencies.require<ScreenNavigator>()
    val emojiResultRecipient = dependencies.require<OpenResultRecipient<EmojiItemUi>>()
    // Keyed by the camera destination and its result type, so it receives what the camera screen
    // sends back through its result navigator.
    val cameraResultRecipient =
        resultRecipient<ChatConversationCameraScreenDestination, ChatConversationCameraResult>()
    ChatConversationScreen(
        navigator = screenNavigator,
        emojiResultRecipient = emojiResultRecipient,
        cameraResultRecipient = cameraResultRecipient,
    )
  }

  /**
   * Used when arguments arrive in a Bundle. A missing recipientIds throws a RuntimeException
   * rather than falling back to an empty list.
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
   * Same mapping and the same failure on a missing recipientIds, but reading from a
   * SavedStateHandle instead.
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
