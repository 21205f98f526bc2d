/*
 * Lists a user's sections in a RecyclerView for reordering: each row shows a name, an icon and up
 * and down arrows, and rows can also be dragged through onItemMove. Each move swaps entries in the
 * shared backing list, renumbers every entry's sequence starting at 2, and saves each through
 * TopicoUsuarioDAO. After an arrow move, atualizaButtonRedefinir shows or hides the optional reset
 * button based on TopicoUsuario.isRedefinirSequencia. Delete controls stay hidden on every row.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.CircleTransform;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioOrdenarRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioOrdenarRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {
    private List<TopicoUsuario> topicoUsuarioList;
    private Context context;
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    /**
     * Set by setmOnItemClickListenerLinerLayoutUp and called from the holder's onClick for the up
     * arrow id, when not null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutUp;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;




    /**
     * buttonResetarSequencia may be null, in which case atualizaButtonRedefinir does nothing.
     */
    public TopicoUsuarioOrdenarRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList, Button buttonResetarSequencia) {
        this.context = context;
        this.topicoUsuarioList = topicoUsuarioList;
        this.buttonResetarSequencia = buttonResetarSequencia;
    }
    /**
     * Replaces the list reference without notifying the RecyclerView.
     */
    public void updateList(List<TopicoUsuario> listaReceber) {
        topicoUsuarioList = listaReceber;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_usuario_ordenar, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder,
                                 final int position) {


        final TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
        final Topico topico = topicoUsuario.getTopico(context);
        // The user is read once per bind and captured by both arrow handlers for the reset-button
        // check.
        final Usuario usuario = topicoUsuario.getUsuario(context);


            holder.textViewIdTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));

            int iconSize = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);
            // Id 0 prefers the user's photo and falls back to the topic's own icon. Unlike the
            // manage adapter, there is no try/catch here, so a null topic
            // throws during the bind.
            if (topicoUsuario.getIdTopico() == 0) {
                int resource = Util.getIconByName(topico.getIcone(), context);

                // A null photo path skips creating a File, so the topic's own icon is loaded
                // instead. The topic icon is also the error image when the photo fails to load.
                File imgFile = usuario.getFoto() == null ? null : new  File(usuario.getFoto());
                if(imgFile != null && imgFile.exists()){
                    Picasso.get()
                            .load(imgFile)
                            .error(resource)
                            .resize(iconSize, iconSize)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewId);
                }else{
                    Picasso.get()
                            .load(resource)
                            .error(resource)
                            .resize(iconSize, iconSize)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewId);
                }



            } else {
                // Other ids use the status icon named by getIconStatus, with the stock agenda icon
                // on load error.
                int resource = Util.getIconByName(topicoUsuario.getIconStatus(context, null), context);
                Picasso.get()
                        .load(resource)
                        .error(android.R.drawable.ic_menu_agenda)
                        .resize(iconSize, iconSize)
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(holder.imageViewId);
            }



            // Delete is hidden on every row in this list; the red tint below is still applied.
            holder.linearLayoutDelete.setVisibility(View.GONE);

            addColorIconAzul(holder.linearLayoutOrdenarUp);
            addColorIconAzul(holder.linearLayoutOrdenarDown);
            addColorIconRed(holder.linearLayoutDelete);

            // INVISIBLE, unlike GONE, keeps the arrow's space, so rows line up at the first and
            // last positions. With a single row, both arrows are invisible.
            if (position == 0) {
                holder.linearLayoutOrdenarUp.setVisibility(View.INVISIBLE);
            } else {
                holder.linearLayoutOrdenarUp.setVisibility(View.VISIBLE);
            }

            if (position == topicoUsuarioList.size() - 1) {
                holder.linearLayoutOrdenarDown.setVisibility(View.INVISIBLE);
            } else {
                holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
            }

            // Replaces the listener the holder set on the up arrow in its constructor, so after
            // binding an up click reorders instead of reaching the holder's onClick.
            holder.linearLayoutOrdenarUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderByList("up", position, holder.linearLayoutOrdenarUp, holder.linearLayoutOrdenarDown);
                    // The reset button is checked only after orderByList has saved the new
                    // sequence numbers.
                    atualizaButtonRedefinir(usuario);
                }
            });

            holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderByList("down", position, holder.linearLayoutOrdenarUp, holder.linearLayoutOrdenarDown);
                    atualizaButtonRedefinir(usuario);
                }
            });

    }

    public Button buttonResetarSequencia;

    /**
     * Shows the reset button when isRedefinirSequencia returns true for this user and hides it
     * with GONE otherwise. Without a button it does nothing.
     */
    public void atualizaButtonRedefinir(Usuario usuario) {
        if(buttonResetarSequencia != null) {
            boolean isRedefinir = TopicoUsuario.isRedefinirSequencia(context, usuario);
            if(!isRedefinir){
                buttonResetarSequencia.setVisibility(View.GONE);
            }else{
                buttonResetarSequencia.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return topicoUsuarioList.size();
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenarUp;
        protected LinearLayout linearLayoutOrdenarDown;
        protected TextView textViewIdTopico;
        protected ImageView imageViewId;

        public CustonViewHolder(final View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutTopicoUsuarioOrdenarRecyclerViewAdapterLine);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenarUp = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarUP);
            linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewIdTopico = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioOrdenarRecyclerViewAdapterTopico);
            imageViewId = (ImageView) itemView.findViewById(R.id.imageViewTopicoUsuarioOrdenarIcone);
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
            linearLayoutOrdenarUp.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id with getLayoutPosition. The down arrow has no case here and is
            // handled only by its bind listener.
            switch (v.getId()) {

                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());

                    }
                    break;
                case R.id.linearLayoutOrdenarUP:
                    if (mOnItemClickListenerLinerLayoutUp != null) {
                        mOnItemClickListenerLinerLayoutUp.onItemClick(v, getLayoutPosition());

                    }
                    break;

                case R.id.linerLayoutTopicoUsuarioOrdenarRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());

                    }
                    break;
            }
        }
    }



    /**
     * Tints the layout's first child as an ImageView. If that child is missing or not an
     * ImageView, the exception is swallowed.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView img = (ImageView) linearLayout.getChildAt(0);
            img.setColorFilter(context.getResources().getColor(R.color.btn_action));

        } catch (Exception e) {

        }

    }

    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ImageView img = (ImageView) linearLayout.getChildAt(0);
            img.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));

        } catch (Exception e) {
        }
    }


    /**
     * Same one-step swap and end guards as in the manage adapter, but the renumbering starts at 2.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutOrdernarUp, LinearLayout linearLayoutOrdenarDown) {
        if (type.equals("up") && position == 0) {
            return;
        }
        if (type.equals("down") && topicoUsuarioList.size() - 1 == position) {
            return;
        }

        int nextPosition;
        if (type.equals("up")) {
            nextPosition = position - 1;
        } else {
            nextPosition = position + 1;
        }

        Collections.swap(topicoUsuarioList, position, nextPosition);
        notifyItemChanged(position);
        notifyItemChanged(nextPosition);
        notifyItemMoved(position, nextPosition);
        // Sequences start at 2: with three rows after a swap they become 2, 3 and 4 in list order,
        // and each row is saved.
        int seq = 2;
        for (TopicoUsuario topicoUsuario : topicoUsuarioList) {
            topicoUsuario.setSequencia(seq);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            dao.updade(topicoUsuario);
            seq++;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Drag path: it has no end-of-list guard and does not refresh the reset button. It
        // renumbers from 2 like orderByList.
        Collections.swap(topicoUsuarioList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int seq = 2;
        for (TopicoUsuario topicoUsuario : topicoUsuarioList) {
            topicoUsuario.setSequencia(seq);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            dao.updade(topicoUsuario);
            seq++;
        }
        return false;

    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
    public void setmOnItemClickListenerLinerLayoutUp(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutUp) {
        this.mOnItemClickListenerLinerLayoutUp = mOnItemClickListenerLinerLayoutUp;
    }

    /**
     * Callback for row, up and delete clicks, given the clicked view and its layout position.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }
}
