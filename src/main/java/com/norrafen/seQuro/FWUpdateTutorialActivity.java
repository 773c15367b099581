/*
 * Runs a full-screen, step-by-step picture tutorial for a firmware update, with one image per step
 * and a language-specific set of images. FWUpdate_SelectDevice_Dialog sets the static fields
 * _FW_Model, _PageIndex and selectDevice_dialog before it starts this activity, so those fields
 * must be set before onCreate runs. onCreate prepares the window and layout, and InitialAllElement
 * binds the views and draws the first step through RefreshUI. Taps on the back image button, taps
 * on the Next button and the hardware BACK key all change _PageIndex and call RefreshUI again, or
 * close the activity at either end. Leaving the last step with Next also dismisses the stored
 * selection dialog.
 */
package com.norrafen.seQuro;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mars.cloud.Tools;
import com.seq.sequrocam.R;

public class FWUpdateTutorialActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * All four view fields stay null until InitialAllElement binds them after setContentView.
     */
    private TextView tV_Title = null;
    private ImageButton imageButton_Back = null;
    private ImageView imageView_Content = null;
    private Button btn_Next = null;

    /**
     * Only 0 selects the four-step sequence (pages 0 to 3); every other value selects the
     * five-step sequence (pages 0 to 4). The field is static so the dialog can set it before the
     * activity exists, and it keeps its value across instances.
     */
    public static int _FW_Model = 0;            //0: Model903, 1: Model028
    /**
     * Zero-based current step, shared through static state with the dialog, which resets it to 0.
     * RefreshUI has no case for an index outside the model's range, so such a value leaves the
     * previous background in place.
     */
    public static int _PageIndex = 0;

    //教學結束時需要一併關閉選擇機型的dialog
    public static FWUpdate_SelectDevice_Dialog selectDevice_dialog = null;

    /**
     * requestWindowFeature has to come before setContentView, because Android throws if a window
     * feature is requested after content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // 全螢幕顯示
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setFlags(flags, mask) changes only the bits in the mask, so this call and the
            // keep-screen-on call that follows each add their own flag without clearing the other.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 螢幕恆亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // This layout must be set before InitialAllElement runs, because findViewById only
            // searches the content view that is already set.
            setContentView(R.layout.fwupdate_tutorial_activity);

            // Binding the views and drawing the first step both depend on the static fields that
            // the selection dialog set before it started this activity.
            InitialAllElement();
        }
        catch (Exception ex)
        {
            // The failure is handed to Tools.ExceptionMsgPrintOut together with an anonymous class
            // created inside this method, and it is not rethrown, so the activity can appear only
            // partly set up.
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }

    /**
     * Looks up the views, attaches the click handlers and draws the current step; it must run
     * after setContentView.
     */
    private void InitialAllElement()
    {
        try
        {
            tV_Title = findViewById(R.id.textView_FWUpdate_Tutorial_Title);
            imageButton_Back = findViewById(R.id.imgButton_back);
            imageView_Content = findViewById(R.id.imgView_FWUpdate_Tutorial_Content);
            btn_Next = findViewById(R.id.button_FWUpdate_Tutorial_Next);

            // Both buttons share this activity as their listener, and onClick tells them apart by
            // view id.
            imageButton_Back.setOnClickListener(this);
            btn_Next.setOnClickListener(this);

            // Draws whatever step _PageIndex already holds, which is 0 when the activity was
            // opened from the dialog.
            RefreshUI();
        }
        catch (Exception ex)
        {
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }

    /**
     * Sets the content image from three values: the model (_FW_Model), the exact language tag and
     * _PageIndex. It then sets the Next button label, which becomes Finish on the model's last
     * page.
     */
    private void RefreshUI()
    {
        try
        {
            // The tag is matched as an exact string such as "en-US". Any tag not listed, such as
            // "en-GB", falls to the default branch and gets the English images.
            String sysLanguage = Tools.GetLocaleLanguage();
            // Only 0 takes this four-step branch; for example, 1 or 2 both go to the five-step
            // branch below.
            if (_FW_Model == 0)
            {
                switch (sysLanguage)
                {
                    case "zh-TW":
                        switch (_PageIndex) {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_tw)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_tw)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_tw)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_tw)); break;
                        }
                        break;
                    // zh-CN reuses the same _tw images as zh-TW for every step.
                    case "zh-CN":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_tw)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_tw)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_tw)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_tw)); break;
                        }
                        break;
                    case "en-US":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_en)); break;
                        }
                        break;
                    case "ja-JP":
                        // In Japanese, the title is set to size 18 in scaled pixels, as with the
                        // one-argument setTextSize; German does the same.
                        tV_Title.setTextSize(18);
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_jp)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_jp)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_jp)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_jp)); break;
                        }
                        break;
                    case "de-DE":
                        tV_Title.setTextSize(18);
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_de)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_de)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_de)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_de)); break;
                        }
                        break;
                    case "it-IT":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_it)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_it)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_it)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_it)); break;
                        }
                        break;
                    case "fr-FR":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_fr)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_fr)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_fr)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_fr)); break;
                        }
                        break;
                    // es-ES uses the English images, the same as the default branch.
                    case "es-ES":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_en)); break;
                        }
                        break;
                    default:
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_903_4_en)); break;
                        }
                        break;
                }
                // Page 3 is the last of the four steps, so it shows Finish. onClick uses the same
                // test to close the activity instead of moving forward. For example, Next on page
                // 2 moves to page 3 and relabels the button; the next tap finishes.
                if (_PageIndex == 3)
                    btn_Next.setText(getString(R.string.btn_FWUpdate_Finish));
                else
                    btn_Next.setText(getString(R.string.btn_FWUpdate_Next));
            }
            else
            {
                // Five-step sequence for any non-zero model; the two Chinese tags share one case
                // by falling through.
                switch (sysLanguage)
                {
                    case "zh-TW":
                    case "zh-CN":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_tw)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_tw)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_tw)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_tw)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_tw)); break;
                        }
                        break;
                    case "en-US":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_en)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_en)); break;
                        }
                        break;
                    case "ja-JP":
                        tV_Title.setTextSize(18);
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_jp)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_jp)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_jp)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_jp)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_jp)); break;
                        }
                        break;
                    case "de-DE":
                        tV_Title.setTextSize(18);
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_de)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_de)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_de)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_de)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_de)); break;
                        }
                        break;
                    case "it-IT":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_it)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_it)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_it)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_it)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_it)); break;
                        }
                        break;
                    case "fr-FR":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_fr)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_fr)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_fr)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_fr)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_fr)); break;
                        }
                        break;
                    case "es-ES":
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_en)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_en)); break;
                        }
                        break;
                    default:
                        switch (_PageIndex)
                        {
                            case 0: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_1_en)); break;
                            case 1: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_2_en)); break;
                            case 2: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_3_en)); break;
                            case 3: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_4_en)); break;
                            case 4: imageView_Content.setBackground(getDrawable(R.drawable.fw_update_tutorial_028_5_en)); break;
                        }
                        break;
                }
                // Page 4 is the last of the five steps here, matching the test in onClick.
                if (_PageIndex == 4)
                    btn_Next.setText(getString(R.string.btn_FWUpdate_Finish));
                else
                    btn_Next.setText(getString(R.string.btn_FWUpdate_Next));
            }
        }
        catch (Exception ex)
        {
            // On failure, the image and label stay as they were, and the page index keeps whatever
            // value the caller set.
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }


    /**
     * Handles both buttons: the back image button moves one step back, and any other view is
     * treated as Next and moves one step forward.
     */
    @Override
    public void onClick(View view)
    {
        try
        {
            // On the first step there is nothing to go back to, so the back image button closes
            // the tutorial instead.
            if (view.getId() == R.id.imgButton_back)
            {
                if (_PageIndex > 0)
                {
                    _PageIndex--;
                    RefreshUI();
                }
                else
                    finish();
            }
            else    //button_FWUpdate_Tutorial_Next
            {
                // Any view id other than the back button reaches this branch. The step count
                // depends on the model: four steps for 0, five for anything else.
                if (_FW_Model == 0) //Model903: 總共4個步驟
                {
                    // Leaving the last step closes both this activity and the selection dialog
                    // that opened it, so the user does not come back to the model choice.
                    if (_PageIndex == 3)
                    {
                        finish();
                        // The dialog reference was stored by FWUpdate_SelectDevice_Dialog.onClick
                        // just before it started this activity.
                        selectDevice_dialog.dismiss();
                    }
                    else
                    {
                        _PageIndex++;
                        RefreshUI();
                    }
                }
                else    //Model028: 總共5個步驟
                {
                    // Five-step model: page 4 is last, so the same finish-and-dismiss path applies
                    // here.
                    if (_PageIndex == 4)
                    {
                        finish();
                        selectDevice_dialog.dismiss();
                    }
                    else
                    {
                        _PageIndex++;
                        RefreshUI();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }


    //監聽鍵盤按下事件
    //AppCompatActivity.onKeyDown(int keyCode, KeyEvent event)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Becomes true only when BACK was used to step back one page, which marks the key event as
        // handled.
        boolean bResult = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) //按下的如果是BACK
        {
            try
            {
                // For example, BACK on page 2 shows page 1 and handles the event. On page 0,
                // finish() runs and bResult stays false, so the event also goes to
                // super.onKeyDown.
                if (_PageIndex != 0)
                {
                    _PageIndex--;
                    RefreshUI();
                    bResult = true;     //表示遇到back鍵時只需要讓解說step往前一步, 不要結束此activity
                }
                else
                    finish();
            }
            catch (Exception ex)
            {
                // If stepping back fails, bResult can still be false, and the key then gets
                // default handling.
                Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
            }
        }

        // Keys other than BACK, and BACK on the first page, get the default AppCompatActivity
        // handling.
        if (!bResult)
            return super.onKeyDown(keyCode, event);

        // Returning true stops the default BACK handling, so the activity stays open on the
        // previous step.
        return true;
    }
}
