package com.belratro.wado.common.Bus.event;

/**
 * The launch button was tapped on the home page.
 */
public class LaunchEventClickEvent {
}
