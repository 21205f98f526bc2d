/*
 * Shows stored messages in a one-column list, lets the user filter to unseen ones, mark favourites
 * and share a message's image, and refreshes from a web service in the background. Data flows from
 * the DAO into mensagemList, which the fragment and its adapter share, and every reload path ends
 * in atualizaTextView, which picks which of the list, empty, loading and error panels are visible.
 * onCreateView must run first, since it binds the views and the DAO and, through updateList,
 * creates the adapter that updateListPorNotify later reuses. The background task fetches through
 * VerificarMensagensService and then reloads the list from the DAO whether or not the fetch
 * succeeded. A removal flagged through the static index is applied with an animation on resume.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.adapter.MensagemTabRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.services.ObjetoRetornoWebService;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.services.VerificarMensagensService;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MensagemListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MensagemListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MensagemListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final int REQUEST_CODE_UPDATELIST = 100;

    /**
     * Position of a row to remove with an animation on the next onResume, where -1 means none.
     * Being static, it is shared by every instance and can be set from elsewhere before this
     * fragment resumes; onResume resets it to -1 after use.
     */
    public static int index_efeito_remover_item = -1;
    private String mParam1;
    private String mParam2;

    private MensagemDAO mensagemDAO;
    private MensagemTabRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Rows currently shown, replaced on every reload and handed to the adapter, so positions
     * reported by the adapter's click listeners index into this list.
     */
    private List<Mensagem> mensagemList;

    private OnFragmentInteractionListener mListener;
    private TextView textViewVazio, textViewNotificacaoVazioTitulo;
    private LinearLayout linearLayoutVazio,linearLayoutVazioLidas,layoutCarregando,layoutError;
    private Button buttonVisualizarTodas, btnRetry;
    /**
     * Keeps the last background fetch so startTask can tell whether one is still running.
     */
    private MyTask myTask;

    private Switch switchExivirNaoVistos;



    public MensagemListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MensagemListFragment.
     */
    public static MensagemListFragment newInstance(String param1, String param2) {
        MensagemListFragment fragment = new MensagemListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending index triggers the single-row removal instead of a full reload; for example a
        // value of 3 removes row 3 and then clears the flag.
        if(index_efeito_remover_item != -1){
            MensagemListFragment.    this.updateListPorNotify(index_efeito_remover_item);
            index_efeito_remover_item = -1;
        }else{
            // Full reload that honours the unseen filter; the adapter exists here because
            // onCreateView runs before onResume.
            MensagemListFragment.this.updateListPorNotify();
            index_efeito_remover_item = -1;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Without this call onCreateOptionsMenu is not invoked and the settings item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mensagem_list, container, false);

        // Every later list and count query goes through this DAO instance.
        mensagemDAO = MensagemDAO.getInstance( getActivity() );

        textViewVazio = view.findViewById(R.id.textViewVazio);
        linearLayoutVazio = view.findViewById(R.id.linearLayoutVazio);

        linearLayoutVazioLidas = view.findViewById(R.id.linearLayoutVazioLidas);
        // Starts hidden; atualizaTextView alone decides later whether the all-read empty panel
        // fades in.
        linearLayoutVazioLidas.setVisibility(View.GONE);

        layoutCarregando = view.findViewById(R.id.layoutCarregando);
        layoutError = view.findViewById(R.id.layoutError);

        btnRetry = view.findViewById(R.id.btnRetry);
        textViewNotificacaoVazioTitulo = view.findViewById(R.id.textViewNotificacaoVazioTitulo);


        switchExivirNaoVistos = view.findViewById(R.id.switchExivirNaoVistos);
        // Toggling the filter reloads through updateListPorNotify, which reads isChecked to choose
        // unseen-only or all rows.
        switchExivirNaoVistos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    MensagemListFragment.this.updateListPorNotify();
                }else {
                    MensagemListFragment.this.updateListPorNotify();
                }
            }
        });

        buttonVisualizarTodas = view.findViewById(R.id.buttonVisualizarTodas);
        // Unchecking the switch fires the listener above, so this button shows every message by
        // way of that reload.
        buttonVisualizarTodas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchExivirNaoVistos.setChecked(false);
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOnline also shows or hides the error panel, so a retry while offline re-fades
                // the error instead of starting a fetch.
                if(isOnline()){
                    startTask();
                }

            }
        });

        recyclerView = view.findViewById(R.id.recycler_view_fragment_mensagem_list);
        Mensagem objetoMensagem= new Mensagem();
        objetoMensagem.setMensagem("");
        objetoMensagem.setData( "2023-05-21" );
        objetoMensagem.setCategoria( "motivacao" );
        objetoMensagem.setUrlImagem( "https://static.mundodasmensagens.com/upload/textos/n/u/nunca-deixe-de-acreditar-seja-otimista-pois-de-um-dia-para-outro-ND5Kd-w.jpg?auto_optimize=low&width=640" );
        objetoMensagem.setFlFavorito( "N" );

        // Local data is shown first, unfiltered, so the list is populated before any network
        // result arrives.
        updateList(null);
        if( isOnline() ){
            startTask();
        }

        // If unseen messages exist the switch is turned on, which fires its listener and reloads
        // with only unseen rows; this comes after updateList so that reload has an adapter to
        // update.
        if( mensagemDAO.getTotlMensagensNaoVisto() > 0){
            switchExivirNaoVistos.setChecked(true);
        }


        return view;
    }

    /**
     * Loads all rows, or rows matching the where clause ordered by FL_VISTO ascending then ID
     * descending, then builds a new layout manager and adapter and wires every item listener.
     * Unlike updateListPorNotify it replaces the adapter, so it must run before that method is
     * used.
     */
    public void updateList(String where){

        if( where == null ){
            mensagemList = mensagemDAO.list();
        }else{
            mensagemList = mensagemDAO.list( where, "FL_VISTO asc , ID desc " );
        }

        // A span count of 1 with vertical orientation gives a single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL );
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MensagemTabRecyclerViewAdapter(getActivity(), mensagemList);

        adapter.setmOnItemClickListenerLinerLayout(new MensagemTabRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Mensagem objetoMensagem = mensagemList.get(position);

            }
            @Override
            public boolean onItemLongClicked(int position) {
                return false;
            }
        });
        adapter.setmOnItemClickListenerLinerLayoutFavoritar(new MensagemTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutFavoritar() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the favourite flag on the row object, then reloads from the DAO so the
                // list shows the stored flag under the current filter.
                mensagemList.get(position).toogleFavorito( getContext() );
                MensagemListFragment.this.updateListPorNotify();
            }
        });

        adapter.setmOnItemClickListenerLinerLayoutWhatsApp(new MensagemTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutWhatsApp() {
            @Override
            public void onItemClick(View view, int position) {
                Mensagem objetoMensagem = mensagemList.get(position);

                // The toast appears before the chooser because the image is written to a file on
                // this thread first.
                Toast.makeText(getActivity(), getString( R.string.mensagens_aguardando_compartilhar ), Toast.LENGTH_SHORT).show();
                // Passing true restricts the intent to the one package set in shareImageView; the
                // listener below passes false for a general chooser.
                shareImageView(MensagemListFragment.this.getActivity(), recyclerView,"Compartilhar", true, position );

            }
        });

        adapter.setmOnItemClickListenerLinerLayoutCompartilhar(new MensagemTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutCompartilhar() {
            @Override
            public void onItemClick(View view, int position) {
                Mensagem objetoMensagem = mensagemList.get(position);

                Toast.makeText(getActivity(), getString( R.string.mensagens_aguardando_compartilhar ), Toast.LENGTH_SHORT).show();
                shareImageView(MensagemListFragment.this.getActivity(), recyclerView,"Compartilhar", false, position );

            }
        });

        recyclerView.setAdapter(adapter);
        atualizaTextView("");
    }

    /**
     * Chooses panels from two counts: total rows in the DAO and rows in the current list. When
     * either is zero it fades in the all-read panel if messages exist but the unseen filter hides
     * them, otherwise the plain empty panel; when the list has rows only the list is visible.
     */
    public void atualizaTextView(String texto){
        linearLayoutVazioLidas.setVisibility(View.GONE);
        linearLayoutVazio.setVisibility(View.GONE);
        // Example: 5 stored messages, all seen, with the filter on gives total 5 and list size 0,
        // so the inner branch fades in linearLayoutVazioLidas; with 0 stored, the plain empty
        // panel shows whatever the switch state.
        if(mensagemDAO.getTotal() == 0 || mensagemList.size() == 0){

            if( mensagemDAO.getTotal() > 0 && switchExivirNaoVistos.isChecked() ){
                linearLayoutVazio.setVisibility(View.GONE);
                Util.fadeInAnimation(linearLayoutVazioLidas);
            }else{
                Util.fadeInAnimation(linearLayoutVazio);
                linearLayoutVazioLidas.setVisibility(View.GONE);
            }



            textViewVazio.setVisibility(View.VISIBLE);
            layoutCarregando.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);


        }else{
            recyclerView.setVisibility(View.VISIBLE);
            linearLayoutVazio.setVisibility(View.GONE);
            layoutCarregando.setVisibility(View.GONE);
            textViewVazio.setVisibility(View.GONE);
        }

        // The error panel is cleared only when rows are present; with an empty list it keeps
        // whatever isOnline last set.
        if(mensagemList.size() >0 ){
            layoutError.setVisibility(View.GONE);
        }




    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so only this fragment's menu entries
        // show.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_mensagem_list, menu);

        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fragment_mensagem_setting) {

            // Opens settings with KEY_MENSAGENS true and the other three keys false.
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            intent.putExtra( "KEY_NOTIFICACAO", false );
            intent.putExtra( "KEY_GERAL", false );
            intent.putExtra( "KEY_TEMA", false );
            intent.putExtra( "KEY_MENSAGENS", true );

            startActivity( intent );

        }
        // super runs for every item, including the settings one, so the return value is whatever
        // super returns.
        return super.onOptionsItemSelected(item);
    }

    public void onButtonPressed(String string) {
        if (mListener != null) {
            mListener.onFragmentInteractionMensagemListFragment(string);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context throws, so a wrong
        // host fails at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached activity;
        // updateListPorNotify() checks for null before calling it.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * This fragment sends "SIM" through here after each reload.
         */
        void onFragmentInteractionMensagemListFragment(String string);
    }

    /**
     * Reloads rows into the existing adapter instead of replacing it, picking rows with FL_VISTO =
     * 'N' when the switch is on and all rows otherwise. It relies on updateList having created the
     * adapter.
     */
    public void updateListPorNotify(){

        // Before the view exists the switch is null, and all rows load.
        if(switchExivirNaoVistos != null &&  switchExivirNaoVistos.isChecked()){
            mensagemList = mensagemDAO.where("FL_VISTO = 'N' ", "FL_VISTO asc , ID desc ");
        }else{
            mensagemList = mensagemDAO.list();
        }

        adapter.updateList(mensagemList);
        adapter.notifyDataSetChanged();
        atualizaTextView("");
        // Offline with nothing stored, the plain empty panel that atualizaTextView just showed is
        // hidden again.
        if( mensagemDAO.getTotal() == 0 && !Util.isOnline( getActivity() ) ){
            linearLayoutVazio.setVisibility(View.GONE);
        }
        if (mListener != null) {
            mListener.onFragmentInteractionMensagemListFragment("SIM");
        }

    }
    /**
     * Removes one row in memory only and animates it: notifyItemRemoved slides the row out and
     * notifyItemRangeChanged rebinds the rows after it so their positions match. Example: removing
     * position 2 from 6 rows leaves 5 and rebinds from position 2 onward.
     */
    public void updateListPorNotify(int position){
        mensagemList.remove(position);

        adapter.updateList(mensagemList);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, mensagemList.size());
        atualizaTextView("");
        mListener.onFragmentInteractionMensagemListFragment("SIM");

    }

    /**
     * Besides returning connectivity it changes the UI: online hides the error panel, offline
     * fades it in and hides the empty panel.
     */
    private boolean isOnline (){
        if( Util.isOnline(getActivity()) ){
            layoutError.setVisibility(View.GONE);
            return true;
        }else {
            Util.fadeInAnimation(layoutError);
            linearLayoutVazio.setVisibility(View.GONE);
            return false;
        }
    }
    private void startTask() {
        // A new task starts only when none exists or the last one is not running, so repeated
        // retries don't run parallel fetches; a new instance is needed each time because an
        // AsyncTask can execute only once.
        if (myTask == null || myTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            myTask = new MyTask();
            myTask.execute();
        }
        // Checked again here only to fade in the loading indicator; the task above starts without
        // this check because callers test connectivity before calling.
        if(isOnline()) {
            Util.fadeInAnimation(layoutCarregando);
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }
    /**
     * Runs the service fetch off the main thread, keeps its result in a field, and back on the
     * main thread reloads the list from the DAO.
     */
    private class MyTask extends AsyncTask<Void, Void, String>{

        ObjetoRetornoWebService retornoWebService;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // The result is kept in this field rather than returned, so the String passed to
            // onPostExecute is always null.
            retornoWebService = VerificarMensagensService.getVerificarMensagemEmBackground(getActivity() );

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The fragment may be detached by the time the fetch ends; returning here avoids
            // touching views or resources with no host.
            if(!MensagemListFragment.this.isAdded()){
                return;
            }
            if (getActivity() ==null){
                return;
            }
            if(retornoWebService.success){

                try {
                    // Wrapped so a failure while showing the toast does not stop the reload below.
                    Toast.makeText(MensagemListFragment.this.getActivity(), getString( R.string.mensagens_msg_carregadas_sucessos ),Toast.LENGTH_SHORT).show();
                }catch (Exception e){}

                MensagemListFragment.this.updateListPorNotify();

            }else{
                Toast.makeText( getActivity(), retornoWebService.message,Toast.LENGTH_SHORT).show();
                // On failure the list is reloaded from local data so stored messages stay visible
                // with the server message.
                MensagemListFragment.this.updateListPorNotify();
            }



        }
    }


    /**
     * Same share flow as shareImageView but takes the ImageView directly. The drawable must be a
     * BitmapDrawable or the cast throws. The image is written as PNG to image.png in the external
     * cache and offered through a FileProvider content URI with read access granted to the
     * receiving app.
     */
    public static void shareImageView2(Context _context, ImageView imageView, String title, boolean package_whatsapp)
    {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        File externalCacheDir = _context.getExternalCacheDir();
        File file = new File(externalCacheDir, "image.png");
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        String authorities = _context.getString(R.string.file_provider_authorities);
        Uri uri = FileProvider.getUriForFile(_context, authorities, file);

        if( package_whatsapp ){
            sendIntent.setPackage("com.whatsapp");
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareIntent = Intent.createChooser(sendIntent, title );
        _context.startActivity(shareIntent);

    }
    /**
     * Takes the image from the row's on-screen view holder found by adapter position, not from the
     * message data, so it shares whatever that row has currently loaded into its ImageView.
     */
    public static void shareImageView(Context _context,RecyclerView recyclerView, String title, boolean package_whatsapp, int position  )
    {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

        View view = viewHolder.itemView; // find root item view
        ImageView imageView = view.findViewById(R.id.imageViewMensagemUrlImagem); // find image view


        // A row layout without the image view shares nothing.
        if( imageView == null ){
            return;
        }


        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        File externalCacheDir = _context.getExternalCacheDir();
        // A fixed file name means each share overwrites the previous image.
        File file = new File(externalCacheDir, "image.png");
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        String authorities = _context.getString(R.string.file_provider_authorities);
        Uri uri = FileProvider.getUriForFile(_context, authorities, file);

        // When true the intent targets a single package; the chooser is still built around it.
        if( package_whatsapp ){
            sendIntent.setPackage("com.whatsapp");
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareIntent = Intent.createChooser(sendIntent, title );
        _context.startActivity(shareIntent);

    }

}
