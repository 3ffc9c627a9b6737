/*
 * Shows the fragment_message_history layout and attaches HistoryClickListener to its text view, so
 * tapping the text runs that listener's save.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MessageHistoryFragment extends BaseFragment {
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the XML root's layout parameters are not resolved against container.
        return inflater.inflate(R.layout.fragment_message_history, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = (TextView) view.findViewById(R.id.text);
        textView.setOnClickListener(new HistoryClickListener(this));
    }
}
