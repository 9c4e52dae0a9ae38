/*
 * Holds one seed's integer code and three drawables, for its card, icon and stunned card, with
 * constants BROBNAR to UNTAMED numbered 0 to 6.
 */
package com.obsarex.keyforgetokens;

import android.graphics.drawable.Drawable;

public class Seed {
    public static final int BROBNAR = 0;
    public static final int LOGOS = 1;
    public static final int SHADOWS = 2;
    public static final int SANCTUM = 3;
    public static final int MARS = 4;
    public static final int DIS = 5;
    public static final int UNTAMED = 6;
    /**
     * Saved matches store this code and restore it as an index into Memory's seeds list, so it
     * must equal the seed's position there.
     */
    private int code;
    private Drawable card;
    private Drawable icon;
    private Drawable stunCard;


    /**
     * Sets nothing, so code is 0 and every drawable is null until its setter runs.
     */
    Seed()
    {

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Drawable getCard() {
        return card;
    }

    public void setCard(Drawable card) {
        this.card = card;
    }

    public Drawable getIcon() { return icon; }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getStunCard() {
        return stunCard;
    }

    public void setStunCard(Drawable stunCard) {
        this.stunCard = stunCard;
    }
}
