/*
 * Lists ClassworkItem entries as period rows in a RecyclerView and opens a detail dialog when a
 * row is tapped. onCreateViewHolder inflates the fixed row layout and applies the app font, and
 * onBindViewHolder fills the period and subject texts. The click listener it attaches builds a
 * fresh untitled Dialog showing the item's staff name, subject, period, lesson, activity, time,
 * date and day name. The dialog is cancelable and also closes from its close button.
 */
package com.lormevo.components.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.ClassworkItem;

import java.util.ArrayList;

public class ClassWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<ClassworkItem> items = new ArrayList<>();


    public class ClassWorkViewHolder extends RecyclerView.ViewHolder {
        public TextView periodNameView;
        public TextView subjectView;
        public TextView periodView;
        public View parentView;

        public ClassWorkViewHolder(View v) {
            super(v);

            periodNameView = (TextView) v.findViewById(R.id.period_name);
            subjectView = (TextView) v.findViewById(R.id.txt_subject_name);
            periodView = (TextView) v.findViewById(R.id.txt_period_name);

            parentView = v.findViewById(R.id.lyt_parent);

        }
    }

    /**
     * items is kept by reference, so changes the caller makes appear after a notify call. context
     * must be an Activity, because tapping a row casts it to one.
     */
    public ClassWorkAdapter(Context context, ArrayList<ClassworkItem> items) {

        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        if (holder instanceof ClassWorkViewHolder) {

            final ClassWorkViewHolder workHolder = (ClassWorkViewHolder) holder;
            // Captured as final so the click listener shows the item that was bound to this holder
            // at bind time.
            final ClassworkItem classwork = this.items.get(position);

            workHolder.periodNameView.setText(classwork.getPeriod());
            workHolder.subjectView.setText(classwork.getSubject());
            // The same period appears twice: bare in periodNameView and prefixed here, e.g.
            // "Period - 3".
            workHolder.periodView.setText("Period - " + classwork.getPeriod());


            workHolder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new Dialog is built on every tap, so nothing carries over between taps;
                    // the cast throws ClassCastException if context is not an Activity.
                    final Dialog dialog = new Dialog((Activity) context);
                    // requestWindowFeature must come before setContentView, or the platform
                    // throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View itemLayoutView = LayoutInflater.from(context)
                            .inflate(R.layout.item_classwork_dialog, null);
                    PrefKeys.applyFontRecursively(context,itemLayoutView);

                    TextView staff_name,subject,period,lesson,actvity,time,date,dayname;


                    staff_name = (TextView) itemLayoutView.findViewById(R.id.handle_staff_name);
                    subject = (TextView) itemLayoutView.findViewById(R.id.txt_subject);
                    period = (TextView) itemLayoutView.findViewById(R.id.txt_period);
                    lesson = (TextView) itemLayoutView.findViewById(R.id.txt_lesson_taught);
                    actvity = (TextView) itemLayoutView.findViewById(R.id.txt_activity_done);
                    time =(TextView) itemLayoutView.findViewById(R.id.txt_time);
                    date = (TextView) itemLayoutView.findViewById(R.id.txt_date);
                    dayname = (TextView) itemLayoutView.findViewById(R.id.txt_day_name);

                    staff_name.setText(classwork.getStaffName());
                    subject.setText(classwork.getSubject());
                    period.setText(classwork.getPeriod());
                    lesson.setText(classwork.getLessonTaught());
                    actvity.setText(classwork.getActivity());
                    time.setText(classwork.getTime());
                    date.setText(classwork.getDate());
                    dayname.setText(classwork.getDayName());


                    dialog.setContentView(itemLayoutView);
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);

                    // findViewById on the dialog works only after setContentView above, which is
                    // why the close button is wired after it.
                    dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {

                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The font is applied once per created row, not on each bind.
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_work_period, parent, false);
        PrefKeys.applyFontRecursively(context,vi);

        return new ClassWorkViewHolder(vi);
    }




}
