/*
 * Shows the picker dialog as soon as the activity is created; a failure in either step is logged,
 * not rethrown.
 */
package com.norrafen.seQuro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mars.cloud.Tools;

/**
 * The launcher: opens the model picker on top of itself.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            new FWUpdate_SelectDevice_Dialog(this).show();
        }
        catch (Exception ex)
        {
            // The anonymous class makes the log read MainActivity, onCreate.
            Tools.ExceptionMsgPrintOut(ex, new Object() {}.getClass());
        }
    }
}
