package com.belratro.observablescrollview;

/**
 * Direction of the last scroll: UP when the content moves up (the finger goes up), DOWN when it
 * moves down, STOP when it has not moved.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
