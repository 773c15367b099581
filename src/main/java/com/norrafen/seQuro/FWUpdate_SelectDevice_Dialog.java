/*
 * Shows a dialog with two image buttons for choosing which device model's firmware tutorial to
 * open. Either button writes the model code, resets the step to 0, stores this dialog in
 * FWUpdateTutorialActivity's static field and starts that activity. The dialog is not dismissed
 * here; the tutorial dismisses it after its final step.
 */
package com.norrafen.seQuro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.mars.cloud.Tools;
import com.seq.sequrocam.R;

public class FWUpdate_SelectDevice_Dialog extends AlertDialog implements View.OnClickListener
{
    /**
     * Holds the constructor's context, which onClick uses to start the tutorial activity.
     */
    private Context mContext = null;

    public FWUpdate_SelectDevice_Dialog(Context context)
    {
        super(context);

        try
        {
            mContext = context;

            // If no inflater is returned, the constructor stops early, leaving the dialog without
            // its layout or click handlers.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            View view = inflater.inflate(R.layout.fwupdate_selectdevice_dialog, null);
            setView(view);

            ImageButton imageButton_SelectModel903 = view.findViewById(R.id.imageButton_Model903);
            ImageButton imageButton_SelectModel028 = view.findViewById(R.id.imageButton_Model028);

            imageButton_SelectModel903.setOnClickListener(this);
            imageButton_SelectModel028.setOnClickListener(this);
        }
        catch (Exception ex)
        {
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }


    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the Model903 button selects model 0; any other view selects model 1 and the
            // five-step tutorial.
            if (view.getId() == R.id.imageButton_Model903)
            {
                FWUpdateTutorialActivity._FW_Model = 0;
                FWUpdateTutorialActivity._PageIndex = 0;
            }
            else
            {
                FWUpdateTutorialActivity._FW_Model = 1;
                FWUpdateTutorialActivity._PageIndex = 0;
            }

            //教學結束時需要一併關閉此dialog
            FWUpdateTutorialActivity.selectDevice_dialog = this;

            Intent intent_FWUpdateTutorial = new Intent(mContext, FWUpdateTutorialActivity.class);
            mContext.startActivity(intent_FWUpdateTutorial);
        }
        catch (Exception ex)
        {
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }
}
