package com.IxvoTor.LaguIndiaBikinBaper.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.IxvoTor.LaguIndiaBikinBaper.R;

import java.util.List;

/**
 * Shows the given list itself, in its order, so a row's position indexes that list. Each row has
 * the ringtone's name and a Set button that opens SettingDialog for it.
 */
public class ListAdapter extends ArrayAdapter<RingtoneDetails> {

    public ListAdapter(Context context, List<RingtoneDetails> ringtons) {
        super(context, R.layout.item_rington, ringtons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_rington, parent, false);

        final RingtoneDetails rington = getItem(position);
        ((TextView) view.findViewById(R.id.txtNamaRington)).setText(rington.getName());
        view.findViewById(R.id.btnSet).setOnClickListener(v ->
                new SettingDialog((Activity) getContext(), rington).show());
        return view;
    }
}
