package com.belvolor;

/** Server list events for the activity; the dialog calls none. */
interface ActivityEventListener {
}
