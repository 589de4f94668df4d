/*
 * Second screen, where the user toggles cuts of meat from a catalogue list. It takes the bundle
 * received from MainActivity, lets each tap add or remove the tapped item, and on next stores the
 * selection under optionCarne in that same bundle before opening ThirdStep. The selection list is
 * handed to the adapter when it is created, and each change is followed by a list refresh.
 */
package com.developer.rafael.churrascool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SecondStep extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    private Button nextStep;
    private Bundle bundle;
    private ListView lvCarnes;
    private CarneAdapter mAdapter;
    private List<Carne>listCarne;
    /**
     * Selected items in tap order; created as an ArrayList so the cast in startNextActivity holds.
     */
    private List<Carne>optionMeat = new ArrayList<Carne>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_step);
        // Holds nPeople from MainActivity; it is reused and forwarded rather than replaced.
        bundle = getIntent().getExtras();
        // Fills listCarne, so it must come before the adapter is constructed.
        mapComponents();

        mAdapter = new CarneAdapter(this, listCarne, optionMeat);
        lvCarnes.setAdapter(mAdapter);
        lvCarnes.setOnItemClickListener(this);
        nextStep.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setLogo(R.drawable.churrascool_logo_completa);


    }

    private void mapComponents() {
        this.toolbar = findViewById(R.id.toolbar1);
        this.nextStep = findViewById(R.id.btNext2Step);
        this.lvCarnes = findViewById(R.id.lvCarnes);
        this.listCarne = Carne.getCarne();



    }

    private void startNextActivity(){
        // Adds to the received bundle, so ThirdStep gets both nPeople and optionCarne.
        bundle.putSerializable("optionCarne", (ArrayList<Carne>)optionMeat);
        Intent nextStep = new Intent(SecondStep.this,ThirdStep.class);
        nextStep.putExtras(bundle);
        startActivity(nextStep);

    }


    /**
     * Matches by name and removes the first match by index; it does not refresh the list, so
     * onItemClick does that after calling it.
     */
    private void removeFromOptionList(Carne c){
        int i=0;
        for(Carne y : optionMeat)
            if(y.name.equals(c.name)) {
                i = optionMeat.indexOf(y);
                break;
            }
        optionMeat.remove(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btNext2Step:
                startNextActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Carne c = listCarne.get(position);

        if(!optionMeat.contains(c)){
            optionMeat.add(c);
            updateListView();
        }else {
            removeFromOptionList(c);
            updateListView();
        }

    }

    private void updateListView(){
        lvCarnes.destroyDrawingCache();
        lvCarnes.setVisibility(View.INVISIBLE);
        lvCarnes.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.btRateUs: {
                Uri marketUri = Uri.parse("market://details?id="+getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the selection list object itself, not a copy, so callers see the same list this
     * screen changes.
     */
    public List<Carne> getOptionMeat() {
        return optionMeat;
    }
}
