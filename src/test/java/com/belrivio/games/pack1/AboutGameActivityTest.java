/*
 * Tests for the game detail page. Each test taps a grid position on the game list, follows the
 * intent the tap records into a freshly built AboutGameActivity, and then checks the page's title,
 * text, picture, up button, window flags or feedback dialog against the test server. The feedback
 * tests reuse UserActivityTest's helpers to fill in and send the form. They then read what the
 * server recorded in its messages list.
 */
package com.belrivio.games.pack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class AboutGameActivityTest extends StandIn {

    /** Taps the game at that grid position and opens the page that the tap starts. */
    static AboutGameActivity openGamePage(int position) throws InterruptedException {
        // openGameList waits until the grid has its adapter, so the item click below has data to
        // act on.
        UserActivity list = UserActivityTest.openGameList();
        list.gridView.performItemClick(null, position, 0);
        // Under Robolectric the tap only records the intent and does not start the page. The test
        // therefore builds the page itself from that intent, which carries whatever the list put
        // in for that position.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutGameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AboutGameActivity.class, intent).setup().get();
    }

    @Test
    public void aTapOpensThatGamesPageAndUpClosesIt() throws Exception {
        // GAME_THREE must be the grid position whose game has this title and text in the server's
        // default data.
        AboutGameActivity page = openGamePage(UserActivity.GAME_THREE);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("DOOM", toolbar.getTitle().toString());
        assertEquals("DOOM is a first-person shooter made by id Software.", page.tvAboutGame.getText().toString());
        // The header picture loads asynchronously, so the test waits for it before leaving the
        // page.
        waitUntil(() -> page.imgScrolling.getDrawable() != null);

        // The toolbar adds its navigation (up) arrow as an ImageButton child, so clicking every
        // ImageButton child reaches it; the page must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePageKeepsClearOfTheNavigationBar() throws Exception {
        AboutGameActivity page = openGamePage(UserActivity.GAME_ONE);
        // ANDing the flags with FLAG_TRANSLUCENT_NAVIGATION gives 0 only when that bit is unset,
        // so in landscape the window must not draw under the navigation bar.
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Test
    public void feedbackReachesTheServerEncodedThenTheDialogCloses() throws Exception {
        AboutGameActivity page = openGamePage(UserActivity.GAME_TWO);
        Dialog dialog = UserActivityTest.fillFeedback(page.findViewById(R.id.fab), "Bob", "bob@example.org", "Fun & fast");
        // The expected success text differs from the one UserActivityTest expects on the game
        // list, so each screen is checked against its own wording.
        UserActivityTest.send(dialog, "Your message has been sent. Thank you!");
        // The server stores decoded values. If the "&" in the message had not been encoded, the
        // query would split there, and the msg value would not match.
        assertEquals(Map.of("app", "Games Quiz", "from", "bob@example.org", "msg", "Fun & fast"), server.messages.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackNeedsEveryFieldAndAValidAddress() throws Exception {
        AboutGameActivity page = openGamePage(UserActivity.GAME_FOUR);
        Dialog dialog = UserActivityTest.fillFeedback(page.findViewById(R.id.fab), "", "bob@example.org", "Hi");
        // With an empty name, the form gives the fill-in message before the address is looked at.
        UserActivityTest.send(dialog, "Fill in all the fields !!!");
        ((TextView) dialog.findViewById(R.id.edDialogName)).setText("Bob");
        ((TextView) dialog.findViewById(R.id.edDialogEmail)).setText("bob at example.org");
        // Now all fields are filled, so the address without an "@" is what gets refused.
        UserActivityTest.send(dialog, "Please enter a valid email address !!!");

        ((TextView) dialog.findViewById(R.id.edDialogEmail)).setText("bob@example.org");
        ((TextView) dialog.findViewById(R.id.edDialogMessage)).setText("");
        UserActivityTest.send(dialog, "Fill in all the fields !!!");
        // None of the three refused sends reached the server, so the form checks its fields before
        // any request goes out.
        assertTrue(server.messages.isEmpty());
    }

    @Test
    public void onAnErrorStatusTheFeedbackDialogStaysOpen() throws Exception {
        AboutGameActivity page = openGamePage(UserActivity.GAME_ONE);
        // Set after the page has opened, so only the feedback request gets the error status.
        server.errorStatus = 500;
        Dialog dialog = UserActivityTest.fillFeedback(page.findViewById(R.id.fab), "Bob", "bob@example.org", "Hi");
        UserActivityTest.send(dialog, "Check your Internet connection !!!");
        assertTrue(dialog.isShowing());
    }
}
