package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import com.giphy.sdk.core.models.Media
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.components.getBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.components.getDefaultEditBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel

class GiveRecognitionViewModel :
    ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    data class AttachmentUiState(
        val enabled: Boolean = false,
        val data: DataType? = null,
        val error: ErrorType? = null,
    ) {
        sealed interface DataType {
            /**
             * Only the two Uploading states count as uploading; Video.Processing, Gif and
             * EmbeddedVideo all report false.
             */
            val isUploading: Boolean get() = this is Image.Uploading || this is Video.Uploading

            sealed class Image(open val uri: Uri) : DataType {
                data class Uploading(override val uri: Uri): Image(uri)

                data class Uploaded(
                    override val uri: Uri,
                    val id: String,
                ) : Image(uri)
            }

            data class Gif(
                val media: Media,
            ) : DataType

            data class EmbeddedVideo(
                val url: String,
                val html: String,
            ) : DataType

            sealed class Video : DataType {
                /**
                 * No id exists yet at this stage; Processing and Uploaded carry the id.
                 */
                data object Uploading : Video()

                data class Processing(
                    val id: String,
                ) : Video()

                data class Uploaded(
                    val url: String,
                    val id: String,
                    val isFromVideoHub: Boolean,
                ) : Video()
            }
        }

        enum class ErrorType {
            General,
            InvalidFileSize,
            InsufficientDiskSpace,
        }
    }

    data class CommentUiState(
        val comment: String = "",
        val validationError: CommentValidationError? = null,
    )

    data class BadgeUiState(
        val tileData: RecognitionBadgeTileData = getDefaultEditBadgeTileData(),
        val isEmptyErrorVisible: Boolean = false,
    )

    /**
     * tileData is declared in the class body, so it is computed once at construction and is left
     * out of equals, hashCode, toString and copy.
     */
    data class BadgeMetadata(val selected: BadgeOptionUiModel?) {
        /**
         * Falls back to the default edit tile both when nothing is selected and when
         * getBadgeTileData returns null.
         */
        val tileData: RecognitionBadgeTileData = selected?.let {
            // A null or empty imageUrl uses the placeholder drawable, so icon is either a URL
            // string or a resource id.
            val icon = it.imageUrl.orEmpty().takeIf(String::isNotEmpty) ?: R.drawable.ic_badge_icon_placeholder

            getBadgeTileData(
                icon = icon,
                backgroundColor = it.badgeData.backgroundColor,
                title = it.title,
                titleTag = it.titleTag,
            ) ?: getDefaultEditBadgeTileData()
        } ?: getDefaultEditBadgeTileData()
    }
}
