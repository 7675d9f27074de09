package com.brivivio.zalratra.costcentersimpl.presentation.screens

// Default content type of a list item: none
object DefaultItemLambda : (Any?) -> Nothing? by { null }
