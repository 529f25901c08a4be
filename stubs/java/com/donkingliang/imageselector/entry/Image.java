package com.donkingliang.imageselector.entry;

import java.io.Serializable;

/**
 * Stand-in for ImageSelector's picture entry (not served by the registries): a path and a type.
 */
public class Image implements Serializable {
    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
