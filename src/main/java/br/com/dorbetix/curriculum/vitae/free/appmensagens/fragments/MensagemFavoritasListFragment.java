/*
 * Shows the saved favourite messages in a one-column list that comes from MensagemFavoritoDAO,
 * with an empty-state panel when there is nothing to show. onCreateView builds the adapter and
 * wires the row buttons. One button removes a favourite, which clears the flag on the linked
 * Mensagem and deletes the favourite record. Two buttons share the row's image by writing it to a
 * PNG in the external cache and sending a FileProvider URI through a send intent. The options menu
 * opens settings or, after confirmation, deletes every favourite. updateListPorNotify reloads the
 * data on resume and after each change, and the host activity must implement
 * OnFragmentInteractionFavListener.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.adapter.MensagemFavoritoTabRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.MensagemFavorito;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MensagemFavoritasListFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * onActivityResult reloads the list only when the returned request code equals this value.
     */
    private static final int REQUEST_CODE_UPDATELIST = 100;
    /**
     * Together with linearLayoutVazio, this is shown in place of the RecyclerView when
     * atualizaTextView finds no rows.
     */
    private TextView textViewVazio;
    private LinearLayout linearLayoutVazio;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionFavListener mListener;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private MensagemFavoritoDAO mensagemFavoritoDAO;
    private MensagemFavoritoTabRecyclerViewAdapter adapter;
    /**
     * The click handlers index into this list by adapter position, so it must be the same list the
     * adapter holds; updateListPorNotify reassigns it and passes it to adapter.updateList to keep
     * the two in step.
     */
    private List<MensagemFavorito> mensagemFavoritoList;

    public MensagemFavoritasListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MensagemFavoritasListFragment.
     */
    public static MensagemFavoritasListFragment newInstance(String param1, String param2) {
        MensagemFavoritasListFragment fragment = new MensagemFavoritasListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListPorNotify();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mensagem_favorito_list, container, false);
        // The DAO must be set before updateList runs, and before onResume calls
        // updateListPorNotify.
        mensagemFavoritoDAO = MensagemFavoritoDAO.getInstance(getActivity());
        textViewVazio = v.findViewById(R.id.textViewVazio);
        linearLayoutVazio = v.findViewById(R.id.linearLayoutVazio);
        recyclerView = v.findViewById(R.id.recycler_view_fragment_mensagem_list);
        // A null filter loads every favourite through the DAO's list() with no arguments.
        updateList(null);
        return v;
    }

    /**
     * Each call builds a new layout manager and a new adapter and wires all four row listeners. It
     * attaches the adapter only after the empty state is set. A non-null filter is passed to the
     * DAO together with the "ID desc " ordering.
     */
    public void updateList(String filtro) {
        if (filtro == null) {
            mensagemFavoritoList = mensagemFavoritoDAO.list();
        } else {
            mensagemFavoritoList = mensagemFavoritoDAO.list(filtro, "ID desc ");
        }

        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so this
        // behaves as a plain vertical list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MensagemFavoritoTabRecyclerViewAdapter(getActivity(), mensagemFavoritoList);
        // Tapping the row body only shows a toast; returning false from the long-click handler
        // leaves long clicks unconsumed.
        adapter.setmOnItemClickListenerLinerLayout(new MensagemFavoritoTabRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View itemView, int posicao) {
                MensagemFavorito mensagemFavorito = mensagemFavoritoList.get(posicao);
                Toast.makeText(getActivity(), "LinerLayout", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onItemLongClicked(int posicao) {
                return false;
            }
        });

        adapter.setmOnItemClickListenerLinerLayoutFavoritar(new MensagemFavoritoTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutFavoritar() {

            @Override
            public void onItemClick(View itemView, int posicao) {
                MensagemFavorito mensagemFavorito = mensagemFavoritoList.get(posicao);
                MensagemDAO mensagemDAO = MensagemDAO.getInstance(getActivity());
                // The favourite keeps only the message id, so the full Mensagem is looked up. Its
                // flag is reset only when that lookup finds a row.
                Mensagem m = mensagemDAO.objetctIdMensagem(mensagemFavorito.getIdMensagem());
                if (m != null) {
                    m.setFlFavorito("N");
                    mensagemDAO.updade(m);
                }

                Toast.makeText(getActivity(), "Removido dos favoritos", Toast.LENGTH_SHORT).show();
                // The record is deleted before the reload, so the position taken from the old list
                // still points at the tapped item.
                mensagemFavoritoDAO.delete(mensagemFavorito);
                updateListPorNotify();

            }
        });


        adapter.setmOnItemClickListenerLinerLayoutWhatsApp(new MensagemFavoritoTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutWhatsApp() {
            @Override
            public void onItemClick(View itemView, int posicao) {
                MensagemFavorito mensagemFavorito = mensagemFavoritoList.get(posicao);

                Toast.makeText(getActivity(), getString(R.string.mensagens_aguardando_compartilhar), Toast.LENGTH_SHORT).show();
                // Passing true restricts the share intent to a single target package; the handler
                // below passes false and lets the system chooser list every app that accepts
                // images.
                shareImageView(getActivity(), recyclerView, "Compartilhar", true, posicao);
            }
        });

        adapter.setmOnItemClickListenerLinerLayoutCompartilhar(new MensagemFavoritoTabRecyclerViewAdapter.OnItemClickListenerLinerLayoutCompartilhar() {
            @Override
            public void onItemClick(View itemView, int posicao) {

                MensagemFavorito mensagemFavorito = mensagemFavoritoList.get(posicao);
                Toast.makeText(getActivity(), getString(R.string.mensagens_aguardando_compartilhar), Toast.LENGTH_SHORT).show();

                shareImageView(getActivity(), recyclerView, "Compartilhar", false, posicao);

            }
        });

        atualizaTextView("");
        recyclerView.setAdapter(adapter);
    }

    public void atualizaTextView(String res) {

        // Either check shows the empty state. For example, a filter that matches nothing still
        // shows it when the DAO total is 5 but the list size is 0. The res argument is not read.
        if (mensagemFavoritoDAO.getTotal() == 0 || mensagemFavoritoList.size() == 0) {
            Util.fadeInAnimation(linearLayoutVazio);
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            linearLayoutVazio.setVisibility(View.GONE);
            textViewVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items that the activity or other fragments added, so only this
        // fragment's menu appears.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_mensagem_favorito_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_fragment_excluir_config:
                // Opens SettingsActivity with KEY_MENSAGENS true and the notification, general and
                // theme flags false.
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra("KEY_NOTIFICACAO", false);
                intent.putExtra("KEY_GERAL", false);
                intent.putExtra("KEY_TEMA", false);
                intent.putExtra("KEY_MENSAGENS", true);
                startActivity(intent);
                break;

            case R.id.action_fragment_excluir_mensagens_favorita:

                new MaterialAlertDialogBuilder(getActivity())
                        .setTitle("Excluir mensagens favoritas")
                        .setMessage("Você tem certeza que deseja excluir todas as mensagens favoritas?")
                        .setPositiveButton("Sim", (dialog, whichButton) -> {
                            // Deletes all favourite rows and reloads the list. It then finds every
                            // Mensagem still flagged 'S' and sets it to 'N', so the message table
                            // matches the now-empty favourites table.
                            if (mensagemFavoritoDAO != null) {
                                mensagemFavoritoDAO.deleteAll();
                                updateListPorNotify();
                                //desmarca as mensagens favoritas
                                MensagemDAO mensagemDAO = MensagemDAO.getInstance(getActivity());
                                List<Mensagem> mensagens = mensagemDAO.where(" FL_FAVORITO = 'S' ", null);
                                for (Mensagem m : mensagens) {
                                    m.setFlFavorito("N");
                                    mensagemDAO.updade(m);
                                }
                            }
                        })
                        .setNegativeButton("Não", (dialog, whichButton) -> {
                            dialog.dismiss();
                        }).show();
                break;
        }
        // Returns whatever the base implementation returns, even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteractionMensagemFavListFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionFavListener) {
            mListener = (OnFragmentInteractionFavListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionFavListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATELIST) {
            updateListPorNotify();
        }
    }

    /**
     * Always reloads with the unfiltered list(), so any filter applied by updateList is dropped on
     * resume or after a change. It depends on adapter being non-null, which holds only after
     * onCreateView has run.
     */
    public void updateListPorNotify() {
        mensagemFavoritoList = mensagemFavoritoDAO.list();
        adapter.updateList(mensagemFavoritoList);
        adapter.notifyDataSetChanged();
        atualizaTextView("");


    }

    /**
     * Same sharing steps as shareImageView but takes the ImageView directly. The cast assumes the
     * view's drawable is a BitmapDrawable.
     */
    public static void shareImageView2(Context context, ImageView imageView, String typeName, boolean enableWhatsApp) {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Both share methods write to the same fixed file name in the external cache, so each
        // share overwrites the previous image.
        File imageFile = new File(context.getExternalCacheDir(), "image.png");
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            // A write failure is only printed, and the share intent is still built for whatever
            // the file holds.
            e.printStackTrace();
        }

        // Cria o Intent de compartilhamento
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // FileProvider builds a content URI for the cache file, using the authority read from the
        // string resource, instead of exposing a raw file path.
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), imageFile);

        if (enableWhatsApp) {
            shareIntent.setPackage("com.whatsapp");
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI for the duration of the share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent,  typeName));

    }

    /**
     * Looks up the view holder at this adapter position and finds the image view inside it by id;
     * nothing is shared when that image view is null. Only rows currently laid out have a view
     * holder.
     */
    public static void shareImageView(Context context, RecyclerView recyclerView, String typeName, boolean enableWhatsApp, int index) {
        ImageView imageView = recyclerView.findViewHolderForAdapterPosition(index).itemView
                .findViewById(R.id.imageViewMensagemUrlImagem);
        if (imageView != null) {
            // Writes the bitmap at PNG quality 100, where the quality value is ignored because PNG
            // is lossless.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            File imageFile = new File(context.getExternalCacheDir(), "image.png");
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cria o Intent de compartilhamento
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), imageFile);

            if (enableWhatsApp) {
                shareIntent.setPackage("com.whatsapp");
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, typeName));
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionFavListener {
        /**
         * Passes a Uri to the host activity; onButtonPressed calls it only while a listener is
         * attached.
         */
        void onFragmentInteractionMensagemFavListFragment(Uri uri);
    }

}
