/*
 * Supplies a list of event rows, each holding a ViewFlipper that starts cycling through its
 * children every four seconds as soon as the row is created. The row count comes from the static
 * events array, and binding sets nothing, so each row shows whatever its layout declares. The
 * holder also implements RecyclerView's item touch callbacks and logs the gesture type under the
 * tag "WHAT HAPPENED?".
 */
package com.caltato.d2d.fragments;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.caltato.d2d.R;

class RecyclerAdapterEvents extends RecyclerView.Adapter<RecyclerAdapterEvents.RecyclerViewHolderEvents> {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    Context context;
    int[] images;
    LayoutInflater inflater;
    /**
     * Nine entries; the array's length alone sets getItemCount, so adding an entry adds a row.
     */
    static String[] events = {"Acme Group Meeting", "Acme Group Meeting", "Acme Group Meeting",
                    "Acme Group Meeting", "Acme Group Meeting", "Acme Group Meeting",
                    "Acme Group Meeting", "Acme Group Meeting", "Acme Group Meeting"};


    public RecyclerAdapterEvents(Context context) {
        this.context = context;
        this.images = new int[]{R.drawable.event, R.drawable.event, R.drawable.event,
                R.drawable.event,R.drawable.event, R.drawable.event,
                R.drawable.event,R.drawable.event, R.drawable.event};
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerViewHolderEvents onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.flip_layout_events, parent, false);
        RecyclerViewHolderEvents vh = new RecyclerViewHolderEvents(view);
        return vh;
    }



    /**
     * Binds nothing: rows differ only by which flipper child is showing, not by item data.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolderEvents holder, int position) {

    }



    @Override
    public int getItemCount() {
        return events.length;
    }



    public class RecyclerViewHolderEvents extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {

        ViewFlipper viewFlipper;

        /**
         * Loaded once per holder from the adapter's context. Field initializers run after super()
         * and before the constructor body, so these are ready when the flipper is configured.
         */
        Animation slide_in_right = AnimationUtils.loadAnimation(context,R.anim.right_in);
        Animation slide_out_left = AnimationUtils.loadAnimation(context,R.anim.left_out);
        Animation slide_in_left = AnimationUtils.loadAnimation(context,R.anim.left_in);
        Animation slide_out_right = AnimationUtils.loadAnimation(context,R.anim.right_out);

        public RecyclerViewHolderEvents(View itemView) {
            super(itemView);

            viewFlipper = (ViewFlipper) itemView.findViewById(R.id.flip);
            // 4000 ms passes between flips, and the right-in and left-out pair makes each new
            // child slide in from the right.
            viewFlipper.setFlipInterval(4000);
            viewFlipper.setInAnimation(slide_in_right);
            viewFlipper.setOutAnimation(slide_out_left);

            // Automatic flipping starts as soon as the row is created, not when it is bound or
            // shown.
            viewFlipper.startFlipping();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning false never claims the gesture, which leaves touches to the RecyclerView
            // and its children.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            // The masked action drops the pointer index bits, so multi-touch events still match
            // the plain action constants.
            int action = MotionEventCompat.getActionMasked(e);

            switch(action) {
                case (MotionEvent.ACTION_DOWN) :
                    Log.d("WHAT HAPPENED?","Action was DOWN");
                    break;

                case (MotionEvent.ACTION_MOVE) :
                    Log.d("WHAT HAPPENED?","Action was MOVE");
                    break;

                case (MotionEvent.ACTION_UP) :
                    Log.d("WHAT HAPPENED?","Action was UP");
                    break;

                case (MotionEvent.ACTION_CANCEL) :
                    Log.d("WHAT HAPPENED?","Action was CANCEL");
                    break;

                // This is the last case, so no break is needed; other actions are ignored.
                case (MotionEvent.ACTION_OUTSIDE) :
                    Log.d("WHAT HAPPENED?","Movement occurred outside bounds of current screen element");
            }

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }



    private float mInitialTx;
    private float mDisplacementX;
    private float mDisplacementY;
    private boolean mTracking;

}
