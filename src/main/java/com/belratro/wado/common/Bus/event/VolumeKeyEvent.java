package com.belratro.wado.common.Bus.event;

/**
 * A volume key was pressed while the camera is shown.
 */
public class VolumeKeyEvent {
}
