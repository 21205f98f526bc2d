/*
 * Lets a user pick a curriculum topic template and rewrites that user's stored topic rows to match
 * the choice. onCreate reads the Usuario from the launching intent, builds three ItemList entries
 * and shows them in a single-column RecyclerView through the inner ItemListRecyclerViewAdapter. A
 * tap travels from CustonViewHolder.onClick through the OnItemClickListenerLinerLayout installed
 * by onCreate, which calls atualizarTopicos and then finishes with RESULT_OK and an ATUALIZAR
 * extra. atualizarTopicos calls deleteUsuario for the user and then saves twelve TopicoUsuario
 * rows whose order and S/N flags depend on the chosen ModelosTipo constant. The activity and its
 * adapter read the same itemLists object, so a row position indexes both.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TopicoModelosActivity extends AppCompatActivity {

    /**
     * Built in onCreate around the same itemLists instance the click listener reads, so adapter
     * positions and list indexes stay aligned.
     */
    private ItemListRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Entry order fixes row order: a tapped position is used directly as an index here, so
     * inserting or reordering entries changes which template each row applies.
     */
    private List<ItemList> itemLists;
    /**
     * Holds the activity itself, used for the Toast, the DAO getInstance calls and the divider
     * decoration.
     */
    private Context context;
    /**
     * Read from the "usuario" intent extra; atualizarTopicos calls getId on it, so it has to be
     * present before any row is tapped.
     */
    private Usuario usuario;

    /**
     * The reference is assigned at construction but only used from onCreate onward, when the
     * activity is fully set up.
     */
    public TopicoModelosActivity() {
        this.context = this;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topico_modelos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow added here arrives as android.R.id.home in onOptionsItemSelected, which
        // cancels the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.modelos_de_topicos));
        // getSerializableExtra gives null when the launcher did not put a "usuario" extra, and the
        // cast then yields a null Usuario.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        // Each entry carries icon 0, a ModelosTipo value compared later in atualizarTopicos, and a
        // title from string resources shown by onBindViewHolder.
        itemLists = new ArrayList<ItemList>();

        itemLists.add(new ItemList(0, ModelosTipo.COM_EXPERIENCIA, getString(R.string.topico_modelo_com_experiencia)));
        itemLists.add(new ItemList(0, ModelosTipo.SEM_EXPERIENCIA, getString(R.string.topico_modelo_sem_experiencia)));

        itemLists.add(new ItemList(0, ModelosTipo.TODOS_TOPICOS, getString(R.string.topico_modelo_todos)));


        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTopicoModelos);
        recyclerView.setNestedScrollingEnabled(false);
        // Items are added before the adapter is attached and never change size here, but the
        // fixed-size hint is left off.
        recyclerView.setHasFixedSize(false);
        // define o ItemDecoration
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // define o spanConunt
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // atribuimos o LayoutManager ao RecyclerView
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        // cria o adapter
        adapter = new ItemListRecyclerViewAdapter(getApplicationContext(), itemLists);
        // define o AdapterClickListener
        adapter.setmOnItemClickListenerLinerLayout(new OnItemClickListenerLinerLayout() {

            @Override
            public void onItemClick(final View view, final int position) {
                // position comes from getLayoutPosition in the holder; for example tapping the
                // first row gives 0, which resolves to the COM_EXPERIENCIA entry.
                ItemList itemList = itemLists.get(position);

                Toast.makeText(context, getString(R.string.topicos_modelos_selecionado) + itemList.getTitulo(), Toast.LENGTH_SHORT).show();

                // The stored topics are rewritten synchronously inside the click callback, so the
                // rows are saved before the result is set and the screen closes.
                atualizarTopicos(itemList);

                Intent intent = new Intent();
                // The caller receives RESULT_OK with a boolean ATUALIZAR set to true; leaving via
                // the up arrow instead gives RESULT_CANCELED with no data.
                intent.putExtra("ATUALIZAR", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // atribuimos o Adapter ao RecyclerView
        recyclerView.setAdapter(adapter);

    }


    /**
     * Rewrites the user's topic rows for the template in itemList: each branch tests one
     * ModelosTipo value, calls deleteUsuario for the user, then saves twelve rows. The constants
     * are distinct, so at most one branch runs; a value outside 1 to 6 matches none and leaves the
     * user's rows untouched, without even the delete call.
     */
    public void atualizarTopicos(final ItemList itemList) {
        // Topic ids come out in the order 0,1,2,3,5,4,6,7,8,10,11,9, and only topic 9 is flagged
        // "N".
        if (itemList.getTipo_topico() == ModelosTipo.COM_EXPERIENCIA) {
            // The delete comes first in every branch, so the twelve saves that follow are applied
            // after it for this user.
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            // Each row pairs a topic id (first argument) with the text topicoDAO.objetct returns
            // for that same id, the user's id, a fourth value that runs 0 to 11 in save order, and
            // an "S" or "N" flag.
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "S"));

            // Topics 5 and 4 are saved out of id order: topic 5 gets fourth value 4 and topic 4
            // gets 5.
            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 5, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            // The last three saves place topic 10 at 9, topic 11 at 10 and topic 9 at 11, so topic
            // 9 always ends with the highest fourth value.
            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "N"));

        }

        // Topics 0 to 8 keep their own id as the fourth value, then come 10, 11 and 9; topics 3, 5
        // and 10 are flagged "N".
        if (itemList.getTipo_topico() == ModelosTipo.SEM_EXPERIENCIA) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 5, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "S"));

        }


        // Same save order as SEM_EXPERIENCIA, but "N" falls on topics 3, 10, 11 and 9, while topic
        // 5 is "S".
        if (itemList.getTipo_topico() == ModelosTipo.ESTAGIARIO) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 5, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "N"));

        }


        // Same save order as COM_EXPERIENCIA, including the 5-before-4 swap, with every one of the
        // twelve rows flagged "S".
        if (itemList.getTipo_topico() == ModelosTipo.TODOS_TOPICOS) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 5, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "S"));
        }

        // Same save order as SEM_EXPERIENCIA, with "N" on topics 3, 5, 10 and 11 and "S" on topic
        // 9.
        if (itemList.getTipo_topico() == ModelosTipo.PRIMEIRO_EMPREGO) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 5, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "S"));

        }


        // Saves exactly the same twelve ids, fourth values and flags as the SEM_EXPERIENCIA
        // branch.
        if (itemList.getTipo_topico() == ModelosTipo.JOVEM_APRENDIZ) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(usuario);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
            topicoUsuarioDAO.save(new TopicoUsuario(0, usuario.getId(),
                    topicoDAO.objetct(0).getTopico(), 0, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(1, usuario.getId(),
                    topicoDAO.objetct(1).getTopico(), 1, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(2, usuario.getId(),
                    topicoDAO.objetct(2).getTopico(), 2, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(3, usuario.getId(),
                    topicoDAO.objetct(3).getTopico(), 3, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(4, usuario.getId(),
                    topicoDAO.objetct(4).getTopico(), 4, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(5, usuario.getId(),
                    topicoDAO.objetct(5).getTopico(), 5, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(6, usuario.getId(),
                    topicoDAO.objetct(6).getTopico(), 6, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(7, usuario.getId(),
                    topicoDAO.objetct(7).getTopico(), 7, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(8, usuario.getId(),
                    topicoDAO.objetct(8).getTopico(), 8, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(10, usuario.getId(),
                    topicoDAO.objetct(10).getTopico(), 9, "N"));

            topicoUsuarioDAO.save(new TopicoUsuario(11, usuario.getId(),
                    topicoDAO.objetct(11).getTopico(), 10, "S"));

            topicoUsuarioDAO.save(new TopicoUsuario(9, usuario.getId(),
                    topicoDAO.objetct(9).getTopico(), 11, "S"));

        }


    }

    /**
     * Both exits, a row tap and the up arrow, go through here, so the exit and enter animations
     * always replace the default close transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit, R.anim.enter);
    }


    /**
     * Shows each ItemList as one title row and forwards row taps to whatever
     * OnItemClickListenerLinerLayout was last set.
     */
    class ItemListRecyclerViewAdapter extends RecyclerView.Adapter<ItemListRecyclerViewAdapter.CustonViewHolder> {

        /**
         * Receives the application context from onCreate; view inflation uses the parent's context
         * instead.
         */
        private Context context;
        private List<ItemList> modeloList;
        public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

        public ItemListRecyclerViewAdapter(Context context, List<ItemList> modeloList) {
            this.context = context;
            this.modeloList = modeloList;
        }

        /**
         * Swaps the list that onBindViewHolder and getItemCount read; afterwards the adapter no
         * longer shares the activity's itemLists.
         */
        public void updateList(List<ItemList> modeloList) {
            this.modeloList = modeloList;
        }

        /**
         * List.remove matches with equals, which ItemList does not override, so only the identical
         * instance is removed; while the list is shared this also removes it from the activity's
         * itemLists.
         */
        public void deleteObejeto(ItemList itemList) {
            modeloList.remove(itemList);
        }

        @Override
        public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            //Infla o layout e passa para a classe ViewHolder
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_item, null);
            // The holder wires its own click listener in its constructor, so every created row is
            // clickable.
            return new CustonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustonViewHolder customViewHolder, int i) {
            // Only the title is bound; the entry's icon and tipo_topico are not shown.
            String titulo = modeloList.get(i).getTitulo();
            customViewHolder.textViewTitulo.setText(titulo);
        }

        @Override
        public int getItemCount() {
            return modeloList.size();
        }

        /**
         * Looks up the row's LinearLayout and title TextView and turns clicks on that layout into
         * position-based callbacks.
         */
        public class CustonViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

            protected LinearLayout linearLayout;
            protected TextView textViewTitulo;

            public CustonViewHolder(View view) {
                super(view);
                linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
                textViewTitulo = (TextView) view.findViewById(R.id.textViewReferenciaRecyclerViewAdapterTitulo);
                // The listener is set on the inner LinearLayout rather than on the whole itemView,
                // so only taps landing on that layout are reported.
                linearLayout.setOnClickListener(CustonViewHolder.this);
            }

            @Override
            public void onClick(View view) {

                // Checks the id so that only the row layout, the one view this listener is
                // registered on, triggers the callback.
                if (view.getId() == R.id.linerLayoutReferenciaRecyclerViewAdapterLine) {
                    // Until setmOnItemClickListenerLinerLayout has been called, taps are silently
                    // ignored.
                    if (mOnItemClickListenerLinerLayout != null) {
                        // getLayoutPosition reports the row as currently laid out, which matches
                        // the list index while the list is unchanged.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                    }
                }

            }


        }

        /**
         * Replaces any earlier listener; onCreate sets it once, before the adapter is attached.
         */
        public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
            this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
        }
    }

    /**
     * Interface do click do linerLayout
     */
    public interface OnItemClickListenerLinerLayout {
        /**
         * position is the tapped row's index, which the activity uses directly in itemLists.get.
         */
        void onItemClick(final View view, final int position);
    }

    /**
     * One selectable template row: tipo_topico holds a ModelosTipo value chosen on click, titulo
     * is the displayed text.
     */
    class ItemList {

        /**
         * Every entry built in onCreate passes 0 here.
         */
        private int icon;
        private int tipo_topico;
        private String titulo;

        public ItemList(final int icon, final int tipo_topico, String titulo) {
            this.icon = icon;
            this.tipo_topico = tipo_topico;
            this.titulo = titulo;
        }

        public int getIcon() {
            return icon;
        }

        public int getTipo_topico() {
            return tipo_topico;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTipo_topico(final int tipo_topico) {
            this.tipo_topico = tipo_topico;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }
    }

    /**
     * Plain int constants 1 to 6 compared with == in atualizarTopicos; adding a template means a
     * new constant, an ItemList entry in onCreate and a matching branch there.
     */
    public static final class ModelosTipo {
        public static final int COM_EXPERIENCIA = 1;
        public static final int SEM_EXPERIENCIA = 2;
        public static final int JOVEM_APRENDIZ = 3;
        public static final int PRIMEIRO_EMPREGO = 4;
        public static final int ESTAGIARIO = 5;
        public static final int TODOS_TOPICOS = 6;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the up arrow is handled: it sets RESULT_CANCELED and finishes, and every item,
        // including that one, still reaches the superclass call below.
        switch(item.getItemId()){
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
