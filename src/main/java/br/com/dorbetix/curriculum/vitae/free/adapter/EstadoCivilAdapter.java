/*
 * Lists EstadoCivil entries, each shown by its estado_civil text in an adapter_estado_civil row
 * that is inflated anew on every getView call. In combo mode every row shows a radio image, and
 * the entry whose id equals combo_selected gets the checked drawable. getItemId returns the
 * position, so callers needing the entity id take it from getItem.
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
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;

import java.util.List;

public class EstadoCivilAdapter extends BaseAdapter{
	
	private Context context;
	private List<EstadoCivil> estadoCivilList;
	private boolean fl_combo;
	private int combo_selected;

	/**
	 * Keeps fl_combo false, so no radio images are shown.
	 */
	public EstadoCivilAdapter(Context context, List<EstadoCivil> estadoCivilList){
		this.context = context;
		this.estadoCivilList = estadoCivilList;
		
		
	}


	public EstadoCivilAdapter(Context context, List<EstadoCivil> estadoCivilList, boolean fl_combo, int combo_selected){
		this.context = context;
		this.estadoCivilList = estadoCivilList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;

	}

	@Override
	public int getCount() {
		return this.estadoCivilList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.estadoCivilList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		EstadoCivil estadoCivil = this.estadoCivilList.get(position);
		 
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated each time, with convertView ignored; the "" + concatenation below
		// turns a null value into the text "null".
		View v = inflate.inflate(R.layout.adapter_estado_civil, null);

		((TextView)v.findViewById(R.id.textViewAdapterEstadoCivilEstadoCivil)).setText(""+estadoCivil.getEstado_civil());

		if(fl_combo) {
			ImageView imageView = ((ImageView) v.findViewById(R.id.imageViewAdapterEstadoCivilCombo));
			imageView.setVisibility(View.VISIBLE);

			// Selection is by entity id, so a combo_selected that matches no id leaves every row
			// unchecked.
			if (estadoCivil.getId()==this.combo_selected){
				imageView.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}

}
