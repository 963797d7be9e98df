/*
 * Tests for the quiz screen. startQuiz opens it through the list's Play button and waits for its
 * start dialog. play then walks one dialog per question: it checks each question against
 * QUESTIONS, ticks the given answer, presses OK and then next, and returns the game over dialog.
 * Each step opens a new dialog, so nextDialog waits for a showing dialog that is not the previous
 * one and that holds the wanted view.
 */
package com.belrivio.games.pack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends StandIn {
    /**
     * Questions in the order the quiz asks them with the server's default data. play compares the
     * i-th question dialog with the i-th entry, so it takes at most four choices.
     */
    static final String[] QUESTIONS = {"Which game is this picture from?", "Who designed the levels of DOOM?",
            "Which studio made DOOM?", "In which year did Jazz Jackrabbit come out?"};

    /** Opens the quiz with the game list's Play button and waits for its start dialog. */
    static GameActivity startQuiz() throws InterruptedException {
        GameActivity quiz = tapPlay(UserActivityTest.openGameList());
        // The start dialog is recognised by its btnNext button, and by then the loading progress
        // dialog must have closed.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnNext) != null);
        assertFalse(quiz.progressDialog.isShowing());
        return quiz;
    }

    static GameActivity tapPlay(UserActivity list) {
        list.btnPlay.performClick();
        // Only the intent is recorded here, so the quiz is built from it, with whatever the list
        // put in it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** Waits for the next dialog that holds the given view, after the one before it. */
    static Dialog nextDialog(Dialog before, int viewId) throws InterruptedException {
        // Rejecting the before dialog keeps the wait from matching the dialog just left, which may
        // still be showing. With before null, any showing dialog that holds the view matches.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int viewId) {
        // The view must exist and be a TextView; otherwise this throws rather than returning a
        // value.
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    /** Answers each question with the choice at that index and returns the game over dialog. */
    static Dialog play(int... choices) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Starts from the latest dialog, which must be the start dialog with btnNext.
        dialog.findViewById(R.id.btnNext).performClick();
        // A choice of 0 to 3 picks answerOne to answerFour; any other index throws.
        int[] answers = {R.id.answerOne, R.id.answerTwo, R.id.answerThree, R.id.answerFour};
        for (int i = 0; i < choices.length; i++) {
            dialog = nextDialog(dialog, R.id.tvQuestion);
            assertEquals(QUESTIONS[i], text(dialog, R.id.tvQuestion));
            ((RadioButton) dialog.findViewById(answers[choices[i]])).setChecked(true);
            dialog.findViewById(R.id.btnOk).performClick();
            // btnAnswerNext only appears once OK accepts a choice, so a refused OK fails here
            // instead of stalling the next wait.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnAnswerNext).getVisibility());
            dialog.findViewById(R.id.btnAnswerNext).performClick();
        }
        // After the last question, the game over dialog is the one that holds tvTotalResult.
        return nextDialog(dialog, R.id.tvTotalResult);
    }

    @Test
    public void aWholeGameScoresTenForEachRightAnswerAndPlayAgainRestarts() throws Exception {
        GameActivity quiz = startQuiz();
        // "DOOM" against the answer "Doom", "Tom Hall" (wrong), "id Software", "1994".
        Dialog gameOver = play(2, 1, 2, 2);
        // Three right answers out of four, at 10 points each: 3 × 10 = 30.
        assertEquals("YOU GOT 30 POINTS!", text(gameOver, R.id.tvTotalResult));

        gameOver.findViewById(R.id.btnPlayAgain).performClick();
        // Play again both finishes this quiz and starts a new GameActivity.
        assertTrue(quiz.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okNeedsAChoiceThenMarksTheAnswerAndLocksTheChoices() throws Exception {
        startQuiz();
        // Next is pressed here rather than through play, so that the test stops at the first
        // question.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        // The start dialog has no tvQuestion, so passing null still waits for the first question
        // dialog.
        Dialog dialog = nextDialog(null, R.id.tvQuestion);
        assertEquals("DOOM", text(dialog, R.id.answerThree));
        // OK with nothing ticked only toasts. The dialog stays open, and btnAnswerNext stays GONE.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Please select one answer !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAnswerNext).getVisibility());

        ((RadioButton) dialog.findViewById(R.id.answerOne)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        // Choice 0 is wrong for the first question, so the total stays at 0. After OK every choice
        // is disabled, including the right one.
        assertEquals("YOU'RE WRONG", text(dialog, R.id.tvTotalText));
        assertEquals("YOU GOT 0 POINTS !!!", text(dialog, R.id.tvTotalCount));
        assertFalse(dialog.findViewById(R.id.answerThree).isEnabled());
    }

    @Test
    public void backIsIgnoredAndTheGameOverButtonReturnsToTheList() throws Exception {
        GameActivity quiz = startQuiz();
        // Both the press and the release of Back are sent, since Android acts on Back at the
        // release of a tracked press. The quiz must still not finish.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(quiz.isFinishing());

        Dialog gameOver = play(1, 1, 1, 1);
        // Choice 1 is wrong for every question, so all four miss and the total is 0.
        assertEquals("YOU GOT 0 POINTS!", text(gameOver, R.id.tvTotalResult));
        gameOver.findViewById(R.id.btnGameOverToMain).performClick();
        assertTrue(quiz.isFinishing());
        // Leaving through this button finishes the quiz without starting any activity.
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void onAnErrorStatusOrWithoutPicturesTheQuizToastsAndAsksNothing() throws Exception {
        UserActivity list = UserActivityTest.openGameList();
        // The error is set before Play, so the quiz's own data request fails.
        server.errorStatus = 500;
        GameActivity quiz = tapPlay(list);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.progressDialog.isShowing());

        // The reset makes the wait below look for a new toast rather than find the one from the
        // first half.
        ShadowToast.reset();
        server.errorStatus = 0;
        // Well-formed JSON with an empty pics array must get the same connection toast as a failed
        // request.
        server.data = "{\"pics\": []}";
        tapPlay(list);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
        // Even after eight seconds of main-looper time, no question dialog has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.tvQuestion));
    }
}
