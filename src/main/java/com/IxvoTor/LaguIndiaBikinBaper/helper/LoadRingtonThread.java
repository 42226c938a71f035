package com.IxvoTor.LaguIndiaBikinBaper.helper;

import android.os.AsyncTask;
import android.util.Log;

import com.IxvoTor.LaguIndiaBikinBaper.R;

import java.lang.reflect.Field;

/**
 * Reads the ringtones shipped in res/raw (the fields of R.raw) in the background and hands each one
 * to the listener on the main thread, in field order.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {
    private final ResultLoadListner listener;

    public LoadRingtonThread(ResultLoadListner listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... params) {
        for (Field field : R.raw.class.getFields()) {
            try {
                publishProgress(new RingtoneDetails(field.getName(), field.getInt(null)));
            } catch (IllegalAccessException e) {
                Log.e("SANDI", "Error reading ringtone " + field.getName());
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(RingtoneDetails... values) {
        listener.onResultLoad(values);
    }
}
