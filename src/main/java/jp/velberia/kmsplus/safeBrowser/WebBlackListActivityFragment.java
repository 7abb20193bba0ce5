/*
 * Shows the blacklist from WebBlacklistDb in a SlideDeleteListView through a SlideListAdapter
 * built on the same list object. onCreateView wires swipe removal, item clicks and long clicks.
 * The remove and click listeners receive this fragment and can reach entities and adapter through
 * the public fields. onActivityResult ignores every result.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ControllerCallback;
import unnamed.SlideListAdapter;
import unnamed.WebBlacklistDb;

public class WebBlackListActivityFragment extends Fragment {
    /**
     * Raw list read in onCreateView and shared with the adapter; null until the view is created.
     */
    public ArrayList entities;
    public SlideListAdapter adapter;

    public SlideDeleteListView listView;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_blacklist_fragment, container, false);
        listView = view.findViewById(R.id.list_view);

        entities = WebBlacklistDb.readBlacklist(getContext());

        adapter = new SlideListAdapter(getActivity(), entities);
        listView.setAdapter(adapter);
        listView.setRemoveListener(new ControllerCallback(this, 18));
        listView.setSelector(R.drawable.web_blacklist_item_bg);
        listView.setOnItemClickListener(new ItemClickListener(this, 17));
        listView.setOnItemLongClickListener(new ItemLongClickListener());
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {}
}
