/*
 * Walks through the app's start as a test. It resolves the package's launch intent and builds the
 * splash from it. It then gives the looper four seconds for the hand-off, builds the game list
 * from the started intent, and prints each grid title. It asserts almost nothing: a wait that runs
 * out or a missing intent stops it with an error, and otherwise it only prints.
 */
package com.belrivio.games.pack1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host here, Robolectric: launches the launcher activity against the
 * stand-in server from stubs/ and follows it through the splash to the game list, printing what
 * each screen shows. Run with: mvn -q test -Dtest=Start
 */
public class Start extends StandIn {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The printout shows which activity the manifest declares as launcher. The next line
        // builds MainActivity whatever that is and only passes the intent along.
        System.out.println("Launcher: " + launcher.getComponent().getShortClassName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitUntil(() -> splash.imgHello.getDrawable() != null);
        System.out.println(splash.getLocalClassName() + ": shows the splash picture");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // If the splash started nothing, next is null and the print below throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println(splash.getLocalClassName() + (splash.isFinishing() ? ": closed" : ": still open")
                + ", opened " + next.getComponent().getShortClassName());
        UserActivity list = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        // Grid children only exist after loading and layout, so the test waits for at least one
        // before reading titles.
        waitUntil(() -> list.gridView.getChildCount() > 0);
        for (int i = 0; i < list.gridView.getChildCount(); i++) {
            TextView title = list.gridView.getChildAt(i).findViewById(R.id.tvTitleGrid);
            System.out.println(list.getLocalClassName() + ": grid shows " + title.getText());
        }
    }
}
