package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A picture filter chosen in the filter chooser, by name.
 */
public class FilterBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
