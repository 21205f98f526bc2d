/*
 * Feeds a GridView with one cell per string in the array, showing the string as a label above an
 * image. Cells are inflated once and reused through convertView. getItem returns null and
 * getItemId returns 0 for every position, so cells can only be told apart by position.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;

public class MenuGridAdapter extends BaseAdapter {
	
	private Context context;
	private final String[] menuValues;
 
	public MenuGridAdapter(Context context, String[] web) {
		this.context = context;
		this.menuValues = web;
	}
 
	public int getCount() {
		return menuValues.length;
	}
 
	public Object getItem(int position) {
		return null;
	}
 
	public long getItemId(int position) {
		return 0;
	}
 
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled cell skips inflation, so the label and image below must be set on every call.
		if (convertView == null) {
			convertView = new View(context);
			convertView = inflater.inflate(R.layout.adapter_menu_grid, null);
		}
		// set value into textview
		TextView textView = (TextView) convertView
				.findViewById(R.id.grid_item_label);
		textView.setText(menuValues[position]);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
		
		String menu = menuValues[position];
		
		// The branches compare the label text, and any label not listed falls to the final else.
		// Each branch, including the else, sets the same launcher drawable.
		if(menu.equals("Usuario")){
			imageView.setImageResource(R.drawable.ic_launcher);
		}else if(menu.equals("Estado Civil")){
			imageView.setImageResource(R.drawable.ic_launcher);
		}else if(menu.equals("Experiencia Profissional")){
			imageView.setImageResource(R.drawable.ic_launcher);
		}else if(menu.equals("Qualificacao Profissional")){
			imageView.setImageResource(R.drawable.ic_launcher);
		}else if(menu.equals("Info Educacional")){
			imageView.setImageResource(R.drawable.ic_launcher);
		}else{
			imageView.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}
}
