package com.belratro.observablescrollview;

/**
 * Direction of the last scroll: UP when the content moves up (the finger goes up), DOWN when it
 * moves down, STOP when it has not moved. CustomRecyclerView names them as RecyclerView does: DOWN
 * while the list scrolls down to its end, UP back towards its start.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
