/*
 * Marker that combines ViewModelScope and GlobalScope and declares no members itself.
 */
package com.brivivio.zalratra.base.injector

interface GlobalViewModel : ViewModelScope, GlobalScope
