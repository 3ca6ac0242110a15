/*
 * Fills a list or grid with widget theme previews, one row per theme, each showing the theme's
 * preview drawable. For users who are not Pro, it also shows or hides a marker on Pro-only themes.
 * ViewHolder keeps a row's child views in the row's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.WidgetTheme;

import java.util.List;

public class WidgetPreviewAdapter extends ArrayAdapter<WidgetTheme>{
	private LayoutInflater mInflater;
	private Context context;
	private List<WidgetTheme> list;
	
	public WidgetPreviewAdapter(Context context, int textViewResourceId, List<WidgetTheme> list) {
		super(context, textViewResourceId, list);
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder;		
		// A recycled view with no holder in its tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.single_widget_preview, null);
            holder = new ViewHolder();
            holder.img =(ImageView) convertView.findViewById(R.id.img);
            holder.onlyProText = (TextView) convertView.findViewById(R.id.widgetOnlyPro);            
            convertView.setTag(holder);
        } else 
            holder = (ViewHolder) convertView.getTag();
		
		WidgetTheme wt = list.get(position);		

		holder.img.setImageResource(wt.getPreview());

		// For Pro users this code never sets the marker's visibility, so it stays as the inflated
		// layout or the recycled row left it.
		if(!ProUtil.isPro(context)){
			if(wt.isOnlyPro())
				holder.onlyProText.setVisibility(View.VISIBLE);
			else
				holder.onlyProText.setVisibility(View.GONE);
		}
		
		return convertView;		
	}
	
	
static class ViewHolder {
	TextView onlyProText;
	ImageView img;
}
	

}
