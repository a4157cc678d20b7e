/*
 * Shows a static page whose header title can be replaced by a "name" string from the launching
 * intent, with a back arrow that closes the screen.
 */
package com.mitadex.imageconverter.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.databinding.ActivityPrivacyPolicyBinding;

public class PrivacyPolicy extends AppCompatActivity {

    ActivityPrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);

        // The title changes only when the extra is present; otherwise the layout's own header text
        // stays.
        if (getIntent().hasExtra("name")) {
            String text = getIntent().getStringExtra("name");
            binding.headerTitle.setText(text);
        }

        // finish() closes only this activity and returns to whatever started it.
        binding.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
