/*
 * Backs a list view with a list of Device objects, one row per device showing its name. getView
 * inflates item_selectdevice only when no recycled row is given, caches the row's views in a
 * DeviceUtils stored as the row's tag, and reuses that holder on later calls.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.cpluse.ProductNeed.entity.Device;
import com.mivoto.cpluse.R;

import java.util.List;

public class SelectDeviceListAdapter extends BaseAdapter {
    List<Device> devices;
    private Context context;

    public SelectDeviceListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DeviceUtils deviceUtils=null;
        Device device=devices.get(i);
        // A null view means there is no row to recycle; a recycled row already carries the
        // DeviceUtils tag set in this branch.
        if (view==null){
            deviceUtils=new DeviceUtils();
            view= LayoutInflater.from(context).inflate(R.layout.item_selectdevice, null);
            deviceUtils.ivDevice=view.findViewById(R.id.ivDevice);
            deviceUtils.txtDeviceName=view.findViewById(R.id.txtDeviceName);
            view.setTag(deviceUtils);
        }else{
            deviceUtils=(DeviceUtils) view.getTag();
        }
        deviceUtils.txtDeviceName.setText(device.getDeviceName());
        return view;
    }

    public class DeviceUtils{
        ImageView ivDevice;
        TextView txtDeviceName;
    }
}
