/*
 * Shows messages as image cards with seen and favorite markers, multi-select highlighting from
 * SelectableAdapter, and click routing for each card. onBindViewHolder sets the seen icons from
 * getFlVisto, the star from getFlFavorito, and the image through Picasso, or an empty drawable
 * when there is no URL. Tapping the image records which row MensagemListFragment should animate,
 * marks a non-favorite message as seen and saves it through MensagemDAO, then opens
 * MensagemImageZoomActivity. Taps on the card and its three action buttons go through the view
 * holder to optional listeners held in public fields.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.MensagemImageZoomActivity;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemListFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.util.SelectableAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MensagemTabRecyclerViewAdapter extends SelectableAdapter<MensagemTabRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Held by reference, not copied; the image click changes elements of this list in place.
     */
    private List<Mensagem> mensagemList;
    private Context context;

    //LinerLayout
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayoutFavoritar mOnItemClickListenerLinerLayoutFavoritar;
    public OnItemClickListenerLinerLayoutWhatsApp mOnItemClickListenerLinerLayoutWhatsApp;
    public OnItemClickListenerLinerLayoutCompartilhar mOnItemClickListenerLinerLayoutCompartilhar;

    //LinearLayout actions
    public static boolean flShowAction = true;

    public MensagemTabRecyclerViewAdapter(Context context, List<Mensagem> mensagemList) {
        this.context = context;
        this.mensagemList = mensagemList;
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller must call a notify method
     * afterwards so the rows and the count match the new list.
     */
    public void updateList(List<Mensagem> list) {
        mensagemList = list;
    }
    @Override
    public MensagemTabRecyclerViewAdapter.CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_recycler_mensagem_tab, null);
        MensagemTabRecyclerViewAdapter.CustonViewHolder custonViewHolder = new MensagemTabRecyclerViewAdapter.CustonViewHolder(itemView);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(MensagemTabRecyclerViewAdapter.CustonViewHolder holder, int position) {

        final Mensagem mensagem = mensagemList.get(position);

        // The category is shown as stored; unlike the favorites adapter, nothing here swaps it for
        // a localized title.
        holder.textViewData.setText(mensagem.getCategoria());

        holder.linearLayoutActions.setVisibility(flShowAction == true ? LinearLayout.VISIBLE : LinearLayout.GONE);

        // The unseen icon shows unless the flag is exactly "S", and the next line shows the seen
        // icon only for "S", so exactly one of the two is visible when the flag is non-null; a
        // null flag leaves both as the recycled view last had them.
        if(mensagem != null && mensagem.getFlVisto() != null) holder.imageviewNoaVisto.setVisibility(mensagem.getFlVisto().equals("S") ? LinearLayout.GONE : LinearLayout.VISIBLE);

        if(mensagem != null && mensagem.getFlVisto() != null) holder.imageviewVisto.setVisibility(mensagem.getFlVisto().equals("S") ? LinearLayout.VISIBLE : LinearLayout.GONE);


        // 350dp in pixels, e.g. 1050 px at density 3.0; it is the target width, and the height of
        // 0 lets Picasso work the height out from the aspect ratio.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, context.getResources().getDisplayMetrics());

        // With no image URL, no load is issued and the ImageView is reset to the empty drawable.
        if(mensagem != null && mensagem.getUrlImagem() != null && holder.imageViewUrlImagem != null){

            Picasso.get().load(mensagem.getUrlImagem())
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(w, 0)
                    .centerCrop()
                    .into(holder.imageViewUrlImagem);
        }
        else if(holder.imageViewUrlImagem != null){
            // A recycled view may still have a pending load from the item it showed before;
            // cancelling it keeps that picture from landing over the empty drawable set next.
            Picasso.get().cancelRequest(holder.imageViewUrlImagem);
            holder.imageViewUrlImagem.setImageResource(R.drawable.empty);
        }


        holder.imageViewUrlImagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MensagemImageZoomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the image path, the message object and a flag that is true only when
                // getFlFavorito is exactly "S".
                intent.putExtra(MensagemImageZoomActivity.KEY_INTENT_PATH, mensagem.getUrlImagem());
                intent.putExtra("mensagem", mensagem);
                intent.putExtra(MensagemImageZoomActivity.KEY_INTENT_FAVORITO, mensagem.getFlFavorito().equals("S") ? true : false);

                // Together with the branch below, this sets index_efeito_remover_item to this
                // position only for an unseen ("N") non-favorite. For example, an unseen
                // non-favorite at position 3 gives 3, while an unseen favorite or any seen message
                // gives -1. The value is the position captured at bind time, not the holder's
                // current adapter position.
                if(mensagem != null && mensagem.getFlVisto() != null && mensagem.getFlVisto().equals("N")){
                    MensagemListFragment.index_efeito_remover_item = position;
                }
                else{
                    MensagemListFragment.index_efeito_remover_item = -1;
                }

                // Only non-favorites are marked seen and written back. The object is the element
                // held in mensagemList, so a later rebind of this row shows the seen icon.
                if(mensagem.getFlFavorito().equals("N")){
                    //Atualizar visto S
                    mensagem.setFlVisto("S");
                    MensagemDAO.getInstance(context).updade(mensagem);
                }
                else{
                    MensagemListFragment.index_efeito_remover_item = -1;
                }

                // The name "image_transition" must match the image's transition name on the zoom
                // screen; the cast requires context to be an Activity.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, holder.imageViewUrlImagem , "image_transition");
                context.startActivity(intent, options.toBundle());

            }
        });


        // Both branches set the icon and the tint, so a recycled row never keeps the previous
        // item's star; only "S" counts as a favorite here.
        if(mensagem.getFlFavorito().equals("S")){

            holder.imageViewFavoritar.setImageResource(R.drawable.star_fill_300_24px);
            holder.imageViewFavoritar.setColorFilter(Color.RED);

        }
        else{

            holder.imageViewFavoritar.setImageResource(R.drawable.ic_star_300_24px);
            holder.imageViewFavoritar.setColorFilter(ContextCompat.getColor(context, R.color.color_icon));
        }


        // Both branches set a background, so a recycled row drops any earlier highlight;
        // unselected rows get the theme's selectableItemBackground feedback.
        if (isSelected(position)) {
            holder.linearLayout.setBackgroundResource(R.color.cor_multiselect);
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.linearLayout.setBackgroundResource(outValue.resourceId);
        }
    }


    @Override
    public int getItemCount() {
        return mensagemList.size();
    }


    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout listenerLinearLayout){
        this.mOnItemClickListenerLinerLayout = listenerLinearLayout;
    }

    public void setmOnItemClickListenerLinerLayoutFavoritar(OnItemClickListenerLinerLayoutFavoritar listenerLinearLayoutFavoritar){
        this.mOnItemClickListenerLinerLayoutFavoritar = listenerLinearLayoutFavoritar;
    }

    public void setmOnItemClickListenerLinerLayoutCompartilhar(OnItemClickListenerLinerLayoutCompartilhar listenerLinearLayoutCompartilhar){
        this.mOnItemClickListenerLinerLayoutCompartilhar = listenerLinearLayoutCompartilhar;
    }

    public void setmOnItemClickListenerLinerLayoutWhatsApp(OnItemClickListenerLinerLayoutWhatsApp listenerLinearLayoutWhatsApp){
        this.mOnItemClickListenerLinerLayoutWhatsApp = listenerLinearLayoutWhatsApp;
    }

    /**
     * Looks up the card's views once and forwards clicks. As an inner class it reads the adapter's
     * listener fields when a click happens, so listeners set after binding still work.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        protected LinearLayout linearLayout;

        protected LinearLayout linearLayoutActionFavoritar;
        protected LinearLayout linearLayoutActionWhatsApp;
        protected LinearLayout linearLayoutActionCompartilhar;
        protected LinearLayout linearLayoutActions;

        protected ImageView imageViewUrlImagem;

        protected TextView textViewData;

        protected ImageView imageViewFavoritar;

        protected ImageView imageviewNoaVisto;
        protected ImageView imageviewVisto;


        public CustonViewHolder(View view) {
            super(view);

            linearLayout = view.findViewById(R.id.linerLayoutAdapterRecyclerviewMensagemTabRecyclerViewAdapter);

            linearLayoutActions = view.findViewById(R.id.linearLayoutActionsMensagem);
            linearLayoutActionFavoritar = view.findViewById(R.id.linearLayoutAdapterActionFavoritar);
            linearLayoutActionWhatsApp = view.findViewById(R.id.linearLayoutAdapterActionWhatsApp);
            linearLayoutActionCompartilhar = view.findViewById(R.id.linearLayoutAdapterActionCompartilhar);

            imageViewUrlImagem = view.findViewById(R.id.imageViewMensagemUrlImagem);

            textViewData = view.findViewById(R.id.textViewRecyclerMensagemTabRecyclerViewAdapterData);

            imageViewFavoritar = view.findViewById(R.id.imageViewFavoritar);

            imageviewNoaVisto = view.findViewById(R.id.imageviewNoaVisto);

            imageviewVisto = view.findViewById(R.id.imageviewVisto);


            // Only the card registers for long clicks; the three action buttons register only for
            // taps.
            linearLayout.setOnClickListener(this);
            linearLayout.setOnLongClickListener(this);

            linearLayoutActionFavoritar.setOnClickListener(this);
            linearLayoutActionWhatsApp.setOnClickListener(this);
            linearLayoutActionCompartilhar.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Routes by the tapped view's id to the matching optional listener; an unset listener
            // makes the tap do nothing. The position can be RecyclerView.NO_POSITION (-1) if the
            // item was removed or the data changed before layout.
            switch (view.getId()) {
                case R.id.linerLayoutAdapterRecyclerviewMensagemTabRecyclerViewAdapter:
                    if (mOnItemClickListenerLinerLayout != null){
                        mOnItemClickListenerLinerLayout.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutAdapterActionFavoritar:
                    if (mOnItemClickListenerLinerLayoutFavoritar != null){
                        mOnItemClickListenerLinerLayoutFavoritar.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutAdapterActionWhatsApp:
                    if (mOnItemClickListenerLinerLayoutWhatsApp != null){
                        mOnItemClickListenerLinerLayoutWhatsApp.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutAdapterActionCompartilhar:
                    if (mOnItemClickListenerLinerLayoutCompartilhar != null){
                        mOnItemClickListenerLinerLayoutCompartilhar.onItemClick(view, getAdapterPosition());
                    }
                    break;
            }

        }


        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                // Since only the card registers this handler, this is the only case that can be
                // reached.
                case R.id.linerLayoutAdapterRecyclerviewMensagemTabRecyclerViewAdapter:
                    if (mOnItemClickListenerLinerLayout != null){
                        return mOnItemClickListenerLinerLayout.onItemLongClicked(getAdapterPosition());
                    }
                    break;
            }
            // The long press is consumed only when the listener says so.
            return false;
        }
    }


    //LinearLayout
    public interface OnItemClickListenerLinerLayout {
        /**
         * Receives taps and long presses on the whole card, with the holder's adapter position at
         * the time of the event.
         */
        void onItemClick(View view, int position);
        boolean onItemLongClicked(int position);
    }
    public interface OnItemClickListenerLinerLayoutFavoritar {
        void onItemClick(View view, int position);
    }
    public interface OnItemClickListenerLinerLayoutCompartilhar {
        void onItemClick(View view, int position);
    }
    public interface OnItemClickListenerLinerLayoutWhatsApp {
        void onItemClick(View view, int position);
    }
}
