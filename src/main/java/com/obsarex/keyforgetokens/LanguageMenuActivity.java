/*
 * Lets the user pick the app's language from five choices, each offered as an image button and a
 * text button that share one click handler. onCreate registers the activity in the Memory
 * singleton, then looks up the ten buttons, sets the font on the text ones and attaches the
 * listeners. Those steps run in that order because each later step reads the fields the lookup
 * fills. A click saves the chosen language code as a preference, makes it the current language and
 * closes the screen. Every click then logs an analytics event.
 */
package com.obsarex.keyforgetokens;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LanguageMenuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton englishImageButton;
    Button      englishButton;
    ImageButton spanishImageButton;
    Button      spanishButton;
    ImageButton frenchImageButton;
    Button      frenchButton;
    ImageButton germanImageButton;
    Button      germanButton;
    ImageButton italianImageButton;
    Button      italianButton;

    private Activity currActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_menu);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currActivity = this;
        // The activity itself becomes the shared current context, while the preference calls in
        // onClick are passed the application context instead.
        Memory.getInstance().setCurrentContext(this);

        initComponents();
        initFonts();
        initListeners();

    }

    private void initComponents(){

        englishImageButton = findViewById(R.id.englishImageButton);
        englishButton      = findViewById(R.id.englishButton);
        spanishImageButton = findViewById(R.id.spanishImageButton);
        spanishButton      = findViewById(R.id.spanishButton);
        frenchImageButton  = findViewById(R.id.frenchImageButton);
        frenchButton       = findViewById(R.id.frenchButton);
        germanImageButton  = findViewById(R.id.germanImageButton);
        germanButton       = findViewById(R.id.germanButton);
        italianImageButton = findViewById(R.id.italianImageButton);
        italianButton      = findViewById(R.id.italianButton);
    }

    private void initFonts(){

        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), "fonts/sniglet.ttf");

        // Only the text buttons get the bundled font; the image buttons show no text.
        englishButton.setTypeface(tf);
        spanishButton.setTypeface(tf);
        frenchButton.setTypeface(tf);
        germanButton.setTypeface(tf);
        italianButton.setTypeface(tf);

    }

    private void initListeners(){

        // All ten buttons route to onClick, which tells them apart by view id, so every new
        // language button needs both a listener here and a case there.
        englishButton.setOnClickListener(this);
        englishImageButton.setOnClickListener(this);
        frenchButton.setOnClickListener(this);
        frenchImageButton.setOnClickListener(this);
        germanButton.setOnClickListener(this);
        germanImageButton.setOnClickListener(this);
        spanishButton.setOnClickListener(this);
        spanishImageButton.setOnClickListener(this);
        italianButton.setOnClickListener(this);
        italianImageButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        //Language codes match the translation indexes: 0 eng, 1 ita, 2 fra, 3 esp, 4 deu
        switch (v.getId()){
            case R.id.englishButton:
            case R.id.englishImageButton:
                // Saving runs before setting the current language and finishing. If saving throws,
                // the catch skips both steps, so the screen stays open and the language in memory
                // is unchanged.
                try {
                    Memory.getInstance().saveLanguagePreference(getApplicationContext(), Translation.ENG);
                    Memory.getInstance().setCurrentLanguage(Translation.ENG);
                    finish();
                }catch (Exception e){e.printStackTrace();}
                break;

            // Each language code must equal the position of its entry in the translation list
            // built at launch.
            case R.id.frenchButton:
            case R.id.frenchImageButton:
                try {
                    Memory.getInstance().saveLanguagePreference(getApplicationContext(), Translation.FRA);
                    Memory.getInstance().setCurrentLanguage(Translation.FRA);
                    finish();
                }catch (Exception e){e.printStackTrace();}
                break;

            case R.id.germanButton:
            case R.id.germanImageButton:
                try {
                    Memory.getInstance().saveLanguagePreference(getApplicationContext(), Translation.DEU);
                    Memory.getInstance().setCurrentLanguage(Translation.DEU);
                    finish();
                }catch (Exception e){e.printStackTrace();}
                break;

            case R.id.italianButton:
            case R.id.italianImageButton:
                try {
                    Memory.getInstance().saveLanguagePreference(getApplicationContext(), Translation.ITA);
                    Memory.getInstance().setCurrentLanguage(Translation.ITA);
                    finish();
                }catch (Exception e){e.printStackTrace();}
                break;

            case R.id.spanishButton:
            case R.id.spanishImageButton:
                try {
                    Memory.getInstance().saveLanguagePreference(getApplicationContext(), Translation.ESP);
                    Memory.getInstance().setCurrentLanguage(Translation.ESP);
                    finish();
                }catch (Exception e){e.printStackTrace();}
                break;
        }

        //Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // finish() only schedules the close, so this block still runs after a successful choice,
        // and it also runs after a failed save. The event carries a fixed value and does not
        // record which language was picked.
        Bundle bundle = new Bundle();
        bundle.putString("change_language", "1.0b");
        mFirebaseAnalytics.logEvent("change_language", bundle);

    }
}
