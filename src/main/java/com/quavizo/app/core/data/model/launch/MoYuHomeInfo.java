/*
 * Serializable bean holding four strings (a name, an image, a first detail image and a detail data
 * value), each stored and returned as given by a plain getter and setter. Nothing is validated or
 * defaulted, so any field never set reads back as null.
 */
package com.quavizo.app.core.data.model.launch;

import java.io.Serializable;

public class MoYuHomeInfo implements Serializable {
    private String name;
    private String img;
    private String detailImg1;

    private String detailData;

    public String getDetailData() {
        return detailData;
    }

    public String getDetailImg1() {
        return detailImg1;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public void setDetailImg1(String detailImg1) {
        this.detailImg1 = detailImg1;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }


}
