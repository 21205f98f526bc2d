package br.com.dorbetix.curriculum.vitae.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.activity.TopicoModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioAdicionaisRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioGerenciarRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioOrdenarRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.preference.PreferenceWelcomeCurriculo;
import br.com.dorbetix.curriculum.vitae.free.util.BarProgressCV;
import br.com.dorbetix.curriculum.vitae.free.util.helper.OnStartDragListener;
import br.com.dorbetix.curriculum.vitae.free.util.helper.SimpleItemTouchHelperCallback;

/**
 * Início: the sections of the current résumé (AppPreference.getResumeAtual). A tap opens the
 * section's editor by the class name of its catalogue entry, a long press drags it to a new place,
 * and the bottom bar leads to the menu. The list and the progress bar are reloaded on every resume,
 * so what the editors saved shows on return. The options menu changes the résumé (UsuarioListActivity)
 * and manages its sections in the same list: switch them on and off, order them, add back the ones
 * switched off, or replace them with a preset (TopicoModelosActivity); Up returns to the sections.
 */
public class TopicoUsuarioListActivity extends AppCompatActivity implements OnStartDragListener {

    private Context context = this;
    private Usuario usuario;
    private List<TopicoUsuario> topicoUsuarioList;
    private RecyclerView recyclerView;
    private TopicoUsuarioRecyclerViewAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private Button buttonResetarSequencia;
    private boolean gerenciando = false;

