/*
 * Remembers that finish() was called, so code can check isFinished() before the activity is
 * destroyed.
 */
package com.cloud.im.ui;

import androidx.appcompat.app.AppCompatActivity;

public class FinishAwareActivity extends AppCompatActivity {
    private boolean finished;
    public boolean isFinished() {return finished;}

    @Override
    public void finish() {
        finished=true;
        super.finish();
    }
}
