/*
 * Plays one playlist entry, picked by the posisi extra, with its lyrics, a seek bar and the
 * elapsed and total times. onCreate reads the lyrics, decrypts the audio into a cache file for the
 * MediaPlayer and starts it. A handler loop then refreshes the times every second while playing.
 * Changing track starts a new instance and finishes this one, so each instance owns one track. The
 * shared Konstan.hitungAds decides whether an instance loads an interstitial, which shows on
 * leaving once loaded.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Index into Konstan.LIST_KONTEN, 0 when the extra is missing. prev and next move it only
     * within the list's bounds.
     */
    private int posisi;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TextView txtLirik;
    private ImageView btnPrev, btnNext, btnPlayPause;
    /**
     * Created with the activity on the main thread, so the progress runnable runs where the views
     * can be updated.
     */
    private final Handler handler = new Handler();
    private TextView txtCurrent, txtMax;
    private SeekBar seekBar;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only prev sets kode, so stepping back slides in from the right, while the first open and
        // next fade.
        if (getIntent().getStringExtra("kode") == null) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.fade_in_right, R.anim.fade_out_right);
        }

        setContentView(R.layout.activity_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        posisi = getIntent().getIntExtra("posisi", 0);

        txtLirik = (TextView) findViewById(R.id.txtLirik);
        txtLirik.setText(loadAssetTextAsString(this, Konstan.LIST_KONTEN[posisi].getLirik()));

        btnPrev = (ImageView) findViewById(R.id.btnPrev);
        btnNext = (ImageView) findViewById(R.id.btnNext);
        btnPlayPause = (ImageView) findViewById(R.id.btnPlayPause);

        txtCurrent = (TextView) findViewById(R.id.txtCurrent);
        txtMax = (TextView) findViewById(R.id.txtMax);
        seekBar = (SeekBar) findViewById(R.id.seekbarPlayer);

        // Rewinding on completion lets the next play start from the beginning and resets the
        // button and bar to match.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            btnPlayPause.setImageResource(R.drawable.i_play);
            seekBar.setProgress(0);
        });

        getSupportActionBar().setTitle(Konstan.LIST_KONTEN[posisi].getJudul());

        btnNext.setOnClickListener(view -> next());
        btnPrev.setOnClickListener(view -> prev());
        btnPlayPause.setOnClickListener(view -> playPause());

        // Playback starts here before the progress loop, because the loop only schedules itself
        // while the player is playing.
        this.putarSuara(Konstan.LIST_KONTEN[posisi].getAudio());

        startPlayProgressUpdater();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignoring non-user changes keeps the loop's own setProgress calls from seeking
                // the player every second.
                if (fromUser)
                    mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged. Releasing it always calls play, even
                // if playback was paused before the drag.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                play();
            }
        });

        final LinearLayout wadahAds = (LinearLayout) findViewById(R.id.adsPlayerKecil);
        final AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                wadahAds.removeAllViews();
                wadahAds.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                wadahAds.removeAllViews();
                wadahAds.addView(new Banner(PlayerActivity.this));
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        // Every opened player counts toward the threshold, read from a string resource that must
        // parse as an int or onCreate throws. When the threshold is reached the counter resets and
        // this instance requests an interstitial, so only such instances can show one.
        Konstan.hitungAds++;
        if (Konstan.hitungAds >= Integer.parseInt(getString(R.string.tampil_interstitial_tiap_slide))) {
            Konstan.hitungAds = 0;
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Returns the lyrics with lines joined by \n and no trailing newline, so "a\nb\n" becomes
     * "a\nb". An empty file gives "", and an open or read failure gives null after logging.
     */
    private String loadAssetTextAsString(Context context, String assetName) {
        String result = null;

        BufferedReader inputReader = null;

        try {
            StringBuilder buffer = new StringBuilder();
            inputReader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("lirik/" + assetName)));
            String line;
            boolean isFirstLine = true;
            while ((line = inputReader.readLine()) != null) {
                if (isFirstLine)
                    isFirstLine = false;
                else
                    buffer.append("\n");
                buffer.append(line);
            }
            result = buffer.toString();
        } catch (IOException e) {
            Log.e("SANDI", "Error opening asset " + assetName);
        } finally {
            // Closing runs even after a read error. A close failure is only logged and doesn't
            // change the result.
            if (inputReader != null)
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Log.e("SANDI", "Error closing asset " + assetName);
                }
        }
        return result;
    }

    /**
     * Steps to the previous track by starting a new instance with posisi minus one and finishing
     * this one, after the interstitial closes if one has loaded. At the first entry only a toast
     * shows.
     */
    private void prev() {
        if (posisi == 0) {
            Toast.makeText(this, "Sudah berada di ujung playlist!", Toast.LENGTH_SHORT).show();
        } else {
            mediaPlayer.pause();
            posisi--;

            // The listener is set just before show, so closing the ad is what opens the other
            // track.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                        intent.putExtra("posisi", posisi);
                        intent.putExtra("kode", "serahdah");
                        startActivity(intent);
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                intent.putExtra("posisi", posisi);
                intent.putExtra("kode", "serahdah");
                startActivity(intent);
                finish();
                // The new activity's onCreate runs only after this returns. A 0 here means this
                // instance hit the threshold but its interstitial wasn't ready, so the fallback ad
                // shows instead.
                if (Konstan.hitungAds == 0)
                    StartAppAd.showAd(getApplicationContext());
            }
        }
    }

    private void next() {
        // The last index is length minus one. With 26 entries, posisi 25 gets only the toast.
        if (posisi == Konstan.LIST_KONTEN.length - 1) {
            Toast.makeText(this, "Sudah berada di ujung playlist!", Toast.LENGTH_SHORT).show();
        } else {
            mediaPlayer.pause();
            posisi++;

            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                        intent.putExtra("posisi", posisi);
                        startActivity(intent);
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                intent.putExtra("posisi", posisi);
                startActivity(intent);
                finish();
                if (Konstan.hitungAds == 0)
                    StartAppAd.showAd(getApplicationContext());
            }
        }
    }

    private void playPause() {
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private void play() {
        mediaPlayer.start();
        startPlayProgressUpdater();
        btnPlayPause.setImageResource(R.drawable.i_pause);
    }

    private void pause() {
        mediaPlayer.pause();
        btnPlayPause.setImageResource(R.drawable.i_play);
    }

    /**
     * Sets the bar to the position in ms, which matches the max set in putarSuara. While playing,
     * it then posts a runnable a second later that writes both times and calls this method again,
     * so the loop keeps going until playback stops.
     */
    private void startPlayProgressUpdater() {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        if (mediaPlayer.isPlaying()) {
            progressUpdater = () -> {
                // Times are whole seconds shown as mm:ss, so 245000 ms gives 245 s, 4 minutes and
                // 5 seconds, "04:05". The % 3600 drops hours, so 3725 s shows as "02:05".
                int tmpMax = mediaPlayer.getDuration() / 1000;
                int minutesMax = tmpMax % 3600 / 60;
                int secondsMax = tmpMax % 60;
                String tmpMaxStr = String.format("%02d:%02d", minutesMax, secondsMax);

                int tmpCurrent = mediaPlayer.getCurrentPosition() / 1000;
                int minutesCurrent = tmpCurrent % 3600 / 60;
                int secondsCurrent = tmpCurrent % 60;
                String tmpCurrentStr = String.format("%02d:%02d", minutesCurrent, secondsCurrent);

                txtMax.setText(tmpMaxStr);
                txtCurrent.setText(tmpCurrentStr);
                startPlayProgressUpdater();
            };
            handler.postDelayed(progressUpdater, 1000);
        } else {
            mediaPlayer.pause();
        }
    }

    /**
     * Holds the latest loop runnable. onDestroy clears all pending callbacks, whatever this holds.
     */
    Runnable progressUpdater;

    /**
     * Decrypts the named asset, writes it to a temporary cache file, opens the player on that
     * file's descriptor and deletes the file. It then prepares, sizes the seek bar in ms to the
     * duration and starts playback.
     */
    private void putarSuara(String filename) {
        DeskripsiAsset deskripsi = new DeskripsiAsset(PlayerActivity.this, Konstan.keyDeskripsi);

        File tempMp3;
        try {
            // getByte returns null when the asset can't be read or decrypted. Nothing plays then.
            byte[] audio = deskripsi.getByte(filename);
            if (audio == null)
                return;
            tempMp3 = File.createTempFile("temp", "mp3", getCacheDir());
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);

            fos.write(audio);
            fos.close();

            // Reset returns the player to its idle state, the only one in which setDataSource is
            // allowed.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(tempMp3);

            mediaPlayer.setDataSource(fis.getFD());
            // The player keeps its own copy of the descriptor, so the stream and the file can go.
            fis.close();
            tempMp3.delete();

            // prepare blocks until the audio is ready, so the duration read next is valid.
            mediaPlayer.prepare();
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.start();
            btnPlayPause.setImageResource(R.drawable.i_pause);
        } catch (IOException e) {
            // On a write or player failure the error is only logged. Nothing plays and the button
            // keeps its look.
            e.printStackTrace();
        }
    }

    /**
     * Leaves the player, waiting for the interstitial to close if one has loaded. Otherwise it
     * finishes at once and, if this instance reset the counter, shows the fallback ad.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.pause();
        posisi++;

        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    PlayerActivity.this.finish();
                }
            });
            interstitialAd.show();
        } else {
            this.finish();
            if (Konstan.hitungAds == 0)
                StartAppAd.showAd(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        // Every track change, back press or rotation ends this instance, so its player and its
        // progress loop end with it.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
