/*
 * Retrofit endpoints: loadData fetches the main data, and sentMsg calls whatever full URL it is
 * given.
 */
package com.belrivio.games.pack1.api;

import com.belrivio.games.pack1.ItemServerMsg;
import com.belrivio.games.pack1.Items.ItemServerData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ServerApi {
    @GET("YkrPS6")
    public Call<ItemServerData> loadData();

    @GET("")
    public Call<ItemServerMsg> sentMsg(@Url String url);
}
