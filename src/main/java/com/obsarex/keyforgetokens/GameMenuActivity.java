/*
 * Shows a full-screen menu with two actions, each offered as both an image button and a text
 * button: opening the buy menu screen, or opening a fixed product web page in a Custom Tab.
 * onCreate first registers this activity as the current context in the Memory singleton. It then
 * looks up the four buttons, applies the bundled font, attaches this activity as the one click
 * listener and sets the labels from the current translation. The lookup has to run first because
 * every later step uses the button fields it fills.
 */
package com.obsarex.keyforgetokens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class GameMenuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton officialWebsiteImageButton;
    Button      officialWebsiteButton;
    ImageButton buyGameImageButton;
    Button      buyGameButton;

    private Activity currActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_menu);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currActivity = this;
        Memory.getInstance().setCurrentContext(this);

        initComponents();
        initFonts();
        initListeners();
        initTranslations();

    }

    private void initComponents(){

        officialWebsiteImageButton   = findViewById(R.id.officialWebsiteImageButton);
        officialWebsiteButton        = findViewById(R.id.officialWebsiteButton);
        buyGameImageButton           = findViewById(R.id.buyGameImageButton);
        buyGameButton                = findViewById(R.id.buyGameButton);

    }

    private void initFonts(){

        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), "fonts/sniglet.ttf");

        officialWebsiteButton.setTypeface(tf);
        buyGameButton.setTypeface(tf);

    }

    private void initListeners(){

        officialWebsiteImageButton.setOnClickListener(this);
        officialWebsiteButton.setOnClickListener(this);

        buyGameImageButton.setOnClickListener(this);
        buyGameButton.setOnClickListener(this);

    }

    private void initTranslations(){

        // The current language code is used directly as a position in the translation list built
        // at launch, so the list must already hold an entry at that position before this screen
        // opens.
        Translation currentT = Memory.getInstance().getTranslations().get(Memory.getInstance().getCurrentLanguage());

        //Set labels
        officialWebsiteButton.setText(currentT.getOfficialWebsite());
        buyGameButton.setText(currentT.getBuyGame());

    }


    @Override
    public void onClick(View v) {

        // The image and text variants of each action share one case, so tapping either does
        // exactly the same thing.
        switch (v.getId()){

            case R.id.buyGameButton:
            case R.id.buyGameImageButton:
                // This menu is not finished after starting the buy menu, so pressing back returns
                // here.
                final Intent myIntent = new Intent(currActivity, BuyMenuActivity.class);
                currActivity.startActivity(myIntent);
                break;

            case R.id.officialWebsiteButton:
            case R.id.officialWebsiteImageButton:
                String urlOfficial = "https://www.fantasyflightgames.com/en/products/keyforge/";
                CustomTabsIntent.Builder builderOfficial = new CustomTabsIntent.Builder();
                // Tints the Custom Tab toolbar with the app's primary colour so the browser view
                // matches the app.
                builderOfficial.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                CustomTabsIntent customTabsIntentOfficial = builderOfficial.build();
                customTabsIntentOfficial.launchUrl(currActivity, Uri.parse(urlOfficial));
                break;

        }

    }
}
