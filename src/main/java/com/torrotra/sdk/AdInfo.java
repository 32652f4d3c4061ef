package com.torrotra.sdk;

import java.util.List;

/**
 * AdInfo.java
 */
public class AdInfo implements  Cloneable{

    public String name;
    public int width;
    public int height;
    public int price;
    public int duration;
    public List<AdChannel> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<AdChannel> getItems() {
        return items;
    }

    public void setItems(List<AdChannel> items) {
        this.items = items;
    }

    @Override
    public AdInfo clone() throws CloneNotSupportedException {
        AdInfo adInfo = null;
        adInfo = (AdInfo) super.clone();
        return adInfo;
    }
}
