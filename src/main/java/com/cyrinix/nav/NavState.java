package com.cyrinix.nav;

/** Navigation state machine. */
public enum NavState {
    IDLE,
    PATHING,   // computing a path
    WALKING,   // actively walking
    /**
     * isNavigating counts this as active, but tick only drives WALKING.
     */
    STUCK,
    ARRIVED,   // reached the destination
    FAILED     // gave up (no path / repeatedly stuck / target lost)
}
