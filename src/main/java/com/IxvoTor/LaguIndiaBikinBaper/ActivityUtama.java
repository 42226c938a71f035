/*
 * Lists ringtones that a background loader fills in, plays the one tapped, and writes a chosen
 * file path as a picked contact's custom ringtone. initialiseVariables must run first, because it
 * creates the shared ringtons list and the adapter bound to it. The ListView, onResultLoad and
 * onItemClick all use that list and adapter. The loader task gets this activity as its listener,
 * and onResultLoad appends what it delivers. RingtonePlayer callbacks show the stop button while a
 * ringtone plays and hide it when done, and tapping the button does the same.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.IxvoTor.LaguIndiaBikinBaper.helper.ListAdapter;
import com.IxvoTor.LaguIndiaBikinBaper.helper.LoadRingtonThread;
import com.IxvoTor.LaguIndiaBikinBaper.helper.ResultLoadListner;
import com.IxvoTor.LaguIndiaBikinBaper.helper.RingtoneDetails;
import com.IxvoTor.LaguIndiaBikinBaper.helper.RingtonePlayer;
import com.IxvoTor.LaguIndiaBikinBaper.helper.SettingDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtama extends AppCompatActivity implements ResultLoadListner, AdapterView.OnItemClickListener, RingtonePlayer.OnTaskCompleted, View.OnClickListener {

    final Context context = this;
    private ListAdapter adapter;
    private AdRequest requestIklan;
    private ImageView stop;

    /**
     * Static, so other classes can reach the entries. Each onCreate replaces it with a fresh list,
     * so it matches the adapter built in that same call.
     */
    public static List<RingtoneDetails> ringtons;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.utama_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come before setAdapter below, or the ListView would get a null adapter.
        initialiseVariables();

        requestIklan = new AdRequest.Builder().build();
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_smart);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        adView.loadAd(requestIklan);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the container first keeps a single banner in it, here the fallback one
                // when the ad fails.
                linearLayout.removeAllViews();
                linearLayout.addView(new Banner(ActivityUtama.this.getApplicationContext()));
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdLoaded() {
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                super.onAdLoaded();
            }
        });

        ListView mainGrid = (ListView) findViewById(R.id.main_grid_view);
        mainGrid.setAdapter(adapter);
        mainGrid.setOnItemClickListener(this);


        stop = (ImageView) findViewById(R.id.stop);
        stop.setOnClickListener(this);

        // The task gets this activity as its ResultLoadListner, and the empty string is its only
        // argument.
        LoadRingtonThread loadringtonTask = new LoadRingtonThread(this);
        loadringtonTask.execute("");
    }

    public void initialiseVariables() {
        ringtons = new ArrayList<>();
        adapter = new ListAdapter(this, ringtons);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        RingtonePlayer.stopPlaying();
        stop.setVisibility(View.GONE);
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long id) {
        // position indexes ringtons directly because the adapter was built on the same list.
        RingtonePlayer ringtonePlayer = new RingtonePlayer(ringtons.get(position).getRingtoneid(), this);
        ringtonePlayer.startPlaying();
    }

    public void onResultLoad(RingtoneDetails... ringtonelist) {
        // Notifying after each add lets the list redraw as entries arrive. An empty call changes
        // nothing.
        for (RingtoneDetails rd : ringtonelist) {
            ringtons.add(rd);
            adapter.notifyDataSetChanged();
        }
    }

    protected void onActivityResult(int reqId, int resId, Intent data) {
        super.onActivityResult(reqId, resId, data);
        // 9000 is the request code this result is matched to. A cancelled pick does nothing.
        if (reqId == 9000 && resId == RESULT_OK) {
            try {
                Uri contactUri = data.getData();
                // The last path segment of the returned contact URI is taken as the raw contact
                // id.
                String rawContactId = contactUri.getLastPathSegment();
                String[] projection = new String[]{"_id", "display_name", "has_phone_number"};
                Cursor cu = getContentResolver().query(contactUri, projection, null, null, null);
                // A null cursor or an empty result throws below, and the catch turns that into a
                // toast.
                cu.moveToFirst();

                String contactId = cu.getString(cu.getColumnIndexOrThrow("_id"));
                String contactName = cu.getString(cu.getColumnIndexOrThrow("display_name"));

                // The update targets the contact row built from the queried _id, not the picked
                // URI.
                Uri personUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                cu.close();

                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                // The path is whatever the static SettingDialog.filePath holds when the result
                // arrives.
                values.put("custom_ringtone", SettingDialog.filePath);
                getContentResolver().update(personUri, values, null, null);

                Toast.makeText(this, "Ringtone assigned to: " + contactName, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any failure in the lookup or the update is shown by its message and logged.
                // Nothing is retried.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    public void onTaskCompleted() {
        stop.setVisibility(View.GONE);
    }

    public void onTaskStart() {
        stop.setVisibility(View.VISIBLE);
    }


    /**
     * The up arrow takes the same path as the back key.
     */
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
