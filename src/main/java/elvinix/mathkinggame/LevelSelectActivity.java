/*
 * Builds a full-screen list of ten level rows and, when a row is tapped, starts
 * MathKingGameActivity with that row's level in the int extra "level". The list is filled in order
 * from FIRST_LEVEL, so a row's position maps to its level by adding FIRST_LEVEL: position 0 is
 * level 2 and position 9 is level 11.
 */
package elvinix.mathkinggame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers levels 2 to 11 (the menu starts level 1 and level 12 directly) and starts the game with
 * the chosen one.
 */
public class LevelSelectActivity extends Activity {

    static final int FIRST_LEVEL = 2;
    static final int LAST_LEVEL = 11;

    ListView levelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.levels);

        List<String> levels = new ArrayList<String>();
        // Both bounds are included, so this loop makes ten rows, "Level 2" to "Level 11".
        for (int level = FIRST_LEVEL; level <= LAST_LEVEL; level++) {
            levels.add("Level " + level);
        }

        levelList = (ListView) findViewById(R.id.lv_levels);
        levelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, levels));
        levelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MathKingGameActivity.class);
                // Adding FIRST_LEVEL undoes the list's offset. Tapping "Level 5", which sits at
                // position 3, sends 3 + 2 = 5.
                intent.putExtra("level", FIRST_LEVEL + position);
                startActivity(intent);
                // This is called right after startActivity so that the two animations apply to the
                // transition that call starts.
                overridePendingTransition(R.anim.activity_1, R.anim.activity_2);
            }
        });
    }
}
