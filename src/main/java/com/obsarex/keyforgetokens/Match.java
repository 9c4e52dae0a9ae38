/*
 * Holds the counters for a match: a type string, the list of cards, and the key, aember and
 * constraint totals, which start at zero with an empty card list. getCards returns the stored list
 * itself, and setCards replaces it, so changes made through either list are seen here.
 */
package com.obsarex.keyforgetokens;

import java.util.ArrayList;

public class Match {

    private String type;
    private ArrayList<Card> cards = new ArrayList<>();
    private int keys = 0;
    private int aembers = 0;
    private int constraints = 0;

    //Constructor
    Match(){}

    public int getConstraints() {
        return constraints;
    }

    public void setConstraints(int constraints) {
        this.constraints = constraints;
    }

    public int getKeys() {
        return keys;
    }

    public void setKeys(int keys) {
        this.keys = keys;
    }

    public int getAembers() {
        return aembers;
    }

    public void setAembers(int aembers) {
        this.aembers = aembers;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

}
