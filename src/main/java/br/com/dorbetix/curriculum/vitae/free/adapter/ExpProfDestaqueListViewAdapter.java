/*
 * Shows the highlight lines of a professional experience as a bulleted list. Each getView call
 * inflates a fresh row and renders the highlight through Html.fromHtml, prefixed with the bullet
 * entity, so markup in the text is rendered as HTML. If that parsing throws, the raw text is set
 * without the bullet. getItemId returns the position.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;

import java.util.List;

public class ExpProfDestaqueListViewAdapter extends BaseAdapter {
	
	private Context context;
	private List<ExperienciaProfissionalDestaque> destaqueList;
	private boolean fl_combo;
	private int combo_selected;

	public ExpProfDestaqueListViewAdapter(Context context, List<ExperienciaProfissionalDestaque> destaqueList){
		this.context = context;
		this.destaqueList = destaqueList;
	}

	@Override
	public int getCount() {
		return this.destaqueList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.destaqueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		ExperienciaProfissionalDestaque destaque = this.destaqueList.get(position);
		 
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflate.inflate(R.layout.list_view_adapter_exp_prof_destaque_row, null);
		TextView textView = ((TextView)v.findViewById(R.id.textViewDestaque));
		try {
			// The entity &#8226; is the bullet character, so each line reads "• " followed by the
			// highlight.
			textView.setText(Html.fromHtml("&#8226; "+destaque.getDestaque()));
		}catch (Exception e){
			// Fallback with no bullet; the "" + prefix shows a null highlight as "null".
			textView.setText(""+destaque.getDestaque());
		}

		return v;
	}

}
