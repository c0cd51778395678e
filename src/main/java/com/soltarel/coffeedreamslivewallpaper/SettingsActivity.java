/*
 * A home screen with a fixed list of settings categories, each opening its category screen for a
 * result, and two link lists built from JSON strings. The two string fields start as an empty JSON
 * array; applyConfig turns whatever they hold into rows. onCreate sets up the categories, then
 * starts ConfigLoadTask with this activity.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: the settings categories, then the promo carousel and apps list from the config
 * that ConfigLoadTask fetches.
 */
public class SettingsActivity extends Activity {
    /**
     * Shown until a config arrives: an empty list.
     */
    final String defaultData = "[]";
    /**
     * Filled from resources in onCreate, before ConfigLoadTask is started.
     */
    String configUrl;
    /**
     * Starts as the very same string object as defaultData, and tests compare by identity to see
     * that no config replaced it.
     */
    String carouselData = defaultData;
    String appsListData = defaultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        configUrl = getString(R.string.configUrl);

        ListView categoriesList = (ListView) findViewById(R.id.categoriesList);
        // The row position doubles as the category ordinal, so this array must list categories in
        // SettingsCategory's order; position 3, for example, opens EFFECTS.
        categoriesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.categories)));
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SettingsActivity.this, SettingsFragmentActivity.class);
                intent.putExtra(SettingsFragmentActivity.EXTRA_CATEGORY, position);
                // The position is also the request code, so a result can be matched to its
                // category.
                startActivityForResult(intent, position);
            }
        });

        new ConfigLoadTask(this).execute();
    }

    /**
     * Shows the carousel and the apps list; data that does not parse shows no rows.
     */
    void applyConfig() {
        showLinks((ListView) findViewById(R.id.carouselList), carouselData);
        showLinks((ListView) findViewById(R.id.appsList), appsListData);
    }

    // data is a JSON array of objects with "name" and "url": a row per name, a tap opens its url.
    private void showLinks(ListView listView, String data) {
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> urls = new ArrayList<>();
        try {
            // A string that is not a JSON array throws here, and the list ends up with no rows.
            JSONArray entries = new JSONArray(data);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // getString throws when a key is missing, so for
                // [{"name":"A","url":"u"},{"name":"B"}] the second entry throws and the lists are
                // emptied, including "A".
                names.add(entry.getString("name"));
                urls.add(entry.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing both lists keeps them the same length, so a row position always indexes its
            // own url.
            names.clear();
            urls.clear();
        }
        // Each call puts in a new adapter, so calling applyConfig again replaces the rows instead
        // of adding to them.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows and urls were added in the same order, so position picks the tapped row's
                // url.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
            }
        });
    }
}
