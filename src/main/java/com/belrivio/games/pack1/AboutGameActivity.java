/*
 * Shows the details screen for one game. The title, the HTML description and the header image URL
 * come from the launching intent's extras, and a floating button opens a feedback dialog. The
 * dialog's send button checks the three fields and URL-encodes them into a relative query string.
 * It then sends that string through a ServerApi built by Retrofit on each send. Only a successful
 * response closes the dialog; any failure leaves it open and shows a toast. onResume then adjusts
 * the navigation-bar flag and the title colour for the current orientation.
 */
package com.belrivio.games.pack1;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrivio.games.pack1.api.ServerApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AboutGameActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; both bound fields are null until that call runs.
     */
    @BindView(R.id.tvScrollingAbout)
    TextView tvAboutGame;
    @BindView(R.id.image_scrolling_top)
    ImageView imgScrolling;

    Intent intent;
    String urlImgGame;
    String textAboutGame;
    /**
     * Overwritten in onCreate by the "titleGame" extra, so the empty default is only seen before
     * onCreate.
     */
    String title = "";
    Retrofit retrofit;
    ServerApi serverApi;
    /**
     * Relative path plus query, resolved against the Retrofit base URL; it is rebuilt on every
     * valid send.
     */
    String queryMail = "";

    public boolean isValidEmailAddress(String email) {
        String stricterFilterString = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}" +
                "\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(stricterFilterString);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Form-encodes a value so that reserved characters cannot break the query; for example "hi
     * there&x" becomes "hi+there%26x". UTF-8 is always supported by the JVM, so the catch exists
     * only because the exception is checked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_game);
        ButterKnife.bind(this);
        // Set here for the first layout; onResume changes it again depending on orientation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        intent = getIntent();
        title = intent.getStringExtra("titleGame");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        // The up arrow and its finish-on-click handler are installed only when the toolbar became
        // the support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builderDialog = new AlertDialog.Builder(AboutGameActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent, so the dialog layout's root layout params are not
                // applied; the AlertDialog hosts the view.
                View dialogLayout = inflater.inflate(R.layout.dialog_feedback, null);
                final EditText name = dialogLayout.findViewById(R.id.edDialogName);
                final EditText email = dialogLayout.findViewById(R.id.edDialogEmail);
                final EditText msg = dialogLayout.findViewById(R.id.edDialogMessage);
                final Button sent = dialogLayout.findViewById(R.id.btnDialogSent);
                builderDialog.setView(dialogLayout);
                final AlertDialog dialog = builderDialog.create();
                dialog.show();

                // The listener is on the layout's own button rather than a dialog button, so the
                // dialog stays open after a validation failure and closes only in onResponse on
                // success.
                sent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View sentView) {
                        // Checks only for empty text; a field holding just spaces passes this
                        // check.
                        if (name.getText().toString().isEmpty() || email.getText().toString().isEmpty() || msg.getText().toString().isEmpty()) {
                            Toast.makeText(AboutGameActivity.this, "Fill in all the fields !!!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!isValidEmailAddress(email.getText().toString())) {
                                Toast.makeText(AboutGameActivity.this, "Please enter a valid email address !!!", Toast.LENGTH_SHORT).show();
                            } else {
                                String encodedMsg = encodeQueryValue(msg.getText().toString());
                                String encodedEmail = encodeQueryValue(email.getText().toString());

                                // Each value is encoded on its own, so an '&' or '=' inside the
                                // message or email cannot start a new parameter.
                                queryMail = "sendgridmail.php?" + "app=" + encodeQueryValue(getString(R.string.app_name)) +
                                        "&from=" + encodedEmail + "&msg=" + encodedMsg;

                                // A new Retrofit instance and ServerApi are built and stored on
                                // every valid send.
                                retrofit = new Retrofit.Builder()
                                        .baseUrl("http://games-server.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();
                                serverApi = retrofit.create(ServerApi.class);
                                serverApi.sentMsg(queryMail).enqueue(new Callback<ItemServerMsg>() {
                                    @Override
                                    public void onFailure(Call<ItemServerMsg> call, Throwable t) {
                                        Toast.makeText(AboutGameActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(Call<ItemServerMsg> call, Response<ItemServerMsg> response) {
                                        // Retrofit reports non-2xx replies here rather than in
                                        // onFailure, so they are caught here and get the same
                                        // toast, with the dialog left open.
                                        if (!response.isSuccessful()) {
                                            Toast.makeText(AboutGameActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(AboutGameActivity.this, "Your message has been sent. Thank you!", Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
        // Read after the click wiring; these extras drive the description text and the header
        // image.
        urlImgGame = intent.getStringExtra("imgGame");
        textAboutGame = intent.getStringExtra("textAbout");
        Log.d("myLogs", "urlImgGame = " + urlImgGame + " textAboutGame = " + textAboutGame);
        tvAboutGame.setText(Html.fromHtml(textAboutGame));
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this)
                .load(urlImgGame)
                .into(imgScrolling);
    }

    /**
     * Runs on every resume, including after a rotation recreates the activity. Landscape removes
     * the translucent navigation flag added in onCreate and hides the expanded toolbar title by
     * making it transparent; portrait adds the flag back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

            collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
