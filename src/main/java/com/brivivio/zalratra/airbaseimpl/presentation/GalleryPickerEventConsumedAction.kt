/*
 * Adapts the view model's gallery-picker-consumed call into a no-argument function object callers
 * can invoke.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

/**
 * Calls [ObdaviaViewModel.onGalleryPickerEventConsumed].
 */
internal class GalleryPickerEventConsumedAction(private val viewModel: ObdaviaViewModel) : () -> Unit {
    override fun invoke() = viewModel.onGalleryPickerEventConsumed()
}
