/*
 * Shows a list of Notificacao items in a RecyclerView, each row with a title, message, timestamp,
 * optional category label and a round 75 dp image, and lets rows be picked for multi-selection.
 * Selection state lives in the SelectableAdapter base class. onBindViewHolder reads that state to
 * tint selected rows and to hide every row's indicator icon while any row is selected. Taps and
 * long presses on a row go through the view holder to one OnItemClickListenerLinerLayout set by
 * the caller, which receives the row position.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.object.Notificacao;
import br.com.dorbetix.curriculum.vitae.free.util.CircleTransform;
import br.com.dorbetix.curriculum.vitae.free.util.SelectableAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * NotificacaoListRecyclerViewAdapter.
 * -----------------------------------------------
 * Esta classe e resposavel por mostrar os dados na Tela.
 * -----------------------------------------------
 */
public class NotificacaoListRecyclerViewAdapter extends SelectableAdapter<NotificacaoListRecyclerViewAdapter.CustonViewHolder>  {
    /**
     * Read by position in onBindViewHolder and by getItemCount; it is held by reference, not
     * copied.
     */
    private List<Notificacao> notificacaoList;
    /**
     * Used for the resource and theme lookups made during binding.
     */
    private Context context;

    public NotificacaoListRecyclerViewAdapter(Context context, List<Notificacao> imageModelArrayList) {

        this.context = context;
        this.notificacaoList = imageModelArrayList;
    }

    /**
     * Only the reference is replaced and no notify call is made here, so rows change on screen
     * only once a notify method is called.
     */
    public void updateList(List<Notificacao> lista){
        this.notificacaoList = lista;
    }


    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout root's own layout params, so RecyclerView
        // gives the row its default params.
        View mainGroup = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_view_recycler_notificacao_list, null);

        CustonViewHolder mainHolder = new CustonViewHolder(mainGroup);

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {

        // position indexes notificacaoList directly, so it must be below notificacaoList.size().
        Notificacao model = notificacaoList.get(position);
        Log.i("MARONEFIRE","Notificao: "+model.getImageUrl());

        holder.textViewTitle.setText(model.getTitle());
        holder.textViewMessage.setText(model.getMessage());
        holder.textViewTimestamp.setText(model.getTimestamp());

        holder.textViewCategoria.setText(model.getCategoria());
        // An empty category hides the label entirely (GONE) instead of leaving a blank line.
        holder.textViewCategoria.setVisibility(model.getCategoria().isEmpty()?View.GONE:View.VISIBLE);

        // A null or empty URL goes to the else branch, which loads the placeholder drawable
        // itself, so a recycled row never keeps the previous item's image.
        if (model.getImageUrl() != null && !model.getImageUrl().isEmpty()) {

            // 75 dp converted to pixels for the current screen: at density 2.0 this gives 150 px,
            // used for both sides so the crop is square before CircleTransform rounds it.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics());

            Picasso.get()
                    .load(model.getImageUrl())
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(width, width)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imageViewImage_url);
        }else{


            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics());

            Picasso.get()
                    .load(R.drawable.empty)
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(width, width)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imageViewImage_url);
        }

        // Hidden on every row once any row is selected (count 1 or more) and shown again when the
        // count is 0; since this runs only on bind, all rows must be rebound for the change to
        // show.
        holder.linearLayoutIdicacao.setVisibility(getSelectedItemCount()>0?View.GONE:View.VISIBLE);

        // Both branches set a background because holders are recycled; without the else a row that
        // was selected before would keep the multiselect color.
        if(isSelected(position)){
            holder.linearLayout.setBackgroundResource(R.color.cor_multiselect);
        }else{
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground attribute to a resource id, following
            // references, so unselected rows get the normal touch feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.linearLayout.setBackgroundResource(outValue.resourceId);
        }
    }

    @Override
    public int getItemCount() {
        return notificacaoList.size();
    }



    /**
     * Looks up the row's views once and sends taps and long presses on the outer row layout to
     * mOnItemClickListenerLinerLayout.
     */
    public class CustonViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        protected TextView textViewTitle;
        protected TextView textViewMessage;
        protected TextView textViewTimestamp;
        protected ImageView imageViewImage_url;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutIdicacao;

        protected TextView textViewCategoria;

        public CustonViewHolder(View mainGroup) {
            super(mainGroup);
            linearLayout = (LinearLayout) mainGroup.findViewById(R.id.linerLayoutAdapterRecyclerviewNotificacaoListRecyclerViewAdapter);
            linearLayoutIdicacao = (LinearLayout) mainGroup.findViewById(R.id.linearLayoutIconIndicador);
            textViewTitle = (TextView) mainGroup.findViewById(R.id.textViewRecyclerNotificacaoListRecyclerViewAdapterTitle);
            textViewMessage = (TextView) mainGroup.findViewById(R.id.textViewRecyclerNotificacaoListRecyclerViewAdapterMessage);
            textViewTimestamp = (TextView) mainGroup.findViewById(R.id.textViewRecyclerNotificacaoListRecyclerViewAdapterTimestamp);
            imageViewImage_url = (ImageView) mainGroup.findViewById(R.id.imageViewRecyclerNotificacaoListRecyclerViewAdapterImage_url);
            textViewCategoria = (TextView) mainGroup.findViewById(R.id.textViewRecyclerNotificacaoListRecyclerViewAdapterCategoria);

            // Only the outer row layout gets listeners, and the switch in each handler matches
            // that same id.
            linearLayout.setOnClickListener(this);
            linearLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutAdapterRecyclerviewNotificacaoListRecyclerViewAdapter:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed or before layout, and the value is passed on unchanged.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutAdapterRecyclerviewNotificacaoListRecyclerViewAdapter:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // The listener's boolean result is ignored.
                        mOnItemClickListenerLinerLayout.onItemLongClicked(getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
            // The long press is consumed whatever the listener returns, so the click that follows
            // does not toggle the row back.
            return true;
        }
    }

    /**
     * One listener shared by every holder; it stays null until setmOnItemClickListenerLinerLayout
     * is called, and taps are dropped while it is null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
        boolean onItemLongClicked(int position);
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout onItemClickListenerLinerLayout) {
        mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }


}
