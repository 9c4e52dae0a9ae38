/*
 * Shows one full-screen message in the current language, drawn in the Sniglet asset font. onCreate
 * sets the layout, registers this activity with Memory as its current context, then looks up the
 * text view, applies the font and fills in the comingSoon text. The lookup has to run first
 * because the font and text steps both use the field it sets.
 */
package com.obsarex.keyforgetokens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Opened by GameMenuActivity's Buy Game. Buying is not offered yet, so the screen only shows the
 * current language's comingSoon text.
 */
public class BuyMenuActivity extends AppCompatActivity {

    TextView comingSoonTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_menu);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Memory.getInstance().setCurrentContext(this);

        initComponents();
        initFonts();
        initTranslations();

    }

    private void initComponents(){

        comingSoonTextView = findViewById(R.id.comingSoonTextView);

    }

    private void initFonts(){

        // The font is read from the app's assets on every create, so the path must match a file
        // under assets/fonts or the load fails.
        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), "fonts/sniglet.ttf");

        comingSoonTextView.setTypeface(tf);

    }

    private void initTranslations(){

        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        comingSoonTextView.setText(currentT.getComingSoon());

    }
}
