package com.IxvoTor.LaguIndiaBikinBaper.helper;

/**
 * One ringtone: the displayed name and the raw resource id that is played.
 */
public class RingtoneDetails {
    private String name;
    private int ringtoneid;

    public RingtoneDetails(String name, int ringtoneid) {
        this.name = name;
        this.ringtoneid = ringtoneid;
    }

    public String getName() {
        return name;
    }

    public int getRingtoneid() {
        return ringtoneid;
    }
}
