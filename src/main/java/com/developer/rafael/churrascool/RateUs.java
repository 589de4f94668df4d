/*
 * Keeps rating prompt state in the app's private preferences file: a boolean flag and a visit
 * counter that cycles from 0 up to nToOpen and back. ThirdStep reads both on creation to decide
 * whether to show its rating dialog.
 */
package com.developer.rafael.churrascool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class RateUs extends Thread {
    /**
     * The counter wraps after reaching this value, so with 9 it cycles through ten values, 0 to 9.
     */
    private int nToOpen = 9;
    private static final String PREF_ID = "churrascool";

    public boolean getBoolean(Context context ,String key){
        SharedPreferences pref = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public void setBoolean(Context context , String key , boolean on){
        SharedPreferences pref = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, on);
        // commit writes synchronously, so the next read sees the new value.
        editor.commit();
    }

    // Increments the stored counter, wrapping back to 0 once it reaches nToOpen
    public void setInt(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences(PREF_ID,Context.MODE_PRIVATE);
        int i = getInt(context,key);
        if(i>= getnToOpen()) i=0; else i++;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key,i);
        Log.d("TAG", String.valueOf(i));
        editor.commit();
    }

    public int getInt(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences(PREF_ID,Context.MODE_PRIVATE);
        // An absent key reads as 0, so the very first visit finds the counter at its starting
        // point.
        return pref.getInt(key,0);
    }

    public int getnToOpen() {
        return nToOpen;
    }

    public void setnToOpen(int nToOpen) {
        this.nToOpen = nToOpen;
    }


}
