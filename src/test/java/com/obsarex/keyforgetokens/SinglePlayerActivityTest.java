/*
 * Exercises the match screen against the shared Memory singleton. Each test either builds
 * SinglePlayerActivity over a match placed in Memory or reaches it through the menu. It then
 * clicks the screen and its dialogs and checks both the views and the Match and Card objects that
 * Memory holds. The view helpers read the tree by position, which assumes cardsLayout has one
 * child per card, with the art at child 0 and a counters group at child 1. The last two tests
 * check that every edit is saved, and that resume either restores it or keeps the current match
 * when the save is rejected.
 */
package com.obsarex.keyforgetokens;

import static com.obsarex.keyforgetokens.TestApp.click;
import static com.obsarex.keyforgetokens.TestApp.dialog;
import static com.obsarex.keyforgetokens.TestApp.follow;
import static com.obsarex.keyforgetokens.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerActivityTest {

    /** Starts the app and opens the match screen on a new match, as Start Match does. */
    private static SinglePlayerActivity newMatch() {
        // TestApp.start runs first because the launcher loads the seeds and translations the match
        // screen reads; the fresh Match is set afterwards so that no earlier state carries over.
        TestApp.start();
        Memory.getInstance().setCurrentMatch(new Match());
        return Robolectric.buildActivity(SinglePlayerActivity.class).setup().get();
    }

    private static String shown(SinglePlayerActivity match, int id) {
        return ((TextView) match.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the key button was built from, so filled and empty keys can
     * be told apart.
     */
    private static int keyImage(SinglePlayerActivity match, int id) {
        return shadowOf(((ImageButton) match.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Cards are children of cardsLayout in list order; with no cards, child 0 is the prompt
     * TextView instead.
     */
    private static View card(SinglePlayerActivity match, int index) {
        return ((LinearLayout) match.findViewById(R.id.cardsLayout)).getChildAt(index);
    }

    private static ImageView cardArt(SinglePlayerActivity match, int index) {
        return (ImageView) ((ViewGroup) card(match, index)).getChildAt(0);
    }

    /** The number drawn on a card: row 0 is its captured æmber, row 1 its damage. */
    private static String cardCounter(SinglePlayerActivity match, int index, int row) {
        // Child 1 of a card view holds one row per counter; in each row, the Button at position 1
        // shows the number.
        ViewGroup counters = (ViewGroup) ((ViewGroup) card(match, index)).getChildAt(1);
        return ((Button) ((ViewGroup) counters.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    /**
     * Opens the faction picker from the given add button, then picks a faction in the latest
     * dialog shown.
     */
    private static void addCard(SinglePlayerActivity match, int side, int faction) {
        match.findViewById(side).performClick();
        click(dialog(), faction);
    }

    @Test
    public void showsTheMatchTranslatedWithItsKeysAndAnAdPlace() throws Exception {
        Memory.getInstance().saveLanguagePreference(RuntimeEnvironment.getApplication(), Translation.ITA);
        TestApp.start();
        Match saved = new Match();
        // Values set before the screen exists show that it draws from Memory when created: two
        // keys fill the first two key images and leave the third empty.
        saved.setConstraints(2);
        saved.setAembers(5);
        saved.setKeys(2);
        Memory.getInstance().setCurrentMatch(saved);
        SinglePlayerActivity match = Robolectric.buildActivity(SinglePlayerActivity.class).setup().get();

        assertEquals("Vincoli", shown(match, R.id.constraintsTextView));
        assertEquals("AEmbers", shown(match, R.id.aembersTextView));
        assertEquals("Chiavi", shown(match, R.id.keysTextView));
        assertEquals("2", shown(match, R.id.nContraintsTextView));
        assertEquals("5", shown(match, R.id.nAembersTextView));
        assertEquals(R.drawable.filled_key, keyImage(match, R.id.key01ImageButton));
        assertEquals(R.drawable.filled_key, keyImage(match, R.id.key02ImageButton));
        assertEquals(R.drawable.empty_key, keyImage(match, R.id.key03ImageButton));
        assertEquals("Scegli le tue Carte", ((TextView) card(match, 0)).getText().toString());
        // The banner must be an AdView, and a log entry under its tag shows that loadAd was
        // called.
        assertTrue(match.findViewById(R.id.adView) instanceof AdView);
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
    }

    @Test
    public void eachFactionAddsItsCardAtTheChosenEndAndTheBackgroundAddsNothing() {
        SinglePlayerActivity match = newMatch();
        // Each row pairs a picker button id with the seed code whose card it must add.
        int[][] factions = {
                {R.id.brobnarImageButton, Seed.BROBNAR}, {R.id.logosImageButton, Seed.LOGOS},
                {R.id.shadowsImageButton, Seed.SHADOWS}, {R.id.sanctumImageButton, Seed.SANCTUM},
                {R.id.marsImageButton, Seed.MARS}, {R.id.disImageButton, Seed.DIS},
                {R.id.untamedImageButton, Seed.UNTAMED}};
        for (int[] faction : factions) {
            addCard(match, R.id.addRightImageButton, faction[0]);
            assertFalse(dialog().isShowing());
            // Adding on the right appends, so the new card is the last one in both the match list
            // and the layout.
            int last = Memory.getInstance().getCurrentMatch().getCards().size() - 1;
            Seed seed = Memory.getInstance().getCurrentMatch().getCards().get(last).getSeed();
            assertEquals(faction[1], seed.getCode());
            // assertSame checks that the view shows the very Drawable object the seed holds, not
            // an equal copy.
            assertSame(seed.getCard(), cardArt(match, last).getDrawable());
        }
        // Adding on the left puts the card at index 0, for eight cards after the seven appended
        // ones.
        addCard(match, R.id.addLeftImageButton, R.id.marsImageButton);
        assertEquals(Seed.MARS, Memory.getInstance().getCurrentMatch().getCards().get(0).getSeed().getCode());
        assertEquals(8, ((LinearLayout) match.findViewById(R.id.cardsLayout)).getChildCount());

        match.findViewById(R.id.addLeftImageButton).performClick();
        // Tapping the dialog's background closes it without adding a card, so the count stays at
        // eight.
        click(dialog(), R.id.backgroundLayout);
        assertFalse(dialog().isShowing());
        assertEquals(8, Memory.getInstance().getCurrentMatch().getCards().size());
    }

    @Test
    public void cardDialogChangesCountersNeverBelowZeroStunsAndDestroys() {
        SinglePlayerActivity match = newMatch();
        addCard(match, R.id.addRightImageButton, R.id.logosImageButton);
        addCard(match, R.id.addRightImageButton, R.id.disImageButton);
        Card dis = Memory.getInstance().getCurrentMatch().getCards().get(1);

        card(match, 1).performClick();
        Dialog dialog = dialog();
        assertEquals("Captured AEmbers:", text(dialog, R.id.stolenAembersView));
        assertEquals("Damages", text(dialog, R.id.damagesView));
        // Pressing minus at zero must leave both counters at zero rather than going negative.
        click(dialog, R.id.minusDamagesImageButton);
        click(dialog, R.id.minusStolenAembersImageButton);
        assertEquals("0", text(dialog, R.id.numberDamagesView));
        assertEquals("0", text(dialog, R.id.numberStolenAembersView));
        // Three plus and one minus give two damages, and one plus gives one captured æmber. The
        // dialog, the Card and the card's on-screen counters must all agree.
        click(dialog, R.id.plusDamagesImageButton);
        click(dialog, R.id.plusDamagesImageButton);
        click(dialog, R.id.plusDamagesImageButton);
        click(dialog, R.id.minusDamagesImageButton);
        click(dialog, R.id.plusStolenAembersImageButton);
        assertEquals("2", text(dialog, R.id.numberDamagesView));
        assertEquals(2, dis.getDamages());
        assertEquals(1, dis.getAembers());
        assertEquals("1", cardCounter(match, 1, 0));
        assertEquals("2", cardCounter(match, 1, 1));

        assertEquals("STUN", text(dialog, R.id.stunButton));
        // Stun toggles the card's flag, the button label and the card art between the seed's stun
        // image and its normal image.
        click(dialog, R.id.stunButton);
        assertTrue(dis.isStunned());
        assertEquals("REMOVE STUN", text(dialog, R.id.stunButton));
        assertSame(dis.getSeed().getStunCard(), cardArt(match, 1).getDrawable());
        click(dialog, R.id.stunButton);
        assertFalse(dis.isStunned());
        assertSame(dis.getSeed().getCard(), cardArt(match, 1).getDrawable());

        // Destroying the second card removes it from both the match and the layout and closes the
        // dialog, leaving only the Logos card.
        click(dialog, R.id.destroyImageButton);
        assertFalse(dialog.isShowing());
        assertEquals(1, Memory.getInstance().getCurrentMatch().getCards().size());
        assertEquals(Seed.LOGOS, Memory.getInstance().getCurrentMatch().getCards().get(0).getSeed().getCode());
        assertEquals(1, ((LinearLayout) match.findViewById(R.id.cardsLayout)).getChildCount());
    }

    @Test
    public void chainsAndAemberDialogsNeverGoBelowZeroAndTheScreenFollows() {
        SinglePlayerActivity match = newMatch();
        // The chains dialog opens from this image here and from the text view in the save test, so
        // both views must open it.
        match.findViewById(R.id.constraintsImageView).performClick();
        Dialog chains = dialog();
        assertEquals("Your Chains:", text(chains, R.id.yourConstraintsView));
        // Minus at zero checks the floor; then plus, plus, minus gives one, which the main
        // screen's count must also show.
        click(chains, R.id.minusConstraintsImageButton);
        assertEquals("0", text(chains, R.id.numberConstraintsView));
        click(chains, R.id.plusConstraintsImageButton);
        click(chains, R.id.plusConstraintsImageButton);
        click(chains, R.id.minusConstraintsImageButton);
        assertEquals("1", text(chains, R.id.numberConstraintsView));
        assertEquals("1", shown(match, R.id.nContraintsTextView));

        match.findViewById(R.id.nAembersTextView).performClick();
        Dialog aembers = dialog();
        assertEquals("Your AEmbers:", text(aembers, R.id.yourAembersView));
        // The æmber dialog keeps the same floor at zero and the same 0, 1, 2, 1 trace.
        click(aembers, R.id.minusAembersImageButton);
        assertEquals("0", text(aembers, R.id.numberAembersView));
        click(aembers, R.id.plusAembersImageButton);
        click(aembers, R.id.plusAembersImageButton);
        click(aembers, R.id.minusAembersImageButton);
        assertEquals("1", text(aembers, R.id.numberAembersView));
        assertEquals("1", shown(match, R.id.nAembersTextView));
        assertEquals(1, Memory.getInstance().getCurrentMatch().getConstraints());
        assertEquals(1, Memory.getInstance().getCurrentMatch().getAembers());
    }

    @Test
    public void keysForgeAndDestroyAndTheThirdKeyWins() {
        SinglePlayerActivity match = newMatch();
        match.findViewById(R.id.keysTextView).performClick();
        Dialog keys = dialog();
        // With zero keys, Destroy is hidden; Forge closes the dialog and fills the first key.
        assertEquals(View.GONE, keys.findViewById(R.id.destroyButton).getVisibility());
        click(keys, R.id.forgeButton);
        assertFalse(keys.isShowing());
        assertEquals(R.drawable.filled_key, keyImage(match, R.id.key01ImageButton));

        // Any key image opens the same dialog. With one key Destroy shows; using it drops the
        // count to zero and hides Destroy again while the dialog stays open.
        match.findViewById(R.id.key02ImageButton).performClick();
        keys = dialog();
        assertEquals(View.VISIBLE, keys.findViewById(R.id.destroyButton).getVisibility());
        click(keys, R.id.destroyButton);
        assertEquals(0, Memory.getInstance().getCurrentMatch().getKeys());
        assertEquals(View.GONE, keys.findViewById(R.id.destroyButton).getVisibility());
        assertEquals(R.drawable.empty_key, keyImage(match, R.id.key01ImageButton));

        // Three forges from zero reach three keys, and the third opens the victory dialog.
        for (int i = 0; i < 3; i++) {
            match.findViewById(R.id.key03ImageButton).performClick();
            click(dialog(), R.id.forgeButton);
        }
        assertEquals(3, Memory.getInstance().getCurrentMatch().getKeys());
        assertEquals(R.drawable.filled_key, keyImage(match, R.id.key03ImageButton));
        Dialog victory = dialog();
        assertEquals(">>   VICTORY  <<", text(victory, R.id.victoryView));
        // Back leaves the match screen open; the dialog's menu button finishes the screen and
        // starts MenuActivity.
        match.onBackPressed();
        assertFalse(match.isFinishing());

        click(victory, R.id.gotoMenuButton);
        assertTrue(match.isFinishing());
        follow(MenuActivity.class);
    }

    @Test
    public void everyChangeIsSavedAndResumeBringsItBack() {
        SinglePlayerActivity match = newMatch();
        addCard(match, R.id.addRightImageButton, R.id.sanctumImageButton);
        // Stun, one damage and two captured æmber go on the Sanctum card, then one chain, two
        // æmber and a key on the match; a Shadows card added on the left ends up at index 0.
        card(match, 0).performClick();
        click(dialog(), R.id.stunButton);
        click(dialog(), R.id.plusDamagesImageButton);
        click(dialog(), R.id.plusStolenAembersImageButton);
        click(dialog(), R.id.plusStolenAembersImageButton);
        match.findViewById(R.id.constraintsTextView).performClick();
        click(dialog(), R.id.plusConstraintsImageButton);
        match.findViewById(R.id.aembersImageView).performClick();
        click(dialog(), R.id.plusAembersImageButton);
        click(dialog(), R.id.plusAembersImageButton);
        match.findViewById(R.id.key01ImageButton).performClick();
        click(dialog(), R.id.forgeButton);
        addCard(match, R.id.addLeftImageButton, R.id.shadowsImageButton);

        // The next start of the app begins on an empty match; Resume Match reads the save.
        MenuActivity menu = TestApp.start();
        // With an empty match in Memory, the values checked below can only come from the stored
        // save.
        Memory.getInstance().setCurrentMatch(new Match());
        menu.findViewById(R.id.resumeMatchButton).performClick();
        SinglePlayerActivity resumed = follow(SinglePlayerActivity.class);
        assertEquals("1", shown(resumed, R.id.nContraintsTextView));
        assertEquals("2", shown(resumed, R.id.nAembersTextView));
        assertEquals(R.drawable.filled_key, keyImage(resumed, R.id.key01ImageButton));
        assertEquals(R.drawable.empty_key, keyImage(resumed, R.id.key02ImageButton));
        Card shadows = Memory.getInstance().getCurrentMatch().getCards().get(0);
        Card sanctum = Memory.getInstance().getCurrentMatch().getCards().get(1);
        assertEquals(Seed.SHADOWS, shadows.getSeed().getCode());
        assertFalse(shadows.isStunned());
        assertEquals(Seed.SANCTUM, sanctum.getSeed().getCode());
        assertTrue(sanctum.isStunned());
        // After resume, the stunned Sanctum card is drawn with its stun art, and its counters read
        // 2 æmber and 1 damage.
        assertSame(sanctum.getSeed().getStunCard(), cardArt(resumed, 1).getDrawable());
        assertEquals("2", cardCounter(resumed, 1, 0));
        assertEquals("1", cardCounter(resumed, 1, 1));
    }

    @Test
    public void aSaveThatCannotBeReadKeepsTheCurrentMatch() throws Exception {
        MenuActivity menu = TestApp.start();
        Match current = Memory.getInstance().getCurrentMatch();
        // This save holds one card whose SEED value the app is expected to reject. Resume must
        // then show a toast, start nothing and leave the very same Match object in Memory.
        Memory.getInstance().savePreference(menu, "SAVED",
                "{\"AEMBERS\":1,\"CONSTRAINTS\":0,\"KEYS\":0,\"CARDS\":[{\"AEMBERS\":0,\"DAMAGES\":0,\"SEED\":7,\"STUNNED\":false}]}");
        menu.findViewById(R.id.resumeMatchButton).performClick();
        assertEquals("No saved match!", ShadowToast.getTextOfLatestToast());
        assertSame(current, Memory.getInstance().getCurrentMatch());
        assertEquals(null, TestApp.nextStarted());
    }
}
