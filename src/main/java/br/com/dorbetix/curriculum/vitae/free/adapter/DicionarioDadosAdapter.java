/*
 * Lists DicionarioDados entries, showing each one's label and value in a newly inflated
 * adapter_dicionario_dados row on every getView call. In combo mode a radio image is made visible
 * on every row, and the entry whose id equals combo_selected gets the checked drawable. getItemId
 * returns the position. The list is used as given, so changes made to it by callers show up on the
 * next redraw.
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
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;

import java.util.List;

public class DicionarioDadosAdapter extends BaseAdapter{
	
	private Context context;
	private List<DicionarioDados> dicionarioDadosList;
	private boolean fl_combo;
	private int combo_selected;

	/**
	 * With this constructor fl_combo stays false and the radio image is never made visible.
	 */
	public DicionarioDadosAdapter(Context context, List<DicionarioDados> dicionarioDadosList){
		this.context = context;
		this.dicionarioDadosList = dicionarioDadosList;
		
		
	}


	public DicionarioDadosAdapter(Context context, List<DicionarioDados> dicionarioDadosList, boolean fl_combo, int combo_selected){
		this.context = context;
		this.dicionarioDadosList = dicionarioDadosList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;

	}

	@Override
	public int getCount() {
		return this.dicionarioDadosList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dicionarioDadosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		DicionarioDados dicionarioDado = this.dicionarioDadosList.get(position);
		 
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The label and the value are prefixed with "" below, so a null field shows as "null"
		// rather than failing.
		View v = inflate.inflate(R.layout.adapter_dicionario_dados, null);

		((TextView)v.findViewById(R.id.textViewAdapterDicionarioDadosLabel)).setText(""+dicionarioDado.getLabel());
		((TextView)v.findViewById(R.id.textViewAdapterDicionarioDadosValor)).setText(""+dicionarioDado.getValor());

		if(fl_combo) {
			ImageView imageView = ((ImageView) v.findViewById(R.id.imageViewAdapterDicionarioDadosCombo));
			imageView.setVisibility(View.VISIBLE);

			// Compares the entry's id with combo_selected; for example combo_selected 3 marks only
			// the entry whose getId() is 3, wherever it sits in the list.
			if (dicionarioDado.getId()==this.combo_selected){
				imageView.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}

}
