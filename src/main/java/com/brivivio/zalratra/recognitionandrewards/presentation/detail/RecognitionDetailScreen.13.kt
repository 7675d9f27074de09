package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

 /**
  * Passes an empty additional-recipient list, so only the single-recipient wording of
  * buildRecognitionText is shown.
  */
 @Preview(name = "Recognition Text - Single Recipient", showBackground = true)
 @Composable
 private fun BuildRecognitionTextSingleRecipientPreview() {
     LegacyBrivivioTheme {
         Text(
             text = buildRecognitionText("Alex Sample", emptyList(), "Innovation"),
             modifier = Modifier.padding(16.dp)
         )
     }
 }

 /**
  * Puts "Me" first among the additional recipients to show how the text reads when the viewing
  * user is one of several recipients.
  */
 @Preview(name = "Recognition Text - Me Recipient", showBackground = true)
 @Composable
 private fun BuildRecognitionTextMeRecipientPreview() {
     LegacyBrivivioTheme {
         Text(
             text = buildRecognitionText("Alex Sample", listOf("Me", "Robin Example"), "Innovation"),
             modifier = Modifier.padding(16.dp)
         )
     }
 }

 @Preview(name = "Recognition Detail Top Section", showBackground = true)
 @Composable
 fun RecognitionDetailTopSectionPreview() {
     LegacyBrivivioTheme {
         // The annotated recognition text is built from the same names as
         // additionalRecipientNames, so the two stay consistent; change both together.
         RecognitionDetailTopSection(
             recognitionUi = RecognitionDetailViewModel.RecognitionUiState.Loaded(
                 avatarEmoji = "\uD83D\uDE0E",
                 avatarBackgroundColor = "#6200EE",
                 recipientDisplayName = "Alex Sample",
                 additionalRecipientNames = listOf(
                     "Me",
                     "Robin Example",
                     "Jane Doe",
                     "John Smith"
                 ),
                 authorFullName = "Sam T.",
                 recognitionCreatedOnLabel = "9/11/2025",
                 categoryTitle = "Innovation",
                 recognitionMessage = "Exceptional problem solving and creativity",
                 recognitionTextAnnotated = buildRecognitionText(
                     recipientName = "Alex Sample",
                     additionalRecipients = listOf("Me", "Robin Example", "Jane Doe", "John Smith"),
                     categoryTitle = "Innovation"
                 ),
                 authorDisplayNameAtCreation = "Sam T."
             ),
             likesTotal = 3,
             dislikesTotal = 1,
             hasUserLiked = true,
             hasUserDisliked = false,
             onLikeClick = {},
             onDislikeClick = {},
             recognitionMessageAnnotated = AnnotatedString(
                 "Wonderful issue solving and innovative suggestions \uD83D\uDE00"
             )
         )
     }
 }

 @Preview(name = "Recognition Detail Screen Error", showBackground = true)
 @Composable
 private fun RecognitionDetailScreenErrorPreview() {
     LegacyBrivivioTheme {
         // The callbacks are no-ops, so retry and back do nothing in this preview.
         RecognitionDetailFullScreenError(
             onRetryClick = {},
             onBackClick = {}
         )
     }
 }
