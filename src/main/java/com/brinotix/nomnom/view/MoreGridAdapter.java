/*
 * Supplies the twelve cells of the More grid, pairing each icon in iconList with the label at the
 * same index of the more_array string resource. The cell at position 9 also shows the current user
 * guide state, which is read from PrefUtil each time the cell is drawn.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.PrefUtil;

class MoreGridAdapter extends BaseAdapter{
    String[] textList;
    Activity act;
    /**
     * Its length sets the cell count, so more_array needs at least as many entries. Its order must
     * match the click positions in MoreFragment.
     */
    int[] iconList={
            R.drawable.icon_more_profile,
            R.drawable.icon_more_top,
            R.drawable.icon_more_coin,
            R.drawable.icon_more_event,
            R.drawable.icon_more_history,
            R.drawable.icon_more_deals,
            R.drawable.icon_more_locations,
            R.drawable.icon_more_language,
            R.drawable.icon_more_feedback,
            R.drawable.icon_more_guide,
            R.drawable.icon_more_logo,
            R.drawable.icon_more_logout
    };

    public MoreGridAdapter(Activity act){
        this.act=act;
        this.textList = act.getResources().getStringArray(R.array.more_array);
    }

    @Override
    public int getCount() {
        return iconList.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are kept, so callers use only the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A recycled cell is reused as it is, and every field is set again below, so nothing stale
        // remains.
        if (convertView!=null)
            row=convertView;
        else {
            row = ((LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.row_more_grid, parent, false);
        }

        ((ImageView)row.findViewById(R.id.icon)).setImageResource(iconList[position]);

        if (position == 9){
            String text;
            // A true check shows "on" and false shows "off", the same mapping MoreFragment uses
            // when this cell is clicked.
            if (PrefUtil.checkAllUserGuide(act)) text = act.getString(R.string.on);
            else text = act.getString(R.string.off);
            ((TextView)row.findViewById(R.id.text)).setText(textList[position] + ": " + text);
        }
        else {
            ((TextView)row.findViewById(R.id.text)).setText(textList[position]);
        }
        return row;
    }

}
