/*
 * Adapts the view model's fragment-init call into a no-argument function object.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

/**
 * Calls [ObdaviaViewModel.onFragmentInit].
 */
internal class FragmentInitAction(private val viewModel: ObdaviaViewModel) : () -> Unit {
    override fun invoke() = viewModel.onFragmentInit()
}
