/*
 * Shows a user's topics in a RecyclerView and keeps their order saved as it changes. Each bound
 * row shows the topic name, its summary, a count badge for seven topic ids, and an icon loaded
 * through Picasso: the user's photo for topic 0, and a status icon for every other topic.
 * Reordering goes through orderByList (one step up or down) or onItemMove (called through
 * ItemTouchHelperAdapter). Both swap two entries in the shared list, then renumber every entry's
 * sequence from zero and save each one through TopicoUsuarioDAO. Row clicks, row long clicks and
 * delete-area clicks are passed to listeners the host sets, together with the holder's layout
 * position.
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
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.CircleTransform;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Held by reference and never copied, so removeItem and both reorder methods also change the
     * list the caller passed in.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    private Context context;
    /**
     * Any of the three callbacks may be null; the view holder checks before calling, so a click
     * with no listener set does nothing.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemLongClickListenerLinerLayout;

    /**
     * One callback shape serves delete clicks, row clicks and row long clicks; position is the
     * holder's layout position at the moment of the click.
     */
    public interface OnItemClickListenerLinerLayout {

        public void onItemClick(View view, int position);
    }

    public TopicoUsuarioRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList) {
        this.context = context;
        this.topicoUsuarioList = topicoUsuarioList;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must notify the
     * adapter before the rows redraw.
     */
    public void updateList(List<TopicoUsuario> list) {
        topicoUsuarioList = list;
    }

    /**
     * An out-of-range position throws from remove before notifyItemRemoved runs; the exception is
     * ignored, so both the list and the view stay unchanged.
     */
    public void removeItem(int position) {
        try {
            topicoUsuarioList.remove(position);
            notifyItemRemoved(position);
        }catch (Exception e){}

    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied to
        // the row view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico, null);
        CustonViewHolder rcv = new CustonViewHolder(v);
        return rcv;
    }

    /**
     * Swipe dismissal changes neither the list nor the view.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
        Topico topico = topicoUsuario.getTopico(context);
        holder.textViewTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));
        holder.textViewTopicoResume.setText(String.valueOf(topico.getTopicoResume()));
        Usuario usuario = topicoUsuario.getUsuario(context);
        // Hidden first because holders are reused; only a topic with a matching case and a
        // positive count makes the badge visible again.
        holder.textViewQuantidade.setVisibility(View.GONE);
        // Ids 4 to 8, 10 and 11 each map to one DAO whose getTotal for the user becomes the badge
        // text. For example, id 5 with a total of 3 shows "3", while a total of 0 leaves the badge
        // hidden; id 9 and any other id show no badge.
        switch (topicoUsuario.getIdTopico()){
            case 4:
                int quantidade = InfoEducacionalDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                quantidade = ExperienciaProfissionalDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                quantidade = CursoExtraCurricularDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                quantidade = QualificacaoProfissionalDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                quantidade = IdiomaDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                quantidade = ReferenciaDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                quantidade = InformacaoAdicionalDAO.getInstance(context).getTotal(usuario);
                if (quantidade > 0) {
                    holder.textViewQuantidade.setText(quantidade + "");
                    holder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.textViewQuantidade.setVisibility(View.GONE);
                break;
        }

         // The dimension resource is converted to pixels and truncated to int; the same value is
         // used for width and height, so the icon is square.
         int size = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list);
        // A failure while loading the image is swallowed, and the holder falls back to the
        // default icon for the row.
        try {
            // Topic 0 shows the user's photo resized, center-cropped and cut to a circle, with the
            // face drawable as the error image.
            if (topicoUsuario.getIdTopico() == 0) {
                int idResource = Util.getIconByName(topico.getIcone(), context);
                // If the photo path is null, the File constructor throws NullPointerException and
                // the catch below sets the face drawable.
                File imgFile = new File(usuario.getFoto());
                if (imgFile.exists()) {
                    Picasso.get()
                            .load(imgFile)
                            .error(R.drawable.face)
                            .resize(size, size)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewIcone);
                } else {
                    // With no photo file on disk, the face drawable itself is loaded, and the
                    // topic's own icon is used if that load fails.
                    Picasso.get()
                            .load(R.drawable.face)
                            .error(idResource)
                            .resize(size, size)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewIcone);
                }
            } else {
                // Every other topic shows the icon named by its status. Memory and network caching
                // are both turned off, so a changed status icon is loaded again rather than taken
                // from cache.
                int idResource = Util.getIconByName(topicoUsuario.getIconStatus(context, null), context);
                Picasso.get()
                        .load(idResource)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(android.R.drawable.ic_menu_agenda)
                        .resize(size, size)
                        .centerCrop()
                        .into(holder.imageViewIcone);

            }
        }catch (Exception e){
            // Cancels any pending request for this ImageView first, so that a late Picasso result
            // cannot replace the fallback icon set on the next line.
            Picasso.get().cancelRequest(holder.imageViewIcone);
            holder.imageViewIcone.setImageResource(topicoUsuario.getIdTopico() == 0 ? R.drawable.face : android.R.drawable.ic_menu_agenda);
        }

        // The two order controls and the delete area are hidden on every bind, so no row in this
        // list shows them.
        holder.linearLayoutOrdenar.setVisibility(View.GONE);
        holder.linearLayoutOrdenarDown.setVisibility(View.GONE);

        holder.linearLayoutDelete.setVisibility(View.GONE);


    }


    @Override
    public int getItemCount() {
        return this.topicoUsuarioList.size();
    }



    /**
     * Tints the layout's first child with the btn_action color. If there is no child, or the child
     * is not an ImageView, the exception is ignored and nothing changes.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch(Exception e)
        {}
    }
    /**
     * Same as the blue version, but with the platform's light red color.
     */
    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch(Exception e)
        {}
    }

    /**
     * "up" moves the entry at id one step toward index 0; any other value moves it one step toward
     * the end. The first entry cannot move up and, for "down", the last cannot move down; those
     * calls return at once. For example, with four entries, ("down", 1) swaps indexes 1 and 2 and
     * saves sequences 0, 1, 2 and 3.
     */
    public void orderByList(String orderBy, int id, LinearLayout linearLayoutTop, LinearLayout linearLayoutDown) {
        if (orderBy.equals("up")){
            if (id == 0){
                return;
            }
        }else if (orderBy.equals("down")){
            if (topicoUsuarioList.size() - 1 == id){
                return;
            }
        }
        TopicoUsuario topicoUsuario = topicoUsuarioList.get(id);
        int finalID = id;
        if (orderBy.equals("up")){
            finalID -= 1;
        }else{
            finalID += 1;
        }
        // The swap comes first, then every row is renumbered 0 to n-1 and saved, so the database
        // keeps the order after this move.
        Collections.swap(topicoUsuarioList, id, finalID);
        int count = 0;
        for(TopicoUsuario topicoUsuario1 : topicoUsuarioList){
            topicoUsuario1.setSequencia(count);
            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario1);
            count++;
        }
        // Both positions are marked as changed before the move is reported, so each of the two
        // rows rebinds with its new entry.
        notifyItemChanged(id);
        notifyItemChanged(finalID);
        notifyItemMoved(id, finalID);
    }

    /**
     * Unlike orderByList, this swaps and notifies first, with no bounds checks, then renumbers and
     * saves every entry from 0. Each call therefore writes one update per entry in the list.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(topicoUsuarioList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int count = 0;
        for(TopicoUsuario topicoUsuario : topicoUsuarioList){
            topicoUsuario.setSequencia(count);
            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
            count++;
        }
        return false;
    }

    /**
     * Finds the row's views once by id. Only the row layout and the delete area get click
     * listeners, and only the row layout gets a long-click listener.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        protected TextView textViewTopico;
        protected TextView textViewTopicoResume;
        protected TextView textViewQuantidade;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected ImageView imageViewIcone;

        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewTopico = (TextView) view.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico);
            this.textViewTopicoResume = (TextView) view.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopicoResume);
            this.textViewQuantidade = (TextView) view.findViewById(R.id.textViewQuantidade);
            this.imageViewIcone = (ImageView) view.findViewById(R.id.imageViewIcone);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);

            this.linearLayout.setOnLongClickListener(this);
        }

        /**
         * Returns true for every view, so the long click is consumed even when no listener is set.
         */
        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine:
                    if (mOnItemLongClickListenerLinerLayout != null) {
                        mOnItemLongClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                    }
                    break;
            }

            return  true;
        }

        /**
         * Dispatches by view id: the delete area and the row layout each go to their own listener,
         * and any other id is ignored.
         */
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(view, getLayoutPosition());
                    }
                    break;
                case R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                    }
                    break;

            }
        }
    }

    /**
     * Setters for the three public callback fields; passing null turns the matching callback off.
     */
    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
    public void setmOnItemLongClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemLongClickListenerLinerLayout) {
        this.mOnItemLongClickListenerLinerLayout = mOnItemLongClickListenerLinerLayout;
    }

}
