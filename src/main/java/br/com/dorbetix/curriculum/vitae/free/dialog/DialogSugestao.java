package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;

/**
 * Builds a list dialog from the objetivos array and shows the picked item in a toast. As a
 * DialogFragment, onCreateDialog is called when the fragment is shown.
 */
public class DialogSugestao extends DialogFragment
        implements DialogInterface.OnClickListener {
    public DialogSugestao() {
        // empty constructor required
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setTitle("Escolha uma banda");
        builder.setItems(R.array.objetivos,this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String[] bandas =
                getActivity().getResources().getStringArray(R.array.objetivos);
        // The click index refers to the same array passed to setItems, so it is always in range.
        String banda = bandas[id];
        Toast.makeText(getActivity(), "Você escolheu a banda " + banda,
                Toast.LENGTH_LONG).show();
    }
}
