/*
 * Adapts a list of side dishes to list rows, each showing the item's name, an image visible only
 * for items present in the chosen-extras list, and a background colour picked by row parity.
 */
package com.developer.rafael.churrascool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ExtraAdapter extends BaseAdapter {
    private final Context context;
    private final List<Extra> listExtras, optionExtra;

    public ExtraAdapter(Context context, List<Extra> extras, List<Extra> optExtra){
        this.context = context;
        this.listExtras = extras;
        this.optionExtra = optExtra;
    }


    @Override
    public int getCount() {
        // Returns 0 when the extras list is null, so an adapter built without data shows no rows.
        return listExtras != null? listExtras.size():0;
    }

    @Override
    public Object getItem(int position) {
        return listExtras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v = LayoutInflater.from(context).inflate(R.layout.adapter_list, parent, false);

        LinearLayout l = v.findViewById(R.id.linearLayout);
        TextView t = v.findViewById(R.id.tNameMeat);
        ImageView imView = v.findViewById(R.id.imViewMeat);

        Extra extra = listExtras.get(position);
        // Extra keeps Object's equals, so this check finds only the same instance; INVISIBLE hides
        // the image while keeping its space in the row.
        if(optionExtra.contains(extra))
            imView.setVisibility(View.VISIBLE);
        else
            imView.setVisibility(View.INVISIBLE);
        if(position%2 == 0){
            l.setBackgroundColor(Color.parseColor("#C10000"));
        }
        else{
            l.setBackgroundColor(Color.parseColor("#400000"));
        }
        t.setText(extra.name);

        return v;
    }
}
