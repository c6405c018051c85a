package com.calnevo.android.su.elite;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: opens the launcher entry as a launcher does
 * and prints each row of the screen it shows. Not part of the test run; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo entry = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        String name = entry.targetActivity != null ? entry.targetActivity : entry.name;
        Activity screen = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        System.out.println(entry.name + " shows:");
        for (String row : rows((ListActivity) screen)) {
            System.out.println("  " + row);
        }
    }

    /** Each row of the list as it is drawn: "name: status". */
    static List<String> rows(ListActivity screen) {
        ListAdapter adapter = screen.getListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, screen.getListView());
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + ": "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }
}
