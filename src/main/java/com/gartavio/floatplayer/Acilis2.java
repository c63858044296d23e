/*
 * Steps through the intro pages in the container view. Each continue tap puts the next fragment on
 * the back stack, and the third tap saves a first_page flag and opens MainActivity. The field say
 * tracks the current page, and a back stack listener keeps it in step.
 */
package com.gartavio.floatplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Acilis2 extends AppCompatActivity {
    /**
     * Counts clicks on the continue button. 0 shows AcilisFragment2, 1 shows AcilisFragment3, and
     * 2 leaves the intro. Back pops a page, so the count then follows the back stack.
     */
    int say=0;
    Fragment newFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acilis2);
        // Runs after each commit or pop. So after Back, the next tap rebuilds the page that was
        // just left. Example: two pages pushed, Back pops one, the count becomes 1, and the next
        // tap shows AcilisFragment3 again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                say = getSupportFragmentManager().getBackStackEntryCount();
            }
        });
        Button devam = findViewById(R.id.tikla2);
        devam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (say==2) {
                    // Stores first_page as "1" through the project's SharedPreference helper
                    // before leaving the intro.
                    SharedPreference.saveStringToSharedPreferences_(getApplicationContext(), "first_page", "1");
                    final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                switch (say)
                {
                    case 0: { newFragment = new AcilisFragment2();break;}
                    case 1: { newFragment = new AcilisFragment3();break;}
                    case 2: { break;}
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, newFragment);
                // Putting each page on the back stack lets Back undo it, and that pop also lowers
                // say through the listener.
                transaction.addToBackStack(null);
                transaction.commit();
                // Increments at once. When the commit runs, the listener sets the same value again
                // from the back stack count.
                say++;
            }
        });
    }
}
