package com.IxvoTor.LaguIndiaBikinBaper.helper;

/**
 * Receives the ringtones that LoadRingtonThread finds, on the main thread.
 */
public interface ResultLoadListner {
    void onResultLoad(RingtoneDetails... ringtonelist);
}
