/*
 * Drives the main menu through the TestApp helpers. Each test starts the app from the launcher,
 * clicks a menu button and checks the screen, toast or intent that follows, along with the
 * analytics event that TestApp.logged finds in the log. Language tests save a preference before
 * start because the launcher reads it into Memory. The coin-flip test advances the main looper by
 * hand to reach the result.
 */
package com.obsarex.keyforgetokens;

import static com.obsarex.keyforgetokens.TestApp.click;
import static com.obsarex.keyforgetokens.TestApp.dialog;
import static com.obsarex.keyforgetokens.TestApp.follow;
import static com.obsarex.keyforgetokens.TestApp.idle;
import static com.obsarex.keyforgetokens.TestApp.nextStarted;
import static com.obsarex.keyforgetokens.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Reads a button's current label; the cast fails if the id names a view that is not a Button.
     */
    private static String label(MenuActivity menu, int id) {
        return ((Button) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void labelsFollowTheLanguageAndEachChoiceIsSavedForTheNextStart() throws Exception {
        // Saved before start so that the launcher loads Italian into Memory before the menu draws
        // its labels.
        Memory.getInstance().saveLanguagePreference(RuntimeEnvironment.getApplication(), Translation.ITA);
        MenuActivity menu = TestApp.start();
        assertEquals("Avvia Partita", label(menu, R.id.startMatchButton));
        assertEquals("Carica Partita", label(menu, R.id.resumeMatchButton));
        assertEquals("Il Gioco", label(menu, R.id.theGameButton));
        assertEquals("Rimuovi ADS", label(menu, R.id.proVersionButton));
        assertEquals("App Tutorial", label(menu, R.id.appTutorialButton));
        assertEquals("Lingua", label(menu, R.id.appLanguageButton));

        // Each row pairs a language button's view id with the language code it must save. German
        // comes last, and both the later label checks and the restart check rely on that.
        int[][] choices = {
                {R.id.englishButton, Translation.ENG}, {R.id.italianImageButton, Translation.ITA},
                {R.id.frenchButton, Translation.FRA}, {R.id.spanishImageButton, Translation.ESP},
                {R.id.germanButton, Translation.DEU}};
        for (int[] choice : choices) {
            // Each pass opens a fresh LanguageMenuActivity, because clicking a language finishes
            // that screen and writes the code to both the stored preference and Memory.
            menu.findViewById(R.id.appLanguageImageButton).performClick();
            LanguageMenuActivity languages = follow(LanguageMenuActivity.class);
            languages.findViewById(choice[0]).performClick();
            assertTrue(languages.isFinishing());
            assertEquals(choice[1], Memory.getInstance().loadLanguagePreference(languages));
            assertEquals(choice[1], Memory.getInstance().getCurrentLanguage());
        }
        assertTrue(TestApp.logged("change_language"));
        // Back on the menu, which was not recreated, the labels are German.
        menu.onResume();
        assertEquals("Spiel Starten", label(menu, R.id.startMatchButton));
        assertEquals("Sprache", label(menu, R.id.appLanguageButton));

        // Memory is switched to English by hand, so a new start must read the saved German
        // preference back over it.
        Memory.getInstance().setCurrentLanguage(Translation.ENG);
        TestApp.start();
        assertEquals(Translation.DEU, Memory.getInstance().getCurrentLanguage());
    }

    @Test
    public void coinFlipShowsTenFramesThenTheResultAndStartsAnEmptyMatch() {
        MenuActivity menu = TestApp.start();
        // Keys are set first so that the check after Start Match shows the new match is empty
        // rather than reused.
        Memory.getInstance().getCurrentMatch().setKeys(2);
        menu.findViewById(R.id.startMatchButton).performClick();
        Dialog dialog = dialog();
        assertEquals("Head or Tail?", text(dialog, R.id.flipCoinView));
        assertEquals("Flip", text(dialog, R.id.flipCoinButton));

        click(dialog, R.id.flipCoinButton);
        // The switch comes exactly 3400 ms after the click. At 3399 ms the coin image still shows
        // and the result is hidden; one more millisecond swaps them. Any change to the flip's
        // timing moves this boundary.
        idle(3399);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.coinImageView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.resultView).getVisibility());
        idle(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.coinImageView).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.resultView).getVisibility());
        String result = text(dialog, R.id.resultView);
        // The outcome is random, so either label passes; the message argument shows the actual
        // text on failure.
        assertTrue(result, result.equals("Head") || result.equals("Tail"));
        assertEquals("Start Match", text(dialog, R.id.flipCoinButton));
        // After the flip the same button reads Start Match, but nothing starts until it is pressed
        // again.
        assertNull(nextStarted());

        click(dialog, R.id.flipCoinButton);
        assertFalse(dialog.isShowing());
        SinglePlayerActivity match = follow(SinglePlayerActivity.class);
        // The keys set to 2 earlier are gone, so Start Match replaced the current match with a new
        // one.
        assertEquals(0, Memory.getInstance().getCurrentMatch().getKeys());
        TextView prompt = (TextView) ((LinearLayout) match.findViewById(R.id.cardsLayout)).getChildAt(0);
        assertEquals("Choose your Cards", prompt.getText().toString());
        assertTrue(TestApp.logged("new_match"));
    }

    @Test
    public void resumeWithNothingSavedShowsTheToast() {
        MenuActivity menu = TestApp.start();
        menu.findViewById(R.id.resumeMatchImageButton).performClick();
        // With no save, the menu shows a toast and starts no activity, yet still logs
        // resume_match.
        assertEquals("No saved match!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(TestApp.logged("resume_match"));
    }

    @Test
    public void theGameOpensTheWebsiteInACustomTabAndTheBuyScreen() throws Exception {
        // French is saved so that both the game screen and the buy screen show French labels.
        Memory.getInstance().saveLanguagePreference(RuntimeEnvironment.getApplication(), Translation.FRA);
        MenuActivity menu = TestApp.start();
        menu.findViewById(R.id.theGameButton).performClick();
        GameMenuActivity game = follow(GameMenuActivity.class);
        assertEquals("Site Officiel", ((Button) game.findViewById(R.id.officialWebsiteButton)).getText().toString());
        assertEquals("Acheter le Jeu", ((Button) game.findViewById(R.id.buyGameButton)).getText().toString());

        game.findViewById(R.id.officialWebsiteImageButton).performClick();
        // The site opens as a Custom Tabs view intent, whose toolbar colour extra must equal the
        // app's primary colour.
        Intent tab = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.fantasyflightgames.com/en/products/keyforge/", tab.getDataString());
        assertEquals(game.getResources().getColor(R.color.colorPrimary),
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        game.findViewById(R.id.buyGameButton).performClick();
        BuyMenuActivity buy = follow(BuyMenuActivity.class);
        assertEquals("Arrive Bientôt", ((TextView) buy.findViewById(R.id.comingSoonTextView)).getText().toString());
    }

    @Test
    public void removeAdsOpensTheStoreOrToastsWithoutOne() {
        MenuActivity menu = TestApp.start();
        menu.findViewById(R.id.proVersionButton).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obsarex.keyforgetokenspro", store.getDataString());

        // This makes starting an intent that no activity resolves throw, as on a device without a
        // store app, so the second click takes the not-found path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.proVersionImageButton).performClick();
        assertNull(nextStarted());
        assertEquals("Google Play Store not found!", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.logged("pro_version"));
    }

    @Test
    public void tutorialToastsComingSoonInTheCurrentLanguage() throws Exception {
        // Spanish is saved so that the toast text comes from the Spanish translation.
        Memory.getInstance().saveLanguagePreference(RuntimeEnvironment.getApplication(), Translation.ESP);
        MenuActivity menu = TestApp.start();
        menu.findViewById(R.id.appTutorialImageButton).performClick();
        assertEquals("PROXIMAMENTE", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(TestApp.logged("start_tutorial"));
    }
}
