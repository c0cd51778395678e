/*
 * Fetches a JSON configuration from settingsActivity.configUrl off the UI thread. It decodes the
 * carousel and apps_list payloads with DataDecoder into fields on that activity, then calls
 * applyConfig on the UI thread. Results reach the activity only through those fields; the task
 * returns nothing.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
    final SettingsActivity settingsActivity;

    ConfigLoadTask(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread, so the network read happens here and not in onPostExecute.
        return fetchConfig(params);
    }

    // Downloads the configuration JSON and stores the decoded carousel and apps list data.
    protected Void fetchConfig(Void... params) {
        InputStream in = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(this.settingsActivity.configUrl).openConnection();
            urlConnection.setRequestMethod("GET");
            in = new BufferedInputStream(urlConnection.getInputStream());
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();

            // Reads the whole body line by line, re-adding the '\n' that readLine strips.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                sb.append(line).append('\n');
            }

            String jsonConfig = sb.toString();
            if (jsonConfig != null) {
                JSONObject jsonObject = new JSONObject(jsonConfig);
                // Each payload is the "data" string inside its object, and the decoded bytes
                // become a String in the platform default charset. A missing key throws
                // JSONException, leaving any field not yet assigned at its earlier value.
                this.settingsActivity.carouselData = new String(DataDecoder.getInstance().decode(jsonObject.getJSONObject("carousel").getString("data")));
                this.settingsActivity.appsListData = new String(DataDecoder.getInstance().decode(jsonObject.getJSONObject("apps_list").getString("data")));
            } else {
                this.settingsActivity.carouselData = this.settingsActivity.defaultData;
                this.settingsActivity.appsListData = this.settingsActivity.defaultData;
            }
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        } finally {
            // The stream is closed whether the read succeeded or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onConfigLoaded(result);
    }

    protected void onConfigLoaded(Void aVoid) {
        // Runs on the UI thread after doInBackground, even when the fetch failed, so applyConfig
        // sees whatever values the fields currently hold.
        this.settingsActivity.applyConfig();
        super.onPostExecute(aVoid);
    }
}
