package com.IxvoTor.LaguIndiaBikinBaper.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks whether a ringtone goes to a contact. On OK it saves the ringtone to a file, keeps that
 * file's path in filePath and opens the contact picker with request code 9000, which
 * ActivityUtama.onActivityResult finishes.
 */
public class SettingDialog {

    public static String filePath;

    private final Activity activity;
    private final RingtoneDetails rington;

    public SettingDialog(Activity activity, RingtoneDetails rington) {
        this.activity = activity;
        this.rington = rington;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(rington.getName())
                .setMessage("Pasang sebagai nada dering kontak?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> pasangKeKontak())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Writing a contact needs both contacts permissions. When they are not granted yet, they are
     * asked for and the picker stays closed until OK is tapped again.
     */
    private void pasangKeKontak() {
        String[] izin = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        for (String satuIzin : izin) {
            if (ContextCompat.checkSelfPermission(activity, satuIzin) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, izin, 9001);
                return;
            }
        }

        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), rington.getName() + ".wav");
        try (InputStream in = activity.getResources().openRawResource(rington.getRingtoneid());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int jumlah;
            while ((jumlah = in.read(buffer)) != -1)
                out.write(buffer, 0, jumlah);
        } catch (IOException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        filePath = file.getAbsolutePath();
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 9000);
    }
}
