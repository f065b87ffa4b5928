/*
 * Fire detail screen that only supplies its layout; the base class's setContentView does the rest.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.os.Bundle;

import ca.jalvilia.sopfeu.R;

public class ActiveFireDetailActivity extends BaseFireDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_fire_detail);
    }

}
