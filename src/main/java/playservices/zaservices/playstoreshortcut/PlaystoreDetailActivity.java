/*
 * Inflates activity_playstore_detail and attaches no listeners or other behaviour.
 */
package playservices.zaservices.playstoreshortcut;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PlaystoreDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstore_detail);
    }
}
