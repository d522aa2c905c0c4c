/*
 * Lets the user pick a person for a new direct conversation. Each edit of the text field triggers
 * a people search through loganAPI, and the results fill NewDirectListAdapter. Tapping a row
 * returns that person's identity to the caller under ID_EXTRA with RESULT_OK, then closes the
 * screen. The text handler and the asynchronous search callback share the searchFor field, so only
 * the latest query's results reach the list.
 */
package io.zang.spaces;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.jaltatia.spaces.R;
import com.briveza.os.DroidTweaks;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.api.LoganAPI;
import com.jaltatia.spaces.api.LoganUserInfo;
import io.zang.spaces.widgets.NewDirectListAdapter;

import java.util.Collections;

import javax.inject.Inject;

public class NewDirectActivity extends DaggerAppCompatActivity {
    public static final String ID_EXTRA = "ID_EXTRA";

    private EditText edit;

    private NewDirectListAdapter adapter;

    @Inject
    protected LoganAPI loganAPI;
    /**
     * Holds the latest query sent to the search, or null when the text is too short; a reply for
     * any other string is dropped. Example: typing "an" then "ann" sends two searches, and if the
     * "an" reply arrives last it is ignored because searchFor is already "ann".
     */
    private String searchFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_direct);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edit = findViewById(R.id.edit);
        ListView table = findViewById(R.id.table);
        table.setAdapter(adapter = new NewDirectListAdapter(this));
        table.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChange(s.toString());
            }
        });
    }

    private void onTextChange(String string) {
        // A query needs at least two characters. One or zero characters clears the list and nulls
        // searchFor, so any reply still in flight then fails the equals check and is discarded.
        if (string.length() > 1) {
            searchFor = string;
            loganAPI.searchPeople(string, people -> {
                if (string.equals(searchFor)) { // Если результат ещё актуален
                    runOnUiThread(() -> {
                        adapter.setPeople(people);
                    });
                }
            });
        } else {
            searchFor = null;
            runOnUiThread(() -> {
                adapter.setPeople(Collections.emptyList());
            });
        }
    }

    private void reportNewDirect(LoganUserInfo userInfo) {
        Intent data = new Intent();
        data.putExtra(ID_EXTRA, userInfo.getIdentity());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        edit.requestFocus();
        // The keyboard request is posted with a 100 ms delay rather than made directly, so it runs
        // after onResume has returned and focus has been requested.
        edit.postDelayed(() -> DroidTweaks.showKeyboard(edit), 100);
    }

    private void onItemClick(int position) {
        LoganUserInfo userInfo = adapter.getItem(position);
        if (userInfo != null) {
            reportNewDirect(userInfo);
        }
    }
}
