/*
 * Declares the events a fillable forms web screen handles: loading, resource loads, button clicks,
 * received title and raw controls values, and exit dialog choices.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

interface FillableFormsWebContentContract {
    fun loadScreen()
    fun onLoadResource(url: String)
    fun onButtonClick(id: String)
    fun onTitleReceived(title: String)
    fun onControlsReceived(controlsRawValue: String)
    fun onConfirmExitDialog()
    fun onCancelExitDialog()
    fun onCloseButtonClick()
}
