package com.brivivio.zalratra.base.injector

/**
 * Marks a ViewModel that can be resolved through [scopedKoinViewModel].
 */
interface ViewModelScope