    private static final int REQ_CHANGE_PROFILE = 1;
    private static final int REQ_TOPICO_MODELOS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topico_usuario_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTopicoUsuario);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        buttonResetarSequencia = (Button) findViewById(R.id.buttonResetarSequencia);

        findViewById(R.id.buttonGerarCurriculo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 999 is the PDF step that closes the chain of sections (TopicoUsuario.getNextAndPrev).
                abrirTopico(new TopicoUsuario(999, usuario.getId(), getString(R.string.apresentacao_btn), 0, "S"));
            }
        });

        addMenuAction();

        // The onboarding pages until they have been shown once; their last page starts the splash
        // again, which lands here.
        if (!new PreferenceWelcomeCurriculo(context).isShowTelaWelcomeCurriculo()) {
            startActivity(new Intent(context, WelcomeCurriculoActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarTopicos();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("aba_altima_selecionada_activty", "br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity");
        editor.apply();
    }

    /**
     * A résumé that has no section rows yet (a new one) gets one row per catalogue entry first.
     */
    private void carregarTopicos() {
        gerenciando = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        buttonResetarSequencia.setVisibility(View.GONE);
        findViewById(R.id.buttonGerarCurriculo).setVisibility(View.VISIBLE);
        usuario = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
        if (topicoUsuarioDAO.getTotalTopicoPorUsuario(usuario.getId()) == 0) {
            UsuarioListModelosActivity.createTopicoUsuario(usuario, context, new Integer[]{});
        }
        setTitle(usuario.getNome() == null || usuario.getNome().trim().isEmpty() ? getString(R.string.app_name) : usuario.getNome());

        topicoUsuarioList = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario));
        adapter = new TopicoUsuarioRecyclerViewAdapter(context, topicoUsuarioList);
        adapter.setmOnItemClickListenerLinerLayout(new TopicoUsuarioRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                abrirTopico(topicoUsuarioList.get(position));
            }
        });
        adapter.setmOnItemLongClickListenerLinerLayout(new TopicoUsuarioRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                onStartDrag(recyclerView.findViewHolderForLayoutPosition(position));
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutDelete(new TopicoUsuarioRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // A section is never deleted from the catalogue: it is switched off for this résumé.
                TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
                topicoUsuario.setFlAtivo("N");
                TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                adapter.removeItem(position);
            }
        });
        recyclerView.setAdapter(adapter);

        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        // Foto and Dados Pessoais (topic ids 0 and 1) stay first, as the section manager keeps
        // them: they are not dragged and nothing is dropped above them.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return fixo(viewHolder) ? 0 : super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
                return !fixo(target);
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        new BarProgressCV(this, context, usuario);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topico_usuario_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            carregarTopicos();
        } else if (id == R.id.action_cv_multiplo_user) {
            Intent intent = new Intent(context, UsuarioListActivity.class);
            intent.putExtra("COMBO_USUARIO", "" + usuario.getId());
            startActivityForResult(intent, REQ_CHANGE_PROFILE);
        } else if (id == R.id.action_topicos_modelos) {
            Intent intent = new Intent(context, TopicoModelosActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent, REQ_TOPICO_MODELOS);
        } else if (id == R.id.action_topicos_gerenciar) {
            gerenciar(item.getTitle());
            // every section of the résumé, switched on or off
            recyclerView.setAdapter(new TopicoUsuarioGerenciarRecyclerViewAdapter(context, TopicoUsuarioDAO.getInstance(context).list(usuario)));
        } else if (id == R.id.action_topicos_ordenar) {
            gerenciar(item.getTitle());
            topicoUsuarioList = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));
            final TopicoUsuarioOrdenarRecyclerViewAdapter ordenar = new TopicoUsuarioOrdenarRecyclerViewAdapter(context, topicoUsuarioList, buttonResetarSequencia);
            ordenar.atualizaButtonRedefinir(usuario);
            buttonResetarSequencia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicoUsuario.redefinirSequenciaLista(context, usuario);
                    topicoUsuarioList = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));
                    ordenar.updateList(topicoUsuarioList);
                    ordenar.notifyDataSetChanged();
                    ordenar.atualizaButtonRedefinir(usuario);
                }
            });
            recyclerView.setAdapter(ordenar);
        } else if (id == R.id.action_topicos_adicionais) {
            gerenciar(item.getTitle());
            // the sections switched off, which can be added back
            final List<TopicoUsuario> desativados = TopicoUsuarioDAO.getInstance(context).list(usuario);
            desativados.removeIf(topicoUsuario -> topicoUsuario.getFlAtivo().equals("S"));
            final TopicoUsuarioAdicionaisRecyclerViewAdapter adicionais = new TopicoUsuarioAdicionaisRecyclerViewAdapter(context, desativados);
            adicionais.setmOnItemClickListenerLinerLayout(new TopicoUsuarioAdicionaisRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
                @Override
                public void onItemClick(View view, int position) {
                    TopicoUsuario topicoUsuario = desativados.get(position);
                    topicoUsuario.setFlAtivo("S");
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                    adicionais.removeItem(position);
                }
            });
            recyclerView.setAdapter(adicionais);
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows one of the section managers in place of the sections, with Up back to them. */
    private void gerenciar(CharSequence titulo) {
        gerenciando = true;
        setTitle(titulo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.buttonGerarCurriculo).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (gerenciando) {
            carregarTopicos();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the editor that the section's catalogue entry names (CLASS_NAME, relative to the app
     * package), with the résumé and the section.
     */
    private void abrirTopico(TopicoUsuario topicoUsuario) {
        try {
            Activity activity = topicoUsuario.getTopico(context).getClassActivity(context);
            Intent intent = new Intent(context, activity.getClass());
            intent.putExtra("usuario", usuario);
            intent.putExtra("topico_usuario", topicoUsuario);
            startActivity(intent);
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether the row is Foto or Dados Pessoais, which keep the first two places. */
    private boolean fixo(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && topicoUsuarioList.get(position).getIdTopico() < 2;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * The bottom bar that AppMenuActivity mirrors: here Início is the selected tab and Menu opens
     * AppMenuActivity.
     */
    public void addMenuAction() {
        ImageView imageViewMenuInicio = (ImageView) findViewById(R.id.imageViewMenuInicio);
        imageViewMenuInicio.setColorFilter(ContextCompat.getColor(context, R.color.color_icon_menu_sel), PorterDuff.Mode.SRC_IN);
        imageViewMenuInicio.setBackground(ContextCompat.getDrawable(context, R.drawable.border_arrendondadas_menu));

        TextView textViewMenuInicio = (TextView) findViewById(R.id.textViewMenuInicio);
        textViewMenuInicio.setTextColor(ContextCompat.getColor(context, R.color.color_icon_menu_sel));

        LinearLayout linearButtonMenuMenu = (LinearLayout) findViewById(R.id.linearButtonMenuMenu);
        linearButtonMenuMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }
}
