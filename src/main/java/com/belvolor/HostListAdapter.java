package com.belvolor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvimex.sPass.R;

import java.util.Vector;

/**
 * Rows of the server list: name and address on the sliding part (rm_lo), with the delete button
 * that a swipe reveals at its right end.
 */
class HostListAdapter extends BaseAdapter {
    private final OnItemClickListener itemClickListener;
    private final OnDeleteListener deleteListener;
    private final Vector hosts;
    private final Context context;
    private boolean allEnabled = true;

    HostListAdapter(OnItemClickListener itemClickListener, OnDeleteListener deleteListener, Vector hosts, Context context) {
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
        this.hosts = hosts;
        this.context = context;
    }

    void setAllEnabled(boolean enabled) {
        allEnabled = enabled;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return allEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return allEnabled;
    }

    public int getCount() {
        return hosts.size();
    }

    public Object getItem(int position) {
        return hosts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.server_list_item, parent, false);
        final HostInfo host = (HostInfo) hosts.get(position);
        ((TextView) convertView.findViewById(R.id.tvHostName)).setText(host.name);
        ((TextView) convertView.findViewById(R.id.tvHostIp)).setText(host.address);
        View slider = convertView.findViewById(R.id.rm_lo);
        slider.scrollTo(0, 0);
        slider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (allEnabled && !ServerListDialog.isSwiping)
                    itemClickListener.onItemClicked(position);
            }
        });
        convertView.findViewById(R.id.btnHostDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteListener.onDelete(host.name, host.address);
            }
        });
        return convertView;
    }
}
