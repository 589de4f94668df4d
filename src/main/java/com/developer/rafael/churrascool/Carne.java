/*
 * Defines a serializable meat item with name, quantity, price and image id, and a factory for the
 * nine default meats.
 */
package com.developer.rafael.churrascool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Carne implements Serializable {

    public String name;
    public double qtd, price;
    public int img;

    public Carne(String name){
        this.name = name;
        this.price = 0;
    }

    /**
     * Each call returns a new list of new objects, with qtd, price and img all at zero.
     */
    public static List<Carne> getCarne(){

        List<Carne> carnes = new ArrayList<>();
        carnes.add(new Carne("Alcatra"));
        carnes.add(new Carne("Contra Filé"));
        carnes.add(new Carne("Costela"));
        carnes.add(new Carne("Filé Mignon"));
        carnes.add(new Carne("Fraldinha"));
        carnes.add(new Carne("Picanha"));
        carnes.add(new Carne("Linguiça"));
        carnes.add(new Carne("Frango"));
        carnes.add(new Carne("Coração de Frango"));


        return carnes;
    }

}
