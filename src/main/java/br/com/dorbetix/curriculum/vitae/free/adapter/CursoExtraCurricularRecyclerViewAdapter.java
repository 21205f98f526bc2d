/*
 * Binds extra-curricular courses to a RecyclerView. Each row's title is course and institution,
 * and its subtitle is the dates and hours plus the status in parentheses. Up and down arrows in a
 * row, and drag moves that arrive through onItemMove, swap two entries in the shared list. After
 * each swap every entry's sequencia is rewritten as its new index and saved through
 * CursoExtraCurricularDAO, so the stored order follows the list. Row taps and delete taps go from
 * the view holder to two listeners set by callers, who receive the layout position.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class CursoExtraCurricularRecyclerViewAdapter extends RecyclerView.Adapter<CursoExtraCurricularRecyclerViewAdapter.CustonViewHolder> implements  ItemTouchHelperAdapter {

    /**
     * Held by reference, not copied, so swaps made here also reorder the caller's list, and
     * removals by the caller change what is shown.
     */
    private List<CursoExtraCurricular> cursoExtraCurricularList;
    private Context context;

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public CursoExtraCurricularRecyclerViewAdapter(Context context, List<CursoExtraCurricular> cursoExtraCurricularList) {
        this.context = context;
        this.cursoExtraCurricularList = cursoExtraCurricularList;
    }

    /**
     * Only replaces the reference; nothing is notified here, so rows on screen refresh only when a
     * notify call is made.
     */
    public void updateList(List<CursoExtraCurricular> list){
        this.cursoExtraCurricularList = list;
    }

    /**
     * Removes the object from the list without notifying the RecyclerView.
     */
    public void deleteObejeto(CursoExtraCurricular objeto){
        this.cursoExtraCurricularList.remove(objeto);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_curso_extra_curricular, null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder custonViewHolder, final int position) {
        CursoExtraCurricular cursoExtraCurricular = cursoExtraCurricularList.get(position);

        String cursoInstituicao = "";
        String statusSufixo = "";

        // The status name is wrapped as " (" + name + ")", so a status X gives the suffix " (X)"
        // placed after the subtitle.
        statusSufixo = " (" + cursoExtraCurricular.getCursoStatus(context).getCurso_status() + ")";

        cursoInstituicao = Util.implodeJava(", ",new String[]{cursoExtraCurricular.getCurso(),cursoExtraCurricular.getInstituicao()});

        // Start date, end date and workload are joined with " - " by Util.implodeJava, and the
        // status suffix is then added to the end.
        String subtitulo = Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getDt_inicio(), cursoExtraCurricular.getDt_fim(), cursoExtraCurricular.getCargaHoraria()}) + statusSufixo;

        custonViewHolder.textViewTitulo.setText(cursoInstituicao);
        custonViewHolder.textViewSubtitulo.setText(subtitulo);

        addColorIconAzul(custonViewHolder.linearLayoutOrdenar);
        addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
        addColorIconRed(custonViewHolder.linearLayoutDelete);

        // oculta links nas extremidades
        if(position ==0){
            // The first row has nothing above it, so its up arrow is hidden. The else branch is
            // needed because recycled holders may come from a middle row where the arrow was
            // hidden.
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }
        // Likewise the last row hides its down arrow; with a single item both arrows are hidden.
        if(position == cursoExtraCurricularList.size()-1){
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // links
        custonViewHolder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position passed to this bind call; the notifyItemChanged calls in
                // orderByList rebind the swapped rows so the value is refreshed.
                orderByList("up", position, custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
            }
        });
        custonViewHolder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down", position, custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
            }
        });


    }

    @Override
    public int getItemCount() {
        return this.cursoExtraCurricularList.size();
    }

    /**
     * Looks up the row's views once. It handles row and delete taps itself, while the arrow taps
     * are wired in onBindViewHolder.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textViewTitulo;
        protected TextView textViewSubtitulo;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayout;
        protected ImageView imageView;

        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewTitulo = (TextView) view.findViewById(R.id.textViewCursoExtraCurricularRecyclerViewAdapterTitulo);
            this.textViewSubtitulo= (TextView) view.findViewById(R.id.textViewCursoExtraCurricularRecyclerViewAdapterViewAdapterSubtitulo);

            // The arrow layouts are not registered here, so onClick only ever sees the row and
            // delete ids.
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine:
                    if(mOnItemClickListenerLinerLayout!=null){
                        // getLayoutPosition reports the position as currently laid out, which
                        // reflects swaps already shown on screen.
                        mOnItemClickListenerLinerLayout.onItemClick(v,getLayoutPosition());
                    }
                    break;
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v,getLayoutPosition());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Tints the first child of the layout with the btn_action colour. If that child is missing or
     * not an ImageView, the exception is swallowed and nothing is tinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout){

        try {

            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){}
    }

    /**
     * Same as addColorIconAzul but uses the platform holo_red_light colour, for the delete
     * control.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){}
    }

    /**
     * Any direcao other than "up" is treated as down. For example, with size 3, position 1 and
     * "down", proxIndex is 2; items 1 and 2 swap and all three items are saved with sequencia 0, 1
     * and 2.
     */
    public void orderByList(String direcao, int position, LinearLayout linearLayoutUp, LinearLayout linerLayoutDown) {
        // sair fora
        if(direcao.equals("up") && position==0) return;
        if(direcao.equals("down") && cursoExtraCurricularList.size()-1==position) return;

        CursoExtraCurricular itemA = this.cursoExtraCurricularList.get(position);


        int proxIndex = 0;
        if(direcao.equals("up")) proxIndex = position -1;
        else proxIndex = position +1;


        Collections.swap(this.cursoExtraCurricularList,position,proxIndex);
        // Both rows are marked changed so they rebind, which refreshes the arrow visibility and
        // the positions captured by the listeners; notifyItemMoved then animates the swap.
        notifyItemChanged(position);
        notifyItemChanged(proxIndex);
        notifyItemMoved(position,proxIndex);


        // Renumbers the whole list from 0 and issues one DAO update per item, so a single swap
        // costs one write for every entry.
        int indiceRegistro = 0;
        for (CursoExtraCurricular objeto : this.cursoExtraCurricularList) {
            objeto.setSequencia(indiceRegistro);
            CursoExtraCurricularDAO.getInstance(context).updade(objeto);
            indiceRegistro++;

        }

    }


    /**
     * Called by the drag helper with the two positions to exchange; it swaps them and renumbers
     * exactly like orderByList, and it returns false in every case.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(this.cursoExtraCurricularList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // atualiza sequencia no banco de dados
        int indiceRegistro = 0;
        for (CursoExtraCurricular objeto : this.cursoExtraCurricularList) {
            objeto.setSequencia(indiceRegistro);
            CursoExtraCurricularDAO.getInstance(context).updade(objeto);
            indiceRegistro++;
        }
        return false;
    }

    /**
     * Does nothing, so a dismiss gesture neither removes nor saves anything.
     */
    @Override
    public void onItemDismiss(int position) {

    }




    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListener) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListener;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListener) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListener;
    }



    /**
     * Callback receiving the tapped view and its layout position; used for both the row tap and
     * the delete tap.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }


}
