/*
 * Shows a user's sections in a RecyclerView. Each row can be switched on or off, moved with up and
 * down arrows or by drag, and can send a delete click to outside code. onBindViewHolder fills each
 * row from the TopicoUsuario at its position. It also wires handlers that change that object in
 * place and save it through TopicoUsuarioDAO. Every move swaps entries in the shared backing list,
 * then renumbers every entry's sequence from 0 in list order and saves each one. Row and delete
 * clicks reach outside code only through the two listener fields.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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

public class TopicoUsuarioGerenciarRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioGerenciarRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Backing list for the rows. The move methods swap entries in it, and the toggle handlers
     * change its entries in place.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    private Context context;
    /**
     * Set by setmOnItemClickListenerLinerLayout and called with the row's layout position on a row
     * click. It is skipped when null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    /**
     * Set by setmOnItemClickListenerlinearLayoutDelete and called with the layout position on a
     * delete click. It is skipped when null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;



    public TopicoUsuarioGerenciarRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList) {
        this.context = context;
        this.topicoUsuarioList = topicoUsuarioList;

    }
    /**
     * Swaps in a new list reference without calling any notify method, so the view shows the new
     * rows only once something notifies the adapter.
     */
    public void updateList(List<TopicoUsuario> listaReceber) {
        topicoUsuarioList = listaReceber;
    }
    /**
     * Appends obj to the backing list unless it is already there. The toggle handlers pass the
     * object of the row, changed in place, so the list keeps one row per section.
     */
    public void updateObjeto(TopicoUsuario obj) {
        if (!topicoUsuarioList.contains(obj)) {
            topicoUsuarioList.add(obj);
        }
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_usuario_gerenciar, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder,
                                 final int position) {


        final TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
        final Topico topico = topicoUsuario.getTopico(context);

        // The title shows the section name and the subtitle the topic's summary. String.valueOf
        // turns a null into the text "null" instead of throwing.
        holder.textViewIdTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));
        holder.textViewTopicoNome.setText(String.valueOf(topico.getTopicoResume()));
        // Ids 0 and 1 get no switch, and the row click handler below returns early for them, so
        // these two rows cannot be toggled here.
        if (topicoUsuario.getIdTopico() == 0 || topicoUsuario.getIdTopico() == 1) {
            holder.switchStatus.setVisibility(View.GONE);
        } else {
            holder.switchStatus.setVisibility(View.VISIBLE);
        }



            // The icon is loaded into a square of this dimension, truncated to whole pixels by the
            // int cast, then center-cropped and masked to a circle.
            int iconSize = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);
            // Only the exact string "S" counts as active; any other flag value shows the row as
            // inactive.
            if (topicoUsuario.getFlAtivo().equals("S")) {//ativo

                holder.switchStatus.setChecked(true);
                colorText(true, holder.textViewIdTopico, holder.textViewTopicoNome);
            } else {//desativo
                holder.switchStatus.setChecked(false);
                colorText(false, holder.textViewIdTopico, holder.textViewTopicoNome);
            }

        // Any exception while loading the image is swallowed, and the holder falls back to the
        // default icon for the row.
        try {

                // Id 0 shows the user's photo from a local file path. If no file exists at that
                // path, the default face drawable is loaded with the same size and circle crop.
                if (topicoUsuario.getIdTopico() == 0) {


                    Usuario usuario = topicoUsuario.getUsuario(context);
                    File imgFile = new  File(usuario.getFoto());
                    if(imgFile.exists()){
                        Picasso.get()
                                .load(imgFile)
                                .error(R.drawable.face)
                                .resize(iconSize, iconSize)
                                .centerCrop()
                                .transform(new CircleTransform())
                                .into(holder.imageViewIcone);
                    }else{
                        Picasso.get()
                                .load(R.drawable.face)
                                .error(R.drawable.face)
                                .resize(iconSize, iconSize)
                                .centerCrop()
                                .transform(new CircleTransform())
                                .into(holder.imageViewIcone);
                    }





                } else {
                    // Other ids load a drawable looked up by the name getIconStatus returns, with
                    // the stock agenda icon on load error.
                    int resource = Util.getIconByName(topicoUsuario.getIconStatus(context,null), context);
                    Picasso.get()
                            .load(resource)
                            .error(android.R.drawable.ic_menu_agenda)
                            .resize(iconSize, iconSize)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewIcone);
                }
            } catch (Exception e) {
                // Cancelling first stops a request still pending for this view from later
                // overwriting the fallback set on the next line.
                Picasso.get().cancelRequest(holder.imageViewIcone);
                holder.imageViewIcone.setImageResource(topicoUsuario.getIdTopico() == 0 ? R.drawable.face : android.R.drawable.ic_menu_agenda);
            }



            // The switch has already flipped when this runs, so isChecked gives the new state. The
            // flag, text colours and database row follow it, then the object goes to updateObjeto.
            holder.switchStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean getCheck = ((Switch) v).isChecked();
                    colorText(getCheck, holder.textViewIdTopico, holder.textViewTopicoNome);
                    if (getCheck) {
                        topicoUsuario.setFlAtivo("S");
                    } else {
                        topicoUsuario.setFlAtivo("N");
                    }
                    TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
                    dao.updade(topicoUsuario);
                    updateObjeto(topicoUsuario);
                }
            });

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the holder first, so the row callback fires for every row, ids 0
                    // and 1 included, before the early return.
                    holder.onClick(v);

                    if (topicoUsuario.getIdTopico() == 0 || topicoUsuario.getIdTopico() == 1) {
                        return;
                    }

                    // The toggle starts from the stored flag, not from the switch, and then sets
                    // the switch to match. For example, a row at "S" becomes "N" with the switch
                    // off and greyed text.
                    boolean getCheck = topicoUsuario.getFlAtivo().equals("S");
                    getCheck = !getCheck;
                    colorText(getCheck, holder.textViewIdTopico, holder.textViewTopicoNome);
                    if (getCheck) {
                        topicoUsuario.setFlAtivo("S");
                    } else {
                        topicoUsuario.setFlAtivo("N");
                    }

                    holder.switchStatus.setChecked(getCheck);
                    TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
                    dao.updade(topicoUsuario);
                    updateObjeto(topicoUsuario);
                }
            });

            // Arrow icons get the action colour and the delete icon gets red again on every bind.
            addColorIconAzul(holder.linearLayoutOrdenar);
            addColorIconAzul(holder.linearLayoutOrdenarDown);
            addColorIconRed(holder.linearLayoutDelete);


            // The first row hides the up arrow and the last row hides the down arrow. With three
            // rows, row 0 shows only down, row 2 only up and row 1 both; a single row shows
            // neither.
            if (position == 0) {
                holder.linearLayoutOrdenar.setVisibility(View.GONE);
            } else {
                holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
            }

            if (position == topicoUsuarioList.size() - 1) {
                holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
            } else {
                holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
            }


            // Both handlers capture position as it was at this bind. orderByList calls
            // notifyItemChanged on both swapped rows, asking for them to be bound again with their
            // new positions.
            holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderByList("up", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
                }
            });

            holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderByList("down", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
                }
            });


    }

    /**
     * Active rows get a black title over a mid-grey subtitle, while inactive rows show both lines
     * in one lighter colour.
     */
    private void colorText(boolean getCheck, TextView textViewIdTopico, TextView textViewTopicoNome) {
        if (getCheck) {
            textViewIdTopico.setTextColor(Color.BLACK);
            textViewTopicoNome.setTextColor(Color.parseColor("#787878"));
        } else {
            textViewIdTopico.setTextColor(Color.parseColor("#98a1b3"));
            textViewTopicoNome.setTextColor(Color.parseColor("#98a1b3"));
        }
    }

    @Override
    public int getItemCount() {
        return topicoUsuarioList.size();
    }

    /**
     * The row and delete clicks are sent on through the public listener fields with the current
     * layout position. The row listener set here is replaced in onBindViewHolder, whose handler
     * calls onClick here so the row callback still fires after a bind.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected TextView textViewIdTopico;
        protected TextView textViewTopicoNome;
        protected ImageView imageViewIcone;
        protected Switch switchStatus;

        public CustonViewHolder(final View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewIdTopico = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioGerenciarRecyclerViewAdapterTitulo);
            textViewTopicoNome = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioGerenciarRecyclerViewAdapterViewAdapterSubtitulo);
            imageViewIcone = (ImageView) itemView.findViewById(R.id.imageViewTopicoUsuarioIcone);
            switchStatus = (Switch) itemView.findViewById(R.id.switchStatus);
            // onBindViewHolder replaces the row listener, but the delete listener set here stays,
            // so delete clicks always go through onClick below.
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id and passes getLayoutPosition, the row's current place in the
            // layout rather than the position captured at bind.
            switch (v.getId()) {

                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());

                    }
                    break;

                case R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());

                    }
                    break;
            }
        }
    }



    /**
     * Tints the layout's first child as an ImageView. If that child is missing or not an
     * ImageView, the exception is swallowed and the icon keeps its colour.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView img = (ImageView) linearLayout.getChildAt(0);
            img.setColorFilter(context.getResources().getColor(R.color.btn_action));

        } catch (Exception e) {

        }
    }

    /**
     * Same as addColorIconAzul, but with the platform's light red.
     */
    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ImageView img = (ImageView) linearLayout.getChildAt(0);
            img.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));

        } catch (Exception e) {

        }
    }


    /**
     * Moves the row one step: "up" swaps it with position - 1, and any other type swaps it with
     * position + 1. It returns with no change for "up" at the top or "down" at the bottom.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutOrdernarUp, LinearLayout linearLayoutOrdenarDown) {
        if (type.equals("up") && position == 0) {
            return;
        }
        if (type.equals("down") && topicoUsuarioList.size() - 1 == position) {
            return;
        }


        final TopicoUsuario obj = topicoUsuarioList.get(position);


        int nextPosition;
        if (type.equals("up")) {
            nextPosition = position - 1;
        } else {
            nextPosition = position + 1;
        }

        // Example: "down" at position 1 of four rows swaps entries 1 and 2. Both positions are
        // marked changed before the move is reported.
        Collections.swap(topicoUsuarioList, position, nextPosition);
        notifyItemChanged(position);
        notifyItemChanged(nextPosition);


        notifyItemMoved(position, nextPosition);

        // persist the new order
        int seq = 0;
        // Every entry, not only the two swapped, gets its list index as its sequence and is saved
        // one at a time. For four rows that means sequences 0 to 3 and four DAO updates.
        for (TopicoUsuario topicoUsuario : topicoUsuarioList) {
            topicoUsuario.setSequencia(seq);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            dao.updade(topicoUsuario);
            seq++;
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Drag path: swaps the two given positions with no bounds guard, so an out-of-range index
        // makes Collections.swap throw. It then renumbers and saves every entry from 0, like
        // orderByList.
        Collections.swap(topicoUsuarioList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int seq = 0;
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

    /**
     * Callback for row and delete clicks, given the clicked view and its layout position.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }
}
