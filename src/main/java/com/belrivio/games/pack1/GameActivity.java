/*
 * Runs a picture quiz fed by server data. onCreate fetches the question list behind a spinner, and
 * on success a start dialog appears. Its dismissal schedules the question dialog after a delay.
 * Dismissing the question dialog loads the next picture, and the progress dialog's dismissal
 * schedules the next question. The chain repeats until currentIndex reaches pics.size(), then the
 * game-over dialog shows the total. The rounds share pics, currentIndex, total and the one
 * progressDialog. Answer choices come from fixed local arrays picked by question index, while the
 * correct answer comes from the server.
 */
package com.belrivio.games.pack1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivio.games.pack1.Items.ItemServerData;
import com.belrivio.games.pack1.Items.Pic;
import com.belrivio.games.pack1.api.ServerApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate through GameActivity_ViewBinding.
     */
    @BindView(R.id.linGame)
    LinearLayout linGame;
    @BindView(R.id.imageView1)
    ImageView imageView1;

    /**
     * Empty until the server responds, then replaced by the response list; showDialog reads it
     * with currentIndex.
     */
    List<Pic> pics;

    /**
     * The current question and picture. It is incremented in the OK handler after grading, before
     * the dismiss listener reads it.
     */
    int currentIndex = 0;
    int i2 = 0;
    boolean answered = false;
    String[] arrayNameGames;
    String[] arrayAuthorGames;
    String[] arrayDeveloperGames;
    String[] arrayYearGames;
    Retrofit retrofit;
    ServerApi serverApi;
    ProgressDialog progressDialog;
    /**
     * Stays empty unless set elsewhere; the game-over redirect button is shown only when this is
     * not empty.
     */
    String link = "";
    String redirUrl = "";
    String correctAnswer = "";
    String yourAnswer = "";
    /**
     * Points for the last answer only (10 or 0); total holds the running sum.
     */
    int points = 0;
    int total = 0;
    String s = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        // One array per question index 0–3; showDialog fills the four radio buttons from the array
        // matching currentIndex.
        arrayNameGames = new String[]{"Mortal Kombat", "Jazz Jackrabbit", "DOOM", "Super Mario"};
        arrayAuthorGames = new String[]{"John Romero", "Tom Hall", "Warren Spector", "Kevin Cloud"};
        arrayDeveloperGames = new String[]{"Crytek", "Ubisoft", "id Software", "Electronic Arts"};
        arrayYearGames = new String[]{"1991", "1986", "1994", "1999"};

        retrofit = new Retrofit.Builder()
                .baseUrl("http://games-server.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        serverApi = retrofit.create(ServerApi.class);

        progressDialog = new ProgressDialog(GameActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading....");
        progressDialog.setTitle("Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the request is queued; both callbacks dismiss it. No dismiss listener is
        // attached yet, so this first dismissal does not schedule a question.
        progressDialog.show();
        Call<ItemServerData> allDataGame = serverApi.loadData();
        // Non-null before the response, so the list is always safe to read.
        pics = new ArrayList<>();
        // Only the enqueue call itself is inside this try; the callbacks run later on the main
        // thread, outside it.
        try {
            allDataGame.enqueue(new Callback<ItemServerData>() {
                @Override
                public void onResponse(@NonNull Call<ItemServerData> call, @NonNull Response<ItemServerData> response) {
                    progressDialog.dismiss();
                    // A null body, which includes non-2xx replies, or an empty list stops here:
                    // the spinner is already gone and no start dialog appears.
                    if (response.body() == null || response.body().getPics().isEmpty()) {
                        Toast.makeText(GameActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shown before pics is assigned. This is harmless because every path from this
                    // dialog to showDialog waits at least 4000 ms, and pics is set in this same
                    // callback.
                    showDialogStart();
                    pics = response.body().getPics();
                    for (int j = 0; j < pics.size(); j++) {
                        Log.d("myLogs", "j = " + j + " pic = " + pics.get(j).getPic() + " answer = " + pics.get(j).getAnswer() + " question = " + pics.get(j).getQuestion());
                    }
                    // Reset so that the first picture matches question 0.
                    currentIndex=0;
                    try {
                        //after loading Data from Server we must show first picture
                        Picasso.with(GameActivity.this).load(pics.get(currentIndex).getPic()).into(imageView1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ItemServerData> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(GameActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(2000);
        final Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key as handled and every other key as not handled, without calling the
        // superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Builds the full-screen question dialog for currentIndex. The OK button grades the choice
     * once and reveals Next, and the dialog's dismissal drives the next round.
     */
    @SuppressLint("SetTextI18n")
    public void showDialog() {
        AlertDialog.Builder builderGame = new AlertDialog.Builder(GameActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_answer, null);
        TextView tvQuestion = dialogLayout.findViewById(R.id.tvQuestion);
        final EditText edCount = dialogLayout.findViewById(R.id.edCount);
        final Button btnOk = dialogLayout.findViewById(R.id.btnOk);
        final TextView tvCorrectAnswer = dialogLayout.findViewById(R.id.tvCorrectAnswer);
        final TextView tvYourAnswer = dialogLayout.findViewById(R.id.tvYourAnswer);
        final TextView tvTotalText = dialogLayout.findViewById(R.id.tvTotalText);
        final TextView tvTotalCount = dialogLayout.findViewById(R.id.tvTotalCount);
        final Button nextImg = dialogLayout.findViewById(R.id.btnAnswerNext);
        final Button btnRedir = dialogLayout.findViewById(R.id.btnRedir);
        final RadioGroup radioGroupAnswers = dialogLayout.findViewById(R.id.radioGroupAnswers);
        final RadioButton answerOne = dialogLayout.findViewById(R.id.answerOne);
        final RadioButton answerTwo = dialogLayout.findViewById(R.id.answerTwo);
        final RadioButton answerThree = dialogLayout.findViewById(R.id.answerThree);
        final RadioButton answerFour = dialogLayout.findViewById(R.id.answerFour);

        builderGame.setView(dialogLayout);
        final AlertDialog alertDialog = builderGame.create();
        alertDialog.show();

        // Called after show(), since the window size is applied when the dialog is shown.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Callers keep currentIndex below pics.size(): the dismiss listener checks for equality
        // before a new round starts.
        tvQuestion.setText(pics.get(currentIndex).getQuestion());
        nextImg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_arrow_white_next_24dp), null);

        // Only indices 0–3 have choice arrays; at index 4 or higher none of these blocks run and
        // the buttons keep their layout text.
        if (currentIndex == 0) {
            answerOne.setText(arrayNameGames[0]);
            answerTwo.setText(arrayNameGames[1]);
            answerThree.setText(arrayNameGames[2]);
            answerFour.setText(arrayNameGames[3]);
        }

        if (currentIndex == 1) {
            answerOne.setText(arrayAuthorGames[0]);
            answerTwo.setText(arrayAuthorGames[1]);
            answerThree.setText(arrayAuthorGames[2]);
            answerFour.setText(arrayAuthorGames[3]);
        }

        if (currentIndex == 2) {
            answerOne.setText(arrayDeveloperGames[0]);
            answerTwo.setText(arrayDeveloperGames[1]);
            answerThree.setText(arrayDeveloperGames[2]);
            answerFour.setText(arrayDeveloperGames[3]);
        }
        // question 3: answers are release years
        if (currentIndex == 3) {
            answerOne.setText(arrayYearGames[0]);
            answerTwo.setText(arrayYearGames[1]);
            answerThree.setText(arrayYearGames[2]);
            answerFour.setText(arrayYearGames[3]);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks grading until one option is checked.
                if ((!answerOne.isChecked()) && (!answerTwo.isChecked()) && (!answerThree.isChecked()) && (!answerFour.isChecked())) {
                    Toast.makeText(GameActivity.this, "Please select one answer !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // get selected radio button from radioGroup
                    int selectedId = radioGroupAnswers.getCheckedRadioButtonId();
                    RadioButton radioAnswersButton = radioGroupAnswers.findViewById(selectedId);
                    // Disabling the options and OK means each question is graded and added to
                    // total once.
                    radioGroupAnswers.setEnabled(false);
                    answerOne.setEnabled(false);
                    answerTwo.setEnabled(false);
                    answerThree.setEnabled(false);
                    answerFour.setEnabled(false);
                    btnOk.setEnabled(false);
                    // Both sides are lower-cased and trimmed, so a server answer of " Abc "
                    // matches a chosen "abc" and scores 10.
                    correctAnswer = pics.get(currentIndex).getAnswer().toLowerCase().trim();
                    yourAnswer = radioAnswersButton.getText().toString().toLowerCase().trim();
                    if (correctAnswer.equals(yourAnswer)) {
                        tvTotalText.setText("YOU'RE RIGHT !!!");
                        tvTotalText.setTextColor(getResources().getColor(R.color.youRightColor));
                        tvTotalText.setVisibility(View.VISIBLE);
                        points = 10;
                    }
                    if (!correctAnswer.equals(yourAnswer)) {
                        tvTotalText.setText("YOU'RE WRONG");
                        tvTotalText.setTextColor(getResources().getColor(R.color.wrongColor));
                        tvTotalText.setVisibility(View.VISIBLE);
                        points = 0;
                    }
                    // For example, three right answers out of four give a total of 30.
                    total = total + points;
                    tvTotalCount.setText("YOU GOT " + points + " POINTS !!!");
                    tvTotalCount.setVisibility(View.VISIBLE);
                    tvTotalCount.setTextColor(getResources().getColor(R.color.totalCount));

                    nextImg.setVisibility(View.VISIBLE);
                    // Next only closes the dialog; the dismiss listener registered below does the
                    // advancing.
                    nextImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // Incremented before the dismissal, so the listener sees the next index. After
                    // the last of four questions it becomes 4, which equals the size and leads to
                    // game over.
                    currentIndex++;
                }
            }
        });

        // Fires on every dismissal, including the back key. If the dialog closes before OK,
        // currentIndex is unchanged and the same question is loaded again.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d("mLog", "After Next i = " + currentIndex + " arrayItems.size() = " + pics.size());
                if (currentIndex == pics.size()) {
                    showDialogGameOver();
                } else {
                    // The listener is replaced each round. Picasso's success or error dismisses
                    // the spinner, and that dismissal schedules the next question through
                    // showImages.
                    progressDialog.show();
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.d("mLog", "DismissProgressDialog i = " + currentIndex + " size = " + pics.size());
                            showImages();
                        }
                    });
                    // Both Picasso outcomes dismiss the spinner, so the game moves on even when a
                    // picture fails to load.
                    Picasso.with(GameActivity.this).load(pics.get(currentIndex).getPic()).into(imageView1, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            progressDialog.dismiss();
                            Log.d("mLog", "onSuccess  i = " + currentIndex + "  arrayItems.size() = " + pics.size());
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            Log.d("mLog", "onError  i = " + currentIndex);
                        }

                    });
                }
            }
        });
        Log.d("mLog", " --------------------------------------------------------------------- ");
        // Touching outside does not close the question dialog, so only Next or the back key
        // triggers the dismiss listener.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the accumulated total with options to replay, return, or open redirUrl. Every way out
     * finishes this activity.
     */
    @SuppressLint("SetTextI18n")
    public void showDialogGameOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_game_over, null);
        final TextView tvTotal = dialogLayout.findViewById(R.id.tvTotalResult);
        final Button playAgain = dialogLayout.findViewById(R.id.btnPlayAgain);
        final Button btnRedir = dialogLayout.findViewById(R.id.btnRedir2);
        final Button gameOverToMain = dialogLayout.findViewById(R.id.btnGameOverToMain);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        tvTotal.setText("YOU GOT " + total + " POINTS!");

        // Finishing and then restarting with the same intent gives a fresh instance, so total and
        // currentIndex start at zero and the data is fetched again.
        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(getIntent());
            }
        });

        gameOverToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (!link.equals("")) {
            btnRedir.setVisibility(View.VISIBLE);
            btnRedir.setText(link);
            btnRedir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirUrl));
                    startActivity(intent);
                }
            });
        }

        // Any dismissal, including the back key, finishes the activity.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }

    /**
     * Shows the intro dialog, which closes either on Next or automatically after 3000 ms. Both
     * ways run the dismiss listener, which removes the pending close and calls showImages exactly
     * once.
     */
    public void showDialogStart() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.dialog_start, null);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The check skips a second dismiss when Next already closed the dialog; the catch
                // covers dismissing a window that is no longer attached.
                if (alertDialog.isShowing()) {
                    try {
                        alertDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        final Button btnNext = dialogLayout.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                handler.removeCallbacks(runnable);
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
                showImages();
            }
        });
        // Auto-close timer; cancelled by either Next or the dismiss listener.
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Waits 4000 ms and then opens the question dialog, giving the picture time on screen. For
     * example, a start dialog dismissed at time t shows question 0 at t+4 s.
     */
    public void showImages() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        }, 4000);
    }
}
