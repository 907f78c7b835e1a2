/*
 * Feeds a list of emoji strings to a grid, letting ArrayAdapter inflate grid_item_emoji and put
 * each string into its txt_emoji text view.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<String> {

    @BindView(R.id.txt_emoji)
    TextView mEmoji;

    public EmojiAdapter(Context context, List<String> emojis){
        super(context, R.layout.grid_item_emoji, R.id.txt_emoji, emojis);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // mEmoji is rebound on every call, so it always points at the text view of the row most
        // recently returned.
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
    }
}
