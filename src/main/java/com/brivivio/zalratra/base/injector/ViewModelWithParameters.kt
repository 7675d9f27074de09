/*
 * Open ViewModel base that only carries a ParametersType type argument for subclasses.
 */
package com.brivivio.zalratra.base.injector

import androidx.lifecycle.ViewModel

open class ViewModelWithParameters<ParametersType> : ViewModel()
