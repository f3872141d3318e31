/*
 * Drives the vault's passcode screen under Robolectric. The tests open it from the home screen,
 * set a passcode and security question, and reopen the vault to try wrong and right codes. They
 * also cover the change-passcode path, the forgot-passcode recovery, and the custom-tab route
 * taken when ads status is 1. Helpers type digits by clicking keypad buttons, read the title and
 * message views, read the shadow vibrator, and build each next activity from the intent its
 * predecessor started. The third test expects no passcode to be stored when it begins.
 */
package com.player.video.Hidden;

import static com.player.video.Local_Images.ImageFoldersTest.await;
import static com.player.video.Local_Images.ImageFoldersTest.backFromTab;
import static com.player.video.Local_Images.ImageFoldersTest.main;
import static com.player.video.Local_Images.ImageFoldersTest.next;
import static com.player.video.Local_Images.ImageFoldersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.Spinner;

import com.player.video.AppPrefs;
import com.player.video.MainActivity2;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Runs once for the class, before any test, so the shared test host is up before the first
     * activity is built.
     */
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Indexed by digit value, so DIGITS[c - '0'] is the key for character c; for example '7' - '0'
     * = 7 gives btnSeven. The order must stay zero to nine.
     */
    static final int[] DIGITS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    /**
     * The code must hold only the characters '0' to '9'. Any other character indexes outside
     * DIGITS or picks the wrong key.
     */
    static void type(PassCodeActivity p, String code) {
        for (char c : code.toCharArray()) p.findViewById(DIGITS[c - '0']).performClick();
    }

    /**
     * Reads the mode heading ("Set Passcode", "Confirm Passcode" or "Enter Passcode") through the
     * shared text helper.
     */
    static String title(PassCodeActivity p) {
        return text(p.getWindow().getDecorView(), R.id.tvPassCode);
    }

    /**
     * Reads the feedback line where a mismatch shows "Passcode does not match".
     */
    static String message(PassCodeActivity p) {
        return text(p.getWindow().getDecorView(), R.id.tvMessage);
    }

    /** Whether the phone vibrated (400 ms) since the last look. */
    static boolean vibrated(Context c) {
        // The shadow records the duration of the last vibration request, so the check tests that
        // exact value.
        long ms = shadowOf((Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
        // Resetting means each call sees only vibrations since the previous call. Without it, a
        // second check after a success would still see the old 400 ms.
        ShadowVibrator.reset();
        // Only an exact 400 ms counts; any other duration, or none, gives false.
        return ms == 400;
    }

    /** A screen started from home by the given button. */
    static <T extends android.app.Activity> T open(MainActivity2 main, int button, Class<T> cls) {
        // Clicks the home button and takes the intent it started. After asserting the target
        // class, it builds the activity from that same intent so the extras reach it.
        main.findViewById(button).performClick();
        Intent i = next(main);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Builds the question screen from the given intent, picks a spinner position and fills in the
     * answer. The await with an already-true condition sits between filling the fields and
     * submitting, the same pattern used before every submit in this file.
     */
    static Security_que answer(Intent i, int question, String answer) {
        Security_que s = Robolectric.buildActivity(Security_que.class, i).setup().get();
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(question);
        ((EditText) s.findViewById(R.id.txt_ans)).setText(answer);
        await(() -> true);
        s.findViewById(R.id.btn_submit).performClick();
        return s;
    }

    @Test
    public void setThePasscodeWithAQuestionThenOpenTheVaultWithIt() {
        MainActivity2 main = main();
        // With no passcode stored, the vault opens in set mode.
        PassCodeActivity set = open(main, R.id.btn_vault, PassCodeActivity.class);
        assertEquals("Set Passcode", title(set));
        // Four digits complete a code. While that first entry is handled, the keypad is locked, as
        // the next lines assert.
        type(set, "1234");
        // every digit key and the forgot key are off while the first code is taken
        for (int d : DIGITS) assertFalse(set.findViewById(d).isEnabled());
        assertFalse(set.findViewById(R.id.btnRemove).isEnabled());
        // The switch to confirm mode does not happen at once, so the test waits for it instead of
        // asserting straight away.
        await(() -> title(set).equals("Confirm Passcode"));
        // 1243 against the first entry 1234 is a mismatch, which shows the message and vibrates
        // for 400 ms.
        type(set, "1243");
        await(() -> message(set).equals("Passcode does not match"));
        assertTrue(vibrated(set));
        type(set, "1234");
        // A matching confirmation starts the question screen with the new code in the "passCode"
        // extra.
        Intent question = next(set);
        assertEquals("1234", question.getStringExtra("passCode"));

        // An empty answer is refused with a toast, and the screen stays on its set-question
        // heading.
        Security_que s = answer(question, 0, "");
        assertEquals("Please enter valide ans !!", ShadowToast.getTextOfLatestToast());
        assertEquals("Set your security question", text(s.getWindow().getDecorView(), R.id.txt_name));
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) s.findViewById(R.id.txt_ans)).setText("Paris");
        await(() -> true);
        // Spinner position 2 with a non-empty answer is accepted.
        s.findViewById(R.id.btn_submit).performClick();
        // Saving finishes the screen, so the test waits for finishing before it reads the toast
        // and preferences.
        await(() -> s.isFinishing());
        assertEquals("Password set successfully !!", ShadowToast.getTextOfLatestToast());
        AppPrefs prefs = new AppPrefs(s);
        assertEquals("1234", prefs.getPassCode());
        // The question is stored as its spinner position in string form, so position 2 becomes
        // "2".
        assertEquals("2", prefs.getSecureQuestion());
        assertEquals("Paris", prefs.getSecureAnswer());

        // Now that a code is stored, the same home button opens the vault in enter mode.
        PassCodeActivity vault = open(main, R.id.btn_vault, PassCodeActivity.class);
        assertEquals("Enter Passcode", title(vault));
        type(vault, "4321");
        await(() -> message(vault).equals("Passcode does not match"));
        assertTrue(vibrated(vault));
        // The right code opens the hidden-video list and finishes the passcode screen.
        type(vault, "1234");
        assertEquals(Hidden_video_show.class.getName(), next(vault).getComponent().getClassName());
        assertTrue(vault.isFinishing());
    }

    @Test
    public void changingThePasscodeAsksTheOldOneFirst() {
        // The passcode and question are written straight to preferences, so the change screen
        // starts by asking for the old code.
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setPassCode("1234");
        prefs.setSecureQuestion("2");
        PassCodeActivity change = open(main(), R.id.btn_change_passcode, PassCodeActivity.class);
        assertEquals("Enter Passcode", title(change));
        type(change, "9999");
        await(() -> message(change).equals("Passcode does not match"));
        assertTrue(vibrated(change));
        // After a wrong old code the screen stays in enter mode.
        assertEquals("Enter Passcode", title(change));
        type(change, "1234");
        // The right old code moves on to setting a new one, followed by confirm mode.
        await(() -> title(change).equals("Set Passcode"));
        type(change, "5678");
        await(() -> title(change).equals("Confirm Passcode"));
        type(change, "5678");
        // leaving the question screen without submitting keeps the stored question
        Security_que s = Robolectric.buildActivity(Security_que.class, next(change)).setup().get();
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(4);
        await(() -> true);
        s.finish();
        assertEquals("2", prefs.getSecureQuestion());
    }

    @Test
    public void forgotPasscodeAsksTheQuestionAndAnswerThenLetsSetANewOne() {
        PassCodeActivity none = open(main(), R.id.btn_vault, PassCodeActivity.class);
        // With nothing stored yet, the forgot key only shows a toast.
        none.findViewById(R.id.btnRemove).performClick();
        assertEquals("Please set your Passcode first!!", ShadowToast.getTextOfLatestToast());

        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setPassCode("1234");
        prefs.setSecureQuestion("2");
        prefs.setSecureAnswer("Paris");
        PassCodeActivity vault = open(main(), R.id.btn_vault, PassCodeActivity.class);
        vault.findViewById(R.id.btnRemove).performClick();
        // The recovery intent carries "0000" in "passCode", not the stored code.
        Intent recovery = next(vault);
        assertEquals("0000", recovery.getStringExtra("passCode"));

        // The right answer under the wrong question (1 instead of 2) is refused, and recovery mode
        // shows its own heading.
        Security_que s = answer(recovery, 1, "Paris");
        assertEquals("Select your question/answer", text(s.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("Wrong Question/Answer !!", ShadowToast.getTextOfLatestToast());
        // The right question with the wrong answer is refused in the same way.
        s = answer(recovery, 2, "Rome");
        assertEquals("Wrong Question/Answer !!", ShadowToast.getTextOfLatestToast());
        // Only the stored question and answer together lead on to the passcode screen in state 1.
        s = answer(recovery, 2, "Paris");
        Intent reset = next(s);
        assertEquals(PassCodeActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(1, reset.getIntExtra("state", 0));
        // Recovery does not rewrite the stored question.
        assertEquals("2", prefs.getSecureQuestion());
    }

    @Test
    public void withAdsStatus1SavingAndOpeningGoThroughTheCustomTab() {
        // Written before main() builds the home screen, so the whole flow runs with ads status 1.
        new AppPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(1);
        MainActivity2 main = main();
        PassCodeActivity set = open(main, R.id.btn_vault, PassCodeActivity.class);
        type(set, "2580");
        await(() -> title(set).equals("Confirm Passcode"));
        type(set, "2580");
        Security_que s = answer(next(set), 3, "Ann");
        // After the custom tab, saving starts no further activity: backFromTab gives null, and the
        // screen toasts and finishes.
        assertNull(backFromTab(s));
        assertEquals("Password set successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        PassCodeActivity vault = open(main, R.id.btn_vault, PassCodeActivity.class);
        type(vault, "2580");
        // With ads status 1, the hidden-video list is reached only on returning from the custom
        // tab.
        assertEquals(Hidden_video_show.class.getName(), backFromTab(vault).getComponent().getClassName());
    }
}
