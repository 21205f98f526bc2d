/*
 * Holds one education entry: course, institution, a status id, start and end date strings, a sort
 * key, a sequencia number, and degree, city, uf, description and period strings. The status is
 * resolved on demand: getCursoStatus passes id_curso_status to the CursoStatusDAO singleton and
 * substitutes a blank CursoStatus when nothing comes back. The status lookup follows the same
 * steps as CursoExtraCurricular, with education-specific strings added. toString is constant, and
 * toStringDebug dumps the fields.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.content.Context;

import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;

import java.io.Serializable;

public class InfoEducacional implements Serializable {

    private int id;
    private int id_usuario;
    private String curso;
    private String instituicao;
    private int id_curso_status;
    private String dt_inicio;
    private String dt_fim;
    private String dt_inicio_order;
    private CursoStatus cursoStatus;
    private int sequencia;

    private String grauFormacao;
    private String cidade;
    private String uf;
    private String descricao;
    private String PeriodoCursando;

    /**
     * Every string stays null with this constructor, including the five extra ones, and every int
     * stays 0.
     */
    public InfoEducacional() {
    }

    /**
     * Sets dt_inicio_order and the five extra strings (grauFormacao, cidade, uf, descricao,
     * PeriodoCursando) to empty text; id and sequencia stay 0.
     */
    public InfoEducacional(int id_usuario, String curso, String instituicao,
                           int id_curso_status, String dt_inicio, String dt_fim) {
        this.id_usuario = id_usuario;
        this.curso = curso;
        this.instituicao = instituicao;
        this.id_curso_status = id_curso_status;
        this.dt_inicio = dt_inicio;
        this.dt_fim = dt_fim;
        this.dt_inicio_order = "";
        this.grauFormacao = "";
        this.cidade = "";
        this.uf = "";
        this.descricao = "";
        this.PeriodoCursando = "";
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

    public String getDt_inicio_order() {
        return dt_inicio_order;
    }

    public int getSequencia() {
        return sequencia;
    }

    /**
     * Looks up the status on each call without caching it. A null DAO result becomes new
     * CursoStatus(0, ""), so callers can use getId or toString on the result without a null check;
     * for example, if the DAO returns null for id_curso_status 5, the caller gets id 0 and empty
     * text.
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

    public void setDt_inicio_order(String dt_inicio_order) {
        this.dt_inicio_order = dt_inicio_order;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getGrauFormacao() {
        return grauFormacao;
    }

    public void setGrauFormacao(String grauFormacao) {
        this.grauFormacao = grauFormacao;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPeriodoCursando() {
        return PeriodoCursando;
    }

    public void setPeriodoCursando(String periodoCursando) {
        // Can assign without this. because the parameter starts in lower case and so does not
        // shadow the capitalised field.
        PeriodoCursando = periodoCursando;
    }

    @Override
    public String toString() {
        // Returns the same constant text for every record.
        return "INFORMAR DESCRICAO";
    }

    /**
     * Strings are in single quotes. cursoStatus is printed through its own toString, which yields
     * the status text, or null when the field holds no object.
     */
    public String toStringDebug() {
        return "InfoEducacional{" +
                "id=" + id +
                ", id_usuario=" + id_usuario +
                ", curso='" + curso + '\'' +
                ", instituicao='" + instituicao + '\'' +
                ", id_curso_status=" + id_curso_status +
                ", dt_inicio='" + dt_inicio + '\'' +
                ", dt_fim='" + dt_fim + '\'' +
                ", dt_inicio_order='" + dt_inicio_order + '\'' +
                ", sequencia=" + sequencia +
                ", grauFormacao='" + grauFormacao + '\'' +
                ", cidade='" + cidade + '\'' +
                ", uf='" + uf + '\'' +
                ", descricao='" + descricao + '\'' +
                ", cursoStatus=" + cursoStatus +
                '}';
    }
}
