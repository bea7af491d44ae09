package com.belratro.wado.common.Bus.event;

/**
 * A place was chosen on the map to be sent in a chat.
 */
public class LocationChosenEvent {

    public double latitude;

    public double longitude;

    public String address;

    public String title;

    public String name;

    public LocationChosenEvent(double latitude, double longitude, String address, String title, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.title = title;
        this.name = name;
    }
}
