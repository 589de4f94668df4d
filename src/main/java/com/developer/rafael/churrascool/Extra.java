/*
 * Defines a serializable side-dish item with name, quantity, price and image id, plus a factory
 * for the six default extras.
 */
package com.developer.rafael.churrascool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Extra implements Serializable {

    public String name;
    public double qtd,price;
    public int img;

    public Extra(String name){
        this.name = name;
        this.price = 0;
    }

    /**
     * Each call builds a new list; all fields but name start at zero.
     */
    public static List<Extra> getExtra(){

        List<Extra> extras = new ArrayList<>();
        extras.add(new Extra("Arroz"));
        extras.add(new Extra("Farofa"));
        extras.add(new Extra("Pão de Alho"));
        extras.add(new Extra("Maionese"));
        extras.add(new Extra("Pão"));
        extras.add(new Extra("Salada de Tomate e Cebola"));

        return extras;
    }

}
