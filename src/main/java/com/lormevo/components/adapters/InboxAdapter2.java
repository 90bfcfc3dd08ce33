/*
 * Adapts the inbox rows for a list. getView reuses the given view when there is one, applies the
 * app font again on each call, and then sets the sender icon, date, sender, details and reply icon
 * for that position.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;

/**
 * Each row is a String array with at least five entries. [1] is the sender, [2] the date, [3] the
 * details, and [4] shows the reply icon when it is "yes". [0] is not read.
 */
public class InboxAdapter2 extends BaseAdapter{

    Context context;
    ArrayList<String[]> rows;

    public InboxAdapter2(Context context, ArrayList<String[]> rows) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public int getCount() {

        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Icon table indexed by the sender mapping below; the order of its entries is what the indices
     * 0 to 4 refer to.
     */
    private static int[] icons = new int[] {
            R.drawable.ic_communication_bus,
            R.drawable.ic_communication_teacher,
            R.drawable.ic_communication_fees,
            R.drawable.ic_communication_admin,
            R.drawable.sahana

    };

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.student_row_inbox, viewGroup, false);
        }
        // The font is applied on every call, reused views included.
        PrefKeys.applyFontRecursively(context, view);


        String[] row = rows.get(i);


        ImageView userIcon = (ImageView)view.findViewById(R.id.communication_inbox_user);

        // Exact, case-sensitive sender names pick the icon: "Class Teacher" gives 1, "Transport"
        // 0, "Admin" 3, "Fees Department" 2 and one further name 4. Any other sender falls back to
        // index 1, the same icon as "Class Teacher".
        userIcon.setImageResource(row[1].equals("Class Teacher") ? icons[1] : (row[1].equals("Transport") ? icons[0]
                : row[1].equals("Admin") ? icons[3] : row[1].equals("Kavya") ? icons[4] : row[1].equals("Fees Department") ? icons[2] : icons[1]));

        TextView dateTextView = (TextView)view.findViewById(R.id.comm_inbox_date);
        dateTextView.setText(row[2]);

        TextView subjectTextView = (TextView)view.findViewById(R.id.comm_inbox_title);
        subjectTextView.setText(row[1]);

        TextView detailVTextiew = (TextView)view.findViewById(R.id.comm_inbox_details);
        detailVTextiew.setText(row[3]);

        // Both branches set visibility because a reused view may still show the reply icon from
        // its previous row; row[4] must be non-null.
        if(row[4].equals("yes")){
            ImageView replyIcon = (ImageView)view.findViewById(R.id.comm_inbox_reply);
            replyIcon.setVisibility(view.VISIBLE);
        }else{
            ImageView replyIcon = (ImageView)view.findViewById(R.id.comm_inbox_reply);
            replyIcon.setVisibility(view.GONE);
        }

        return view;
    }
}
