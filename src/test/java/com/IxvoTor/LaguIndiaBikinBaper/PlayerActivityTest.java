/*
 * Robolectric tests of PlayerActivity, opened with a "posisi" extra that indexes
 * Konstan.LIST_KONTEN. They check that a song shows its title and lyric, that DeskripsiAsset with
 * Konstan.keyDeskripsi turns the song's asset into audio that goes through a temp file in the
 * cache directory into the MediaPlayer, and how play/pause, the seek bar, per-second updates, next
 * and previous, the playlist ends, the track end and the ad counter behave. siapkan fixes every
 * source at 5 s and captures the last created player in player. The static Konstan.hitungAds and
 * Konstan.keyDeskripsi are changed by some tests; the key is put back in a finally block so later
 * tests decode with it.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * First four bytes expected of the decoded audio; compared with what the player reads and with
     * what DeskripsiAsset returns.
     */
    private static final byte[] RIFF = {'R', 'I', 'F', 'F'};
    /**
     * The most recently created MediaPlayer, set by the create listener.
     */
    private MediaPlayer player;

    @Before
    public void siapkan() {
        // The host's part: Robolectric's MediaPlayer plays any source as 5 s of media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Each test reads the player it opened through this field.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /**
     * setup() runs create, start and resume with the given position extra.
     */
    private PlayerActivity buka(int posisi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("posisi", posisi);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static int gambar(PlayerActivity activity) {
        ImageView btn = activity.findViewById(R.id.btnPlayPause);
        // Gives the resource id the play/pause drawable was made from, for comparison with
        // R.drawable.i_play or i_pause.
        return shadowOf(btn.getDrawable()).getCreatedFromResId();
    }

    private static String teks(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bukaLaguMenampilkanJudulLirikDanMemutarAudioYangDideskripsi() {
        byte[] awal = new byte[4];
        // The temp file is read while the player takes it as its source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // The provider runs when the player takes its source, so the temp file already holds
            // the audio; temp[0] fails the test if no file starts with "temp".
            File[] temp = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, nama) -> nama.startsWith("temp"));
            try (FileInputStream in = new FileInputStream(temp[0])) {
                in.read(awal);
            } catch (IOException e) {
                // An IOException here fails the test through AssertionError.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        PlayerActivity activity = buka(1);

        // Position 1 is the song "Do Pal".
        assertEquals("Do Pal", activity.getSupportActionBar().getTitle());
        assertEquals("Do Pal\n\n(Lirik placeholder: lagu ini belum punya lirik.)", teks(activity, R.id.txtLirik));
        assertArrayEquals(RIFF, awal);
        assertTrue(player.isPlaying());
        // The seek bar's max is the 5000 ms duration.
        assertEquals(5000, ((SeekBar) activity.findViewById(R.id.seekbarPlayer)).getMax());
        assertEquals(R.drawable.i_pause, gambar(activity));
    }

    @Test
    public void playPauseMembalikPemutaranDanGambar() {
        PlayerActivity activity = buka(0);
        // The first click pauses and shows the play icon; the second resumes and shows pause.
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.i_play, gambar(activity));

        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.i_pause, gambar(activity));
    }

    @Test
    public void seekBarDanWaktuMengikutiPemutarTiapDetik() {
        PlayerActivity activity = buka(0);
        // One second of main-looper time runs the per-second update once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("00:01", teks(activity, R.id.txtCurrent));
        // Both times are mm:ss; 5000 ms gives 00:05.
        assertEquals("00:05", teks(activity, R.id.txtMax));
        // Progress is in milliseconds, so dividing by 1000 allows a few ms of drift.
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.seekbarPlayer)).getProgress() / 1000);
    }

    @Test
    public void menggeserSeekBarMenjedaMencariDanMemutarLagi() {
        PlayerActivity activity = buka(0);
        SeekBar seekBar = activity.findViewById(R.id.seekbarPlayer);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        listener.onStartTrackingTouch(seekBar);
        // Touching the seek bar pauses playback first.
        assertFalse(player.isPlaying());
        listener.onProgressChanged(seekBar, 3000, true);
        // A drag (fromUser true) to 3000 seeks there once the posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, player.getCurrentPosition());
        // Progress set by code, not by a drag, must not seek.
        listener.onProgressChanged(seekBar, 100, false);
        assertEquals(3000, player.getCurrentPosition());
        listener.onStopTrackingTouch(seekBar);
        // Letting go resumes playback and shows the pause icon.
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.i_pause, gambar(activity));
    }

    @Test
    public void nextDanPrevMembukaLaguBerikutnyaLaluSelesai() {
        PlayerActivity activity = buka(1);
        activity.findViewById(R.id.btnNext).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Next from position 1 starts position 2 without a "kode" extra and finishes this
        // activity.
        assertEquals(2, intent.getIntExtra("posisi", -1));
        assertNull(intent.getStringExtra("kode"));
        assertTrue(activity.isFinishing());

        activity = buka(1);
        activity.findViewById(R.id.btnPrev).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("posisi", -1));
        // Previous from position 1 starts position 0 with "kode" set to "serahdah".
        assertEquals("serahdah", intent.getStringExtra("kode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void diUjungPlaylistHanyaToast() {
        PlayerActivity pertama = buka(0);
        pertama.findViewById(R.id.btnPrev).performClick();
        // At position 0, Previous only shows a toast: nothing starts and the activity stays open.
        assertEquals("Sudah berada di ujung playlist!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pertama).getNextStartedActivity());
        assertFalse(pertama.isFinishing());

        PlayerActivity terakhir = buka(Konstan.LIST_KONTEN.length - 1);
        // Clearing the first toast lets the next assertion see only the one Next shows.
        ShadowToast.reset();
        terakhir.findViewById(R.id.btnNext).performClick();
        assertEquals("Sudah berada di ujung playlist!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terakhir).getNextStartedActivity());
        assertFalse(terakhir.isFinishing());
    }

    @Test
    public void akhirLaguKembaliKeAwalDanBerhenti() {
        PlayerActivity activity = buka(0);
        // 6000 ms passes the 5000 ms end: the player goes back to 0 and stops, with the play icon
        // and a progress of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));

        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(R.drawable.i_play, gambar(activity));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekbarPlayer)).getProgress());
    }

    @Test
    public void iklanBannerCadanganInterstitialTiapNDanTombolUp() {
        // Each opening moves the counter: from 1 the first opening leaves 2 and the second leaves
        // 0.
        Konstan.hitungAds = 1;
        PlayerActivity activity = buka(0);
        assertEquals(2, Konstan.hitungAds);
        activity = buka(0);
        // The 3rd opening (tampil_interstitial_tiap_slide) asks for an interstitial and resets.
        assertEquals(0, Konstan.hitungAds);

        LinearLayout wadahAds = activity.findViewById(R.id.adsPlayerKecil);
        // The small ad container holds exactly one view, a Banner.
        assertEquals(1, wadahAds.getChildCount());
        assertTrue(wadahAds.getChildAt(0) instanceof Banner);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioGagalDideskripsiTetapMembukaLaguTanpaSuara() {
        // The key is swapped for another and always restored in finally.
        String kunci = Konstan.keyDeskripsi;
        Konstan.keyDeskripsi = "AAAAAAAAAAAAAAAAAAAAAA==";
        try {
            PlayerActivity activity = buka(1);
            // With audio that fails to decode the song still opens with its title, but stays
            // silent with the play icon.
            assertFalse(activity.isFinishing());
            assertEquals("Do Pal", activity.getSupportActionBar().getTitle());
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.i_play, gambar(activity));
        } finally {
            Konstan.keyDeskripsi = kunci;
        }
    }

    @Test
    public void menutupLaguMelepasPemutarDanMenghentikanPembaruan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        // The intent carries no "posisi" extra.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        controller.pause().stop().destroy();

        // Destroying the activity releases the player, which ends in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Two more seconds let any update posted after release run; the test fails if one throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void deskripsiAssetMemberiByteAtauNull() {
        byte[] data = new DeskripsiAsset(RuntimeEnvironment.getApplication(), Konstan.keyDeskripsi).getByte("Do Pal.xml");
        // The right key turns "Do Pal.xml" into bytes that start with RIFF.
        assertArrayEquals(RIFF, Arrays.copyOf(data, 4));

        String kunciLain = "AAAAAAAAAAAAAAAAAAAAAA==";
        // Another key, or an asset name that does not exist, gives null instead of bytes.
        assertNull(new DeskripsiAsset(RuntimeEnvironment.getApplication(), kunciLain).getByte("Do Pal.xml"));
        assertNull(new DeskripsiAsset(RuntimeEnvironment.getApplication(), Konstan.keyDeskripsi).getByte("Tidak Ada.xml"));
    }
}
