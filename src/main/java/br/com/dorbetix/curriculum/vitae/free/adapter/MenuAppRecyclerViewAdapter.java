/*
 * Builds the app menu in a RecyclerView from MenuItemApp entries, each supplying a title, an
 * optional group header, an icon resource and a badge count. Tapping a row calls the listener
 * installed through setmOnItemClickListenerLinerLayout with the row's adapter position. Taps are
 * ignored while no listener is set.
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
import br.com.dorbetix.curriculum.vitae.free.object.MenuItemApp;

import java.util.List;

public class MenuAppRecyclerViewAdapter extends RecyclerView.Adapter<MenuAppRecyclerViewAdapter.CustonViewHolder> {

    private Context context;
    private List<MenuItemApp> menuItemAppList;
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public MenuAppRecyclerViewAdapter(Context context, List<MenuItemApp> menuItemAppList) {
        this.context = context;
        this.menuItemAppList = menuItemAppList;
    }

    /**
     * Only replaces the reference. Later binds and getItemCount read the new list.
     */
    public void updateList(List<MenuItemApp> list) {
        this.menuItemAppList = list;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_recycler_menu_app, null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        MenuItemApp menuItemApp = menuItemAppList.get(position);

        holder.textViewTitulo.setText(menuItemApp.getTitulo());
        holder.textViewTituloGrupo.setText(menuItemApp.getTituloGrupo());

        // An empty group title hides the header entirely instead of leaving a blank line. The
        // visible branch is needed because a recycled holder may still have it hidden.
        if(menuItemApp.getTituloGrupo().equals("")){
            holder.textViewTituloGrupo.setVisibility(View.GONE);
        }else{
            holder.textViewTituloGrupo.setVisibility(View.VISIBLE);
        }

        holder.imageViewIcon.setImageResource(menuItemApp.getIcon());

        // A badge of 3 shows a "3" in the first child of the badge layout, which is cast to
        // TextView. A zero or negative badge hides the whole badge.
        if(menuItemApp.getBadge() > 0){

            holder.linearLayoutBadge.setVisibility(View.VISIBLE);
            TextView textViewInfo = (TextView) holder.linearLayoutBadge.getChildAt(0);
            textViewInfo.setText(""+menuItemApp.getBadge());
        }else{

            holder.linearLayoutBadge.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return menuItemAppList.size();
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewTitulo;
        protected TextView textViewTituloGrupo;
        protected ImageView imageViewIcon;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutIdicacao;
        protected LinearLayout linearLayoutBadge;

        public CustonViewHolder(View itemView) {
            super(itemView);
            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutAdapterRecyclerviewMenuApp);
            this.linearLayoutIdicacao = (LinearLayout) itemView.findViewById(R.id.linearLayoutIconIndicador);

            this.textViewTitulo = (TextView) itemView.findViewById(R.id.textViewRecyclerMenuAppTitulo);
            this.textViewTituloGrupo = (TextView) itemView.findViewById(R.id.textViewRecyclerMenuAppTituloGrupo);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewRecyclerMenuAppIcon);

            this.linearLayoutBadge = (LinearLayout) itemView.findViewById(R.id.linearLayoutBadge);

            // Only the row layout is made clickable. The icon and badge have no listener of their
            // own.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutAdapterRecyclerviewMenuApp:
                    if(mOnItemClickListenerLinerLayout == null){
                        return;
                    }
                    // getAdapterPosition reports the item's position in the adapter's data at the
                    // moment of the click, not the position captured at bind time.
                    mOnItemClickListenerLinerLayout.onItemClick(v, getAdapterPosition());
                    break;
            }
        }

    }

    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

}
