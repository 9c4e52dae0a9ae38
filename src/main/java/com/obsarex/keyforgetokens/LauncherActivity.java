/*
 * Shows a splash screen at app start. It fills the Memory singleton with the shared lookup data,
 * restores the saved language and, after one second, replaces itself with the main menu. onCreate
 * stores a list of seven seeds and a list of five translations before reading the language
 * preference, so every later screen that reads these lists from Memory finds them filled. Each
 * translation is inserted at the index named by its language constant, so a language code doubles
 * as its list position. Finishing the launcher after starting the menu keeps it off the back
 * stack.
 */
package com.obsarex.keyforgetokens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.util.ArrayList;

public class LauncherActivity extends AppCompatActivity {
    private Activity currActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currActivity = this;
        Memory.getInstance().setCurrentContext(this);

        // Both lists are stored before the language is loaded and before the delayed switch to the
        // menu, so no other screen can open while they are still empty.
        Memory.getInstance().setSeeds(initSeeds());
        Memory.getInstance().setTranslations(initTranslations());

        // If loading the saved preference throws, the exception is only printed and
        // setCurrentLanguage is skipped, leaving the current language as Memory already held it.
        try {
            Memory.getInstance().setCurrentLanguage(Memory.getInstance().loadLanguagePreference(getApplicationContext()));
        }catch (Exception e){e.printStackTrace();}

