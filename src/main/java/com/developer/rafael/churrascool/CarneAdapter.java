/*
 * Turns a list of meats into list rows, showing a mark image on each meat also found in a list of
 * chosen options. Both lists are kept by reference and reread on each getView call, so later edits
 * appear when rows are rebuilt.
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

public class CarneAdapter extends BaseAdapter {
    private final Context context;
    private final List<Carne> listCarnes, optionMeat;

    public CarneAdapter(Context context, List<Carne> listCarnes, List<Carne> optionmeat){
        this.context = context;
        this.listCarnes = listCarnes;
        this.optionMeat = optionmeat;
    }

    @Override
    public int getCount(){
        // A null meat list gives zero rows rather than an exception.
        return listCarnes != null ? listCarnes.size() : 0;
    }

    @Override
    public Object getItem(int position){
        return listCarnes.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        final View v = LayoutInflater.from(context).inflate(R.layout.adapter_list, parent, false);
        LinearLayout l = v.findViewById(R.id.linearLayout);
        TextView t = v.findViewById(R.id.tNameMeat);
        ImageView imView = v.findViewById(R.id.imViewMeat);

        Carne carne = listCarnes.get(position);
        // Carne does not override equals, so only the very same object in the option list turns
        // the mark on.
        if(optionMeat.contains(carne))
            imView.setVisibility(View.VISIBLE);
        else
            imView.setVisibility(View.INVISIBLE);

        // Even positions take the first shade and odd ones the second, so neighbouring rows
        // differ.
        if(position%2 == 0){
            l.setBackgroundColor(Color.parseColor("#C10000"));
        }
        else{
            l.setBackgroundColor(Color.parseColor("#400000"));
        }

        t.setText(carne.name);

        return v;
    }
}
