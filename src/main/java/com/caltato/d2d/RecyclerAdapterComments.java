/*
 * Shows comment items in a RecyclerView. Each row inflates content_comments, and its holder looks
 * up the four text views once. Binding then copies the name, last name, text and date of the item
 * at that position into them.
 */
package com.caltato.d2d;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapterComments extends RecyclerView.Adapter<RecyclerAdapterComments.RecyclerViewHolder> {

    private ArrayList<AndroidVersionComments> comments;

    public RecyclerAdapterComments(ArrayList<AndroidVersionComments> comments) {
        // The list is kept by reference, so later changes to it appear only after the adapter is
        // notified.
        this.comments = comments;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_comments, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.name.setText(comments.get(position).getName());
        holder.lname.setText(comments.get(position).getLname());
        holder.comment.setText(comments.get(position).getComment());
        holder.date.setText(comments.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name, lname, comment, date;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.comment_name);
            lname = (TextView) itemView.findViewById(R.id.comment_lname);
            comment = (TextView) itemView.findViewById(R.id.comment_text);
            date = (TextView) itemView.findViewById(R.id.comment_date);
        }
    }
}
