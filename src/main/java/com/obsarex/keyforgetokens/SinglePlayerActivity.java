/*
 * Runs one single-player match screen that shows the current match's constraint, aember and key
 * counters and a row of card tiles, and lets the player change them through pop-up dialogs. All
 * match state lives in the object returned by Memory.getInstance().getCurrentMatch(); each dialog
 * handler changes that object, calls drawLabels() for the counters or drawCards() for the tiles,
 * and then calls saveMatch(). onCreate must bind the views before it sets fonts, listeners, text
 * or drawing, because all of those read the fields it fills. Forging the third key opens a victory
 * dialog and sets lockBack, after which the back button does nothing.
 */
package com.obsarex.keyforgetokens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The activity itself is the shared click listener for the counter labels, icons and key buttons.
 * onClick() routes each click to a dialog by view id, while the add buttons and card tiles get
 * their own listeners.
 */
public class SinglePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These label fields stay null until initComponents() runs, so any method that touches them
     * must run after it.
     */
    TextView constraintsTextView;
    /**
     * The n-prefixed labels show numbers and are filled only by drawLabels(), not by
     * initTranslations().
     */
    TextView nContraintsTextView;
    TextView aembersTextView;
    TextView nAembersTextView;
    TextView keysTextView;

    /**
     * The icons next to the labels are clickable too and open the same dialog as their label.
     */
    ImageView aembersImageView;
    ImageView constraintsImageView;

    /**
     * drawLabels() sets the key images to match the key count. A click on any of the three keys
     * opens keysDialog().
     */
    ImageButton key01ImageButton;
    ImageButton key02ImageButton;
    ImageButton key03ImageButton;

    /**
     * Each add button opens addCardDialog() with its own side, which decides where the new card
     * goes in the list.
     */
    ImageButton addLeftImageButton;
    ImageButton addRightImageButton;

    /**
     * drawCards() empties this container and refills it on every call.
     */
    LinearLayout cardsLayout;

    /**
     * Set to true only when the third key is forged, and read by onBackPressed(). While it is
     * true, back presses are ignored.
     */
    boolean lockBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_player);

        // Full-screen mode is turned on through window flags after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The order matters: initComponents() fills the fields that initFonts(), setListeners(),
        // initTranslations() and initMatch() dereference, so moving any of those calls before it
        // gives a NullPointerException.
        initComponents();
        initFonts();
        setListeners();
        initTranslations();
        initMatch();
        // A new instance of the activity always starts with the back button enabled, whatever the
        // stored match holds.
        lockBack = false;

        // The layout must contain a view with id adView; an empty AdRequest is built and loaded
        // into it.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Binds every field to its view in activity_single_player. Each id must exist in that layout,
     * or the field stays null and a later call fails.
     */
    private void initComponents(){
        constraintsTextView = findViewById(R.id.constraintsTextView);
        nContraintsTextView = findViewById(R.id.nContraintsTextView);
        aembersTextView = findViewById(R.id.aembersTextView);
        nAembersTextView = findViewById(R.id.nAembersTextView);
        keysTextView = findViewById(R.id.keysTextView);

        aembersImageView = findViewById(R.id.aembersImageView);
        constraintsImageView = findViewById(R.id.constraintsImageView);

        key01ImageButton = findViewById(R.id.key01ImageButton);
        key02ImageButton = findViewById(R.id.key02ImageButton);
        key03ImageButton = findViewById(R.id.key03ImageButton);

        addLeftImageButton = findViewById(R.id.addLeftImageButton);
        addRightImageButton = findViewById(R.id.addRightImageButton);

        cardsLayout = findViewById(R.id.cardsLayout);
    }

    private void initFonts(){
        // The font is read from assets each time this runs. The dialogs and drawCards() load the
        // same file again on their own.
        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(),"fonts/sniglet.ttf");
        constraintsTextView.setTypeface(tf);
        nContraintsTextView.setTypeface(tf);
        aembersTextView.setTypeface(tf);
        nAembersTextView.setTypeface(tf);
        // Only the text labels get the custom font; the image views and key buttons show no text.
        keysTextView.setTypeface(tf);
    }

    /**
     * Hooks up the listeners for the main screen. It must run after initComponents(), since it
     * calls setOnClickListener on the bound fields.
     */
    private void setListeners(){
        constraintsTextView.setOnClickListener(this);
        nContraintsTextView.setOnClickListener(this);
        constraintsImageView.setOnClickListener(this);
        aembersImageView.setOnClickListener(this);
        aembersTextView.setOnClickListener(this);
        nAembersTextView.setOnClickListener(this);
        keysTextView.setOnClickListener(this);
        key01ImageButton.setOnClickListener(this);
        key02ImageButton.setOnClickListener(this);
        key03ImageButton.setOnClickListener(this);

        // The two add buttons get their own listeners, not the shared onClick(), so that each one
        // can pass its side.
        addLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCardDialog(Card.LEFT_SIDE);
            }
        });

        addRightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCardDialog(Card.RIGHT_SIDE);
            }
        });
    }

    /**
     * Looks up the Translation for the current language in Memory and sets the three caption
     * labels. The counter numbers are left to drawLabels().
     */
    private void initTranslations(){
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());
        constraintsTextView.setText(currentT.getConstraints());
        aembersTextView.setText(currentT.getAembers());
        keysTextView.setText(currentT.getKeys());
    }

    /**
     * Draws both parts of the screen from the stored match, so a match kept in Memory shows its
     * counters and cards as soon as the screen opens.
     */
    private void initMatch(){
        drawLabels();
        drawCards();
    }

    /**
     * Shows a faction picker. Each of the seven faction buttons makes a card with that faction's
     * seed and puts it on the given side. side is captured by the listeners and used when a button
     * is clicked, not when the dialog is built.
     */
    public void addCardDialog(final int side){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_card_layout);

        // A transparent window background lets the layout's own shape show, and a dim amount of
        // 0.8 darkens the screen behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        // The current window attributes are copied first, so only the width and height change:
        // full screen width and the height of the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Each id must exist in dialog_add_card_layout, otherwise findViewById returns null and
        // setting its listener throws.
        ImageButton brobnarImageButton = dialog.findViewById(R.id.brobnarImageButton);
        ImageButton disImageButton = dialog.findViewById(R.id.disImageButton);
        ImageButton logosImageButton = dialog.findViewById(R.id.logosImageButton);
        ImageButton marsImageButton = dialog.findViewById(R.id.marsImageButton);
        ImageButton sanctumImageButton = dialog.findViewById(R.id.sanctumImageButton);
        ImageButton shadowsImageButton = dialog.findViewById(R.id.shadowsImageButton);
        ImageButton untamedImageButton = dialog.findViewById(R.id.untamedImageButton);
        LinearLayout backgroundLayout = dialog.findViewById(R.id.backgroundLayout);

        brobnarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Each faction button picks its seed by code, which is also its position in the
                // seed list. Reordering that list changes which seed each button adds.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.BROBNAR));

                // The left side inserts at the front of the card list and the right side appends
                // at the end. Any other value adds nothing, but the dialog still redraws and
                // closes.
                if(side == Card.LEFT_SIDE){
                    // Inserting at the front shifts every existing card up one index; for example
                    // [A, B] becomes [new, A, B] and A moves from 0 to 1. The drawCards() call
                    // that follows rebuilds every tile, so each tile gets its new index.
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                // The tiles are redrawn and the match saved before the dialog closes. The same
                // three steps end every faction handler.
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        disImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Dis seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.DIS));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        logosImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Logos seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.LOGOS));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        marsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Mars seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.MARS));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        sanctumImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Sanctum seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.SANCTUM));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        shadowsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Shadows seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.SHADOWS));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        untamedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card newCard = new Card();
                // Same flow as the Brobnar button, using the Untamed seed.
                newCard.setSeed(Memory.getInstance().getSeeds().get(Seed.UNTAMED));

                if(side == Card.LEFT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(0, newCard);
                }else if(side == Card.RIGHT_SIDE){
                    Memory.getInstance().getCurrentMatch().getCards().add(newCard);
                }
                drawCards();
                Memory.getInstance().saveMatch();
                dialog.dismiss();
            }
        });

        // A click that lands on the background layout instead of a faction button closes the
        // picker without adding a card or saving.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Opens a counter dialog for the match's constraints. Plus has no upper limit, and minus stops
     * at 0. Each change updates both the dialog's number and the main screen label, then saves.
     */
    public void constraintsDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_constraints_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The font is loaded again for each dialog that opens.
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/sniglet.ttf");

        // The Translation is looked up when the dialog opens, so a language change while it is
        // open does not show until it is reopened.
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        TextView yourConstraintsView = dialog.findViewById(R.id.yourConstraintsView);
        final TextView nConstraintsView = dialog.findViewById(R.id.numberConstraintsView);
        ImageButton minusConstraintsImageButton = dialog.findViewById(R.id.minusConstraintsImageButton);
        ImageButton plusConstraintsImageButton = dialog.findViewById(R.id.plusConstraintsImageButton);
        yourConstraintsView.setTypeface(font);
        nConstraintsView.setTypeface(font);
        yourConstraintsView.setText(currentT.getYourConstraints());
        // The int is joined to an empty string on purpose. TextView.setText(int) treats its
        // argument as a string resource id, so passing the count alone would look up a resource
        // instead of showing the number.
        nConstraintsView.setText(""+Memory.getInstance().getCurrentMatch().getConstraints());

        plusConstraintsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one with no cap. drawLabels() then refreshes the main screen label behind
                // the dialog, so both views stay in step.
                Memory.getInstance().getCurrentMatch().setConstraints(Memory.getInstance().getCurrentMatch().getConstraints()+1);

                nConstraintsView.setText(""+Memory.getInstance().getCurrentMatch().getConstraints());
                drawLabels();
                Memory.getInstance().saveMatch();
            }
        });

        minusConstraintsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the click does nothing at all: no change, no redraw and no save. So this
                // button never takes the count below zero; from 1 it goes to 0, and further clicks
                // are ignored.
                if(Memory.getInstance().getCurrentMatch().getConstraints() > 0){
                    Memory.getInstance().getCurrentMatch().setConstraints(Memory.getInstance().getCurrentMatch().getConstraints()-1);
                    nConstraintsView.setText(""+Memory.getInstance().getCurrentMatch().getConstraints());
                    drawLabels();
                    Memory.getInstance().saveMatch();
                }
            }
        });

        dialog.show();

    }

    /**
     * Opens the aember counter dialog. It works like constraintsDialog(), with no upper limit on
     * plus and a floor of 0 on minus, and saves after each change.
     */
    public void aembersDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_aembers_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/sniglet.ttf");

        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        TextView yourAembersView = dialog.findViewById(R.id.yourAembersView);
        final TextView nAembersView = dialog.findViewById(R.id.numberAembersView);
        ImageButton minusAembersImageButton = dialog.findViewById(R.id.minusAembersImageButton);
        ImageButton plusAembersImageButton = dialog.findViewById(R.id.plusAembersImageButton);
        yourAembersView.setTypeface(font);
        nAembersView.setTypeface(font);
        yourAembersView.setText(currentT.getYourAembers());
        // The string join makes setText take the count as text rather than as a resource id.
        nAembersView.setText(""+Memory.getInstance().getCurrentMatch().getAembers());

        plusAembersImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each plus click adds one aember, updates the dialog number and the main label,
                // and saves. There is no upper limit.
                Memory.getInstance().getCurrentMatch().setAembers(Memory.getInstance().getCurrentMatch().getAembers()+1);
                nAembersView.setText(""+Memory.getInstance().getCurrentMatch().getAembers());
                drawLabels();
                Memory.getInstance().saveMatch();
            }
        });

        minusAembersImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps aembers at 0 or more. At 0 the click leaves the match unchanged
                // and nothing is saved.
                if(Memory.getInstance().getCurrentMatch().getAembers() > 0){
                    Memory.getInstance().getCurrentMatch().setAembers(Memory.getInstance().getCurrentMatch().getAembers()-1);
                    nAembersView.setText(""+Memory.getInstance().getCurrentMatch().getAembers());
                    drawLabels();
                    Memory.getInstance().saveMatch();
                }
            }
        });

        dialog.show();


    }
    
    /**
     * Opens the key actions dialog. Forge adds a key while there are fewer than 3, and destroy
     * removes one and is shown only while at least one key exists. Reaching 3 keys closes this
     * dialog and opens the victory dialog.
     */
    public void keysDialog(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_keys_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/sniglet.ttf");

        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        TextView yourActionsView = dialog.findViewById(R.id.yourActionsView);
        Button forgeButton = dialog.findViewById(R.id.forgeButton);
        final Button destroyButton = dialog.findViewById(R.id.destroyButton);

        yourActionsView.setTypeface(font);
        forgeButton.setTypeface(font);
        destroyButton.setTypeface(font);
        yourActionsView.setText(currentT.getActionsAvailable());
        forgeButton.setText(currentT.getForgeKey());
        destroyButton.setText(currentT.getDestroyKey());

        // Destroy is hidden at 0 keys, so this dialog can never take the count below zero. For
        // example, with 1 key destroy shows; one click brings it to 0 and hides the button.
        if(Memory.getInstance().getCurrentMatch().getKeys() < 1){
            destroyButton.setVisibility(View.GONE);
        }else{
            destroyButton.setVisibility(View.VISIBLE);
        }

        forgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forging is refused once 3 keys exist. From 2 keys a forge click makes 3, redraws
                // the key icons, saves, and then leads to the victory check below.
                if(Memory.getInstance().getCurrentMatch().getKeys() < 3){
                    Memory.getInstance().getCurrentMatch().setKeys(Memory.getInstance().getCurrentMatch().getKeys()+1);
                    drawLabels();
                    Memory.getInstance().saveMatch();

                    if(Memory.getInstance().getCurrentMatch().getKeys() < 1){
                        destroyButton.setVisibility(View.GONE);
                    }else{
                        destroyButton.setVisibility(View.VISIBLE);
                    }

                }

                // The dialog closes after every forge click, whether or not a key was added.
                dialog.dismiss();

                // The check runs after dismissal and whether or not this click forged. So clicking
                // forge with 3 keys already present skips the increment but still shows the
                // victory dialog. lockBack is set before the victory dialog opens, so back is
                // blocked from then on.
                if(Memory.getInstance().getCurrentMatch().getKeys() == 3){
                    lockBack = true;
                    victoryDialog();
                }

            }
        });

        destroyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike forge, destroy leaves the dialog open, so several keys can be removed in
                // a row. Each removal is redrawn and saved, and the button hides itself once the
                // count reaches 0.
                Memory.getInstance().getCurrentMatch().setKeys(Memory.getInstance().getCurrentMatch().getKeys()-1);
                drawLabels();
                Memory.getInstance().saveMatch();

                if(Memory.getInstance().getCurrentMatch().getKeys() < 1){
                    destroyButton.setVisibility(View.GONE);
                }else{
                    destroyButton.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the victory message with a single button back to the menu. Its caller sets lockBack
     * first, and no background listener is added, so the menu button is the only exit this screen
     * offers.
     */
    public void victoryDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_victory);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/sniglet.ttf");

        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        TextView victoryView = dialog.findViewById(R.id.victoryView);
        Button gotoMenuButton = dialog.findViewById(R.id.gotoMenuButton);

        victoryView.setTypeface(font);
        gotoMenuButton.setTypeface(font);
        victoryView.setText(currentT.getVictory());
        gotoMenuButton.setText(currentT.getGoToMenu());

        gotoMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this activity after the menu starts, so going back from the menu
                // does not return to the finished match.
                Intent menuIntent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(menuIntent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Opens the editor for the card at index in the current match's card list. index comes from
     * the tile that was clicked in drawCards(). Damages and stolen aembers have plus/minus buttons
     * with a floor of 0, there is a stun toggle, and a destroy button removes the card.
     */
    public void cardDialog(final int index){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_card_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/sniglet.ttf");

        final Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        // The Card object is fetched once and changed in place by every handler below, so its
        // edits reach the match list without storing the card back. List.get throws if index is
        // outside the list.
        final Card currentCard = Memory.getInstance().getCurrentMatch().getCards().get(index);

        LinearLayout backgroundLayout = dialog.findViewById(R.id.backgroundLayout);
        ImageButton destroyImageButton = dialog.findViewById(R.id.destroyImageButton);
        TextView stolenAembersView = dialog.findViewById(R.id.stolenAembersView);
        TextView damagesView = dialog.findViewById(R.id.damagesView);
        final TextView numberStolenAembersView = dialog.findViewById(R.id.numberStolenAembersView);
        final TextView numberDamagesView = dialog.findViewById(R.id.numberDamagesView);
        ImageButton minusStolenAembersImageButton = dialog.findViewById(R.id.minusStolenAembersImageButton);
        ImageButton plusStolenAembersImageButton = dialog.findViewById(R.id.plusStolenAembersImageButton);
        ImageButton minusDamagesImageButton = dialog.findViewById(R.id.minusDamagesImageButton);
        ImageButton plusDamagesImageButton = dialog.findViewById(R.id.plusDamagesImageButton);
        final Button stunButton = dialog.findViewById(R.id.stunButton);

        stolenAembersView.setTypeface(font);
        numberStolenAembersView.setTypeface(font);
        damagesView.setTypeface(font);
        numberDamagesView.setTypeface(font);
        stunButton.setTypeface(font);

        stolenAembersView.setText(currentT.getStolenAembers());
        damagesView.setText(currentT.getDamages());
        // The button label shows the action a click will take: remove the stun when the card is
        // stunned, add one otherwise.
        if(currentCard.isStunned()){
            stunButton.setText(currentT.getRemoveStun());
        }else{
            stunButton.setText(currentT.getStun());
        }
        
        // Both numbers are joined to strings so that setText shows them as text rather than
        // treating them as resource ids.
        numberStolenAembersView.setText(""+currentCard.getAembers());
        numberDamagesView.setText(""+currentCard.getDamages());

        plusDamagesImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit on damages. drawCards() rebuilds the whole row so the
                // number on this card's tile matches the dialog.
                currentCard.setDamages(currentCard.getDamages()+1);
                numberDamagesView.setText(""+currentCard.getDamages());
                drawCards();
                Memory.getInstance().saveMatch();
            }
        });

        minusDamagesImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 damages the click does nothing and nothing is saved, so the count never
                // goes negative through this button.
                if(currentCard.getDamages() > 0){
                    currentCard.setDamages(currentCard.getDamages()-1);
                    numberDamagesView.setText(""+currentCard.getDamages());
                    drawCards();
                    Memory.getInstance().saveMatch();
                }
            }
        });

        plusStolenAembersImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one stolen aember to this card only; the match's own aember count is not
                // changed here.
                currentCard.setAembers(currentCard.getAembers()+1);
                numberStolenAembersView.setText(""+currentCard.getAembers());
                drawCards();
                Memory.getInstance().saveMatch();
            }
        });

        minusStolenAembersImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same floor of 0 as damages: at 0 the click is ignored.
                if(currentCard.getAembers() > 0){
                    currentCard.setAembers(currentCard.getAembers()-1);
                    numberStolenAembersView.setText(""+currentCard.getAembers());
                    drawCards();
                    Memory.getInstance().saveMatch();
                }
            }
        });

        stunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stun flag is flipped and the label swapped to the opposite action.
                // drawCards() then picks the stunned or normal image for the tile.
                currentCard.setStunned(!currentCard.isStunned());
                if(currentCard.isStunned()){
                    stunButton.setText(currentT.getRemoveStun());
                }else{
                    stunButton.setText(currentT.getStun());
                }

                drawCards();
                Memory.getInstance().saveMatch();
            }
        });

        destroyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, and then the card is removed by position with
                // List.remove(int). Later cards shift down one place; for example, removing index
                // 1 from [A, B, C] leaves [A, C], and C's tile, once rebuilt by drawCards(), opens
                // cardDialog(1).
                dialog.dismiss();
                Memory.getInstance().getCurrentMatch().getCards().remove(index);
                drawCards();
                Memory.getInstance().saveMatch();
            }
        });

        // A click that reaches the background layout closes the dialog; each change was already
        // saved when it was made.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Rebuilds the card row from scratch using the current match's card list. Each card becomes a
     * tile: a 100dp-wide container holding the card image and, laid over it, a column with an
     * aember row and a damage row. An empty list shows a single prompt text instead.
     */
    private void drawCards(){
        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(),"fonts/sniglet.ttf");
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        // Clearing first stops the row from gaining duplicate tiles, since this method runs after
        // every change.
        cardsLayout.removeAllViews();

        if(Memory.getInstance().getCurrentMatch().getCards().size() != 0){

            int index = 0;

            for (Card card:Memory.getInstance().getCurrentMatch().getCards()){

                RelativeLayout containerLayout = new RelativeLayout(this);
                // The tile is 100dp wide and as tall as its content; the card image inside it is
                // 100 by 156dp.
                ViewGroup.LayoutParams containerLayoutLP = new ViewGroup.LayoutParams(dpToPx(100), ViewGroup.LayoutParams.WRAP_CONTENT);
                containerLayout.setLayoutParams(containerLayoutLP);

                ImageView cardImageView = new ImageView(this);
                ViewGroup.LayoutParams cardImageViewLP = new ViewGroup.LayoutParams(dpToPx(100), dpToPx(156));
                cardImageView.setLayoutParams(cardImageViewLP);

                // The seed supplies both images, and the stun flag picks which one is drawn.
                if(card.isStunned()){
                    cardImageView.setImageDrawable(card.getSeed().getStunCard());
                }else{
                    cardImageView.setImageDrawable(card.getSeed().getCard());
                }

                cardImageView.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                cardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                LinearLayout subContainerLayout = new LinearLayout(this);
                ViewGroup.LayoutParams subContainerLayoutLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                subContainerLayout.setLayoutParams(subContainerLayoutLP);
                subContainerLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout aembersLayout = new LinearLayout(this);
                ViewGroup.LayoutParams aembersLayoutLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                aembersLayout.setLayoutParams(aembersLayoutLP);

                ImageButton aembersImageButton = new ImageButton(this);
                LinearLayout.LayoutParams aembersImageButtonLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(60));
                // The aember row has an 18dp bottom margin and the damage row an 18dp top margin,
                // which push the two rows apart. Each row has a 20dp margin at its outer sides.
                aembersImageButtonLP.setMargins(dpToPx(20), 0, 0, dpToPx(18));
                aembersImageButton.setLayoutParams(aembersImageButtonLP);
                aembersImageButton.setImageResource(R.drawable.aembers);
                aembersImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                aembersImageButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                aembersImageButton.setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));

                Button aembersButton = new Button(this);
                LinearLayout.LayoutParams aembersButtonLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(60));
                aembersButtonLP.setMargins(0, 0, dpToPx(20), dpToPx(18));
                aembersButton.setLayoutParams(aembersButtonLP);
                // The number is joined to a string so that Button.setText shows it as text rather
                // than as a resource id.
                aembersButton.setText(""+card.getAembers());
                aembersButton.setTypeface(tf);
                aembersButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                aembersButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

                LinearLayout damagesLayout = new LinearLayout(this);
                ViewGroup.LayoutParams damagesLayoutLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                damagesLayout.setLayoutParams(damagesLayoutLP);

                ImageButton damagesImageButton = new ImageButton(this);
                LinearLayout.LayoutParams damagesImageButtonLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(60));
                damagesImageButtonLP.setMargins(dpToPx(20), dpToPx(18), 0, 0);
                damagesImageButton.setLayoutParams(damagesImageButtonLP);
                damagesImageButton.setImageResource(R.drawable.damages);
                damagesImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                damagesImageButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                damagesImageButton.setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));

                Button damagesButton = new Button(this);
                LinearLayout.LayoutParams damagesButtonLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(60));
                damagesButtonLP.setMargins(0, dpToPx(18), dpToPx(20), 0);
                damagesButton.setLayoutParams(damagesButtonLP);
                damagesButton.setText(""+card.getDamages());
                damagesButton.setTypeface(tf);
                damagesButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                damagesButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

                damagesLayout.addView(damagesImageButton);
                damagesLayout.addView(damagesButton);

                aembersLayout.addView(aembersImageButton);
                aembersLayout.addView(aembersButton);

                subContainerLayout.addView(aembersLayout);
                subContainerLayout.addView(damagesLayout);

                // RelativeLayout draws later children on top, so adding the image first puts the
                // counter column over the card image. Both sit at the top-left, since no position
                // rules are set.
                containerLayout.addView(cardImageView);
                containerLayout.addView(subContainerLayout);

                // The loop index is copied to a final local so that the anonymous listener can
                // capture it. It stays correct only until the list changes, which is why every add
                // and remove in this class ends by calling drawCards() again.
                final int finalIndex = index;

                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardDialog(finalIndex);
                    }
                });
                // Tiles are added in list order, so each tile's place in the row matches the index
                // it captured.
                cardsLayout.addView(containerLayout);

                index++;
            }

        }else{
            // With no cards, the row shows the translated prompt in medium gray instead of tiles.
            TextView chooseCardsTextView = new TextView(this);
            ViewGroup.LayoutParams chooseCardsTextViewLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            chooseCardsTextView.setText(currentT.getChooseCards());
            chooseCardsTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.mediumGray, null));
            // The text size is given in dp units, so it scales with screen density rather than
            // with the user's font size setting.
            chooseCardsTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            chooseCardsTextView.setTypeface(tf);
            chooseCardsTextView.setLayoutParams(chooseCardsTextViewLP);

            cardsLayout.addView(chooseCardsTextView);
        }

    }

    /**
     * Writes the match's constraint and aember counts to the main labels and fills key icons from
     * left to right; for example, 2 keys shows two filled keys and one empty. A key count outside
     * 0 to 3 matches no case and leaves the icons unchanged.
     */
    private void drawLabels(){
        nContraintsTextView.setText(""+Memory.getInstance().getCurrentMatch().getConstraints());
        nAembersTextView.setText(""+Memory.getInstance().getCurrentMatch().getAembers());

        switch (Memory.getInstance().getCurrentMatch().getKeys()){
            case 0:
                key01ImageButton.setImageResource(R.drawable.empty_key);
                key02ImageButton.setImageResource(R.drawable.empty_key);
                key03ImageButton.setImageResource(R.drawable.empty_key);
                break;
            case 1:
                key01ImageButton.setImageResource(R.drawable.filled_key);
                key02ImageButton.setImageResource(R.drawable.empty_key);
                key03ImageButton.setImageResource(R.drawable.empty_key);
                break;
            case 2:
                key01ImageButton.setImageResource(R.drawable.filled_key);
                key02ImageButton.setImageResource(R.drawable.filled_key);
                key03ImageButton.setImageResource(R.drawable.empty_key);
                break;
            case 3:
                key01ImageButton.setImageResource(R.drawable.filled_key);
                key02ImageButton.setImageResource(R.drawable.filled_key);
                key03ImageButton.setImageResource(R.drawable.filled_key);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, mapping each icon, caption and number to its counter's dialog.
        // Views without a case here, such as the add buttons and card tiles, have their own
        // listeners and never reach this method.
        switch (v.getId()){
            case R.id.aembersImageView:
            case R.id.aembersTextView:
            case R.id.nAembersTextView:
                aembersDialog();
                break;
            case R.id.constraintsImageView:
            case R.id.constraintsTextView:
            case R.id.nContraintsTextView:
                constraintsDialog();
                break;
            case R.id.key01ImageButton:
            case R.id.key02ImageButton:
            case R.id.key03ImageButton:
            case R.id.keysTextView:
                keysDialog();
                break;
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display's density, and the cast drops
     * any fraction. For example, at density 1.5, 30dp gives 45px and 1dp gives 1px (1.5
     * truncated).
     */
    private int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, this.getResources().getDisplayMetrics());
    }



    @Override
    public void onBackPressed() {
        // Once lockBack is true (after the third key), back presses are swallowed and the victory
        // dialog's menu button is the way out. Otherwise the default behaviour applies.
        if(!lockBack){
            super.onBackPressed();
        }
    }
}
