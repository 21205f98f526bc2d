/*
 * Shows the loading layout and closes itself almost at once. A background thread sleeps 25 ms,
 * then posts finish back to the UI thread.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {

                    SystemClock.sleep(25);

                } finally {

                    // Posted from a finally block, so finish is requested whatever happens during
                    // the sleep; runOnUiThread puts the call on the main thread.
                    runOnUiThread(new Runnable(){
                        public void run(){
                            LoadingActivity.this.finish();
                        }
                    });
                }
            }
        };
        splashTread.start();
    }

}
