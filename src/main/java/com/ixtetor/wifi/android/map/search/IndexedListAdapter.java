/*
 * Array adapter for the country and city pick lists that also acts as a section index of '#' and
 * the letters A to Z. getSections hands out those characters, and getPositionForSection maps one
 * to the first matching row, falling back to earlier sections when none match. getView draws each
 * row, reusing recycled rows through an ItemViewHolder, and puts a marker behind the row equal to
 * the selected value.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixtetor.ui.util.StringMatcher;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

import java.util.List;

/**
 * The list adapter for ACNCountryIndexableActivity and ACNCityIndexableActivity.
 *
 */
public class IndexedListAdapter
    extends ArrayAdapter
    implements SectionIndexer
{
    /**
     * Index 0 is '#', which stands for rows starting with a digit; indices 1 to 26 are the letters
     * in order.
     */
    private String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    LayoutInflater inflater;
    /**
     * Compared with equals against each row's text; null marks no row.
     */
    String selectedLetter;

    @SuppressWarnings("unchecked")
    public IndexedListAdapter(Context context, int textViewResourceId,
        List objects, String selectedLetter)
    {
        super(context, textViewResourceId, objects);
        this.selectedLetter = selectedLetter;
        inflater =
            (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Walks from the asked section down to section 0 and returns the first row matching the
        // nearest section that has one. Example: for section 2 ('B'), if no row's first character
        // matches 'B', i drops to 1 and the first row matching 'A' is returned.
        for (int i = section; i >= 0; i--)
        {
            for (int j = 0; j < getCount(); j++)
            {
                // Section 0 ('#') matches a row whose first character matches any digit from 0 to
                // 9.
                if (i == 0)
                {
                    for (int k = 0; k <= 9; k++)
                    {
                        // charAt(0) needs every row to be a non-empty string.
                        if (StringMatcher.match(String.valueOf(((String)getItem(j)).charAt(0)),
                            String.valueOf(k)))
                        {
                            return j;
                        }
                    }
                }
                else
                {
                    if (StringMatcher.match(String.valueOf(((String)getItem(j)).charAt(0)),
                        String.valueOf(sectionLetters.charAt(i))))
                    {
                        return j;
                    }
                }
            }
        }
        // Reached when no row matches any section from the asked one down to 0, such as with an
        // empty list.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++)
        {
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        }
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String aString = (String)getItem(position);
        ItemViewHolder vh;

        // Only a new row inflates the layout and looks up its views; a recycled row gets them back
        // from the holder in its tag.
        if (convertView == null)
        {
            vh = new ItemViewHolder();
            convertView =
                inflater.inflate(LayoutIds.listview_indexable_item, parent, false);

            vh.label = (TextView)convertView.findViewById(ViewIds.textView);
            vh.icon = (ImageView)convertView.findViewById(ViewIds.icon);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ItemViewHolder)convertView.getTag();
        }

        vh.label.setText(aString);

        // Both branches set the background because a recycled row may still carry the marker of
        // the row it showed before.
        if (aString.equals(selectedLetter))
        {
            vh.icon.setBackgroundResource(DrawableIds.ic_map_index_selected);
        }
        else
        {
            vh.icon.setBackgroundResource(android.R.color.transparent);
        }

        return convertView;
    }
}
