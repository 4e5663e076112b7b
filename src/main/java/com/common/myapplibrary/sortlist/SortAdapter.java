/*
 * Adapts a list of SortModel items to a ListView, building each row in code as a grey header
 * TextView over a name TextView. The header shows the item's sortLetters and is visible only on
 * the first row of its group. That row is found through the SectionIndexer methods, where a
 * section is the uppercase first character code of sortLetters. Each group gets a single header
 * only when equal letters are adjacent, as sorting with PinyinComparator arranges.
 */
package com.common.myapplibrary.sortlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Index 0 is the header and index 1 the name; the array is kept as the row's tag for
        // reuse.
        TextView[] holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new TextView[]{newText(14, Color.parseColor("#999999"), 5), newText(16, Color.parseColor("#333333"), 10)};
            holder[0].setBackgroundColor(Color.parseColor("#F2F2F2"));
            layout.addView(holder[0]);
            layout.addView(holder[1]);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (TextView[]) convertView.getTag();
        }
        SortModel model = list.get(position);
        // e.g. a row whose letter is "B" gets section 66 and shows its header only if it is the
        // first "B" row; each check scans from the start of the list. A row without letters gets
        // section -1, which no row matches, so its header stays hidden.
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        holder[0].setVisibility(first ? View.VISIBLE : View.GONE);
        holder[0].setText(model.getSortLetters());
        holder[1].setText(model.getName());
        return convertView;
    }

    private TextView newText(int sp, int color, int paddingDp) {
        TextView tv = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Left padding 15dp, right 10dp, top and bottom paddingDp; the casts truncate rather than
        // round.
        tv.setPadding((int) (15 * density), (int) (paddingDp * density), (int) (10 * density), (int) (paddingDp * density));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; sections exist only as character codes.
        return null;
    }

    /**
     * 该首字母第一次出现的位置，没有返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // Takes a character code such as 'B' (66) and returns the first matching row, or -1 when
        // none has it.
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // Null or empty letters give -1.
        return letters == null || letters.length() == 0 ? -1 : Character.toUpperCase(letters.charAt(0));
    }
}
