/*
 * Reads and writes rows of the curso_extra_curricular table, mapping each one to a
 * CursoExtraCurricular. One shared instance, created on the first getInstance call from the
 * application context, keeps a single writable handle from DBHelper for its whole life. Every
 * query turns rows into objects through fromCursor, and every write builds its column map through
 * getContentValues; the two must use the same column names for a saved value to come back. The
 * list methods return rows ordered by SEQUENCIA and then by newest id.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class CursoExtraCurricularDAO {

    /**
     * Held for the instance's lifetime; every method below uses this one handle and none of them
     * closes it.
     */
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Set by getInstance on first use and then reused; it is never reset, so later calls get this
     * instance whatever context they pass.
     */
    private static CursoExtraCurricularDAO instance;

    public static CursoExtraCurricularDAO getInstance(Context context) {
        if(instance == null) {
            // Holding the application context rather than the caller's context means the
            // long-lived instance does not keep a short-lived one reachable.
            instance = new CursoExtraCurricularDAO(context.getApplicationContext());
        }
        return instance;
    }

    private CursoExtraCurricularDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opened here, once, so each later call reuses the same writable handle instead of opening
        // its own.
        db = dbHelper.getWritableDatabase();
    }


    public List<CursoExtraCurricular> list() {
        List<CursoExtraCurricular> list = new ArrayList<>();
        // A null column list reads every column, which fromCursor needs because it looks up
        // columns such as CARGA_HORARIA by name. Rows sort by SEQUENCIA ascending, with ties
        // broken by the highest id first: rows (SEQUENCIA 1, id 4), (0, 7) and (1, 9) come back as
        // ids 7, 9, 4.
        Cursor c = db.query("curso_extra_curricular", //From
                       null, //My Columns ,
                       null, //Where
                       null, //Args where
                       null, //group by
                       null, //having
                       "SEQUENCIA , id desc"); //order
        try
        {
            // moveToFirst is false on an empty result, so no row is read and an empty list, not
            // null, is returned.
            if (c.moveToFirst())
            {
                do
                {
                    list.add(CursoExtraCurricularDAO.fromCursor(c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            // Closing in finally releases the cursor even when fromCursor throws while reading a
            // column.
            c.close();
        }
        return list;
    }

    /**
     * Same as list(int), but the text of Id_Usuario is appended to the where clause as given, with
     * no argument binding.
     */
    public List<CursoExtraCurricular> list(String Id_Usuario) {
        List<CursoExtraCurricular> list = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        where.append("id_usuario").append(" = ").append(Id_Usuario);

        Cursor c = db.query("curso_extra_curricular", //From
                       null, //My Columns ,
                        where.toString(), //Where
                       null, //Args where
                       null, //group by
                       null, //having
                       "SEQUENCIA , id desc"); //order
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    list.add(CursoExtraCurricularDAO.fromCursor(c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

    /**
     * Filters by id_usuario with the number written into the where clause, then sorts the same way
     * as list().
     */
    public List<CursoExtraCurricular> list(int Id_Usuario) {
        List<CursoExtraCurricular> list = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        where.append("id_usuario").append(" = ").append(Id_Usuario);

        Cursor c = db.query("curso_extra_curricular", //From
                       null, //My Columns ,
                       where.toString(), //Where
                       null, //Args where
                       null, //group by
                       null, //having
                       "SEQUENCIA , id desc"); //order
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    list.add(CursoExtraCurricularDAO.fromCursor(c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }



    public CursoExtraCurricular objetct(int Id) {
        // build query
        CursoExtraCurricular lst = null;

        // The id is bound through the ? placeholder, unlike in the id_usuario lists.
        Cursor c = db.query("curso_extra_curricular", //From
                        null, //My Columns ,
                        "id = ?", //Where
                        new String[] { String.valueOf(Id)}, //Args where
                        null, //group by
                        null, //having
                        null); //order

        try
        {
            // The loop keeps the last row that matches; with no match lst stays null and null is
            // returned, so callers must check for it.
            if (c.moveToFirst())
            {
                do
                {
                    lst = CursoExtraCurricularDAO.fromCursor(c);
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }

        return lst;
    }

    public void save(CursoExtraCurricular cursoExtraCurricular) {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(cursoExtraCurricular);

        // insert returns the new row id, or -1 when the insert fails; either value is cast to int
        // and written back, so after a failed save getId() gives -1.
        long id = db.insert("curso_extra_curricular", null, obj);
        cursoExtraCurricular.setId((int) id);
    }

    /**
     * Rewrites every mapped column of the row whose id matches the object's id; getContentValues
     * leaves id out, so the key never changes. An id with no row writes nothing and raises no
     * error.
     */
    public void updade(CursoExtraCurricular cursoExtraCurricular) {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(cursoExtraCurricular);

        db.update("curso_extra_curricular"
                , obj
                , "id = ?"
                , new String[]{String.valueOf(cursoExtraCurricular.getId())});
    }

    public void delete(CursoExtraCurricular cursoExtraCurricular) {
        db.delete("curso_extra_curricular", "id = ?", new String[]{String.valueOf(cursoExtraCurricular.getId())});
    }

    /**
     * Removes all course rows of one user in a single statement; a user with no rows simply
     * deletes nothing.
     */
    public void deleteAllUsuario(int idUsuario){
        db.delete("curso_extra_curricular", "id_usuario = ?", new String[]{String.valueOf(idUsuario)});
    }

    /**
     * Uses moveToNext on a fresh cursor to reach the single count row. The cursor is closed
     * before returning.
     */
    public int getTotal(Usuario usuario) {
        // count(*) is aliased as total so the next lines can find the column by that name; the
        // user id comes from the Usuario argument, which therefore must not be null.
        Cursor c = db.rawQuery("select count(*) total from curso_extra_curricular where id_usuario = " +usuario.getId(),null);
        try
        {
            c.moveToNext();
            int totalRegsYourBase = c.getInt(c.getColumnIndex("total"));
            return totalRegsYourBase;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Reads only the cursor's current row and never moves the cursor, so the caller's loop
     * controls the position.
     */
    private static CursoExtraCurricular fromCursor(Cursor c)
    {
        int id = c.getInt(c.getColumnIndex("id"));
        int idUsuario = c.getInt(c.getColumnIndex("id_usuario"));
        String Curso = c.getString(c.getColumnIndex("curso"));
        String Instituicao = c.getString(c.getColumnIndex("instituicao"));
        int id_curso_status = c.getInt(c.getColumnIndex("id_curso_status"));
        String dt_inico = c.getString(c.getColumnIndex("dt_inicio"));
        String dt_fim = c.getString(c.getColumnIndex("dt_fim"));
        String descricao = c.getString(c.getColumnIndex("descricao"));
        String dt_inicio_order = "";
        // Only this column is read inside a try: if the lookup or read throws, the exception is
        // dropped and dt_inicio_order keeps its empty string, while a failure on any other column
        // reaches the caller.
        try {
            dt_inicio_order = c.getString(c.getColumnIndex("dt_inicio_order"));
        }
        catch(Exception ex)
        {
        }


        int sequencia = 0;
        sequencia = c.getInt(c.getColumnIndex("SEQUENCIA"));

        String cargaHoraria = "";
        cargaHoraria = c.getString(c.getColumnIndex("CARGA_HORARIA"));

        String urlCertidifao = "";
        urlCertidifao = c.getString(c.getColumnIndex("URL_CERTIFICADO"));

	    CursoExtraCurricular cursoExtraCurricular = new CursoExtraCurricular();
        cursoExtraCurricular.setId(id);
        cursoExtraCurricular.setId_usuario(idUsuario);
        cursoExtraCurricular.setCurso(Curso);
        cursoExtraCurricular.setInstituicao(Instituicao);
        cursoExtraCurricular.setId_curso_status(id_curso_status);
        cursoExtraCurricular.setDt_inicio(dt_inico);
        cursoExtraCurricular.setDt_fim(dt_fim);
        cursoExtraCurricular.setDescricao(descricao);
        cursoExtraCurricular.setDt_inicio_order(dt_inicio_order);
        cursoExtraCurricular.setSequencia(sequencia);
        cursoExtraCurricular.setCargaHoraria(cargaHoraria);
        cursoExtraCurricular.setUrlCertificado(urlCertidifao);

        return cursoExtraCurricular;
    }

    /**
     * Maps every field except id, so insert lets SQLite assign the key and update cannot change
     * it.
     */
    private ContentValues  getContentValues (CursoExtraCurricular cursoExtraCurricular)
    {
        ContentValues obj =  new ContentValues();

        obj.put("id_usuario", cursoExtraCurricular.getId_usuario());
        obj.put("curso", cursoExtraCurricular.getCurso());
        obj.put("instituicao", cursoExtraCurricular.getInstituicao());
        obj.put("id_curso_status", cursoExtraCurricular.getId_curso_status());
        obj.put("dt_inicio", cursoExtraCurricular.getDt_inicio());
        obj.put("dt_fim", cursoExtraCurricular.getDt_fim());
        obj.put("descricao", cursoExtraCurricular.getDescricao());
        obj.put("dt_inicio_order", cursoExtraCurricular.getDt_inicio_order());
        obj.put("SEQUENCIA", cursoExtraCurricular.getSequencia());
        obj.put("CARGA_HORARIA", cursoExtraCurricular.getCargaHoraria());
        obj.put("URL_CERTIFICADO", cursoExtraCurricular.getUrlCertificado());
        return obj;
    }



}
