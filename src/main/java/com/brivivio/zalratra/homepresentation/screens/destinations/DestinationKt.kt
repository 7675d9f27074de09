package com.brivivio.zalratra.homepresentation.screens.destinations
