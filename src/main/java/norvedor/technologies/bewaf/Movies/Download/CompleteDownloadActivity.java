/*
 * Lists the regular files in the external storage Download folder, sorted by name, and plays the
 * tapped one in VideoPlayer. The list is built once in onCreate, so files that finish while the
 * screen is open only show up after it is recreated.
 */
package norvedor.technologies.bewaf.Movies.Download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.R;

/**
 * Lists the files in the Download folder DownloadService writes to; a tap plays one in VideoPlayer.
 */
public class CompleteDownloadActivity extends AppCompatActivity {
    /**
     * True when opened from the completion notification, whose task holds no other screen, so Back
     * goes home.
     */
    private boolean notificationValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_download);
        notificationValue = getIntent().getBooleanExtra("notificationValue", false);
        // The child's leading slash still resolves under the storage root, so this is
        // <root>/Download.
        final File downloadDir = new File(Environment.getExternalStorageDirectory(), "/Download/");
        // The click listener reads this same list, so the order left by the sort decides which
        // file each row position plays.
        final List<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or can't be read.
        File[] files = downloadDir.listFiles();
        // Directories are skipped. A missing folder or no files leaves the list empty, and then
        // setEmptyView shows completeDownloadEmpty in place of the rows.
        if (files != null)
            for (File file : files)
                if (file.isFile())
                    names.add(file.getName());
        // String order is case-sensitive: "Zeta.mp4" sorts before "alpha.mp4" because uppercase
        // letters come first.
        Collections.sort(names);
        ListView listView = findViewById(R.id.completeDownloadList);
        listView.setEmptyView(findViewById(R.id.completeDownloadEmpty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CompleteDownloadActivity.this, VideoPlayer.class);
                i.putExtra("url", Uri.fromFile(new File(downloadDir, names.get(position))).toString());
                i.putExtra("movieName", names.get(position));
                i.putExtra("flag", 0);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when backToHome returns false does the default Back run.
        if (!VideoPlayer.backToHome(this, notificationValue))
            super.onBackPressed();
    }
}
