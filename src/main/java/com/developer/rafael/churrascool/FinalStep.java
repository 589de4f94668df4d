/*
 * Shows the final shopping list for a barbecue. It reads the guest counts and the chosen meats,
 * extras and drinks from the launching intent, works out each item's quantity from per-person
 * rates, and inflates one row per item with a price field. Typing a price writes it onto the item,
 * recomputes that category's subtotal, and refreshes the total and the per-person cost; the
 * checked radio button decides who splits the bill. The same pass builds a text summary in
 * forEmail, which updateString extends with the payment choice and current costs before it is sent
 * by email, SMS or WhatsApp. mapInformations must run before the row builders, because they read
 * the counts, lists and bread rate it sets.
 */
package com.developer.rafael.churrascool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Acts as its own click listener for the send button and the three payment radio buttons wired in
 * mapComponents.
 */
public class FinalStep extends AppCompatActivity implements View.OnClickListener {


    private TextView tManFinal, tWomanFinal, tChildFinal, tViewCost, tViewCostPerPerson;
    /**
     * Guest counts come from the nPeople list. numberDrink is read from the numberDrinkBeer extra;
     * it sets the beer volume and lowers the soda and water volumes.
     */
    private int nMan, nWoman, nChild, numberDrink;
    private int numberOfMeats;
    private LinearLayout linearFinal;
    private Bundle bundle;
    private RadioButton rbt1, rbt2, rbt3;
    /**
     * Bread units per person: mapInformations sets 2, and checkAmount lowers it to 1 when rice is
     * chosen.
     */
    private double qBread;
    private Button sendOption;
    private Toolbar toolbar;
    private List<Carne> finalListCarne;
    private List<Extra> finalListExtra;
    private List<Drink> finalListDrink;
    private List<Integer> nPeople;
    /**
     * Running text summary. constructString adds the guest header and each add...View method
     * appends its section, so the line order follows the call order in onCreate.
     */
    private String forEmail = "Para um churrasco com: " + System.getProperty("line.separator");
    private double carneValue, extraValue, drinkValue;
    /**
     * Shared scratch value: updatePrice stores the total here, and updatePricePerPerson then
     * overwrites it with the per-person share.
     */
    private double totalValue = 0;
    /**
     * Kilograms per chosen meat. The value is the same for every meat because the per-person rates
     * are split evenly across the meats.
     */
    private double amountTotalOfMeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_step);

        // The extras must hold nPeople, the three item lists and numberDrinkBeer, since
        // mapInformations reads all of them.
        bundle = getIntent().getExtras();

        // Views must be found first, because mapInformations writes the guest counts into them.
        mapComponents();
        mapInformations();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setLogo(R.drawable.churrascool_logo_completa);


        // The header is appended first, then the sections in meat, extra and drink order, which is
        // also the order they appear on screen and in the sent text.
        constructString();
        addCarneView();
        addExtraView();
        addDrinkView();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    //If rice is in the final list, only one bread per person is needed
    private void checkAmount() {
        // Stops at the first match. If no extra is named Arroz, qBread keeps the value 2 set by
        // mapInformations.
        for (Extra e : finalListExtra) {
            if (e.name.equals("Arroz")) {
                qBread = 1;
                break;
            }
        }
    }


    private void updateCarneValue() {

        // Recomputed from scratch on every keystroke, since any one meat price may have changed.
        // Price is per kg and qtd is in kg, so the product is money.
        carneValue = 0;

        for (Carne c : finalListCarne) {
            carneValue+=c.price * c.qtd;
        }

        // Both displays are refreshed so the total and the per-person share always reflect the
        // latest price edit.
        updatePrice();
        updatePricePerPerson();

    }



    private void updateExtraValue() {

        extraValue = 0;

        for (Extra e : finalListExtra) {
            extraValue+=e.price * e.qtd;
        }

        updatePrice();
        updatePricePerPerson();

    }

    private void updateDrinkValue() {

        drinkValue = 0;

        for (Drink d : finalListDrink) {
            drinkValue+=d.price * d.qtd;
        }

        updatePrice();
        updatePricePerPerson();

    }

    private void addDrinkView() {

        if (finalListDrink.size() != 0) {
            forEmail += "Bebidas: " + System.getProperty("line.separator");
        }

        for (final Drink d : finalListDrink){
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_final, null, false);

            TextView tName = v.findViewById(R.id.textFinal1);
            TextView tAmount = v.findViewById(R.id.textFinal2);
            TextView tPriceUnit = v.findViewById(R.id.textFinal3);
            final EditText ePrice = v.findViewById(R.id.etextFinal);

            // Each keystroke parses the whole field and stores the result on this drink, so the
            // list item itself carries the price that updateDrinkValue sums.
            ePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        d.price = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        d.price = 0;
                    }
                    Log.d("TAG", d.name);
                    Log.d("TAG", String.valueOf(d.price));
                    updateDrinkValue();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Shows the soft keyboard when a price field gains focus and hides it when
                    // focus leaves.
                    if (hasFocus) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(ePrice,0);
                    } else {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ePrice.getWindowToken(), 0);
                    }

                }
            });

            tName.setText(d.name);
            // Drink amounts are whole litres shown with a trailing .0, for example 2.0 L.
            tAmount.setText(amountOfDrink(d) + " L");
            tPriceUnit.setText("R$ / L");

            tName.setTextColor(Color.parseColor("#FFFFFF"));
            tAmount.setTextColor(Color.parseColor("#FFFFFF"));

            // Reparses the same string. String.valueOf on a double always uses a point, so no
            // comma handling is needed here, unlike for the extras.
            d.qtd = Double.parseDouble(amountOfDrink(d));
            forEmail+=tName.getText().toString() + (" ") + tAmount.getText().toString() + System.getProperty("line.separator");
            linearFinal.addView(v);


        }

    }

    private void addExtraView() {

        if (finalListExtra.size() != 0) {
            forEmail += "Extras: " + System.getProperty("line.separator");
        }

        //Adjusting the amount of bread when rice is chosen
        checkAmount();

        for (final Extra e : finalListExtra){

            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_final, null, false);

            TextView tName = v.findViewById(R.id.textFinal1);
            TextView tAmount = v.findViewById(R.id.textFinal2);
            TextView tPriceUnit = v.findViewById(R.id.textFinal3);
            final EditText ePrice = v.findViewById(R.id.etextFinal);

            ePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // Same parsing rule as for drinks: unparsable text sets the price to 0.
                        e.price = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e2) {
                        e.price = 0;
                    }

                    updateExtraValue();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(ePrice,0);
                    } else {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ePrice.getWindowToken(), 0);
                    }

                }
            });

            tName.setText(e.name);
            // amountOfExtra yields a number and a unit separated by whitespace, such as 0.64 Kg or
            // 8.0 Un. The unit feeds the price label and the number becomes qtd.
            tAmount.setText(amountOfExtra(e));
            tName.setTextColor(Color.parseColor("#FFFFFF"));
            tAmount.setTextColor(Color.parseColor("#FFFFFF"));
            String[] parts = amountOfExtra(e).split("\\s+");
            tPriceUnit.setText("R$ /" + parts[1]);

            // String.format follows the device locale and may produce 0,64, so the comma is turned
            // into a point for parseDouble to accept it.
            String correctValue = parts[0].replace(",",".");
            Log.d("TAG","EXTRAS:" + correctValue);

            e.qtd = Double.parseDouble(correctValue);
            forEmail +=tName.getText().toString() + (" ") + tAmount.getText().toString() + System.getProperty("line.separator");
            linearFinal.addView(v);


            }

    }

    private void addCarneView() {

        if (finalListCarne.size() != 0) {
            forEmail += "Carnes: " + System.getProperty("line.separator");
        }
        // Per-person meat rates of 0.60, 0.40 and 0.30 kg for men, women and children are split
        // across the chosen meats. Example: 2 meats, 4 men, 3 women and 3 children give 4*0.30 +
        // 3*0.20 + 3*0.15 = 2.25 kg of each meat.
        numberOfMeats = finalListCarne.size();
        double amountOfMeatMan = 0.60/numberOfMeats;
        double amountOfMeatWoman = 0.40/numberOfMeats;
        double amountOfMeatChild = 0.30/numberOfMeats;
        amountTotalOfMeat = (nMan*amountOfMeatMan) + (nWoman * amountOfMeatWoman) + (nChild * amountOfMeatChild);

        for (final Carne c : finalListCarne){
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_final, null, false);

            TextView tName = v.findViewById(R.id.textFinal1);
            TextView tAmount = v.findViewById(R.id.textFinal2);
            TextView tPriceUnit = v.findViewById(R.id.textFinal3);
            final EditText ePrice = v.findViewById(R.id.etextFinal);

            ePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        c.price = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        c.price = 0;
                    }
                    updateCarneValue();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(ePrice,0);
                    } else {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ePrice.getWindowToken(), 0);
                    }

                }
            });


            tName.setText(c.name);
            tPriceUnit.setText("R$ / Kg");
            tName.setTextColor(Color.parseColor("#FFFFFF"));
            tAmount.setTextColor(Color.parseColor("#FFFFFF"));
            // Formats the quantity to two decimals and puts it in front of whatever text the
            // inflated layout already placed in this view.
            tAmount.setText(String.format("%.2f", amountTotalOfMeat) + " " + tAmount.getText().toString());
            // qtd keeps the unrounded value, so the cost uses more precision than the two-decimal
            // figure shown.
            c.qtd = amountTotalOfMeat;
            forEmail +=tName.getText().toString() + (" ") + tAmount.getText().toString() + System.getProperty("line.separator");
            linearFinal.addView(v);


            }

    }

    private String amountOfDrink(Drink d) {

        String total = "";

        // Beer is 0.8 L per drinker count, rounded up. Soda and water take 0.6 and 0.3 L per adult
        // plus half the children, less half the drinker count; nChild / 2 and numberDrink / 2 are
        // integer divisions. Example: 4 men, 3 women, 3 children and numberDrink 2 give beer
        // ceil(1.6) = 2.0, soda ceil(0.6 * 7) = 5.0 and water ceil(2.1) = 3.0.
        switch (d.name) {
            case "Cerveja" :
                total = String.valueOf(Math.ceil((0.80 * numberDrink)));
                break;
            case "Refrigerante" :
                total = String.valueOf(Math.ceil(0.60 * (nMan + nWoman + Math.ceil(nChild / 2) - Math.floor(numberDrink / 2))));
                break;
            case "Água" :
                total = String.valueOf(Math.ceil(0.30 * (nMan + nWoman + Math.ceil(nChild / 2) - Math.floor(numberDrink / 2))));
                break;
        }

        // Returns an empty string for a name not matched by the switch.
        return total;
    }

    private String amountOfExtra(Extra e) {
        String total = "";

        // Most extras scale with adults plus half the children, with nChild / 2 as integer
        // division. Example: 4 men, 3 women and 3 children count as 8 people, giving 0.64 Kg each
        // of rice and farofa, 0.96 Kg of mayonnaise, 8.0 Un of garlic bread, and ceil(2 * 8) =
        // 16.0 Un of bread, or 8.0 with rice.
        switch (e.name) {
            case "Arroz" :
                total = String.format("%.2f", (((nMan+nWoman+Math.ceil(nChild/2)) * 0.08))) + " Kg";
                break;
            case "Farofa" :
                total = String.format("%.2f", (((nMan+nWoman+Math.ceil(nChild/2)) * 0.08))) + " Kg";
                break;
            case "Pão de Alho":
                total = String.valueOf(1 * (nMan + nWoman + Math.ceil(nChild / 2))) + " Un";
                break;
            case "Maionese":
                total = String.format("%.2f", (0.12 * (nMan+nWoman+Math.ceil(nChild/2)))) + " Kg";
                break;
            case "Pão" :
                total = String.valueOf(Math.ceil(qBread * (nMan+nWoman+Math.ceil(nChild/2)))) + " Un";
                break;
            case "Salada de Tomate e Cebola" :
                // Salad uses separate rates instead: 0.20 kg per adult and 0.05 kg per child, so
                // the example above gives 1.40 + 0.15 = 1.55 Kg.
                total = String.format("%.2f", (0.20 * (nMan+nWoman)+(0.05 * nChild))) + " Kg";
                break;
        }

        return total;

    }


    private void mapComponents() {

        toolbar = findViewById(R.id.toolbar1);
        linearFinal = findViewById(R.id.linearFinal);
        sendOption = findViewById(R.id.btSendOption);
        tManFinal = findViewById(R.id.tManFinal);
        tWomanFinal = findViewById(R.id.tWomanFinal);
        tChildFinal = findViewById(R.id.tChildFinal);
        tViewCost = findViewById(R.id.tViewCost);
        tViewCostPerPerson = findViewById(R.id.tViewCostPerPerson);
        rbt1 = findViewById(R.id.rbt1);
        rbt2 = findViewById(R.id.rbt2);
        rbt3 = findViewById(R.id.rbt3);

        // All four views route to onClick, which tells them apart by id.
        sendOption.setOnClickListener(this);
        rbt1.setOnClickListener(this);
        rbt2.setOnClickListener(this);
        rbt3.setOnClickListener(this);

    }

    private void mapInformations() {

        // The list is read by position: index 0 is men, 1 is women, 2 is children.
        nPeople = bundle.getIntegerArrayList("nPeople");
        finalListCarne = (List<Carne>) bundle.getSerializable("optionCarne");
        finalListExtra = (List<Extra>) bundle.getSerializable("optionExtra");
        finalListDrink = (List<Drink>) bundle.getSerializable("optionDrink");
        numberDrink = bundle.getInt("numberDrinkBeer");
        // Default of two bread units per person; checkAmount may lower it once the extras are
        // known.
        qBread = 2;

        nMan = nPeople.get(0);
        nWoman = nPeople.get(1);
        nChild = nPeople.get(2);

        tManFinal.setText(":" + nMan);
        tWomanFinal.setText(":" + nWoman);
        tChildFinal.setText(":" + nChild);

    }


    @Override
    public void onClick(View v) {

        // Each radio button only recomputes the per-person share. The checked state itself is read
        // inside updatePricePerPerson.
        if (v == findViewById(R.id.btSendOption)) {
            constructAlertDialog();
        }

        if (v == findViewById(R.id.rbt1)) {
            updatePricePerPerson();
        }

        if (v == findViewById(R.id.rbt2)) {
            updatePricePerPerson();
        }

        if (v == findViewById(R.id.rbt3)) {
            updatePricePerPerson();
        }



    }

    private void updatePricePerPerson() {
        // The divisor depends on who pays: rbt1 means everyone, rbt2 adults only, rbt3 men only.
        // Example: R$ 120 with 4 men, 3 women and 3 children gives 12.00, 17.14 or 30.00.
        if (rbt1.isChecked()) {
            totalValue = ((drinkValue + extraValue + carneValue)/(nMan+nChild+nWoman));
            String tValue = String.format("%.2f",totalValue);
            // NaN arises only from 0 divided by 0, such as when no prices are entered and no one
            // is in the paying group. It is shown as 0.00.
            if (Double.isNaN(totalValue)) {
                tViewCostPerPerson.setText("Custo por pessoa: R$ 0.00");
            } else {
                tViewCostPerPerson.setText("Custo por pessoa: R$ " + tValue);
            }
        }
        if (rbt2.isChecked()) {
            totalValue = ((drinkValue + extraValue + carneValue)/(nMan+nWoman));
            String tValue = String.format("%.2f",totalValue);
            if (Double.isNaN(totalValue)) {
                tViewCostPerPerson.setText("Custo por pessoa: R$ 0.00");
            } else {
                tViewCostPerPerson.setText("Custo por pessoa: R$ " + tValue);
            }
        }
        if (rbt3.isChecked()) {
            totalValue = ((drinkValue + extraValue + carneValue)/(nMan));
            String tValue = String.format("%.2f",totalValue);
            if (Double.isNaN(totalValue)) {
                tViewCostPerPerson.setText("Custo por pessoa: R$ 0.00");
            } else {
                tViewCostPerPerson.setText("Custo por pessoa: R$ " + tValue);
            }
        }
    }

    private void updatePrice() {
        // Sums the three category subtotals, each kept current by its own update method.
        totalValue = (extraValue + carneValue + drinkValue);
        String tValue = String.format("%.2f",totalValue);
        tViewCost.setText("Preço total: R$ " + tValue);
    }

    private void sendByEmail(){

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Lista de Compras !! Churrascool");
        emailIntent.putExtra(Intent.EXTRA_TEXT, updateString());
        // The message/rfc822 type limits the choice to apps that handle email.
        emailIntent.setType("message/rfc822");
        startActivity(emailIntent);

    }

    private void sendByWhatsApp() {

        PackageManager pckManager = getPackageManager();
        Intent i;

        try {
            i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Searches the activities that accept plain text for one whose package starts with
            // com.whatsapp, and targets it directly.
            List<ResolveInfo> resolveInfoList = pckManager.queryIntentActivities(i, 0);
            for (ResolveInfo rf : resolveInfoList) {

                if (rf.activityInfo.packageName.startsWith("com.whatsapp")) {
                    i.setClassName(rf.activityInfo.packageName, rf.activityInfo.name);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                }
            }

            // The package is set even when no match was found. If no such app is installed,
            // startActivity then throws, and the catch shows the install prompt toast.
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT,updateString());
            startActivity(i);

        } catch (Exception e) {
            Toast t = Toast.makeText(this, "Instale o whatsapp primeiro", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }

    }

    private void sendBySms(){

        // The empty sms: URI opens a messaging app with no recipient, and the list goes in the
        // sms_body extra.
        Uri uri = Uri.parse("sms:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", updateString());
        startActivity(intent);

    }


    private String updateString(){

        // Appending to this local string leaves forEmail unchanged, so repeated sends never stack
        // payment lines. The item lines are fixed at creation, while the costs come from the
        // current text views.
        String finalSend = forEmail;


        if (rbt1.isChecked()) {
            finalSend+= System.getProperty("line.separator") + "Você optou por todos pagarem!";
        }

        if (rbt2.isChecked()) {
            finalSend+=System.getProperty("line.separator") + "Você optou pelas crianças não pagarem!";
        }
        if (rbt3.isChecked()) {
            finalSend+=System.getProperty("line.separator") + "Você optou por somente os homens pagarem!";
        }

        finalSend+=System.getProperty("line.separator") + tViewCost.getText().toString();
        finalSend+=System.getProperty("line.separator") + tViewCostPerPerson.getText().toString();
        finalSend+=System.getProperty("line.separator") + "Lista gerada pelo Aplicativo Churrascool!";

        return finalSend;

    }

    private void constructString() {

        // Groups with zero members are left out of the header.
        if (nMan > 0) {
        forEmail+= String.valueOf(nMan) + " Homens." + System.getProperty("line.separator");
        }

        if (nWoman > 0) {
        forEmail+= String.valueOf(nWoman) + " Mulheres." + System.getProperty("line.separator");
        }

        if (nChild > 0) {
        forEmail+= String.valueOf(nChild) + " Crianças." + System.getProperty("line.separator");
        }

        forEmail+="Lista de Compras:" + System.getProperty("line.separator");

    }

    private void constructAlertDialog() {

        // Each option sends the current list and closes the dialog. Cancelling the dialog without
        // a choice sends nothing.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_options_send);
        dialog.setTitle("Enviar lista por: ");
        dialog.setCancelable(true);

        RadioButton rEmail = dialog.findViewById(R.id.rButtonEmail);
        RadioButton rSms = dialog.findViewById(R.id.rButtonSms);
        RadioButton rWhatsApp = dialog.findViewById(R.id.rButtonWhatsApp);

        rEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendByEmail();
                dialog.dismiss();
            }
        });

        rSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBySms();
                dialog.dismiss();

            }
        });

        rWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendByWhatsApp();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes this screen. The rate option opens the store page for this app's own
            // package through a market URI.
            case android.R.id.home :
                finish();
                break;
            case R.id.btRateUs :
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(goToMarketIntent);
                break;
            default:
                break;
        }

        // Returns the superclass result after either action.
        return super.onOptionsItemSelected(item);
    }
}
