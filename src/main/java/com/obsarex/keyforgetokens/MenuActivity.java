/*
 * Shows the main menu: six labelled buttons, each paired with an image button that does the same
 * thing, all handled by one onClick that switches on view id. onCreate registers this activity as
 * Memory's context, then finds views, applies the font, wires listeners and sets texts from the
 * translation chosen by Memory's current language. onResume sets the texts again, so they follow
 * whatever language Memory holds when the screen comes back. Starting a match goes through a
 * coin-flip dialog, resuming goes through Memory.loadSavedMatch, and several choices log a
 * Firebase Analytics event first.
 */
package com.obsarex.keyforgetokens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text buttons; each has a matching image button below with the same action.
     */
    Button startMatchButton, resumeMatchButton, theGameButton, proVersionButton, appTutorialButton, appLanguageButton;
    ImageButton startMatchImageButton, resumeMatchImageButton, theGameImageButton, proVersionImageButton, appTutorialImageButton, appLanguageImageButton;
    /**
     * Same object as this; listeners and onClick start activities and show toasts through it.
     */
    private Activity currActivity;              //CURRENT ACTIVITY

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Hides the status bar so the menu fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        currActivity=this;
        // Runs before anything else touches Memory, so the resume and save paths find a context to
        // reach SharedPreferences.
        Memory.getInstance().setCurrentContext(this);
        // Must come first, since initFonts, initListeners and initTranslations all use the fields
        // it fills.
        initComponents();
        initFonts();
        initListeners();
        // Needs Memory's translations to hold an entry at the current language index; with the
        // initially empty list the lookup would throw.
        initTranslations();

    }

    private void initComponents()
    {
        startMatchImageButton = findViewById(R.id.startMatchImageButton);
        startMatchButton = findViewById(R.id.startMatchButton);
        resumeMatchImageButton = findViewById(R.id.resumeMatchImageButton);
        resumeMatchButton = findViewById(R.id.resumeMatchButton);
        theGameImageButton = findViewById(R.id.theGameImageButton);
        theGameButton = findViewById(R.id.theGameButton);
        proVersionImageButton = findViewById(R.id.proVersionImageButton);
        proVersionButton = findViewById(R.id.proVersionButton);
        appTutorialImageButton = findViewById(R.id.appTutorialImageButton);
        appTutorialButton = findViewById(R.id.appTutorialButton);
        appLanguageImageButton = findViewById(R.id.appLanguageImageButton);
        appLanguageButton = findViewById(R.id.appLanguageButton);

    }

    private void initFonts()
    {
        // Loaded once here and shared by all six text buttons; the image buttons show no text.
        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "fonts/sniglet.ttf");
        startMatchButton.setTypeface(font);
        resumeMatchButton.setTypeface(font);
        theGameButton.setTypeface(font);
        proVersionButton.setTypeface(font);
        appTutorialButton.setTypeface(font);
        appLanguageButton.setTypeface(font);

    }

    private void initListeners()
    {
        startMatchButton.setOnClickListener( this);
        startMatchImageButton.setOnClickListener( this);
        resumeMatchButton.setOnClickListener( this);
        resumeMatchImageButton.setOnClickListener( this);
        theGameButton.setOnClickListener( this);
        theGameImageButton.setOnClickListener( this);
        proVersionButton.setOnClickListener( this);
        proVersionImageButton.setOnClickListener( this);
        appTutorialButton.setOnClickListener( this);
        appTutorialImageButton.setOnClickListener( this);
        appLanguageButton.setOnClickListener( this);
        appLanguageImageButton.setOnClickListener( this);
    }

    private void initTranslations()
    {
        // Uses the current language as a list index, so the label set shown follows that index
        // directly.
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());
        startMatchButton.setText(currentT.getStartMatch());
        resumeMatchButton.setText(currentT.getResumeMatch());
        theGameButton.setText(currentT.getTheGame());
        proVersionButton.setText(currentT.getRemoveAds());
        appTutorialButton.setText(currentT.getAppTutorial());
        appLanguageButton.setText(currentT.getLanguage());

    }


    @Override
    public void onClick(View v) {
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());
        // Fetched on each click; only some cases log an event, each with one string parameter
        // named after the event.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MenuActivity.this);
        Intent myIntent;
        Bundle bundle;
        switch(v.getId()) {
            case R.id.startMatchButton:
            // Both ids share one case label, so the text button and its image button behave the
            // same.
            case R.id.startMatchImageButton:
                flipCoinDialog();
                break;
            case R.id.resumeMatchButton:
            case R.id.resumeMatchImageButton:
                bundle = new Bundle();
                bundle.putString("resume_match", "1.0b");
                mFirebaseAnalytics.logEvent("resume_match", bundle);

                // False covers both no saved match and one that fails to parse; either way a toast
                // shows and no screen opens.
                if (Memory.getInstance().loadSavedMatch()) {
                    myIntent = new Intent(currActivity, SinglePlayerActivity.class);
                    currActivity.startActivity(myIntent);
                }
                else
                    Toast.makeText(currActivity, "No saved match!", Toast.LENGTH_LONG).show();
                break;
            case R.id.theGameButton:
            case R.id.theGameImageButton:
                myIntent = new Intent(currActivity, GameMenuActivity.class);
                currActivity.startActivity(myIntent);
                break;
            case R.id.proVersionButton:
            case R.id.proVersionImageButton:
                bundle = new Bundle();
                bundle.putString("pro_version", "1.0b");
                mFirebaseAnalytics.logEvent("pro_version", bundle);
                // If no app handles the market: link, startActivity throws and the catch shows a
                // toast instead of crashing.
                try {
                    myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.obsarex.keyforgetokenspro"));
                    currActivity.startActivity(myIntent);
                } catch (Exception e) {
                    Toast.makeText(currActivity, "Google Play Store not found!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.appTutorialButton:
            case R.id.appTutorialImageButton:
                bundle = new Bundle();
                bundle.putString("start_tutorial", "1.0b");
                mFirebaseAnalytics.logEvent("start_tutorial", bundle);
                // The tutorial choice only logs its event and shows the translated coming-soon
                // text.
                Toast.makeText(currActivity, currentT.getComingSoon(), Toast.LENGTH_LONG).show();
                break;
            case R.id.appLanguageButton:
            case R.id.appLanguageImageButton:
                myIntent = new Intent(currActivity, LanguageMenuActivity.class);
                currActivity.startActivity(myIntent);
                break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initTranslations();
    }

    /**
     * Builds a dialog whose single button works in two phases. The first tap plays the coin
     * animation and shows a random head or tail. The next tap starts a new match. flipCoin is a
     * one-element array because the anonymous listener can only capture final locals, and the
     * array lets it change which phase it is in.
     */
    public void flipCoinDialog(){
        final boolean[] flipCoin = {true};
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_flip_coin);

        // A transparent window background lets the layout's own shape show, while the 0.80 dim
        // darkens the menu behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.80f);

        // Copies the dialog's current window attributes, then widens it to the screen width with
        // height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/sniglet.ttf");
        final Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());
        final TextView flipCoinView = dialog.findViewById(R.id.flipCoinView);
        final TextView resultView = dialog.findViewById(R.id.resultView);
        final ImageView coinImageView = dialog.findViewById(R.id.coinImageView);
        final Button flipCoinButton = dialog.findViewById(R.id.flipCoinButton);
        flipCoinView.setTypeface(font);
        resultView.setTypeface(font);
        flipCoinButton.setTypeface(font);

        flipCoinView.setText(currentT.getHeadTail());
        flipCoinButton.setText(currentT.getFlip());
        // Starting state: coin visible, result hidden, both swapped once the flip finishes.
        coinImageView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        flipCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HEREX","HERE");

                if (flipCoin[0]) {
                    // Disabled until the result shows, so a second tap cannot start another flip.
                    flipCoinButton.setEnabled(false);
                    // The animation alternates between these two frames.
                    final int[] imageArray = {R.drawable.coin_flip_dx, R.drawable.coin_flip_sx};
                    final Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                    // i is the next frame to show, and total counts how many times run has already
                    // executed.
                    int i = 0;
                    int total = 0;

                    public void run() {

                        // Each run shows a frame and then reposts itself while total is below 9.
                        // So run executes 10 times, at 250 ms and then every 350 ms, and the
                        // result appears about 250 + 9 × 350 = 3400 ms after the tap.
                        coinImageView.setImageResource(imageArray[i]);
                        i++;
                        // Wraps the frame index, giving the sequence 0, 1, 0, 1 and so on.
                        if(i > imageArray.length -1){
                            i = 0;
                        }
                        if (total != 9) {
                            handler.postDelayed(this, 350);
                            total++;
                        } else {
                            coinImageView.setVisibility(View.GONE);
                            Random rand = new Random();
                            // nextInt(2) yields only 0 or 1, so exactly one case sets the result
                            // text.
                            int headOrTailValue = rand.nextInt(2);
                            switch (headOrTailValue)
                            {
                                case 0:
                                    resultView.setText(currentT.getHead());
                                    break;
                                case 1:
                                    resultView.setText(currentT.getTail());
                                    break;
                            }

                            resultView.setVisibility(View.VISIBLE);
                            // Switches to the second phase: the same button now reads as start
                            // match and is enabled again.
                            flipCoin[0] = false;
                            flipCoinButton.setText(currentT.getStartMatch());
                            flipCoinButton.setEnabled(true);

                        }
                    }
                    };
                    // The Handler is made on the click thread, which is the UI thread, so the
                    // runnable can update views directly.
                    handler.postDelayed(runnable, 250);
                }
                else
                {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("new_match", "1.0b");
                    mFirebaseAnalytics.logEvent("new_match", bundle);

                    // Replaces any match held in Memory with a fresh one, so SinglePlayerActivity
                    // opens on an empty match rather than a resumed one.
                    Memory.getInstance().setCurrentMatch(new Match());
                    Intent myIntent = new Intent(currActivity, SinglePlayerActivity.class);
                    currActivity.startActivity(myIntent);
                    flipCoin[0] = true;
                    dialog.dismiss();
                }

            }
        });

        // Shown without a cancel option; closing happens only through the second-phase tap or the
        // usual dialog back or outside-tap handling.
        dialog.show();
    }


}
