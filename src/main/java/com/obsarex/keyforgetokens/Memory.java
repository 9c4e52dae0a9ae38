/*
 * Keeps app-wide state in one lazily created instance: the seed list, the match in play, the
 * translations, the chosen language index and the Context used for storage. Values live in the
 * private "DATA" SharedPreferences file. saveMatch turns the current match into JSON under
 * "SAVED", and loadSavedMatch rebuilds a match from it. Both read currentContext and
 * loadSavedMatch reads seeds, so setCurrentContext and setSeeds must be called before them.
 */
package com.obsarex.keyforgetokens;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Memory {
    /**
     * Used as a lookup by seed code when a saved match is restored; null until setSeeds is called.
     */
    private ArrayList<Seed> seeds;
    private Match currentMatch;
    private ArrayList<Translation> translations;
    /**
     * Index into translations that screens use to pick their strings; starts at 0.
     */
    private int currentLanguage;
    /**
     * Read by saveMatch and loadSavedMatch to reach SharedPreferences; holds whichever Context was
     * set last, which MenuActivity sets in onCreate.
     */
    private Context currentContext;
    private static Memory mInstance = null;

    /**
     * Private, so instances come only from getInstance; seeds and currentContext stay null here
     * until their setters run.
     */
    private Memory() {
        currentLanguage = 0;
        currentMatch = new Match();
        translations = new ArrayList<Translation>();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Memory getInstance() {

        if (mInstance == null)
        {
            mInstance = new Memory();
        }
        return mInstance;
    }


    public void savePreference(Context context, String field, String value) throws Exception
    {
        // Every value shares the "DATA" file, so field names share one namespace with "LANGUAGE"
        // and "SAVED".
        SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(field, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns an empty string when the field was never saved.
     */
    public String loadPreference(Context context, String field) throws Exception            //LOAD PREFERENCE FROM MEMORY
    {
        SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        return settings.getString(field,  "");
    }


    /**
     * Falls back to Translation.ENG when no language has been saved yet.
     */
    public int loadLanguagePreference(Context context) throws Exception            //LOAD PREFERENCE FROM MEMORY
    {
        SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // LANGUAGE is stored as an int, so reading it through loadPreference would throw
        // ClassCastException.
        return settings.getInt("LANGUAGE", Translation.ENG);
    }

    /**
     * Stores the value with putInt, which is why loadLanguagePreference has to read it with
     * getInt.
     */
    public void saveLanguagePreference(Context context, int value) throws Exception
    {
        SharedPreferences settings = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LANGUAGE", value);
        editor.apply();
        editor.commit();

    }

    /**
     * Rebuilds a match from the JSON under "SAVED": first the match totals, then one Card per
     * entry in CARDS, in stored order. Returns true only if every step succeeds. Any exception is
     * printed and gives false.
     */
    public boolean loadSavedMatch()
    {
        boolean done = false;
        Match savedMatch = new Match();
        JSONObject match = null;
        try {
            // When nothing was saved, loadPreference returns an empty string, which does not parse
            // as a JSON object, so the method returns false.
            match = new JSONObject(loadPreference(currentContext, "SAVED"));

            savedMatch.setAembers(match.getInt("AEMBERS"));
            savedMatch.setConstraints(match.getInt("CONSTRAINTS"));
            savedMatch.setKeys(match.getInt("KEYS"));

            JSONArray jsonArray = match.getJSONArray("CARDS");

            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                Card card = new Card();
                card.setAembers(obj.getInt("AEMBERS"));
                card.setDamages(obj.getInt("DAMAGES"));
                // SEED holds the seed's code as written by saveMatch, used here as a list index,
                // so seeds must be set and hold each seed at the index equal to its code.
                Seed seed = Memory.getInstance().getSeeds().get(obj.getInt("SEED"));
                card.setSeed(seed);
                card.setStunned(obj.getBoolean("STUNNED"));
                savedMatch.getCards().add(card);

            }
            // The current match is replaced only after the whole parse succeeds, so a failure part
            // way leaves the existing match untouched.
            currentMatch = savedMatch;
            done = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return done;
    }


    /**
     * Writes the current match as one JSON object under "SAVED": AEMBERS, CONSTRAINTS and KEYS,
     * plus a CARDS array holding each card's counters, seed code and stun flag in list order.
     * Returns true once savePreference has run. If anything throws before that point, nothing is
     * stored and the result is false.
     */
    public boolean saveMatch()
    {
        boolean done = false;
        Match matchToSave = getCurrentMatch();
        JSONObject match = null;
        try {
            match = new JSONObject();
            match.put("AEMBERS", matchToSave.getAembers());
            match.put("CONSTRAINTS", matchToSave.getConstraints());
            match.put("KEYS", matchToSave.getKeys());
            JSONArray jsonArray = new JSONArray();
            for (int i=0;i<matchToSave.getCards().size();i++)
            {
                JSONObject card = new JSONObject();
                Card currentCard = matchToSave.getCards().get(i);
                card.put("AEMBERS", currentCard.getAembers());
                card.put("DAMAGES", currentCard.getDamages());
                // Only the seed's code is kept, not its drawables; loadSavedMatch maps it back
                // through seeds. A card whose seed is null makes this line throw, so the save
                // returns false.
                card.put("SEED", currentCard.getSeed().getCode());
                card.put("STUNNED", currentCard.isStunned());
                jsonArray.put(card);
            }
            match.put("CARDS", jsonArray);
            savePreference(currentContext, "SAVED", match.toString());
            done = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return done;
    }

    public ArrayList<Seed> getSeeds() {
        return seeds;
    }

    public void setSeeds(ArrayList<Seed> seeds) {
        this.seeds = seeds;
    }

    public Match getCurrentMatch() {
        return currentMatch;
    }

    public void setCurrentMatch(Match currentMatch) {
        this.currentMatch = currentMatch;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    /**
     * Must be set before saveMatch or loadSavedMatch, since both pass this context to the
     * preference methods.
     */
    public void setCurrentContext(Context currentContext) {
        this.currentContext = currentContext;
    }

    public ArrayList<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(ArrayList<Translation> translations) {
        this.translations = translations;
    }

    public int getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(int currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
