/*
 * Shows a text box for a problem description. On OK it returns the trimmed text to the calling
 * activity as Intent.EXTRA_TEXT with RESULT_OK, then closes. A blank or whitespace-only entry
 * shows an info toast and keeps the screen open. Leaving by any other route sets no result here.
 */
package io.zang.spaces;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.spaces.R;
import com.briveza.os.DroidTweaks;

public class SendReportActivity extends AppCompatActivity {
    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_report);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The id comes from another package's R class, so activity_send_report must contain a view
        // with that id; otherwise findViewById returns null.
        text = findViewById(com.daasuu.bl.R.id.text);

        Button ok = findViewById(R.id.button_ok);
        ok.setOnClickListener(v -> {
            // Trimming comes first, so input such as "   " counts as empty, and "  crash on login
            // " is sent as "crash on login".
            String val = text.getText().toString().trim();
            if (val.isEmpty()) {
                UCToast.show(v.getContext(), UCToast.POPUP_KIND_INFO, null,
                        getString(R.string.please_enter_description),
                        Toast.LENGTH_SHORT);
            } else {
                reportWithText(val);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        text.requestFocus();
        text.postDelayed(() -> DroidTweaks.showKeyboard(text), 100);
    }


    private void reportWithText(String text) {
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_TEXT, text);
        setResult(RESULT_OK, data);
        finish();
    }
}
