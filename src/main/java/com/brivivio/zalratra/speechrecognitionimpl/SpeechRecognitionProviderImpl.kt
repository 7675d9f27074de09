package com.brivivio.zalratra.speechrecognitionimpl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextRange
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.speechrecognition.SpeechRecognitionProvider
import com.brivivio.zalratra.speechrecognitionimpl.utils.insertTextAtSelection
import java.util.Locale

/**
 * This class implements the SpeechRecognitionProvider. It launches the platform speech recognition
 * through a RecognizerIntent and reads its results via the Activity Result API.
 */
public class SpeechRecognitionProviderImpl : SpeechRecognitionProvider {

    override fun launchSpeechRecognizer(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        val intent = createSpeechIntent()
        // The launch throws ActivityNotFoundException when no activity handles the
        // recognize-speech intent; catching it logs a warning instead of crashing the caller.
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warning("Speech recognition is not supported on this device.", LogCategory.Core)
        }
    }

    /**
     * Returns speech recognition results to the composable using the provided launcher. It only
     * processes the first result from the `RecognizerIntent.EXTRA_RESULTS` array list.
     *
     * @param onResultReceived: A callback function that will be invoked with the first recognized
     *   speech result as a String.
     */
    @Composable
    override fun resultLauncher(
        onResultReceived: (String) -> Unit,
    ): ManagedActivityResultLauncher<Intent, ActivityResult> {
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // This runs only for RESULT_OK, so a cancelled or failed recognition never
                    // invokes the callback.
                    val data = result.data
                    val recognizedText =
                        data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // A missing or empty result list still invokes the callback, with an empty
                    // string.
                    if (recognizedText.isNullOrEmpty()) {
                        onResultReceived.invoke("")
                    } else {
                        // Only the first candidate is used, and a null entry also becomes an empty
                        // string.
                        onResultReceived.invoke(recognizedText[0] ?: "")
                    }
                }
            },
        )
    }

    /**
     * Updates the TextFieldState with speech recognition results using the provided launcher. It
     * only retrieves the first result from the `RecognizerIntent.EXTRA_RESULTS` array list.
     *
     * @param state: TextFieldState to be updated with the recognized speech.
     */
    @Composable
    override fun updateTextFieldLauncher(
        state: TextFieldState,
    ): ManagedActivityResultLauncher<Intent, ActivityResult> {
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val recognizedText =
                        data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // An empty result list yields "", so the edit still runs; only a null first
                    // entry skips it.
                    val text = if (recognizedText.isNullOrEmpty()) "" else recognizedText[0]
                    if (text != null) {
                        state.edit {
                            // Replace the whole content and place the cursor after the inserted text
                            val (newText, newCursorPosition) = insertTextAtSelection(text)
                            replace(0, originalText.length, newText)
                            // A TextRange built from one offset is a collapsed cursor, not a
                            // selection.
                            selection = TextRange(newCursorPosition)
                        }
                    }
                }
            },
        )
    }

    private fun createSpeechIntent(): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            // The free-form model is meant for general dictation rather than short search-style
            // phrases.
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        }
    }
}
