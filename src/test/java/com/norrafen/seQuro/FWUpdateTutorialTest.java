/*
 * Robolectric tests drive the app as a user would: launch the launcher, click a model in its
 * picker, build the tutorial from the intent that click asked to start, then press Next, the
 * on-screen back button or the back key. After each step they check the picture and button label
 * shown, whether the tutorial is finishing and whether the picker is still open. Other tests
 * change the default locale to check picture choice and title size, or set the tutorial's static
 * fields directly.
 */
package com.norrafen.seQuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mars.cloud.Tools;
import com.seq.sequrocam.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FWUpdateTutorialTest
{
    /**
     * Both fields are replaced on every call to start, so each assertion refers to the most recent
     * launch.
     */
    private FWUpdate_SelectDevice_Dialog picker;
    private FWUpdateTutorialActivity tutorial;

    /** Starts the launcher, presses a model button in its picker and starts the tutorial it asked for. */
    private void start(int modelButtonId)
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher shows its dialog during setup, so the latest dialog is the picker it just
        // opened.
        picker = (FWUpdate_SelectDevice_Dialog) ShadowDialog.getLatestDialog();
        picker.findViewById(modelButtonId).performClick();
        // Robolectric records the intent instead of starting an activity, so the tutorial is built
        // by hand from exactly that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        tutorial = Robolectric.buildActivity(FWUpdateTutorialActivity.class, started).setup().get();
    }

    private void assertPage(int pictureId, int buttonWordId)
    {
        ImageView content = tutorial.findViewById(R.id.imgView_FWUpdate_Tutorial_Content);
        // Two drawables loaded separately are different objects, but the same resource shares one
        // ConstantState, which makes this a picture-identity check.
        assertEquals(tutorial.getDrawable(pictureId).getConstantState(), content.getBackground().getConstantState());
        Button next = tutorial.findViewById(R.id.button_FWUpdate_Tutorial_Next);
        assertEquals(tutorial.getString(buttonWordId), next.getText().toString());
    }

    private void click(int viewId)
    {
        tutorial.findViewById(viewId).performClick();
    }

    /** Walks every page with Next, checks Finish appears only on the last, then presses it. */
    private void walk(int modelButtonId, int... pictureIds)
    {
        start(modelButtonId);
        for (int page = 0; page < pictureIds.length; page++)
        {
            // With four pictures, pages 0 to 2 expect Next and only page 3 expects Finish, and the
            // fourth click must leave the tutorial finishing.
            boolean last = page == pictureIds.length - 1;
            assertPage(pictureIds[page], last ? R.string.btn_FWUpdate_Finish : R.string.btn_FWUpdate_Next);
            assertFalse(tutorial.isFinishing());
            click(R.id.button_FWUpdate_Tutorial_Next);
        }
        assertTrue(tutorial.isFinishing());
        assertFalse(picker.isShowing());
    }

    @Test
    public void launcherShowsPickerWithBothModels()
    {
        Robolectric.buildActivity(MainActivity.class).setup();
        FWUpdate_SelectDevice_Dialog shown = (FWUpdate_SelectDevice_Dialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shown.findViewById(R.id.imageButton_Model903).isShown());
        assertTrue(shown.findViewById(R.id.imageButton_Model028).isShown());
    }

    @Test
    public void model903WalksFourPagesThenFinishClosesTutorialAndPicker()
    {
        walk(R.id.imageButton_Model903, R.drawable.fw_update_tutorial_903_1_en, R.drawable.fw_update_tutorial_903_2_en,
                R.drawable.fw_update_tutorial_903_3_en, R.drawable.fw_update_tutorial_903_4_en);
    }

    @Test
    public void model028WalksFivePagesThenFinishClosesTutorialAndPicker()
    {
        walk(R.id.imageButton_Model028, R.drawable.fw_update_tutorial_028_1_en, R.drawable.fw_update_tutorial_028_2_en,
                R.drawable.fw_update_tutorial_028_3_en, R.drawable.fw_update_tutorial_028_4_en, R.drawable.fw_update_tutorial_028_5_en);
    }

    @Test
    public void onScreenBackStepsBackThenClosesTutorialOnlyOnFirstPage()
    {
        start(R.id.imageButton_Model903);
        click(R.id.button_FWUpdate_Tutorial_Next);
        // One Next then one back should land on the first picture again with the activity still
        // open.
        click(R.id.imgButton_back);
        assertPage(R.drawable.fw_update_tutorial_903_1_en, R.string.btn_FWUpdate_Next);
        assertFalse(tutorial.isFinishing());

        click(R.id.imgButton_back);
        assertTrue(tutorial.isFinishing());
        // Leaving from the first page closes only the tutorial, unlike Finish, which also closes
        // the picker.
        assertTrue(picker.isShowing());
    }

    @Test
    public void backKeyStepsBackAndIsConsumedThenClosesTutorialOnFirstPage()
    {
        start(R.id.imageButton_Model028);
        click(R.id.button_FWUpdate_Tutorial_Next);
        // A true return means the key was consumed, so the system does not also run its default
        // back behavior.
        assertTrue(tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertPage(R.drawable.fw_update_tutorial_028_1_en, R.string.btn_FWUpdate_Next);
        assertFalse(tutorial.isFinishing());

        tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void picturesFollowTheDeviceLanguage()
    {
        // Columns are locale, expected first picture for the 903 model, and whether the title is
        // 18sp; Spanish and Dutch fall back to English pictures.
        Object[][] table = {
                {Locale.TAIWAN, R.drawable.fw_update_tutorial_903_1_tw, false},
                {Locale.CHINA, R.drawable.fw_update_tutorial_903_1_tw, false},
                {Locale.JAPAN, R.drawable.fw_update_tutorial_903_1_jp, true},
                {Locale.GERMANY, R.drawable.fw_update_tutorial_903_1_de, true},
                {Locale.ITALY, R.drawable.fw_update_tutorial_903_1_it, false},
                {Locale.FRANCE, R.drawable.fw_update_tutorial_903_1_fr, false},
                {new Locale("es", "ES"), R.drawable.fw_update_tutorial_903_1_en, false},
                {new Locale("nl", "NL"), R.drawable.fw_update_tutorial_903_1_en, false},
        };
        for (Object[] row : table)
        {
            Locale.setDefault((Locale) row[0]);
            start(R.id.imageButton_Model903);
            assertPage((Integer) row[1], R.string.btn_FWUpdate_Next);
            TextView title = tutorial.findViewById(R.id.textView_FWUpdate_Tutorial_Title);
            // 18sp in pixels, e.g. 36 when scaledDensity is 2, so the comparison matches however
            // the test screen is scaled.
            float small = 18 * tutorial.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(row[0].toString(), row[2], title.getTextSize() == small);
        }
        // Both Chinese tags share one case in the 028 table.
        Locale.setDefault(Locale.CHINA);
        start(R.id.imageButton_Model028);
        assertPage(R.drawable.fw_update_tutorial_028_1_tw, R.string.btn_FWUpdate_Next);
    }

    @Test
    public void localeLanguageIsLanguageDashCountry()
    {
        Locale.setDefault(Locale.TAIWAN);
        // Locale.TAIWAN has language zh and country TW, joined by GetLocaleLanguage as zh-TW.
        assertEquals("zh-TW", Tools.GetLocaleLanguage());
    }

    @Test
    public void finishWithoutPickerStillClosesAndLogsWhere()
    {
        // These statics are set before the activity exists, so it is created with no picker; the
        // test expects Next from this state to finish the tutorial.
        FWUpdateTutorialActivity._FW_Model = 0;
        FWUpdateTutorialActivity._PageIndex = 3;
        FWUpdateTutorialActivity.selectDevice_dialog = null;
        tutorial = Robolectric.buildActivity(FWUpdateTutorialActivity.class).setup().get();
        click(R.id.button_FWUpdate_Tutorial_Next);

        assertTrue(tutorial.isFinishing());
        // Tools tags its log with the enclosing class name and prefixes the enclosing method, so
        // the entry shows the exception came from onClick.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("FWUpdateTutorialActivity").get(0);
        assertTrue(logged.msg, logged.msg.startsWith("onClick: java.lang.NullPointerException"));
        assertTrue(logged.throwable instanceof NullPointerException);
    }
}
