/*
 * Implements ActivityEventListener while only holding the activity, and adds no behaviour.
 */
package com.belvolor;

class EmptyActivityListener implements ActivityEventListener {
    final activity_main activity;

    EmptyActivityListener(activity_main activity) {
        this.activity = activity;
    }
}
