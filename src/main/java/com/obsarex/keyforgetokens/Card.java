/*
 * Holds the state of one card in play: its aember and damage counts, both starting at zero, the
 * Seed it belongs to, and whether it is stunned. Every setter stores its value as given, with no
 * range check, so negative counts are kept.
 */
package com.obsarex.keyforgetokens;

public class Card {

    public static final int LEFT_SIDE  = 0;
    public static final int RIGHT_SIDE = 1;

    private int aembers = 0;
    private int damages = 0;

    //0 = Brobnar,
    //1 = Logos
    //2 = Shadows
    //3 = Sanctum
    //4 = Mars
    //5 = Dis
    //6 = Untamed
    private Seed seed;

    private boolean isStunned = false;

    //Constructor
    Card(){}

    public int getAembers() {
        return aembers;
    }

    public void setAembers(int aembers) {
        this.aembers = aembers;
    }

    public int getDamages() {
        return damages;
    }

    public void setDamages(int damages) {
        this.damages = damages;
    }

    public Seed getSeed() {
        return seed;
    }

    public void setSeed(Seed seed) {
        this.seed = seed;
    }

    public boolean isStunned() {
        return isStunned;
    }

    public void setStunned(boolean stunned) {
        isStunned = stunned;
    }

}
