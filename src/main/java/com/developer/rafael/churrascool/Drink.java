/*
 * Defines a serializable drink with name, quantity and price, plus a factory that returns a new
 * list of three default drinks, all at zero quantity and price.
 */
package com.developer.rafael.churrascool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Drink implements Serializable {

    public String name;
    public double qtd, price;

    public Drink(String name){
        this.name = name;
        this.price = 0;
    }

    public static List<Drink> getDrink(){

        List<Drink> drinks = new ArrayList<>();
        drinks.add(new Drink("Cerveja"));
        drinks.add(new Drink("Refrigerante"));
        drinks.add(new Drink("Água"));

        return drinks;
    }
}
