/*
 * Builds list rows for drinks in the same way as the meat list: each row shows the drink's name, a
 * mark image if the drink is in the chosen-options list, and a background that alternates by
 * position.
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

public class DrinkAdapter extends BaseAdapter {
    private final Context context;
    private final List<Drink> listDrink, optionDrink;

    public DrinkAdapter(Context context, List<Drink> listDrink, List<Drink> optDrink){
        this.context = context;
        this.listDrink = listDrink;
        this.optionDrink = optDrink;
    }


    @Override
    public int getCount() {
        return listDrink != null? listDrink.size():0;
    }

    @Override
    public Object getItem(int position) {
        return listDrink.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the shared adapter_list layout anew on each call, which is why the meat-named
        // view ids are used here.
        final View v = LayoutInflater.from(context).inflate(R.layout.adapter_list, parent, false);

        LinearLayout l = v.findViewById(R.id.linearLayout);
        TextView t = v.findViewById(R.id.tNameMeat);
        ImageView imView = v.findViewById(R.id.imViewMeat);

        Drink drink = listDrink.get(position);
        // The option list must not be null. Drink inherits identity equals, so only the same
        // object is marked.
        if(optionDrink.contains(drink))
            imView.setVisibility(View.VISIBLE);
        else
            imView.setVisibility(View.INVISIBLE);
        // Position 0 gets the first colour, 1 the second, 2 the first again.
        if(position%2 == 0){
            l.setBackgroundColor(Color.parseColor("#C10000"));
        }
        else{
            l.setBackgroundColor(Color.parseColor("#400000"));
        }
        t.setText(drink.name);

        return v;
    }
}
