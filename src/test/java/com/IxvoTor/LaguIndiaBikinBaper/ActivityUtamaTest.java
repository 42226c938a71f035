/*
 * Robolectric tests that drive ActivityUtama through its ringtone list: the rows load from the raw
 * resources, a row tap plays through RingtonePlayer while the stop button shows, the Set button
 * leads through SettingDialog's permission check, file copy and contact picker into
 * onActivityResult, and the page carries a banner and an Up button. buka makes AsyncTask work run
 * inline and fixes every ringtone at 2 s before the activity exists, so each test starts with a
 * filled list. The tests share pemutar, the static ActivityUtama.ringtons and the static
 * SettingDialog.filePath, which the contact test compares with the saved file and the update it
 * causes.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.IxvoTor.LaguIndiaBikinBaper.helper.SettingDialog;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtamaTest {

    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener; after a second
     * tap it already points at the new player, so a test keeps the old one in a local.
     */
    private ShadowMediaPlayer pemutar;
    private ActivityUtama activity;
    private ListView daftar;

    /**
     * The contacts provider's answer for one picked contact (the host's part).
     */
    private static class KursorKontak extends BaseCursor {
        /**
         * getColumnIndexOrThrow answers with an index in this list; an unknown name gives -1, and
         * getString(-1) then throws ArrayIndexOutOfBoundsException.
         */
        private final List<String> kolom = Arrays.asList("_id", "display_name", "has_phone_number");
        /**
         * One row of values in the same order as kolom.
         */
        private final String[] baris;

        KursorKontak(String... baris) {
            this.baris = baris;
        }

        @Override
        public boolean moveToFirst() {
            // The cursor always claims a first row, whatever query it answers.
            return true;
        }

        @Override
        public int getColumnIndexOrThrow(String nama) {
            return kolom.indexOf(nama);
        }

        @Override
        public String getString(int kolomKe) {
            return baris[kolomKe];
        }

        @Override
        public void close() {
        }
    }

    @Before
    public void buka() {
        // The host's part: AsyncTask work runs at once, and any ringtone is 2 s of media.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 2000 ms of duration and no preparation delay, so completion comes 2 s after start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> pemutar = shadow);
        // setup() runs create, start and resume; the idle below then runs what was posted to the
        // main looper, such as the progress updates that bring each ringtone into the list.
        activity = Robolectric.buildActivity(ActivityUtama.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        daftar = activity.findViewById(R.id.main_grid_view);
    }

    private void ketuk(int posisi) {
        // A fresh row view is built for the position and given to performItemClick with id equal
        // to position, firing the list's item-click listener.
        daftar.performItemClick(daftar.getAdapter().getView(posisi, null, daftar), posisi, posisi);
    }

    private void setUntukKontak(int posisi) {
        // The row's Set button opens SettingDialog; OK on the latest dialog then runs the
        // permission check, the file copy and the picker start.
        daftar.getAdapter().getView(posisi, null, daftar).findViewById(R.id.btnSet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void daftarRingtonTerisiSesuaiUrutan() {
        assertEquals(3, daftar.getAdapter().getCount());
        String[] nama = {"nada_dua", "nada_satu", "nada_tiga"};
        for (int i = 0; i < nama.length; i++) {
            // This order is the order of the list that ListAdapter shows, so row i and ringtons
            // index i hold the same object.
            assertEquals(nama[i], ActivityUtama.ringtons.get(i).getName());
            assertEquals(ActivityUtama.ringtons.get(i), daftar.getAdapter().getItem(i));
        }
    }

    @Test
    public void ketukMemutarDanTombolStopTampilSampaiSelesai() {
        View stop = activity.findViewById(R.id.stop);
        assertEquals(View.GONE, stop.getVisibility());
        ketuk(1);
        assertEquals(ShadowMediaPlayer.State.STARTED, pemutar.getState());
        assertEquals(View.VISIBLE, stop.getVisibility());

        // 2500 ms passes the 2000 ms end, so the completion listener calls stopPlaying and
        // onTaskCompleted, which hides the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, stop.getVisibility());
    }

    @Test
    public void stopMenghentikanPemutaran() {
        ketuk(0);
        ShadowMediaPlayer pertama = pemutar;
        // A second tap stops the first ringtone before the next one plays.
        ketuk(2);
        // startPlaying calls stopPlaying first, and release leaves the first player in END.
        assertEquals(ShadowMediaPlayer.State.END, pertama.getState());

        activity.findViewById(R.id.stop).performClick();
        assertEquals(ShadowMediaPlayer.State.END, pemutar.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.stop).getVisibility());
    }

    @Test
    public void pasangRingtonUntukKontakTerpilih() {
        // With both contacts permissions granted, pasangKeKontak skips the request and goes on to
        // copy and pick.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        setUntukKontak(0);

        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "nada_dua.wav");
        assertEquals(file.getAbsolutePath(), SettingDialog.filePath);
        // The saved file is as long as the raw resource it was copied from.
        assertEquals(16044, file.length());
        ShadowActivity.IntentForResult pilih = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9000, pilih.requestCode);
        assertEquals(Intent.ACTION_PICK, pilih.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pilih.intent.getData());

        Uri kontak = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The lookup for contact 7 answers with one row whose _id, display_name and
        // has_phone_number are given here.
        resolver.setCursor(kontak, new KursorKontak("7", "Budi", "1"));
        // receiveResult delivers RESULT_OK and the contact Uri to onActivityResult under request
        // code 9000.
        shadowOf(activity).receiveResult(pilih.intent, Activity.RESULT_OK, new Intent().setData(kontak));

        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(kontak, update.getUri());
        // The update writes the saved file's path to the contact's custom_ringtone column, and the
        // toast names the contact.
        assertEquals(SettingDialog.filePath, update.getContentValues().getAsString("custom_ringtone"));
        assertEquals("Ringtone assigned to: Budi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tanpaIzinBatalAtauGagalTidakMengubahKontak() {
        setUntukKontak(0);
        // Only the permission request starts, not the contact picker.
        assertNotEquals(9000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The first recorded start is not the picker and nothing follows it, so the picker never
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_CONTACTS));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        setUntukKontak(0);
        Intent pilih = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri kontak = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8");
        // A cancelled pick with no data shows no toast.
        shadowOf(activity).receiveResult(pilih, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        // No row comes back for this contact: the error's message is shown.
        setUntukKontak(0);
        pilih = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Contact 8 has no cursor set on the resolver, so its lookup fails; a toast appears and no
        // update is recorded.
        shadowOf(activity).receiveResult(pilih, Activity.RESULT_OK, new Intent().setData(kontak));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getUpdateStatements().isEmpty());
    }

    @Test
    public void iklanBannerCadanganDanTombolUp() {
        LinearLayout wadahAds = activity.findViewById(R.id.banner_smart);
        // After setup's idle the banner container holds exactly one view, a Banner.
        assertEquals(1, wadahAds.getChildCount());
        assertTrue(wadahAds.getChildAt(0) instanceof Banner);

        // The Up item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
