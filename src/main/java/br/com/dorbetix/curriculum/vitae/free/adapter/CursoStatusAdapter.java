/*
 * Lists CursoStatus entries in a ListView or spinner. getView inflates a fresh
 * adapter_curso_status row on every call, without reusing convertView, and shows the status name.
 * When built in combo mode, each row also shows a radio image, and only the entry whose id equals
 * combo_selected gets the checked drawable. getItemId returns the position, not the entry's id.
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
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;

import java.util.List;

public class CursoStatusAdapter extends BaseAdapter{
	
	private Context context;
	private List<CursoStatus> cursoStatusList;
	private boolean fl_combo;
	private int combo_selected;

	/**
	 * Leaves fl_combo false, so rows made by this adapter show no radio image.
	 */
	public CursoStatusAdapter(Context context, List<CursoStatus> cursoStatusList){
		this.context = context;
		this.cursoStatusList = cursoStatusList;
		
		
	}


	public CursoStatusAdapter(Context context, List<CursoStatus> cursoStatusList, boolean fl_combo, int combo_selected){
		this.context = context;
		this.cursoStatusList = cursoStatusList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;

	}

	@Override
	public int getCount() {
		return this.cursoStatusList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cursoStatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		CursoStatus cursoStatus = this.cursoStatusList.get(position);
		 
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The text is built with "" + value, so a null status is shown as the word "null".
		View v = inflate.inflate(R.layout.adapter_curso_status, null);

		((TextView)v.findViewById(R.id.textViewAdapterCursoStatusCursoStatus)).setText(""+cursoStatus.getCurso_status());

		if(fl_combo) {
			ImageView imageView = ((ImageView) v.findViewById(R.id.imageViewAdapterCursoStatusCombo));
			imageView.setVisibility(View.VISIBLE);

			// Matched by entity id, not by position; rows that do not match keep the image defined
			// in the layout.
			if (cursoStatus.getId()==this.combo_selected){
				imageView.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}

}
