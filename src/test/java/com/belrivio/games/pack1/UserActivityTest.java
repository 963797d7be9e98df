/*
 * Tests for the game list and its feedback form. openGameList builds the list and waits for the
 * grid's adapter. fillFeedback and send, which AboutGameActivityTest also uses, open the form from
 * a given FAB, type the three fields, press send, and wait for a toast with the expected text. The
 * tests check the grid against GAMES, the request the server records, and that the form stays open
 * when a send is refused or fails.
 */
package com.belrivio.games.pack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserActivityTest extends StandIn {
    /**
     * Titles in the order the grid shows them with the server's default data; entry i is checked
     * against grid child i.
     */
    static final String[] GAMES = {"Mortal Kombat", "Jazz Jackrabbit", "DOOM", "Super Mario"};

    static UserActivity openGameList() throws InterruptedException {
        UserActivity list = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Only the adapter is waited for here. Item views can appear later, so tests that read
        // them wait again.
        waitUntil(() -> list.gridView.getAdapter() != null);
        return list;
    }

    /** Opens the feedback form with the FAB and fills it in. */
    static Dialog fillFeedback(View fab, String name, String email, String message) {
        fab.performClick();
        // The form is taken as the latest dialog, so the FAB must open it at once, within the
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edDialogName)).setText(name);
        ((TextView) dialog.findViewById(R.id.edDialogEmail)).setText(email);
        ((TextView) dialog.findViewById(R.id.edDialogMessage)).setText(message);
        return dialog;
    }

    static void send(Dialog dialog, String expectedToast) throws InterruptedException {
        dialog.findViewById(R.id.btnDialogSent).performClick();
        // The wait matches the toast's text rather than any toast, so an earlier toast with
        // different wording is not taken as the answer.
        waitUntil(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGridShowsTheServersGames() throws Exception {
        UserActivity list = openGameList();
        // By the time the adapter is set, the loading progress dialog must be closed.
        assertFalse(list.progressDialog.isShowing());
        // One grid child per entry in GAMES, so four in all.
        waitUntil(() -> list.gridView.getChildCount() == GAMES.length);
        for (int i = 0; i < GAMES.length; i++) {
            View item = list.gridView.getChildAt(i);
            assertEquals(GAMES[i], ((TextView) item.findViewById(R.id.tvTitleGrid)).getText().toString());
            ImageView picture = item.findViewById(R.id.imgItemGrid);
            // Each picture loads on its own, so each gets its own wait.
            waitUntil(() -> picture.getDrawable() != null);
        }
    }

    @Test
    public void withoutTheServerTheListToasts() throws Exception {
        // Stopped before the list is built, so the very first data request finds no server.
        server.stop();
        UserActivity list = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
        // The progress dialog must close on failure too, not only after a successful load.
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void onAnErrorStatusTheListToasts() throws Exception {
        server.errorStatus = 500;
        UserActivity list = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void feedbackReachesTheServerEncodedThenTheDialogCloses() throws Exception {
        UserActivity list = openGameList();
        Dialog dialog = fillFeedback(list.fab, "Ann", "ann@example.com", "Great quiz & more");
        // The success text here differs from the one AboutGameActivityTest expects on the game
        // page.
        send(dialog, "Your message has been sent !!! Thank you !!!");
        // The values are decoded on the server. "Great quiz & more" only comes back whole if the
        // app encoded the "&", since a raw "&" would split the query there.
        assertEquals(Map.of("app", "Games Quiz", "from", "ann@example.com", "msg", "Great quiz & more"),
                server.messages.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackNeedsEveryFieldAndAValidAddress() throws Exception {
        UserActivity list = openGameList();
        Dialog dialog = fillFeedback(list.fab, "Ann", "ann@example.com", "");
        // Only the message is empty, and the fill-in toast is still the answer.
        send(dialog, "Fill in all the fields !!!");
        ((TextView) dialog.findViewById(R.id.edDialogMessage)).setText("Hello");
        ((TextView) dialog.findViewById(R.id.edDialogEmail)).setText("ann@example");
        // With every field filled, "ann@example", which has no dot after the "@", is the address
        // refused here.
        send(dialog, "Please enter a valid email address !!!");
        assertTrue(dialog.isShowing());
        // Neither refused send reached the server, and the form is still open to correct.
        assertTrue(server.messages.isEmpty());
    }

    @Test
    public void withoutTheServerTheFeedbackDialogStaysOpen() throws Exception {
        UserActivity list = openGameList();
        // Stopped after the list has loaded, so only the feedback request fails.
        server.stop();
        Dialog dialog = fillFeedback(list.fab, "Ann", "ann@example.com", "Hello");
        send(dialog, "Check your Internet connection !!!");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onAnErrorStatusTheFeedbackDialogStaysOpen() throws Exception {
        UserActivity list = openGameList();
        // Set after loading, so only the feedback request gets the error status, and the form
        // stays open.
        server.errorStatus = 500;
        Dialog dialog = fillFeedback(list.fab, "Ann", "ann@example.com", "Hello");
        send(dialog, "Check your Internet connection !!!");
        assertTrue(dialog.isShowing());
    }
}
