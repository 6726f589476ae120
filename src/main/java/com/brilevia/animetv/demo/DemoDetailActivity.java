/*
 * Shows the demo detail layout and adds no behaviour of its own.
 */
package com.brilevia.animetv.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brilevia.animetv.R;

public class DemoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_detail);

    }
}
