/*
 * Fourth screen of the planning flow: the user toggles drinks from a catalogue list, and picking
 * the first drink in the list also asks how many adults consume it. It reads the head counts from
 * the bundle built by earlier screens, adds the chosen drinks and the drinker count to that same
 * bundle, and passes it on to FinalStep. Pressing next shows an interstitial ad if one has loaded.
 * The ad's close callback then runs the same validation and navigation as the direct path. The
 * selection list is handed to the adapter at creation, and every toggle is followed by a list
 * refresh.
 */
package com.developer.rafael.churrascool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FourthStep extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    private TextView tDrinkNumber;
    private EditText eDrinkNumber;
    private Button nextStep;
    private Bundle bundle;
    private ListView lvDrink;
    /**
     * Full catalogue from Drink.getDrink(), filled in mapComponents; index 0 is the drink that
     * controls the count field.
     */
    private List<Drink>listDrink;
    /**
     * Selected drinks in tap order; created as an ArrayList so the cast in startNextActivity
     * holds.
     */
    private List<Drink>optionDrink = new ArrayList<Drink>();
    /**
     * Head counts from MainActivity in the order men, women, children; only the first two are read
     * here.
     */
    private List<Integer>nPeople;
    private DrinkAdapter mAdapter;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourth_step);
        // The received bundle already carries nPeople, optionCarne and optionExtra; this screen
        // adds its own keys and forwards the same bundle.
        bundle = getIntent().getExtras();
        // Must run before the adapter is built, because it is what fills listDrink.
        mapComponents();
        nPeople = bundle.getIntegerArrayList("nPeople");
        mAdapter = new DrinkAdapter(this,listDrink,optionDrink);
        lvDrink.setAdapter(mAdapter);
        lvDrink.setOnItemClickListener(this);
        nextStep.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setLogo(R.drawable.churrascool_logo_completa);



        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The next screen opens once the interstitial is dismissed
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                startNextActivity();
            }
        });
        // Loading starts at creation so the ad can be ready by the time next is pressed.
        requestNewInterstitial();


    }


    private void mapComponents() {
        this.toolbar = findViewById(R.id.toolbar1);
        this.tDrinkNumber = findViewById(R.id.tViewDrinkBeer);
        this.eDrinkNumber = findViewById(R.id.eTextDrinkBeer);
        this.nextStep = findViewById(R.id.btNext4Step);
        this.lvDrink = findViewById(R.id.lvDrink);
        this.listDrink = Drink.getDrink();
    }

    /**
     * Returns true only when pos is 0 and a selected drink has the same name as the first
     * catalogue drink; any other position gives false, so the count field is hidden only when the
     * first drink is deselected.
     */
    private boolean verifyOptionBeer(int pos){
        boolean flag = false;
        if(pos==0){
            Drink d = listDrink.get(0);
            for(Drink x: optionDrink)
                if(x.name.equals(d.name)){
                    flag=true;
                    break;
                }
        }
        return flag;
    }

    /**
     * Finds the first selected drink with a matching name, removes it by its index, then refreshes
     * the list.
     */
    private void removeFromOptionList(Drink d){
        int i=0;
        for(Drink y : optionDrink)
            if(y.name.equals(d.name)) {
                i = optionDrink.indexOf(y);
                break;
            }
        optionDrink.remove(i);
        updateListView();
    }

    /**
     * Adults are men plus women. For example, 3 men and 2 women give 5, so the count must be 1 to
     * 5. An empty, zero or larger count shows a toast and keeps the user on this screen. If the first
     * drink is not selected, the count is sent as 0.
     */
    private void startNextActivity(){
        // Children at index 2 are left out, so counts [2, 1, 6] allow at most 3 drinkers.
        int nAdults = nPeople.get(0) + nPeople.get(1);
        Drink d = listDrink.get(0);
        int numberDrink=0;
        if(optionDrink.contains(d)){
            if(!eDrinkNumber.getText().toString().equals("")) {
                // Both bounds are inclusive, so a value equal to the adult total is accepted.
                if (Integer.parseInt(eDrinkNumber.getText().toString()) >= 1 && Integer.parseInt(eDrinkNumber.getText().toString()) <= nAdults) {
                    numberDrink = Integer.parseInt(eDrinkNumber.getText().toString());
                } else {
                    Toast t = Toast.makeText(this, "Você inseriu mais pessoas que bebem do que a quantidade de Adultos total. Insira um número entre: 1 e " + nAdults, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    // Returning here leaves the bundle untouched and the screen open so the number
                    // can be corrected.
                    return;
                }
            }else{
                Toast t = Toast.makeText(this,"Insira a quantidade de pessoas que consomem cerveja !",Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER,0,0);
                t.show();
                return;
            }
        }
        bundle.putSerializable("optionDrink", (ArrayList<Drink>)optionDrink);
        bundle.putInt("numberDrinkBeer",numberDrink);
        Intent nextStep = new Intent(FourthStep.this,FinalStep.class);
        nextStep.putExtras(bundle);
        startActivity(nextStep);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btNext4Step:
                // If the ad has not finished loading, navigation happens at once; otherwise it
                // waits for onAdClosed.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else
                 startNextActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position is used directly as an index into listDrink.
        Drink d = listDrink.get(position);
        if(!optionDrink.contains(d)){
            // Selecting the first drink reveals the label and field for the number of people
            // drinking it.
            if(position==0) {
                tDrinkNumber.setVisibility(View.VISIBLE);
                eDrinkNumber.setVisibility(View.VISIBLE);
            }
            optionDrink.add(d);
            updateListView();
        }else{
            // Deselecting the first drink hides them again; INVISIBLE keeps their layout space
            // reserved.
            if(verifyOptionBeer(position)){
                tDrinkNumber.setVisibility(View.INVISIBLE);
                eDrinkNumber.setVisibility(View.INVISIBLE);
            }
            removeFromOptionList(d);
        }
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
                // Opens the store listing for this app's own package.
                Uri marketUri = Uri.parse("market://details?id="+getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    private void updateListView(){
        // Drops the cached drawing and toggles visibility to force a redraw, then tells the
        // adapter the data changed so rows are rebuilt after each toggle.
        lvDrink.destroyDrawingCache();
        lvDrink.setVisibility(View.INVISIBLE);
        lvDrink.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

}
