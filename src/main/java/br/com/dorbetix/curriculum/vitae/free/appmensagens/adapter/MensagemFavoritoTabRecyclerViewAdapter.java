/*
 * Shows favorite messages as image cards in a RecyclerView, with multi-select highlighting that
 * comes from SelectableAdapter through isSelected. onBindViewHolder fills each card from
 * mensagemList: a label, an image loaded through Picasso, an action row shown or hidden by the
 * class-wide flShowAction switch, and a background that follows the selection state. Tapping the
 * image opens MensagemImageZoomActivity with a shared-element transition. Taps on the card and on
 * its three action buttons are routed by the view holder to whichever of the four public listener
 * fields has been set.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.MensagemImageZoomActivity;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.MensagemFavorito;
import br.com.dorbetix.curriculum.vitae.free.util.SelectableAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MensagemFavoritoTabRecyclerViewAdapter extends SelectableAdapter<MensagemFavoritoTabRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so edits
     * the caller makes to this list show up on the next bind.
     */
    private List<MensagemFavorito> mensagemList;
    /**
     * Used for resources, the theme and starting the zoom screen; the image click casts it to
     * Activity, so it must be an Activity context.
     */
    private Context context;

    //LinerLayout
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayoutFavoritar mOnItemClickListenerLinerLayoutFavoritar;
    public OnItemClickListenerLinerLayoutWhatsApp mOnItemClickListenerLinerLayoutWhatsApp;
    public OnItemClickListenerLinerLayoutCompartilhar mOnItemClickListenerLinerLayoutCompartilhar;

    //LinearLayout actions
    public static boolean flShowAction = true;

    public MensagemFavoritoTabRecyclerViewAdapter(Context context, List<MensagemFavorito> mensagemList) {
        this.context = context;
        this.mensagemList = mensagemList;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller has to call a notify
     * method afterwards so the rows on screen and the item count match the new list.
     */
    public void updateList(List<MensagemFavorito> list) {
        mensagemList = list;
    }
    @Override
    public MensagemFavoritoTabRecyclerViewAdapter.CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_recycler_mensagem_tab, null);
        MensagemFavoritoTabRecyclerViewAdapter.CustonViewHolder custonViewHolder = new MensagemFavoritoTabRecyclerViewAdapter.CustonViewHolder(itemView);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(MensagemFavoritoTabRecyclerViewAdapter.CustonViewHolder holder, int position) {

        final MensagemFavorito mensagem = mensagemList.get(position);

        // The raw category is shown first; the mensagem_do_dia branch below overwrites it with a
        // localized title.
        holder.textViewData.setText(mensagem.getCategoria());

        holder.linearLayoutActions.setVisibility(flShowAction == true ? LinearLayout.VISIBLE : LinearLayout.GONE);

        // This adapter has no seen marker to show, so that block is hidden on every bind.
        holder.linearLayoutVisto.setVisibility(LinearLayout.GONE);

        // 350dp converted to pixels for the current screen, e.g. 700 px at density 2.0; it is the
        // target width, and the height of 0 lets Picasso work the height out from the image's
        // aspect ratio.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, context.getResources().getDisplayMetrics());

        // A message-of-the-day image is a local file path, so it is wrapped in a File; every other
        // message, including one of that category whose path is null, goes to the else branch and
        // is loaded as a URL string.
        if(mensagem.getCategoria().equals("mensagem_do_dia") && mensagem.getUrlImagem() != null){
            holder.textViewData.setText(context.getString(R.string.mensagens_tab_mensagem_do_dia));

            Picasso.get().load(new File(mensagem.getUrlImagem()))
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(w, 0)
                    .centerCrop()
                    .into(holder.imageViewUrlImagem);
        }
        else{
            // Placeholder and error both use the empty drawable, so while loading or after a
            // failure a recycled row shows a blank image rather than the previous item's picture.
            Picasso.get().load(mensagem.getUrlImagem())
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(w, 0)
                    .centerCrop()
                    .into(holder.imageViewUrlImagem);
        }


        holder.imageViewUrlImagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MensagemImageZoomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes the image path, the whole favorite object, and a flag that is true only
                // when getFlFavorito is exactly "S".
                intent.putExtra(MensagemImageZoomActivity.KEY_INTENT_PATH, mensagem.getUrlImagem());
                intent.putExtra("mensagem_favorito", mensagem);
                intent.putExtra(MensagemImageZoomActivity.KEY_INTENT_FAVORITO, mensagem.getFlFavorito().equals("S") ? true : false);

                // The name "image_transition" must match the transition name of the image on the
                // zoom screen for the shared-element animation to connect the two views.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, holder.imageViewUrlImagem , "image_transition");
                context.startActivity(intent, options.toBundle());

            }
        });


        // Both branches set a background, so a recycled row never keeps the highlight of the item
        // it showed before; unselected rows get the theme's selectableItemBackground touch
        // feedback.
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
     * Looks up the card's views once and forwards clicks. It is an inner class and reads the
     * adapter's listener fields at click time, so a listener set after binding still receives
     * clicks.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        protected LinearLayout linearLayout;

        protected LinearLayout linearLayoutActionFavoritar;
        protected LinearLayout linearLayoutActionWhatsApp;
        protected LinearLayout linearLayoutActionCompartilhar;
        protected LinearLayout linearLayoutActions;

        protected LinearLayout linearLayoutVisto;

        protected ImageView imageViewUrlImagem;

        protected TextView textViewData;


        public CustonViewHolder(View view) {
            super(view);

            linearLayout = view.findViewById(R.id.linerLayoutAdapterRecyclerviewMensagemTabRecyclerViewAdapter);

            linearLayoutActions = view.findViewById(R.id.linearLayoutActionsMensagem);
            linearLayoutActionFavoritar = view.findViewById(R.id.linearLayoutAdapterActionFavoritar);
            linearLayoutActionWhatsApp = view.findViewById(R.id.linearLayoutAdapterActionWhatsApp);
            linearLayoutActionCompartilhar = view.findViewById(R.id.linearLayoutAdapterActionCompartilhar);

            linearLayoutVisto = view.findViewById(R.id.linearLayoutVisto);

            imageViewUrlImagem = view.findViewById(R.id.imageViewMensagemUrlImagem);

            textViewData = view.findViewById(R.id.textViewRecyclerMensagemTabRecyclerViewAdapterData);


            // The card gets both click and long-click handling, but the three action buttons get
            // only clicks, so long presses are reported only from the card itself.
            linearLayout.setOnClickListener(this);
            linearLayout.setOnLongClickListener(this);

            linearLayoutActionFavoritar.setOnClickListener(this);
            linearLayoutActionWhatsApp.setOnClickListener(this);
            linearLayoutActionCompartilhar.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Dispatches by the id of the tapped view. Each listener is optional, and an unset one
            // makes the tap do nothing. getAdapterPosition returns RecyclerView.NO_POSITION (-1)
            // if the item was removed or the data changed before layout, so listeners can receive
            // -1.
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
                case R.id.linerLayoutAdapterRecyclerviewMensagemTabRecyclerViewAdapter:
                    if (mOnItemClickListenerLinerLayout != null){
                        // The listener's answer is returned, so it decides whether the press is
                        // consumed; with no listener the code breaks out and returns false.
                        return mOnItemClickListenerLinerLayout.onItemLongClicked(getAdapterPosition());
                    }
                    break;
            }
            return false;
        }
    }


    //LinearLayout
    public interface OnItemClickListenerLinerLayout {
        /**
         * Receives taps and long presses on the card itself; the boolean from onItemLongClicked
         * becomes the return value of the view's long-click handler.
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
