package com.brivivio.zalratra.airbaseimpl.presentation

import android.net.Uri

/**
 * Forwards the files picked from the gallery to [ObdaviaViewModel.onGalleryFilesSelected].
 */
internal class GalleryFilesSelectedHandler(private val viewModel: ObdaviaViewModel) : (List<Uri>) -> Unit {
    /**
     * The list is forwarded unchanged, so an empty pick reaches the view model too.
     */
    override fun invoke(files: List<Uri>) = viewModel.onGalleryFilesSelected(files)
}
