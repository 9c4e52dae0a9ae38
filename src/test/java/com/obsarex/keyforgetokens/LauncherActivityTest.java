/*
 * Checks the app's start-up. A German preference is saved first, and the launcher waits one second
 * on the main looper before it starts the menu and finishes itself. By then the shared Memory must
 * hold the seven faction seeds, the five translations and the saved language.
 */
package com.obsarex.keyforgetokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void startLoadsMemoryAndOpensTheMenuAfterOneSecond() throws Exception {
        Memory.getInstance().saveLanguagePreference(RuntimeEnvironment.getApplication(), Translation.DEU);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Nothing is started right after setup; the menu starts only once the main looper has been
        // idled for one second.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals(7, Memory.getInstance().getSeeds().size());
        // Each seed must be found under its own code, for every code from BROBNAR to UNTAMED.
        for (int code = Seed.BROBNAR; code <= Seed.UNTAMED; code++) {
            assertEquals(code, Memory.getInstance().getSeeds().get(code).getCode());
        }
        assertEquals(5, Memory.getInstance().getTranslations().size());
        assertEquals(Translation.DEU, Memory.getInstance().getCurrentLanguage());
    }
}