        // A Handler built with no arguments is bound to the looper of the creating thread, here
        // the main thread, so the runnable starts the menu on the UI thread 1000 milliseconds
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent myIntent = new Intent(currActivity, MenuActivity.class);
                currActivity.startActivity(myIntent);
                // Finishing the splash after starting the menu means that pressing back from the
                // menu leaves the app instead of showing the splash again.
                currActivity.finish();
            }
        }, 1000);

    }

    /**
     * Builds one Seed per name, each with its code plus three drawables loaded from resources: an
     * icon, the normal card image and the stunned card image. A card's stunned flag chooses
     * between the last two images.
     */
    private ArrayList<Seed> initSeeds(){

        ArrayList<Seed> auxSeeds = new ArrayList<>();

        Seed brobnar = new Seed();
        brobnar.setCode(Seed.BROBNAR);
        brobnar.setIcon(getResources().getDrawable(R.drawable.brobnar_icon));
        brobnar.setCard(getResources().getDrawable(R.drawable.brobnar_card));
        brobnar.setStunCard(getResources().getDrawable(R.drawable.brobnar_card_stunned));

        Seed logos = new Seed();
        logos.setCode(Seed.LOGOS);
        logos.setIcon(getResources().getDrawable(R.drawable.logos_icon));
        logos.setCard(getResources().getDrawable(R.drawable.logos_card));
        logos.setStunCard(getResources().getDrawable(R.drawable.logos_card_stunned));

        Seed shadows = new Seed();
        shadows.setCode(Seed.SHADOWS);
        shadows.setIcon(getResources().getDrawable(R.drawable.shadows_icon));
        shadows.setCard(getResources().getDrawable(R.drawable.shadows_card));
        shadows.setStunCard(getResources().getDrawable(R.drawable.shadows_card_stunned));

        Seed sanctum = new Seed();
        sanctum.setCode(Seed.SANCTUM);
        sanctum.setIcon(getResources().getDrawable(R.drawable.sanctum_icon));
        sanctum.setCard(getResources().getDrawable(R.drawable.sanctum_card));
        sanctum.setStunCard(getResources().getDrawable(R.drawable.sanctum_card_stunned));

        Seed mars = new Seed();
        mars.setCode(Seed.MARS);
        mars.setIcon(getResources().getDrawable(R.drawable.mars_icon));
        mars.setCard(getResources().getDrawable(R.drawable.mars_card));
        mars.setStunCard(getResources().getDrawable(R.drawable.mars_card_stunned));

        Seed dis = new Seed();
        dis.setCode(Seed.DIS);
        dis.setIcon(getResources().getDrawable(R.drawable.dis_icon));
        dis.setCard(getResources().getDrawable(R.drawable.dis_card));
        dis.setStunCard(getResources().getDrawable(R.drawable.dis_card_stunned));

        Seed untamed = new Seed();
        untamed.setCode(Seed.UNTAMED);
        untamed.setIcon(getResources().getDrawable(R.drawable.untamed_icon));
        untamed.setCard(getResources().getDrawable(R.drawable.untamed_card));
        untamed.setStunCard(getResources().getDrawable(R.drawable.untamed_card_stunned));

        // The add calls fix each seed's list position, from brobnar at 0 to untamed at 6. Any
        // lookup of a seed by position therefore depends on this order, not on the code stored in
        // the seed.
        auxSeeds.add(brobnar);
        auxSeeds.add(logos);
        auxSeeds.add(shadows);
        auxSeeds.add(sanctum);
        auxSeeds.add(mars);
        auxSeeds.add(dis);
        auxSeeds.add(untamed);

        return auxSeeds;

    }

    /**
     * Builds one Translation per language and inserts each with add(index, element). That call
     * accepts only an index from 0 up to the current size, so the inserts work only if the
     * constants are used in order. Traced with the values ENG 0, ITA 1, FRA 2, ESP 3 and DEU 4:
     * the first insert goes into an empty list at 0 and each next one appends at the current size.
     * A constant larger than the size at its insert would throw IndexOutOfBoundsException.
     */
    private ArrayList<Translation> initTranslations(){

        ArrayList<Translation> t = new ArrayList<>();

        //English Translation
        Translation eng = new Translation();
        //Main Menu
        eng.setStartMatch("Start Match");
        eng.setResumeMatch("Resume Match");
        eng.setTheGame("The Game");
        eng.setRemoveAds("Remove ADS");
        eng.setAppTutorial("App Tutorial");
        eng.setLanguage("Language");
        //Buy the Game
        eng.setComingSoon("COMING SOON");
        eng.setBuyGame("Buy Game");
        eng.setOfficialWebsite("Official Website");
        //Settings
        eng.setConstraints("Chains");
        eng.setYourConstraints("Your Chains:");
        eng.setAembers("AEmbers");
        eng.setYourAembers("Your AEmbers:");
        //Match
        eng.setKeys("Keys");
        eng.setActionsAvailable("Actions Available:");
        eng.setForgeKey("FORGE KEY");
        eng.setDestroyKey("DESTROY KEY");
        eng.setStolenAembers("Captured AEmbers:");
        eng.setDamages("Damages");
        eng.setStun("STUN");
        eng.setRemoveStun("REMOVE STUN");
        eng.setVictory(">>   VICTORY  <<");
        eng.setGoToMenu("BACK TO MENU");
        eng.setChooseCards("Choose your Cards");
        eng.setHead("Head");
        eng.setTail("Tail");
        eng.setHeadTail("Head or Tail?");
        eng.setFlip("Flip");
        //Add eng
        t.add(Translation.ENG, eng);

        //Italian Translation
        Translation ita = new Translation();
        //Main Menu
        ita.setStartMatch("Avvia Partita");
        ita.setResumeMatch("Carica Partita");
        ita.setTheGame("Il Gioco");
        ita.setRemoveAds("Rimuovi ADS");
        ita.setAppTutorial("App Tutorial");
        ita.setLanguage("Lingua");
        //Buy the Game
        ita.setComingSoon("IN ARRIVO");
        ita.setBuyGame("Compra il Gioco");
        ita.setOfficialWebsite("Sito Ufficiale");
        //Settings
        ita.setConstraints("Vincoli");
        ita.setYourConstraints("I Tuoi Vincoli:");
        ita.setAembers("AEmbers");
        ita.setYourAembers("Le Tue AEmbers:");
        //Match
        ita.setKeys("Chiavi");
        ita.setActionsAvailable("Azioni Disponibili:");
        ita.setForgeKey("FORGIA CHIAVE");
        ita.setDestroyKey("DISTRUGGI CHIAVE");
        ita.setStolenAembers("AEmbers Catturate:");
        ita.setDamages("Danni");
        ita.setStun("STORDISCI");
        ita.setRemoveStun("RIMUOVI STORD.");
        ita.setVictory(">>   VITTORIA  <<");
        ita.setGoToMenu("TORNA AL MENU");
        ita.setChooseCards("Scegli le tue Carte");
        ita.setHead("Testa");
        ita.setTail("Croce");
        ita.setHeadTail("Testa o Croce?");
        ita.setFlip("Lancia");
        //Add ita
        t.add(Translation.ITA, ita);

        //French Translation
        Translation fra = new Translation();
        //Main Menu
        fra.setStartMatch("Nouveau Match");
        fra.setResumeMatch("Reprendre le Jeu");
        fra.setTheGame("Le Jeu");
        fra.setRemoveAds("Enlever la Publicité");
        fra.setAppTutorial("Tutoriel");
        fra.setLanguage("Langue");
        //Buy the Game
        fra.setComingSoon("Arrive Bientôt");
        fra.setBuyGame("Acheter le Jeu");
        fra.setOfficialWebsite("Site Officiel");
        //Settings
        fra.setConstraints("Contraintes");
        fra.setYourConstraints("Vos Contraintes:");
        fra.setAembers("AEmbers");
        fra.setYourAembers("Vos AEmbers:");
        //Match
        fra.setKeys("Clés");
        fra.setActionsAvailable("Actions Disponibles:");
        fra.setForgeKey("Forger la Clé");
        fra.setDestroyKey("Détruire la Clé");
        fra.setStolenAembers("AEmbers Volé:");
        fra.setDamages("Dommage");
        fra.setStun("étourdir");
        fra.setRemoveStun("enlever l'étourdissement");
        fra.setVictory(">>   VICTOIRE  <<");
        fra.setGoToMenu("Retour au Menu");
        fra.setChooseCards("Choisissez vos Cartes");
        fra.setHead("Face");
        fra.setTail("Pile");
        fra.setHeadTail("Pile ou Face?");
        fra.setFlip("Lancer");
        //Add fra
        t.add(Translation.FRA, fra);

        //Spanish Translation
        Translation esp = new Translation();
        //Main Menu
        esp.setStartMatch("Nuevo Juego");
        esp.setResumeMatch("Reanudar el Juego");
        esp.setTheGame("El Juego");
        esp.setRemoveAds("Eliminar Publicidad");
        esp.setAppTutorial("App Tutorial");
        esp.setLanguage("Lenguaje");
        //Buy the Game
        esp.setComingSoon("PROXIMAMENTE");
        esp.setBuyGame("Compra el Juego");
        esp.setOfficialWebsite("Sitio Web Oficial");
        //Settings
        esp.setConstraints("Restricciones");
        esp.setYourConstraints("Tus Restricciones:");
        esp.setAembers("AEmbers");
        esp.setYourAembers("Tus AEmbers:");
        //Match
        esp.setKeys("LLAVES");
        esp.setActionsAvailable("Acciones Disponibles:");
        esp.setForgeKey("FORJAR LA LLAVE");
        esp.setDestroyKey("DESTRUIR LA LLAVE");
        esp.setStolenAembers("AEmbers Robado:");
        esp.setDamages("Daños");
        esp.setStun("ATURDIR");
        esp.setRemoveStun("ELIMINAT ATURDIR");
        esp.setVictory(">>   VICTORIA  <<");
        esp.setGoToMenu("VOLVER AL MENU");
        esp.setChooseCards("Elige tus Cartas");
        //Add esp
        t.add(Translation.ESP, esp);

        // These Spanish coin-toss labels are set after the object is added, and they still reach
        // the list entry because the list holds a reference to the same object, not a copy.
        esp.setHead("Cara");
        esp.setTail("Cruz");
        esp.setHeadTail("Cara o Cruz?");
        esp.setFlip("Lanzar");

        //German Translation
        Translation deu = new Translation();
        //Main Menu
        deu.setStartMatch("Spiel Starten");
        deu.setResumeMatch("Spiel Fortsetzen");
        deu.setTheGame("Das Spiel");
        deu.setRemoveAds("Werbung Entfernen");
        deu.setAppTutorial("Lernprogramm");
        deu.setLanguage("Sprache");
        //Buy the Game
        deu.setComingSoon("Bald Verfügbar");
        deu.setBuyGame("Fauf das Spiel");
        deu.setOfficialWebsite("Offizielle Website");
        //Settings
        deu.setConstraints("Einschränkungen");
        deu.setYourConstraints("Deine Zwänge");
        deu.setAembers("AEmbers");
        deu.setYourAembers("Deine AEmbers:");
        //Match
        deu.setKeys("Schlüssel");
        deu.setActionsAvailable("Verfügbare Aktionen:");
        deu.setForgeKey("Schmiede den Schlüssel");
        deu.setDestroyKey("Zerstöre den Schlüssel");
        deu.setStolenAembers("Gestohlene AEmbers:");
        deu.setDamages("Schaden");
        deu.setStun("Betäuben");
        deu.setRemoveStun("Betäubung Entfernen");
        deu.setVictory(">>   SIEG  <<");
        deu.setGoToMenu("Rückkehr zum Menü");
        deu.setChooseCards("Wählen Sie Ihre Karten Aus");
        deu.setHead("Copf");
        deu.setTail("Zahl");
        deu.setHeadTail("Copf oder Zahl?");
        deu.setFlip("Werfen");
        //Add deu
        t.add(Translation.DEU, deu);

        return t;

    }

}
