package com.brivivio.zalratra.corepresentation.components
