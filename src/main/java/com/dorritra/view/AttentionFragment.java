/*
 * Shows the user's followed people in a list with a live search box. onViewCreated starts a
 * background load through webStruts.getAttention and reruns it on each Broadcast.REFRESHATTENTION
 * broadcast. Each result comes back through a Handler on the main thread, which stores it in the
 * list field and installs a fresh adapter. The search watcher filters that stored list by nickname
 * on every edit, and both receivers set up here are removed in onDestroyView.
 */
package com.dorritra.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.dorritra.R;
import com.dorritra.control.Broadcast;
import com.dorritra.model.AttentionListAdapter;
import com.dorritra.model.attentionPerson;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends Fragment {
    List<attentionPerson> list = new ArrayList<attentionPerson>();
    private ListView attentionList;
    AttentionListAdapter adapter;
    EditText Attention_query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_attention, null);
        Attention_query = (EditText) v.findViewById(R.id.query);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        attentionList = (ListView) view.findViewById(R.id.list_attention);
        br = new Broadcast(getActivity(), attentionList);
        // The receiver is registered before the broadcast with the same action string is sent
        // below, so that broadcast goes out only once the registration is in place.
        br.registerBoradcastReceiver("refreshAttention");
        Intent mIntent = new Intent("refreshAttention");
        getActivity().sendBroadcast(mIntent);
        // Built on the main thread inside onViewCreated, so replies from the load threads are
        // handled on the main thread, where the ListView may be touched.
        final Handler hand = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each reply replaces the whole list and installs an unfiltered adapter, so text
                // already in the search box is not reapplied until it changes again.
                list = (List<attentionPerson>) msg.obj;
                adapter = new AttentionListAdapter(list, getActivity());
                attentionList.setAdapter(adapter);
                return false;
            }
        });

        final Runnable load = new Runnable() {
            @Override
            public void run() {
                List<attentionPerson> list = webStruts.getAttention();
                Message msg = new Message();
                msg.obj = list;
                hand.sendMessage(msg);
            }
        };
        new Thread(load).start();
        // A follow changed elsewhere: the list that the search filters is fetched again too.
        getActivity().registerReceiver(reload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every broadcast starts a new thread with the same Runnable; if several overlap,
                // whichever reply is handled last decides what is shown.
                new Thread(load).start();
            }
        }, new IntentFilter(Broadcast.REFRESHATTENTION));


        Attention_query.addTextChangedListener(new TextWatcher() {//关注搜索
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String quCon = Attention_query.getText().toString();
                adapter = new AttentionListAdapter(getData(quCon), getActivity());
                attentionList.setAdapter(adapter);
            }

            private List<attentionPerson> getData(String quCon) {
                List<attentionPerson> list;
                // Blank or whitespace-only text shows the whole list, but a non-blank query is
                // matched untrimmed and case-sensitively: with nicknames Anna, Ann and Bob, "nn"
                // keeps Anna and Ann, while " nn" with a leading space keeps none.
                if (!quCon.trim().equals("")) {
                    list = new ArrayList<attentionPerson>();
                    for (attentionPerson item : AttentionFragment.this.list) {
                        if (item.getNickName().contains(quCon)) {
                            list.add(item);
                        }
                    }
                } else {
                    list = AttentionFragment.this.list;
                }
                return list;
            }
        });
    }

    /**
     * Both fields are assigned in onViewCreated and released in onDestroyView, so teardown relies
     * on onViewCreated having run.
     */
    Broadcast br;
    BroadcastReceiver reload;

    @Override
    public void onDestroyView() {
        // Both receivers that fill this view's list go with it.
        br.unregisterBoradcastReceiver();
        getActivity().unregisterReceiver(reload);
        super.onDestroyView();
    }
}
