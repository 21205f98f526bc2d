/*
 * Shows the user's TopicoUsuario entries in a RecyclerView, each with the topic name, the Topico
 * summary and an icon loaded through Picasso. Entries with id topico 0 show the user's photo file
 * when it exists, otherwise the topic icon, cut to a circle. All other entries show a status icon
 * that fades in. Every bind hides the reorder arrows and the delete area, so reordering goes
 * through onItemMove or a direct orderByList call. Both swap entries in the shared
 * topicoUsuarioList, renumber every sequencia from 0 and save each entry through TopicoUsuarioDAO.
 * Row and delete clicks are forwarded, with the position, to listeners the caller sets.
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
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.CircleTransform;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioAdicionaisRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioAdicionaisRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * This is the same list object the caller passed in; swaps and removeItem change it in place.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    /**
     * Passed to the entry lookups getTopico, getUsuario and getIconStatus. It also supplies
     * resources and reaches TopicoUsuarioDAO.
     */
    private Context context;

    public TopicoUsuarioAdicionaisRecyclerViewAdapter(Context context, List<TopicoUsuario> list) {
        this.context = context;
        this.topicoUsuarioList = list;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_adicionais, null);

        CustonViewHolder viewHolder = new CustonViewHolder(itemLayoutView);
        return viewHolder;
    }

    /**
     * Replaces the backing list without any notify call, so the caller must refresh the view.
     */
    public void updateList(List<TopicoUsuario> lst) {
        this.topicoUsuarioList = lst;
    }

    /**
     * Removes by index and notifies the removal so the rows below shift up. position must be a
     * valid index, or List.remove throws.
     */
    public void removeItem(int position) {
        topicoUsuarioList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(final TopicoUsuarioAdicionaisRecyclerViewAdapter.CustonViewHolder viewHolder, final int position) {

        final TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);

        // The Topico is looked up from the entry. Its summary fills the second text line, and for
        // id topico 0 its icone name picks the fallback icon.
        Topico topico = topicoUsuario.getTopico(context);

        viewHolder.textViewTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));

        viewHolder.textViewTopicoResume.setText(String.valueOf(topico.getTopicoResume()));

        int idTopico = topicoUsuario.getIdTopico();

        // The icon edge in pixels comes from the dimension resource, truncated to int. Both
        // Picasso paths resize to size by size with centerCrop.
        int size = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);

        // Any exception in the image loading, such as a null user photo path, is swallowed and
        // clears the image in the recycled view.
        try {

            // An entry with id topico 0 gets the user's photo. A view recycled from the other
            // branch may still be fading, or may sit at alpha 0.6. So its animation is cancelled
            // and alpha is reset to full first.
            if (topicoUsuario.getIdTopico() == 0) {

                viewHolder.imageViewIcone.animate().cancel();
                viewHolder.imageViewIcone.setAlpha(1f);

                // This resource id is the error image for the photo, and it is the image itself
                // when the photo file does not exist.
                int icon = Util.getIconByName(topico.getIcone(), context);

                Usuario usuario = topicoUsuario.getUsuario(context);

                File imageFile = new File(usuario.getFoto());

                // The photo file is loaded only when it exists on disk; if decoding fails, error()
                // shows the topic icon instead.
                if (imageFile.exists()) {
                    Picasso.get()
                            .load(imageFile)
                            .error(icon)
                            .resize(size, size)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(viewHolder.imageViewIcone);
                } else {
                    Picasso.get()
                            .load(icon)
                            .error(icon)
                            .resize(size, size)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(viewHolder.imageViewIcone);
                }

            } else {

                // Other entries show the icon named by getIconStatus. Both the memory cache and
                // the network cache are skipped, and android's ic_menu_agenda is shown if loading
                // fails.
                int icon = Util.getIconByName(topicoUsuario.getIconStatus(context, null), context);

                Picasso.get()
                        .load(icon)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(android.R.drawable.ic_menu_agenda)
                        .resize(size, size)
                        .centerCrop()
                        .into(viewHolder.imageViewIcone, new Callback() {
                            @Override
                            public void onSuccess() {
                                // On success the icon starts at alpha 0.1 and animates to 0.6 over
                                // 200 ms, so these icons stay partly transparent.
                                viewHolder.imageViewIcone.setAlpha(0.1f);
                                viewHolder.imageViewIcone.animate().setDuration(200).alpha(0.6f).start();
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }

        } catch (Exception ex) {
            Picasso.get().cancelRequest(viewHolder.imageViewIcone);
            viewHolder.imageViewIcone.setImageDrawable(null);
        }

        // The arrows and delete area are hidden on every bind, whatever the position, so this list
        // offers no per-row reorder or delete buttons.
        viewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        viewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        viewHolder.linearLayoutDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return topicoUsuarioList.size();
    }

    /**
     * Looks up the row's views once per holder and forwards clicks on the row area and the delete
     * area.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected TextView textViewTopico;
        protected TextView textViewTopicoResume;
        protected TextView textViewQuantidade;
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
        }

        @Override
        public void onClick(View v) {

            // Picks the listener by view id and passes getLayoutPosition; a null listener means
            // the click does nothing.
            switch (v.getId()) {
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                    }
                    break;
                case R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        }

    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    /**
     * Same tinting as in the Referencia adapter. A missing or non-image first child throws inside
     * the try and is ignored.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception ex) {
        }
    }

    public void addColorIconRed(LinearLayout linearLayout) {

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception ex) {
        }
    }

    /**
     * The public callbacks for row clicks and delete clicks, also settable through the setters at
     * the end.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * Moves one entry by one step: "up" to position - 1, any other value to position + 1. Moving
     * "up" at 0 or "down" at the last index does nothing. Example: in a list of 4, "up" at 2 swaps
     * entries 2 and 1, notifies both rows and the move, then renumbers 0 to 3 and saves all four.
     */
    public void orderByList(String order, int position, LinearLayout linerLayoutUp, LinearLayout linerLayoutDown) {

        if (order.equals("up") && position == 0) {
            return;
        } else if (order.equals("down") && (topicoUsuarioList.size() - 1) == position) {
            return;
        }

        TopicoUsuario datum = topicoUsuarioList.get(position);

        int newPosition = 0;
        if (order.equals("up")) {
            newPosition = position - 1;
        } else {
            newPosition = position + 1;
        }

        Collections.swap(topicoUsuarioList, position, newPosition);
        notifyItemChanged(position);
        notifyItemChanged(newPosition);
        notifyItemMoved(position, newPosition);

        // The whole list is renumbered in list order and each entry is saved, keeping sequencia
        // equal to list index.
        int i = 0;
        for (TopicoUsuario obj : topicoUsuarioList) {
            obj.setSequencia(i);
            TopicoUsuarioDAO.getInstance(context).updade(obj);
            i++;
        }
    }

    /**
     * Handles a drag step: it swaps the two positions, notifies, renumbers and saves every entry,
     * and returns false in every case.
     */
    @Override
    public boolean onItemMove(int oldPosition, int newPosition) {

        Collections.swap(topicoUsuarioList, oldPosition, newPosition);
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
        notifyItemMoved(oldPosition, newPosition);

        int i = 0;
        for (TopicoUsuario obj : topicoUsuarioList) {
            obj.setSequencia(i);
            TopicoUsuarioDAO.getInstance(context).updade(obj);
            i++;
        }

        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Passing null turns off forwarding of delete clicks, because onClick checks for null.
     */
    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
}
