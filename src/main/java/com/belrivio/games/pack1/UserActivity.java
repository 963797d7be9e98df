/*
 * Shows a grid of games loaded from a server and a feedback form. onCreate binds the views, wires
 * the floating button to a dialog that validates the form and sends it as an encoded query with
 * Retrofit, then shows a spinner and requests the grid data. When the data arrives, columns are
 * sized to half the screen, the adapter is set, and item clicks open AboutGameActivity with
 * details read from that same response. The play button is wired only after a successful load. The
 * retrofit, serverApi and intent fields are reassigned by both flows.
 */
package com.belrivio.games.pack1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivio.games.pack1.Adapters.GridAdapter;
import com.belrivio.games.pack1.Items.Buttonuser;
import com.belrivio.games.pack1.Items.ItemServerData;
import com.belrivio.games.pack1.api.ServerApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserActivity extends AppCompatActivity {

    /**
     * Grid positions handled by the item click switch. Any position from 4 up opens nothing.
     */
    public static final int GAME_ONE = 0;
    public static final int GAME_TWO = 1;
    public static final int GAME_THREE = 2;
    public static final int GAME_FOUR = 3;
    @BindView(R.id.gridView1)
    GridView gridView;
    @BindView(R.id.btnPlay)
    Button btnPlay;
    GridAdapter gridAdapter;
    List<Buttonuser> buttonUsers;
    Retrofit retrofit;
    ServerApi serverApi;
    ProgressDialog progressDialog;
    Intent intent;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Relative path that Retrofit resolves against the base URL. It is rebuilt on each send.
     */
    String mailQuery = "";

    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Form encoding turns spaces into "+" and "&" or "=" into percent escapes, so user text cannot
     * split the query. For example, "hi & bye" becomes "hi+%26+bye". UTF-8 is supported on every
     * Java platform, so the catch is not expected to run; it rethrows unchecked.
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
        setContentView(R.layout.activity_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView so the views exist, and fab is used right below.
        ButterKnife.bind(this);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(UserActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_feedback, null);

                EditText edDialogName = dialogView.findViewById(R.id.edDialogName);
                EditText edDialogEmail = dialogView.findViewById(R.id.edDialogEmail);
                EditText edDialogMessage = dialogView.findViewById(R.id.edDialogMessage);
                Button btnDialogSent = dialogView.findViewById(R.id.btnDialogSent);
                dialog.setView(dialogView);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // The listener is set on the layout's own button, so the dialog stays open through
                // validation errors and failed sends. It is dismissed only after a successful
                // response.
                btnDialogSent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whitespace counts as filled. Any empty field shows a toast and nothing
                        // is sent.
                        if (edDialogName.getText().toString().isEmpty() || edDialogEmail.getText().toString().isEmpty() || edDialogMessage.getText().toString().isEmpty()) {
                            Toast.makeText(UserActivity.this, "Fill in all the fields !!!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isValidEmailAddress(edDialogEmail.getText().toString())) {
                                // The message, the email and the app name are each encoded on
                                // their own before being joined. The name field is only checked
                                // for emptiness and is not put into the query.
                                String msg = encodeQueryValue(edDialogMessage.getText().toString());
                                String email = encodeQueryValue(edDialogEmail.getText().toString());
                                mailQuery = "sendgridmail.php?app=" + encodeQueryValue(getString(R.string.app_name)) + "&from=" + email + "&msg=" + msg;
                                // A new Retrofit instance is built on each send, replacing the
                                // fields the data load also set.
                                retrofit = new Retrofit.Builder().baseUrl("http://api.example/").addConverterFactory(GsonConverterFactory.create()).build();
                                serverApi = retrofit.create(ServerApi.class);

                                // Retrofit calls onResponse for any HTTP status, so an error status
                                // is checked there. onFailure covers transport errors.
                                serverApi.sentMsg(mailQuery).enqueue(new Callback<ItemServerMsg>() {
                                    @Override
                                    public void onFailure(Call<ItemServerMsg> call, Throwable t) {
                                        Toast.makeText(UserActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(Call<ItemServerMsg> call, Response<ItemServerMsg> response) {
                                        if (!response.isSuccessful()) {
                                            Toast.makeText(UserActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(UserActivity.this, "Your message has been sent !!! Thank you !!!", Toast.LENGTH_LONG).show();
                                        // This captured dialog is closed only on success.
                                        alertDialog.dismiss();
                                    }
                                });
                            } else {
                                Toast.makeText(UserActivity.this, "Please enter a valid email address !!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

// animation init
        buttonUsers = new ArrayList<>();
        // The spinner is shown before the load request and dismissed in both callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading ....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false); // для запрет закрытия анимации по нажатию
        progressDialog.show();

        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        serverApi = retrofit.create(ServerApi.class);
        // Retrofit runs the request off the main thread and delivers its callbacks on the main
        // thread on Android, so the UI can be updated inside them.
        serverApi.loadData().enqueue(new Callback<ItemServerData>() {
            @Override
            public void onFailure(Call<ItemServerData> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UserActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(@NonNull Call<ItemServerData> call, @NonNull final Response<ItemServerData> response) {
                // dismiss can throw IllegalArgumentException if the dialog's window is no longer
                // attached, for example when the activity closed before the reply arrived. It is
                // ignored so the callback can go on.
                try { // анимация
                    progressDialog.dismiss();
                } catch (IllegalArgumentException ex) {
                }
                // Retrofit gives a null body for non-2xx replies as well. In that case the grid
                // stays empty and the play button gets no listener.
                if (response.body() == null) {
                    Toast.makeText(UserActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This replaces the empty list from onCreate. The adapter keeps this same list.
                buttonUsers = response.body().getButtonuser();
                int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
                Log.d("myLogs", "displayWidth = " + displayWidth);
                // Two columns share the screen width minus 20 px. For example, a 1080 px display
                // gives (1080 - 20) / 2 = 530 px per column.
                gridView.setColumnWidth((displayWidth - 20) / 2);
                // The resource argument 1 is not used for inflation, because GridAdapter inflates
                // its own item layout.
                gridAdapter = new GridAdapter(UserActivity.this, 1, buttonUsers);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Each case takes its title from the list entry at that position and its
                        // image and text from the numbered fields of the same response. The final
                        // response is read at click time.
                        switch (position){
                            case GAME_ONE :
                                intent = new Intent(UserActivity.this, AboutGameActivity.class);
                                intent.putExtra("titleGame", response.body().getButtonuser().get(GAME_ONE).getButtontext());
                                intent.putExtra("imgGame", response.body().getPicabout1());
                                intent.putExtra("textAbout", response.body().getTextAboutGame1());
                                startActivity(intent);
                                break;

                            case GAME_TWO :
                                intent = new Intent(UserActivity.this, AboutGameActivity.class);
                                intent.putExtra("titleGame", response.body().getButtonuser().get(GAME_TWO).getButtontext());
                                intent.putExtra("imgGame", response.body().getPicabout2());
                                intent.putExtra("textAbout", response.body().getTextAboutGame2());
                                startActivity(intent);
                                break;

                            case GAME_THREE :
                                intent = new Intent(UserActivity.this, AboutGameActivity.class);
                                intent.putExtra("titleGame", response.body().getButtonuser().get(GAME_THREE).getButtontext());
                                intent.putExtra("imgGame", response.body().getPicabout3());
                                intent.putExtra("textAbout", response.body().getTextAboutGame3());
                                startActivity(intent);
                                break;

                            case GAME_FOUR :
                                intent = new Intent(UserActivity.this, AboutGameActivity.class);
                                intent.putExtra("titleGame", response.body().getButtonuser().get(GAME_FOUR).getButtontext());
                                intent.putExtra("imgGame", response.body().getPicabout4());
                                intent.putExtra("textAbout", response.body().getTextAboutGame4());
                                startActivity(intent);
                                break;
                        }
                    }
                });

                // Set only here, so until a load succeeds, tapping play does nothing.
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    intent = new Intent(UserActivity.this, GameActivity.class);
                    startActivity(intent);
                    }
                });
            }
        });
    }
}
