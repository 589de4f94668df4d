/*
 * Opening screen where the user sets how many men, women and children attend, each with a seek bar
 * plus minus and plus buttons. Both bar moves and button presses keep a label beside each bar
 * showing its value. The counts live only in the seek bars until next is pressed. Then they are
 * copied into fields, packed as a three element list in the order men, women, children under the
 * key nPeople, and sent to SecondStep in a new bundle that later screens extend.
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
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener{
    private Toolbar toolbar;
    private TextView tViewMan, tViewWoman, tViewChild;
    private SeekBar sBarMan, sBarWoman, sBarChild;
    private Button btMinusMan, btPlusMan, btMinusWoman, btPlusWoman, btMinusChild, btPlusChild, btNextStep;
    /**
     * Snapshot of the seek bar values taken by updateInfos; they stay 0 until next is pressed.
     */
    private int nMan,nWoman,nChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mapComponents();


        sBarMan.setOnSeekBarChangeListener(this);
        sBarWoman.setOnSeekBarChangeListener(this);
        sBarChild.setOnSeekBarChangeListener(this);
        btMinusMan.setOnClickListener(this);
        btMinusWoman.setOnClickListener(this);
        btMinusChild.setOnClickListener(this);
        btPlusMan.setOnClickListener(this);
        btPlusWoman.setOnClickListener(this);
        btPlusChild.setOnClickListener(this);
        btNextStep.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setLogo(R.drawable.churrascool_logo_completa);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        return true;
    }

    /**
     * Must run before any listener is attached in onCreate, since those calls use the fields it
     * sets.
     */
    private void mapComponents(){
        this.toolbar = findViewById(R.id.toolbar1);
        this.tViewMan = findViewById(R.id.tViewMan);
        this.tViewWoman = findViewById(R.id.tViewWoman);
        this.tViewChild = findViewById(R.id.tViewChild);
        this.sBarMan = findViewById(R.id.seekBarMan);
        this.sBarWoman = findViewById(R.id.seekBarWoman);
        this.sBarChild = findViewById(R.id.seekBarChild);
        this.btMinusMan = findViewById(R.id.btMinusMan);
        this.btMinusWoman = findViewById(R.id.btMinusWoman);
        this.btMinusChild = findViewById(R.id.btMinusChild);
        this.btPlusMan = findViewById(R.id.btPlusMan);
        this.btPlusWoman = findViewById(R.id.btPlusWoman);
        this.btPlusChild = findViewById(R.id.btPlusChild);
        this.btNextStep = findViewById(R.id.btNextStep);
    }

    private void startNextActivity(){
        List<Integer> nPeople = new ArrayList<Integer>();
        // Order matters: FourthStep sums index 0 and 1 as the adult count, so men and women must
        // come first.
        nPeople.add(nMan); nPeople.add(nWoman); nPeople.add(nChild);

        Bundle bundle = new Bundle();
        // The cast is valid because the list was created as an ArrayList.
        bundle.putIntegerArrayList("nPeople",(ArrayList<Integer>)nPeople);

        Intent nextStep = new Intent(MainActivity.this,SecondStep.class);
        nextStep.putExtras(bundle);
        startActivity(nextStep);
    }

    /**
     * Reads each bar at the moment of the call, so the counts come from the bars rather than from
     * the labels.
     */
    private void updateInfos(){
        nMan = sBarMan.getProgress();
        nWoman = sBarWoman.getProgress();
        nChild = sBarChild.getProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btMinusMan: {
                // SeekBar clamps progress to its range, so minus at 0 leaves it at 0, and plus at
                // the maximum changes nothing.
                sBarMan.setProgress(sBarMan.getProgress() - 1);
                // Reading getProgress after setting it shows the clamped value; for example 0 - 1
                // displays 0, not -1.
                tViewMan.setText(": " + String.valueOf(sBarMan.getProgress()));
                break;
            }
            case R.id.btPlusMan: {
                sBarMan.setProgress(sBarMan.getProgress() + 1);
                tViewMan.setText(": " + String.valueOf(sBarMan.getProgress()));
                break;
            }
            case R.id.btMinusWoman: {
                sBarWoman.setProgress(sBarWoman.getProgress() - 1);
                tViewWoman.setText(": " + String.valueOf(sBarWoman.getProgress()));
                break;
            }
            case R.id.btPlusWoman: {
                sBarWoman.setProgress(sBarWoman.getProgress() + 1);
                tViewWoman.setText(": " + String.valueOf(sBarWoman.getProgress()));
                break;
            }
            case R.id.btMinusChild: {
                sBarChild.setProgress(sBarChild.getProgress() - 1);
                tViewChild.setText(": " + String.valueOf(sBarChild.getProgress()));
                break;
            }
            case R.id.btPlusChild: {
                sBarChild.setProgress(sBarChild.getProgress() + 1);
                tViewChild.setText(": " + String.valueOf(sBarChild.getProgress()));
                break;
            }
            case R.id.btNextStep:{
                // updateInfos must run first, or startNextActivity would send stale counts (zeros
                // on the first press).
                updateInfos();
                startNextActivity();
                break;
            }

        }
    }

    /**
     * Handles both drags and the programmatic changes made by the buttons; the label is built from
     * the bar's current progress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.seekBarMan:{
                tViewMan.setText(": " + String.valueOf(seekBar.getProgress()));
                break;
            }
            case R.id.seekBarWoman:{
                tViewWoman.setText(": " + String.valueOf(seekBar.getProgress()));
                break;
            }
            case R.id.seekBarChild:{
                tViewChild.setText(": " + String.valueOf(seekBar.getProgress()));
                break;
            }
        }
    }

    /**
     * Required by OnSeekBarChangeListener; labels are updated only in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // No home case here, since this first screen does not enable the up button.
            case R.id.btRateUs: {
                Uri marketUri = Uri.parse("market://details?id="+getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
