/*
 * Holds one extra-curricular course record as plain mutable fields, with getters and setters that
 * store and return values unchanged. The course status is kept only as the integer
 * id_curso_status. On each call, getCursoStatus turns that id into a CursoStatus object by asking
 * the CursoStatusDAO singleton for the given Context. toString returns fixed text, while
 * toStringDebug lists the stored fields for logs.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.content.Context;

import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;

import java.io.Serializable;

public class CursoExtraCurricular implements Serializable {

    private int id;
    private int id_usuario;
    private String curso;
    private String instituicao;
    private int id_curso_status;
    private String dt_inicio;
    private String dt_fim;
    private String descricao;
    private String dt_inicio_order;
    private CursoStatus cursoStatus;
    private int sequencia;

    private String cargaHoraria;
    private String urlCertificado;

    /**
     * Leaves every field at its Java default: id, id_usuario, id_curso_status and sequencia are 0,
     * and all strings are null, including cargaHoraria and urlCertificado.
     */
    public CursoExtraCurricular() {
    }

    /**
     * id and sequencia stay 0 until their setters run. The three fields without parameters start
     * as empty strings rather than null, so reading them right after this constructor never yields
     * null.
     */
    public CursoExtraCurricular(int id_usuario, String curso, String instituicao, int id_curso_status,
                                String dt_inicio, String dt_fim, String descricao) {
        this.id_usuario = id_usuario;
        this.curso = curso;
        this.instituicao = instituicao;
        this.id_curso_status = id_curso_status;
        this.dt_inicio = dt_inicio;
        this.dt_fim = dt_fim;
        this.descricao = descricao;
        this.dt_inicio_order = "";
        this.cargaHoraria = "";
        this.urlCertificado = "";
    }

    public int getId() {
        return id;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public String getCurso() {
        return curso;
    }

    public String getInstituicao() {
        return instituicao;
    }

    public int getId_curso_status() {
        return id_curso_status;
    }

    public String getDt_inicio() {
        return dt_inicio;
    }

    public String getDt_fim() {
        return dt_fim;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDt_inicio_order() {
        return dt_inicio_order;
    }

    public int getSequencia() {
        return sequencia;
    }

    /**
     * Queries the DAO on every call with the current id_curso_status and keeps no copy of the
     * answer. When the lookup returns null, a new CursoStatus with id 0 and empty text is returned
     * instead, so the result is never null; for example, a null answer for id 7 still gives the
     * caller an object whose toString is an empty string.
     */
    public CursoStatus getCursoStatus(Context context) {
        CursoStatus cs = CursoStatusDAO.getInstance(context).objetct(id_curso_status);
        return (cs == null ? new CursoStatus(0, "") : cs);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public void setInstituicao(String instituicao) {
        this.instituicao = instituicao;
    }

    public void setId_curso_status(int id_curso_status) {
        this.id_curso_status = id_curso_status;
    }

    public void setDt_inicio(String dt_inicio) {
        this.dt_inicio = dt_inicio;
    }

    public void setDt_fim(String dt_fim) {
        this.dt_fim = dt_fim;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDt_inicio_order(String dt_inicio_order) {
        this.dt_inicio_order = dt_inicio_order;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(String cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

    public String getUrlCertificado() {
        return urlCertificado;
    }

    public void setUrlCertificado(String urlCertificado) {
        this.urlCertificado = urlCertificado;
    }

    /**
     * Returns the same constant text for every instance, so it cannot tell records apart;
     * toStringDebug is the way to see the field values.
     */
    @Override
    public String toString() {
        return "INFORMAR DESCRICAO";
    }

    /**
     * Prints every scalar field in declaration order. Strings are wrapped in single quotes, so a
     * null string shows as 'null' and an empty one as ''.
     */
    public String toStringDebug() {
        return "CursoExtraCurricular{" +
                "id=" + id +
                ", id_usuario=" + id_usuario +
                ", curso='" + curso + '\'' +
                ", instituicao='" + instituicao + '\'' +
                ", id_curso_status=" + id_curso_status +
                ", dt_inicio='" + dt_inicio + '\'' +
                ", dt_fim='" + dt_fim + '\'' +
                ", descricao='" + descricao + '\'' +
                ", dt_inicio_order='" + dt_inicio_order + '\'' +
                ", sequencia=" + sequencia +
                ", cargaHoraria='" + cargaHoraria + '\'' +
                ", urlCertificado='" + urlCertificado + '\'' +
                '}';
    }
}
