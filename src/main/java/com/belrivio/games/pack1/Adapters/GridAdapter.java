/*
 * Supplies grid cells for a list of Buttonuser entries, each showing the entry's text and an image
 * fetched with Picasso. The list is kept in a field instead of being handed to ArrayAdapter, so
 * the count and every cell are read from that field. getView reuses a recycled cell when one is
 * given and only inflates the item layout otherwise.
 */
package com.belrivio.games.pack1.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivio.games.pack1.Items.Buttonuser;
import com.belrivio.games.pack1.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridAdapter extends ArrayAdapter<Buttonuser> {
    private List<Buttonuser> list;
    private LayoutInflater layoutInflater;
    private Context context;

    public GridAdapter(Context context, int resource, List<Buttonuser> list) {
        // No list goes to the superclass, so ArrayAdapter's own storage stays empty and the count
        // and cells depend only on the list field.
        super(context, resource);
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Buttonuser getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grid, parent, false);
        }
        TextView tvTitleGrid = convertView.findViewById(R.id.tvTitleGrid);
        tvTitleGrid.setText(list.get(position).getButtontext());

        ImageView imgItemGrid = convertView.findViewById(R.id.imgItemGrid);
        // Picasso loads the image in the background and sets it into the view when it arrives.
        Picasso.with(context).load(list.get(position).getButtonimg()).into(imgItemGrid);
        return convertView;
    }
}
