package com.brivivio.zalratra.workflows.presentation.destinations
