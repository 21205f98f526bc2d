/*
 * Builds a grid menu from MenuContract.menus and opens a list screen when an item is tapped. The
 * target is chosen by the label text shown in the tapped cell, not by its position, so routing
 * depends on that text matching one of the fixed strings exactly.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.activity.EstadoCivilListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.ExperienciaProfissionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.InfoEducacionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.QualificacaoProfissionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.adapter.MenuGridAdapter;
import br.com.dorbetix.curriculum.vitae.free.contract.MenuContract;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {

    /**
     * The labels come from MenuContract.menus and are handed to the grid adapter. The click
     * handler compares shown labels against literal strings, so these must stay in step.
     */
    static final String[] MENU_GRID = MenuContract.menus;
    GridView gridView;
    private FirebaseAnalytics mFirebaseAnalytics;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_grid);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        gridView = (GridView) findViewById(R.id.gridView1);

        // The adapter receives the activity and the label array; each cell's label view is later
        // read back by id.
        gridView.setAdapter(new MenuGridAdapter(MainActivity.this, MENU_GRID));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                 Intent intent;
                 // Looks up the label inside the clicked cell, so reordering the array does not
                 // change routing.
                 TextView text = (TextView) v.findViewById(R.id.grid_item_label);

                // Comparison is exact and case-sensitive. A label matching none of the five
                // strings, such as a translated one, opens nothing.
                if(text.getText().toString().equals("Usuario")){
                    intent = new Intent(context, UsuarioListActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                else if(text.getText().toString().equals("Estado Civil")){
                    intent = new Intent(context, EstadoCivilListActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                else if(text.getText().toString().equals("Experiencia Profissional")){
                    intent = new Intent(context, ExperienciaProfissionalListActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                else if(text.getText().toString().equals("Qualificacao Profissional")){
                    intent = new Intent(context, QualificacaoProfissionalListActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                else if(text.getText().toString().equals("Info Educacional")){
                    intent = new Intent(context, InfoEducacionalListActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
    }
}
