/*
 * Third screen, where the user toggles extra items and may be shown a rating prompt. The bundle
 * received from SecondStep gets the selection under optionExtra and is forwarded to FourthStep. On
 * creation, a preferences counter read through RateUs decides whether a dialog offering to rate,
 * send feedback by email or leave appears. The activity handles clicks from that dialog's buttons
 * as well as from its own next button. Choosing to rate sets a flag that stops the dialog from
 * appearing again.
 */
package com.developer.rafael.churrascool;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class ThirdStep extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    private Button nextStep;
    private ListView lvExtra;
    private Bundle bundle;
    private List<Extra>listExtra;
    private List<Extra>optionExtra = new ArrayList<Extra>();
    private ExtraAdapter mAdapter;
    /**
     * Created in verifyIfCouldShow and reused by the dialog click handler.
     */
    private RateUs rUs;
    /**
     * Set only by openRateDialog; the dialog cases in onClick can only fire after it has been
     * shown.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_step);
        bundle = getIntent().getExtras();
        // Runs before mapComponents; the dialog it may open needs only this activity, not the list
        // views.
        verifyIfCouldShow();
        mapComponents();

        mAdapter = new ExtraAdapter(this, listExtra, optionExtra);
        lvExtra.setAdapter(mAdapter);
        lvExtra.setOnItemClickListener(this);
        nextStep.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setLogo(R.drawable.churrascool_logo_completa);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        return true;
    }

    private void mapComponents() {
        this.toolbar = findViewById(R.id.toolbar1);
        this.nextStep = findViewById(R.id.btNext3Step);
        this.lvExtra = findViewById(R.id.lvExtras);
        this.listExtra = Extra.getExtra();


    }

    /**
     * Removes the first selected item with a matching name and then refreshes, so the remove
     * branch in onItemClick needs no refresh of its own.
     */
    private void removeFromOptionList(Extra e){
        int i=0;
        for(Extra y : optionExtra)
            if(y.name.equals(e.name)) {
                i = optionExtra.indexOf(y);
                break;
            }
        optionExtra.remove(i);
        updateListView();
    }

    private void startNextActivity(){
        bundle.putSerializable("optionExtra", (ArrayList<Extra>)optionExtra);
        Intent nextStep = new Intent(ThirdStep.this,FourthStep.class);
        nextStep.putExtras(bundle);
        startActivity(nextStep);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btNext3Step:
                startNextActivity();
                break;
            case R.id.rRateUs:{
                // Stored before leaving, so verifyIfCouldShow skips the dialog on every later
                // visit.
                rUs.setBoolean(getApplicationContext(), "AlreadyAvaliate", true);
                dialog.dismiss();
                rateUs();
                break;
            }
            case R.id.rSendEmail:{
                dialog.dismiss();
                sendEmail();
                break;
            }

            // Leaving only closes the dialog; the counter has already advanced, so the dialog
            // comes back after the next full cycle.
            case R.id.rGetOut:{
                dialog.dismiss();
                break;
            }
        }
    }

    private void sendEmail(){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                { "feedback@mail.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Sugestão / Reclamação Churrascool!");
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        startActivity(emailIntent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Extra e = listExtra.get(position);
        if(!optionExtra.contains(e)){
            optionExtra.add(e);
            updateListView();
        }
        else{
            removeFromOptionList(e);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.btRateUs: {
                rateUs();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    // Until the user has rated, the rating dialog shows whenever the visit counter is back at 0
    private void verifyIfCouldShow(){
        rUs = new RateUs();
        boolean alreadyRated = rUs.getBoolean(getApplicationContext(),"AlreadyAvaliate");
        // Trace with nToOpen 9: visit 1 reads 0, shows the dialog and stores 1; visits 2 to 10
        // read 1 to 9, and the last one wraps the counter to 0; visit 11 reads 0 and shows the
        // dialog again, so it appears once every ten visits.
        if(!alreadyRated){
            int i = rUs.getInt(getApplicationContext(),"NAvaliate");
            // The counter advances on both branches, including the visit that shows the dialog.
            if( i == 0 ) {
                openRateDialog();
                rUs.setInt(getApplicationContext(), "NAvaliate");
            }else{
                rUs.setInt(getApplicationContext(), "NAvaliate");
            }
        }
    }

    private void openRateDialog(){
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_to_avaliate);
        // Cancelable, so back or tapping outside closes the dialog without setting the rated flag.
        dialog.setCancelable(true);
        RadioButton rRateUs,rSendEmail,rGetOut;
        rRateUs = dialog.findViewById(R.id.rRateUs);
        rSendEmail = dialog.findViewById(R.id.rSendEmail);
        rGetOut = dialog.findViewById(R.id.rGetOut);
        // All three radio buttons route to this activity's onClick, which tells them apart by id.
        rRateUs.setOnClickListener(this);
        rSendEmail.setOnClickListener(this);
        rGetOut.setOnClickListener(this);
        dialog.show();

    }
    private void rateUs(){
        // Same store link that the toolbar entry opens in the other screens.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        startActivity(intent);
    }

    private void updateListView(){
        lvExtra.destroyDrawingCache();
        lvExtra.setVisibility(View.INVISIBLE);
        lvExtra.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }
}
