/*
 * Shows a list of AnswerInfo items as single text rows. A tap on a row goes to the listener set
 * with setListener, with the action "ACTION_CLICK_ITEM", the answer and its position. setAnswers
 * replaces the whole list and refreshes every row, and getAnswer looks items up by index during
 * binding.
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.ui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AnswerInfo> answers;
    private AnswerClickListener listener;

    public AnswerAdapter(Context context) {
        this.context = context;
        this.answers = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes2.im_input_answer_item,viewGroup, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AnswerHolder answerHolder = (AnswerHolder) holder;
        // The answer and position are captured when the row is bound. Because setAnswers calls
        // notifyDataSetChanged, rows are rebound with fresh values after each replacement.
        final AnswerInfo answer = getAnswer(position);
        answerHolder.answerText.setText(answer.text);
        answerHolder.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener can be called after rows are
                // bound.
                if (listener !=null) {
                    listener.onAnswerClick(v, "ACTION_CLICK_ITEM", answer, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    public AnswerInfo getAnswer(int index) {
        // An index at or past the end gives null.
        if (answers != null && index < answers.size()) {
            return answers.get(index);
        }
        return null;
    }

    public void setAnswers(List<AnswerInfo> list) {
        // Items are copied into the adapter's own list, so the caller's list object is not kept.
        // Null or empty input leaves the adapter empty.
        answers.clear();
        if (list != null && list.size() > 0) {
            answers.addAll(list);
        }
        notifyDataSetChanged();
    }

    private static class AnswerHolder extends RecyclerView.ViewHolder {
        public TextView answerText;

        public AnswerHolder(@NonNull View itemView) {
            super(itemView);
            answerText = itemView.findViewById(ResourceIds.IdRes2.im_msg_answer);
        }
    }

    public void setListener(AnswerClickListener listener) {
        this.listener = listener;
    }
}
