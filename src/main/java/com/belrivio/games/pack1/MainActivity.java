/*
 * Splash screen. It requests the server data, shows the splash image from the response with an
 * alpha animation, and after 4000 ms opens UserActivity and finishes itself. On a null body or a
 * network failure it only shows a toast and stays on this screen.
 */
package com.belrivio.games.pack1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivio.games.pack1.Items.ItemServerData;
import com.belrivio.games.pack1.api.ServerApi;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.imgHello)
    ImageView imgHello;

    Retrofit retrofit;
    ServerApi serverApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The same base URL and Gson converter used by the other activities; this instance is only
        // used for the splash request.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://games-server.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        serverApi = retrofit.create(ServerApi.class);

        serverApi.loadData().enqueue(new Callback<ItemServerData>() {
            @Override
            public void onResponse(Call<ItemServerData> call, Response<ItemServerData> response) {
                // A null body covers non-2xx replies, which Retrofit delivers here rather than to
                // onFailure.
                if (response.body() == null) {
                    Toast.makeText(MainActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Uses the application context, so the request is not tied to this activity's
                // lifecycle.
                Picasso.with(getApplicationContext())
                        .load(response.body().getSplash())
                        .into(imgHello);
                Animation animAlpha = AnimationUtils.loadAnimation(MainActivity.this, R.anim.myalpha);
                imgHello.startAnimation(animAlpha);

                Handler handler = new Handler();
                // The delay counts from the response's arrival, not from the image load, so the
                // image may still be loading when it ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, UserActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash screen, so back from UserActivity does not
                        // return here.
                        finish();
                    }
                }, 4000);

            }

            @Override
            public void onFailure(Call<ItemServerData> call, Throwable t) {

                Toast.makeText(MainActivity.this, "Check your Internet connection !!!", Toast.LENGTH_SHORT).show();

            }

        });
    }
}
