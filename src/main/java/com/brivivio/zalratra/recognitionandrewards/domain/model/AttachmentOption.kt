/*
 * Closed set of attachment choices, each a parcelable singleton so it can travel in a Bundle or
 * Intent; being sealed, a when over it can cover every case without an else branch.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed interface AttachmentOption : Parcelable {

    /**
     * Groups the three add-media choices so callers can match them together.
     */
    public sealed interface AddMedia : AttachmentOption {

        @Parcelize
        public data object AddImage : AddMedia

        @Parcelize
        public data object AddImageOrVideo : AddMedia

        @Parcelize
        public data object AddVideo : AddMedia
    }

    @Parcelize
    public data object CaptureImage : AttachmentOption

    @Parcelize
    public data object CaptureVideo : AttachmentOption

    @Parcelize
    public data object AddGif : AttachmentOption

    @Parcelize
    public data object VideoHub : AttachmentOption

    @Parcelize
    public data object AddVideoFromUrl : AttachmentOption
}
