/*
 * Lists options from a JSON array string, one row per array element, showing each element's "name"
 * field. The string is parsed once in the constructor. A null string, or one that fails to parse,
 * leaves options null and the list empty.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotix.nomnom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OptionListAdapter extends BaseAdapter{

    Activity act;
    Spinner spinner;
    String itemOptions;
    JSONArray options;

    public OptionListAdapter(Activity act, String itemOptions){
        this.act=act;
        this.itemOptions = itemOptions;

        if (itemOptions != null){
            try {
                options = new JSONArray(itemOptions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // When options is null the count is 0, so the list asks for no rows.
        return options != null ? options.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an element that is not an object.
        return options.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A new row is inflated on every call, and convertView is not reused.
        row = ((LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.row_option, parent, false);

        JSONObject option = options.optJSONObject(position);
        ((TextView)row.findViewById(R.id.option)).setText(option.optString("name"));

        return row;
    }

}
