/*
 * Shows the SEP section inside a single container that starts with HomeActivity_Sep. Pressing back
 * leaves the section for MenuActivity and finishes this activity instead of popping fragments.
 */
package com.belberex.belberex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the SEP screens in R.id.iframe, starting with HomeActivity_Sep. Back returns to
 * MenuActivity.
 */
public class SEP_MainActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SEP_MainActivity.this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sep_main);
        // The fragment is added only on first creation. After a recreate, the fragment manager
        // restores the existing fragment, and replacing it again would throw away that fragment's
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.iframe, new HomeActivity_Sep()).commit();
        }
    }
}
