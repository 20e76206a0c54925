/*
 * Displays the card layout in a NomnomActivity and adds no behaviour of its own.
 */
package com.brinotix.nomnom.view;

import android.os.Bundle;

import com.brinotix.nomnom.R;

public class Card extends NomnomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card);
    }
}
